/*
 * Holds a database path. Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.telvirel.bean;

import lombok.Data;

@Data
public class XmlConfig {
    private String dbPath;
    
}
