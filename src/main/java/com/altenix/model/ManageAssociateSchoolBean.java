/*
 * Reuses PollPerson unchanged, binding it to the table for promoted deputy school-level leaders.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table(value = "tbl_manage_associate_school", remark = "维护提拔副校级领导人员信息")
public class ManageAssociateSchoolBean extends PollPerson {
}
