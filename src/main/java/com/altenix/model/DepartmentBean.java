/*
 * Maps one row of tbl_department to a bean built on XmlBean. Lombok's @Data generates the
 * accessors, and with callSuper = false, equals and hashCode compare only the columns declared
 * here, not any inherited XmlBean state.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@Table("tbl_department")
public class DepartmentBean extends XmlBean {

	@Column(remark="单位名称")
	private String departmentName;
	
	@Column(remark="单位简称")
	private String departmentShortName;
	
	@Column(remark="单位代码")
	private String departmentCode;
	
	@Column(remark="所属单位")
	private String parentDepartment;
	
	@Column(remark="所属单位代码")
	private String parentDepartmentCode;
	
	@Column(remark="所属单位Id")
	private String parentDepartmentId;
	
	@Column(remark="归口干部处")
	private String manageNature;
	
	@Column(remark="单位性质")
	private String departmentNature;
	
	/**
	 * A primitive boolean, so an unset flag reads false rather than null, unlike the String
	 * columns around it.
	 */
	@Column(remark="标记")
	private boolean departmentFlag;
	
	@Column(remark="删除标记")
	private String deleteFlag;
	
	@Column(remark="创建人")
	private String createBy;
	
	@Column(remark="创建日期")
	private String createDate;

	@Column(remark="原单位Id")
	private String oldDepartmentId;

}
