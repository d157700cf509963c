/*
 * Reuses PollPerson unchanged, binding it to the table for newly promoted cadres.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
@Table(value = "tbl_manage_cadre", remark = "维护新提拔干部信息")
public class ManageCadreBean extends PollPerson {
}
