/*
 * Gives every column the same width: the value passed to the constructor, whatever the head. A
 * null width is passed through unchanged.
 */
package com.alibaba.excel.write.style.column;

import com.alibaba.excel.metadata.Head;

/**
 * Simple fixed column width policy
 */
public class SimpleColumnWidthStyleStrategy extends AbstractHeadColumnWidthStyleStrategy {

    private Integer columnWidth;

    public SimpleColumnWidthStyleStrategy(Integer columnWidth) {
        this.columnWidth = columnWidth;
    }

    @Override
    protected Integer columnWidth(Head head) {
        return columnWidth;
    }
}
