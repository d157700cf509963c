/*
 * Describes one table column by name, Java type and remark text, and has an all-fields
 * constructor.
 */
package com.telvirel.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 数据表字段属性：字段名、类型、备注
 */
@Data
@AllArgsConstructor
public class ColumnProperties {

    private String name;

    private Class type;

    private String remark;

}
