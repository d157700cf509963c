/*
 * Holds one row of tbl_dept_effective: an annual appraisal unit with its contact details. Lombok
 * generates accessors for the plain fields, but the five text fields keep hand-written accessors,
 * which Lombok then leaves alone. Each of these setters stores the result of
 * StringExtUtils.packingStr, and each getter returns the stored value through
 * StringExtUtils.replaceComplete.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import com.altenix.util.StringExtUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table("tbl_dept_effective")
public class DeptEffectiveBean extends XmlBean {

    private String appraisalUnitId;// 年度考核单位id
    private String appraisalId;// 年度考核id
    private String appraisalName;// 年度考核名称
    private String appraisalYear;// 考核年度
    private String unitName;// 单位名称
    private String unitShortName;// 单位简称
    private String linkName;// 联系人姓名
    private String linkTel;// 联系电话
    private String remark;// 备注
    /**
     * It has no custom accessors, so Lombok's plain getter and setter read and write it as is.
     */
    private String importType;

    /**
     * The field keeps the packed form; each read converts it again through replaceComplete.
     */
    public String getUnitName() {
        return StringExtUtils.replaceComplete(this.unitName);
    }

    public void setUnitName(String unitName) {
        this.unitName = StringExtUtils.packingStr(unitName);
    }

    public String getUnitShortName() {
        return StringExtUtils.replaceComplete(this.unitShortName);
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = StringExtUtils.packingStr(unitShortName);
    }

    public String getLinkName() {
        return StringExtUtils.replaceComplete(this.linkName);
    }

    public void setLinkName(String linkName) {
        this.linkName = StringExtUtils.packingStr(linkName);
    }

    public String getLinkTel() {
        return StringExtUtils.replaceComplete(this.linkTel);
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = StringExtUtils.packingStr(linkTel);
    }

    public String getRemark() {
        return StringExtUtils.replaceComplete(this.remark);
    }

    public void setRemark(String remark) {
        this.remark = StringExtUtils.packingStr(remark);
    }

}
