/*
 * Holds one row of leave_tbl_dept_effective as a Lombok data bean, but five text fields declare
 * their own accessors. Each of those setters stores StringExtUtils.packingStr of its input, and
 * each getter returns StringExtUtils.replaceComplete of the stored value. The other fields keep
 * the plain accessors Lombok generates.
 */
package com.altenix.model.leave;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import com.altenix.util.StringExtUtils;
import lombok.Data;

/**
 * <p>
 * 说明: leave_tbl_dept_effective
 * </p>
 *
 */
@Table("leave_tbl_dept_effective")
@Data
public class LeaveDeptEffectiveBean extends XmlBean {

    private String appraisalUnitId;
    private String appraisalId;
    private String appraisalName;
    private String appraisalYear;
    private String unitName;
    private String unitShortName;
    private String linkName;
    private String linkTel;
    private String remark;
    private String importType;
    private String pollTarget;
    private String pollTargetPosition;

    /**
     * The conversion runs on every read, so the stored form of the field is seen only inside this
     * class.
     */
    public String getUnitName() {
        return StringExtUtils.replaceComplete(unitName);
    }

    /**
     * Lombok skips this setter because one is declared here, so the packing happens only when a
     * value is set through it.
     */
    public void setUnitName(String unitName) {
        this.unitName = StringExtUtils.packingStr(unitName);
    }

    public String getUnitShortName() {
        return StringExtUtils.replaceComplete(unitShortName);
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = StringExtUtils.packingStr(unitShortName);
    }

    public String getLinkName() {
        return StringExtUtils.replaceComplete(linkName);
    }

    public void setLinkName(String linkName) {
        this.linkName = StringExtUtils.packingStr(linkName);
    }

    public String getLinkTel() {
        return StringExtUtils.replaceComplete(linkTel);
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = StringExtUtils.packingStr(linkTel);
    }

    public String getRemark() {
        return StringExtUtils.replaceComplete(remark);
    }

    public void setRemark(String remark) {
        this.remark = StringExtUtils.packingStr(remark);
    }
}
