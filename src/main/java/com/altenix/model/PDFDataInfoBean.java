/*
 * Lombok generates accessors and two constructors; the all-args one takes coordinate, content,
 * mergeRows and mergeColumns in that order.
 */
package com.altenix.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PDFDataInfoBean {
    private String coordinate;
    private String content;
    private int mergeRows;
    private int mergeColumns;
}
