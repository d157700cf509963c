/*
 * Bean for one unit under appraisal in a questionnaire, holding its names, year, the target and
 * position, and a contact; it is tagged with the table name leave_tbl_deptList.
 */
package com.altenix.model.leave;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

@Data
@Table("leave_tbl_deptList")
public class LeaveDeptListBean extends XmlBean {
    private String appraisalUnitId;// 问卷考核单位ID
    private String appraisalId;// 问卷编号
    private String appraisalName;// 问卷名称
    private String appraisalYear;// 考核年份
    private String unitName;// 考核单位名称
    private String unitShortName;// 被考核单位简称
    private String pollTarget;// 被考核对象
    private String pollTargetPosition;// 被考核职位
    private String linkName;// 联系人姓名
    private String linkTel;// 联系人电话
    private String remark;// 备注
}
