/*
 * Plain mutable holder whose accessors, equals, hashCode and toString come from Lombok's @Data.
 */
package com.altenix.dto;

import java.util.List;

import lombok.Data;

@Data
public class RecordDepartmentInfoDto {
    private String departmentName;
    private String departmentShortName;
    private String contactPerson;
    private String contactInformation;
    private String evalType;
    /**
     * The only non-String field; it stays null until set.
     */
    private List<String> evalTypeName;
    private String remark;

}
