/*
 * Mutable holder of string and int values whose getters, setters, equals, hashCode and toString
 * are generated from every field by Lombok's @Data.
 */
package com.altenix.dto;

import lombok.Data;

@Data
public class ExportPersonDto {
    private String appraisalUnitId;
    private String appraisalId;
    private String appraisalType;
    private String pollInfoType;
    private String unitShortName;
    private String linkName;
    private String linkTel;
    private String remark;

    private String userName;
    private String birthDay;
    private String originalPosition;
    private String presentPosition;
    private String positionDate;
    private String idCard;
    private int sort;

    private String personType;

    /**
     * Unlike the String fields, which stay null until set, these int fields start at 0.
     */
    private int pageNo;
    private int pageIndex;
}
