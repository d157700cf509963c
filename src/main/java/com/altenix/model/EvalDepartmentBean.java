/*
 * Maps one department's evaluation record to the table named in its annotation, holding ballot
 * counts for the department and its cadres, flags, type ordering data and string dates. Lombok
 * generates the accessors, equality and text form.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because equality skips the superclass, two beans with equal own fields compare equal even when
 * their inherited XmlBean state differs.
 */
@Table("tbl_eval_dept")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class EvalDepartmentBean extends XmlBean {
    @Column(remark = "评议ID")
    private String evalId;
    @Column(remark = "单位ID")
    private String departmentId;
    @Column(remark = "是否插入")
    private boolean ifInsert;
    @Column(remark = "评议类型")
    private int evalType;
    /**
     * Counts use Integer, so an unset count stays null rather than reading as zero.
     */
    @Column(remark = "单位-有效票数")
    private Integer departValidVoteCount;
    @Column(remark = "单位-无效票数")
    private Integer departInvalidVoteCount;
    @Column(remark = "单位-空白票数")
    private Integer departBlankVoteCount;
    @Column(remark = "干部-有效票数")
    private Integer cadreValidVoteCount;
    @Column(remark = "干部-有效票数")
    private Integer cadreInvalidVoteCount;
    @Column(remark = "干部-有效票数")
    private Integer cadreBlankVoteCount;
    @Column(remark = "状态")
    private Integer state;
    @Column(remark = "是否关闭")
    private boolean hasClosed;
    /**
     * Dates are kept as plain strings, so nothing here checks their format.
     */
    @Column(remark = "评议时间")
    private String evalDate;
    @Column(remark = "联系人")
    private String contactPerson;
    @Column(remark = "联系方式")
    private String contactInformation;
    @Column(remark = "备注")
    private String remark;
    @Column(remark = "单位类别")
    private Integer departmentType;
    @Column(remark = "单位类别ID")
    private Integer departmentTypeId;
    @Column(remark = "单位类别类型")
    private Integer departmentTypeCategory;
    @Column(remark = "单位类别类型排序")
    private Integer departmentTypeCategoryOrderBy;
    @Column(remark = "意见建议数")
    private Integer adviceCount;
    @Column(remark = "制票时间")
    private String ticketsMakingDate;
    @Column(remark = "读票时间")
    private String ticketsReadingDate;
    @Column(remark = "删除标志")
    private boolean deleteFlag;
    @Column(remark = "上传时间")
    private String uploadDate;
}
