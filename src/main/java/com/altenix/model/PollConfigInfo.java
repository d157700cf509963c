/*
 * Holds one poll table configuration row, mapped by @Table to poll_config_info; Lombok @Data
 * generates its accessors.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

/**
 * 评议表格配置项
 */
@Data
@Table("poll_config_info")
public class PollConfigInfo extends XmlBean {

    /**
     * Boxed Integer, so the id stays null until it is assigned.
     */
    @Column(remark = "ID")
    private Integer id;

    @Column(remark = "评议年份")
    private String year;

    @Column(remark = "评议名称")
    private String name;

    /**
     * These yes/no options are typed String, not boolean, and the shown code fixes no accepted
     * values or default for them.
     */
    @Column(remark = "身份证号是否必填")
    private String idcardRequired;

    @Column(remark = "是否需要填写票数")
    private String ticketCountRequired;

    @Column(remark = "工作票的意见建议是否新的页")
    private String newJobFeedbackPage;

    @Column(remark = "是否中央单位")
    private String zzbDeptFlag;

    @Column(remark = "评议类型")
    private String pollInfoType;
}
