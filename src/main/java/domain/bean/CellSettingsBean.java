/*
 * Holds the settings for one table cell: its grid position, two alignment codes, row and column
 * span counts and its text. It is plain mutable state with hand-written getters and setters, so
 * Lombok's @Data adds only equals, hashCode and toString, which cover all seven fields.
 */
package domain.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode()
@ToString
public class CellSettingsBean {
    private int rowNumber;
    private int columnNumber;
    private int verticalAlignment;
    private int horizontalAlignment;
    /**
     * Span counts are ints and start at 0, not 1, so a caller that wants a normal single cell must
     * set both spans explicitly.
     */
    private int rowspanCount;
    private int colspanCount;
    private String value;

    public int getRowNumber() {
        return rowNumber;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public int getRowspanCount() {
        return rowspanCount;
    }

    public int getColspanCount() {
        return colspanCount;
    }

    public String getValue() {
        return value;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setRowspanCount(int rowspanCount) {
        this.rowspanCount = rowspanCount;
    }

    public void setColspanCount(int colspanCount) {
        this.colspanCount = colspanCount;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A new bean has every int field at 0 and value null.
     */
    public CellSettingsBean() {
    }
}
