/*
 * Carries the same appraisal-unit and contact fields as DeptEffectiveBean but maps to
 * tbl_deptList. Every accessor is Lombok's plain one, so values are stored and returned unchanged.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table("tbl_deptList")
public class DeptListBean extends XmlBean {

    private String appraisalUnitId;// 年度考核单位id
    private String appraisalId;// 年度考核id
    private String appraisalName;// 年度考核名称
    private String appraisalYear;// 考核年度
    private String unitName;// 单位名称
    private String unitShortName;// 单位简称
    private String linkName;// 联系人姓名
    private String linkTel;// 联系电话
    private String remark;// 备注
}
