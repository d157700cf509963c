/*
 * Bean for an evaluation record, tied to table tbl_evaluation, with Lombok @Data generating
 * accessors.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

@Table("tbl_evaluation")
@Data
public class EvalBean extends XmlBean {
	@Column(remark = "评议名称")
	private String evalName;
	/**
	 * Boxed Integer, so the year can be null, while the primitive boolean flags below default to
	 * false.
	 */
	@Column(remark = "评议年度")
	private Integer evalYear;
	@Column(remark = "是否关闭")
	private boolean hasClosed;
	@Column(remark = "删除标记")
	private boolean deleteFlag;
	@Column(remark = "是否导入评议")
	private boolean hasImport;
	@Column(remark = "上报标记")
	private boolean reportFlag;
}
