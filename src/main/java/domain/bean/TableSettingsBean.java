/*
 * Describes a table's grid: relative column widths, a row height, total row and column counts, and
 * a list of per-cell settings beans. None of the fields is checked against the others, so the
 * widths array length, the column count and the cell positions may disagree.
 */
package domain.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class TableSettingsBean {
    /**
     * Null until set. The setter keeps the caller's array itself, so later edits to that array
     * show through here.
     */
    private float[] columnWidthRelative;
    /**
     * Boxed so it can be null, and it defaults to 10f.
     */
    private Float rowHeight = 10f;
    /**
     * Both counts are null until set, so unboxing them unset throws a NullPointerException.
     */
    private Integer totalRowsCount;
    private Integer totalColumnsCount;

    /**
     * The getter returns this live list, so adding cells through it changes the bean. The setter
     * replaces the list reference.
     */
    List<CellSettingsBean> cellSettingsBeanList = new ArrayList<>();

    public float[] getColumnWidthRelative() {
        return columnWidthRelative;
    }
    public Float getRowHeight() {
        return rowHeight;
    }

    public Integer getTotalRowsCount() {
        return totalRowsCount;
    }

    public Integer getTotalColumnsCount() {
        return totalColumnsCount;
    }

    public List<CellSettingsBean> getCellSettingsBeanList() {
        return cellSettingsBeanList;
    }

    public void setColumnWidthRelative(float[] columnWidthRelative) {
        this.columnWidthRelative = columnWidthRelative;
    }

    public void setRowHeight(Float rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setTotalRowsCount(Integer totalRowsCount) {
        this.totalRowsCount = totalRowsCount;
    }

    public void setTotalColumnsCount(Integer totalColumnsCount) {
        this.totalColumnsCount = totalColumnsCount;
    }

    public void setCellSettingsBeanList(List<CellSettingsBean> cellSettingsBeanList) {
        this.cellSettingsBeanList = cellSettingsBeanList;
    }
}
