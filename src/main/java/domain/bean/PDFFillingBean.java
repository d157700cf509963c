/*
 * Describes one value to place at a row and column, together with an integer content type code.
 * Lombok generates equals, hashCode and toString over all four fields.
 */
package domain.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PDFFillingBean {
    private int rowNumber;
    private int columnNumber;
    private String value;
    /**
     * Defaults to 0 when never set, so an unset type cannot be told apart from an explicit 0.
     */
    private int contentType;

    public int getRowNumber() {
        return rowNumber;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public String getValue() {
        return value;
    }

    public int getContentType() {
        return contentType;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public PDFFillingBean() {
    }
}
