/*
 * Holds five string values with Lombok-generated accessors, equality and toString; unset fields
 * stay null.
 */
package com.altenix.dto;

import lombok.Data;

@Data
public class PersonDto {
    private String name;
    private String birthDay;
    private String originalPosition;
    private String presentPosition;
    private String positionDate;
}
