/*
 * Bean for duty display settings, tied to table tbl_duty_display_config, with Lombok @Data
 * generating accessors.
 */
package com.altenix.model;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

@Table("tbl_duty_display_config")
@Data
public class DutyDisplayConfigBean extends XmlBean {
    private String horizontalAlign;
    private String fontSize;
}
