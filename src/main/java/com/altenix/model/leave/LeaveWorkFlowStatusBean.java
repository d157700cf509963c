/*
 * Lombok's @Data generates the accessors and equals/hashCode for seven string status fields, and
 * @Table binds the bean to the leave_tbl_workflow_status table. It also extends XmlBean.
 */
package com.altenix.model.leave;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

@Table("leave_tbl_workflow_status")
@Data
public class LeaveWorkFlowStatusBean extends XmlBean {
    private String deptImportStatus;

    private String partyStatus;

    private String associateSchoolStatus;

    private String cadreStatus;

    private String makeAppraisalStatus;

    private String exportDataStatus;

    private String appraisalType;
}
