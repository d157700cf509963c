/*
 * Entity for newly promoted cadres that reuses every PollPerson field and adds none.
 */
package com.altenix.model.leave;

import com.telvirel.annotation.Table;
import com.altenix.model.PollPerson;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table(value = "leave_tbl_manage_cadre", remark = "维护新提拔干部信息")
public class LeaveManageCadreBean extends PollPerson {
}
