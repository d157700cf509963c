/*
 * Reuses PollPerson unchanged, binding it to the table for newly promoted leaders managed by the
 * party committee.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table(value = "tbl_manage_party_committee", remark = "维护新提拔党委管理的领导人员信息")
public class ManagePartyCommitteeBean extends PollPerson {
}
