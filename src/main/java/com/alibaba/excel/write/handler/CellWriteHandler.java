package com.alibaba.excel.write.handler;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * A handler for Cell
 */
public interface CellWriteHandler extends WriteHandler {

    /**
     * This method is called within {@link Row#createCell(int)} before
     *
     * @param writeSheetHolder
     *            The current sheet holder
     * @param writeTableHolder
     *            Current holder of tables. If not easyexcel will return null
     * @param row
     *            row
     * @param head
     *            head Excel Head
     * @param columnIndex
     *            columnIndex
     * @param relativeRowIndex
     *            relativeRowIndex
     * @param isHead
     *            Whether the header
     */
    void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Row row, Head head,
        Integer columnIndex, Integer relativeRowIndex, Boolean isHead);

    /**
     * This method is called within {@link Row#createCell(int)} after
     *
     * @param writeSheetHolder
     *            The current sheet holder
     * @param writeTableHolder
     *            Current holder of tables. If not easyexcel will return null
     * @param cell
     *            cell
     * @param head
     *            head Excel Head
     * @param relativeRowIndex
     *            relativeRowIndex
     * @param isHead
     *            Whether the header
     */
    void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell, Head head,
        Integer relativeRowIndex, Boolean isHead);

    /**
     * This method is called after {@link Cell#setCellValue(String)}
     *
     * @param writeSheetHolder
     *            The current sheet holder
     * @param writeTableHolder
     *            Current holder of tables. If not easyexcel will return null
     * @param cellDataList
     *            cellDataList
     * @param cell
     *            cell
     * @param head
     *            head Excel Head
     * @param relativeRowIndex
     *            relativeRowIndex
     * @param isHead
     *            Whether the header
     */
    void afterCellDispose(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
        List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead);
}
