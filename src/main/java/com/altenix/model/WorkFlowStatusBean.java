package com.altenix.model;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

/**
 * <p>
 * 说明: tbl_workflow_status
 * </p>
 *

 */
@Table("tbl_workflow_status")
@Data
public class WorkFlowStatusBean extends XmlBean {

	/** 部门导入**/
	private String deptImportStatus;

	/** 参评人 **/
	private String partyStatus;

	/** 直属高校环节 **/
	private String associateSchoolStatus;

	/** 问卷环节 **/
	private String cadreStatus;

	/** 评议管理环节 **/
	private String makeAppraisalStatus;

	/** 导出数据环节 **/
	private String exportDataStatus;

	/** 测评类型环节 **/
	private String appraisalType;

}
