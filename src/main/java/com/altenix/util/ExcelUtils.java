/*
 * Static helpers for writing and reading Excel workbooks with EasyExcel and Apache POI. On the
 * write side, EasyExcel template filling and row writing sit beside POI builders for header rows
 * and styles. Two converters copy EasyExcel WriteCellStyle and WriteFont settings onto POI
 * objects, and two methods save an HSSF workbook into a directory. On the read side, a workbook is
 * opened by its file extension and a sheet with data is located. A header row is then found by a
 * flag text in its first column, header texts are mapped to standard field names and column
 * indexes, rows are read into maps keyed by column index, and single values are pulled from those
 * maps by field name.
 */
package com.altenix.util;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Holds no mutable state; the only fields are the two extension constants, compared against
 * lower-cased file names or extensions.
 */
public class ExcelUtils {
  private static final String EXCEL_LOW_VERSION = "xls";
  private static final String EXCEL_HIGH_VERSION = "xlsx";

  /**
   * @param templateFile
   *          模板文件
   * @param templateMap
   *          模板中，要替换的键值对，如对象的变量名为user，值为张三，模板中需要替换的地方为{user}，要求参数位置在模板中的格式为{key}，可以为空
   * @param objectList
   *          要填充模板的集合，可以为空
   * @param fileOutputStream
   *          写Excel的文件流
   * @param sheetName
   *          要写的sheet的名称,sheetNo为空或小于0时生效
   * @param sheetNo
   *          要写的sheet的索引值
   * @param otherContentList
   *          模板之外的内容，可以为空
   */
  public static void writeExcelByTemplate(File templateFile, Map<String, String> templateMap,
          List<?> objectList, FileOutputStream fileOutputStream, String sheetName, Integer sheetNo,
          List<List<Object>> otherContentList) {
    // The writer copies the template file into the output stream, and the fills below replace its
    // placeholders.
    ExcelWriter excelWriter = EasyExcel.write(fileOutputStream).withTemplate(templateFile).build();
    WriteSheet writeSheet;
    // A non-negative index wins over the name; with a null or negative index the sheet is picked
    // by sheetName.
    if ((sheetNo != null) && (sheetNo >= 0)) {
      writeSheet = EasyExcel.writerSheet(sheetNo).build();
    }
    else {
      writeSheet = EasyExcel.writerSheet(sheetName).build();
    }
    try {
      // The list is filled before the map, so list placeholders and single {key} placeholders are
      // resolved against the same sheet.
      excelWriter.fill(objectList, writeSheet);
      excelWriter.fill(templateMap, writeSheet);
      if ((otherContentList != null) && (otherContentList.size() > 0)) {
        // Extra rows are written only when there are any, after both fills.
        excelWriter.write(otherContentList, writeSheet);
      }
    }
    finally {
      // finish() runs even when a fill throws, so the workbook is flushed and the writer is closed
      // on every path.
      excelWriter.finish();
    }
  }

  /**
   * @param headerList
   *          自定义头数据
   * @param dataList
   *          数据集
   * @param excelWriter
   *          EasyExcel对象
   * @param startColumnNumber
   *          开始列号，0开始
   * @param mergeColumnNum
   *          要合并的列数
   * @return 结束列号
   */
  public static Integer writeExcel(List<List<String>> headerList, List<?> dataList, ExcelWriter excelWriter,
          Integer startColumnNumber, Integer mergeColumnNum) {
    // needHead(false) stops EasyExcel from adding its own head row, because the header rows come
    // from headerList.
    WriteSheet writeSheet = EasyExcel.writerSheet("Sheet1").needHead(false).build();
    // 写入自定义头数据
    excelWriter.write(headerList, writeSheet);
    // 合并
    for (int columnNum = 0; columnNum < mergeColumnNum; columnNum++) {// 合并列
      // The counter is passed as both the first and last row index, so each pass merges cells 0
      // through 5 of a single row. For example, start 2 and mergeColumnNum 3 merge those cells in
      // rows 2, 3 and 4, and the counter leaves the loop at 5.
      excelWriter.merge(startColumnNumber, startColumnNumber,
              0, 5);
      startColumnNumber++;
    }
    // 写入表格数据
    if ((dataList != null) && (dataList.size() > 0)) {
      excelWriter.write(dataList, writeSheet);
    }
    // Adds the data row count to the counter. Continuing the example with 4 data rows, the method
    // returns 9; a null or empty dataList adds nothing.
    startColumnNumber += dataList == null ? 0 : dataList.size();
    return startColumnNumber;
  }

  /**
   * 获取EasyExcel通用正文样式
   */
  public static WriteCellStyle getBaseContentStyle() {
    // Body-cell style: 11-point named font, centred both ways, with thin borders on all four
    // sides.
    WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
    WriteFont contentWriteFont = new WriteFont();
    contentWriteFont.setFontHeightInPoints((short) 11);// 设置字体大小
    contentWriteFont.setFontName("宋体");// 设置字体
    contentWriteCellStyle.setWriteFont(contentWriteFont);
    contentWriteCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);// 垂直居中
    contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);// 水平居中
    contentWriteCellStyle.setBorderLeft(BorderStyle.THIN);// 左边细线
    contentWriteCellStyle.setBorderTop(BorderStyle.THIN);// 上边细线
    contentWriteCellStyle.setBorderRight(BorderStyle.THIN);// 右边细线
    contentWriteCellStyle.setBorderBottom(BorderStyle.THIN);// 下边细线
    return contentWriteCellStyle;
  }

  /**
   * 获取EasyExcel通用标题样式
   */
  public static WriteCellStyle getBaseTitleStyle() {
    // Title style: 30-point font, vertically centred and left aligned, with no font name and no
    // borders set.
    WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
    WriteFont contentWriteFont = new WriteFont();
    contentWriteFont.setFontHeightInPoints((short) 30);// 设置字体大小
    contentWriteCellStyle.setWriteFont(contentWriteFont);
    contentWriteCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);// 垂直居中
    contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.LEFT);// 左对齐
    return contentWriteCellStyle;
  }

  /**
   * WriteFont转成传统的POI字体
   */
  public static void changeWriteFontToFont(WriteFont writeFont, Font font) {
    // The font name is copied as-is, while each other unset (null) field falls back to false or 0.
    // An unset height therefore becomes 0 points.
    font.setFontName(writeFont.getFontName());
    font.setBold((writeFont.getBold() == null ? false : writeFont.getBold()));
    font.setColor((writeFont.getColor() == null ? 0 : writeFont.getColor()));
    font.setFontHeightInPoints(
            (writeFont.getFontHeightInPoints() == null ? 0 : writeFont.getFontHeightInPoints()));
    font.setItalic((writeFont.getItalic() == null ? false : writeFont.getItalic()));
    font.setStrikeout((writeFont.getStrikeout() == null ? false : writeFont.getStrikeout()));
    font.setUnderline((writeFont.getUnderline() == null ? 0 : writeFont.getUnderline()));
    font.setTypeOffset((writeFont.getTypeOffset() == null ? 0 : writeFont.getTypeOffset()));
  }

  /**
   * WriteCellStyle转成传统的POI样式
   */
  public static void ChangeWriteCellStyleToCellStyle(WriteCellStyle writeCellStyle,
          CellStyle cellStyle, Font font) {
    // 样式
    cellStyle.setAlignment(writeCellStyle.getHorizontalAlignment());
    // Each border, colour, flag, format and fill property below that is null in the EasyExcel
    // style is replaced by POI's "none", 0 or false, because POI setters take primitives.
    cellStyle.setVerticalAlignment(writeCellStyle.getVerticalAlignment());
    cellStyle.setBorderLeft(
            writeCellStyle.getBorderLeft() == null ? BorderStyle.NONE : writeCellStyle.getBorderLeft());
    cellStyle.setBorderRight(writeCellStyle.getBorderRight() == null ? BorderStyle.NONE
            : writeCellStyle.getBorderRight());
    cellStyle.setBorderTop(
            writeCellStyle.getBorderTop() == null ? BorderStyle.NONE : writeCellStyle.getBorderTop());
    cellStyle.setBorderBottom(writeCellStyle.getBorderBottom() == null ? BorderStyle.NONE
            : writeCellStyle.getBorderBottom());
    cellStyle.setBottomBorderColor(writeCellStyle.getBottomBorderColor() == null ? 0
            : writeCellStyle.getBottomBorderColor());
    cellStyle.setLeftBorderColor(
            writeCellStyle.getLeftBorderColor() == null ? 0 : writeCellStyle.getLeftBorderColor());
    cellStyle.setRightBorderColor(
            writeCellStyle.getRightBorderColor() == null ? 0 : writeCellStyle.getRightBorderColor());
    cellStyle.setTopBorderColor(
            writeCellStyle.getTopBorderColor() == null ? 0 : writeCellStyle.getTopBorderColor());
    cellStyle.setHidden((writeCellStyle.getHidden() == null ? false : writeCellStyle.getHidden()));
    cellStyle.setFillBackgroundColor(writeCellStyle.getFillBackgroundColor() == null ? 0
            : writeCellStyle.getFillBackgroundColor());
    cellStyle.setFillForegroundColor(writeCellStyle.getFillForegroundColor() == null ? 0
            : writeCellStyle.getFillForegroundColor());
    // A data format of 0 is the built-in "General" format index in POI.
    cellStyle
            .setDataFormat(writeCellStyle.getDataFormat() == null ? 0 : writeCellStyle.getDataFormat());
    cellStyle.setLocked((writeCellStyle.getLocked() == null ? false : writeCellStyle.getLocked()));
    cellStyle.setShrinkToFit(
            (writeCellStyle.getShrinkToFit() == null ? false : writeCellStyle.getShrinkToFit()));
    cellStyle.setFillPattern(writeCellStyle.getFillPatternType() == null ? FillPatternType.NO_FILL
            : writeCellStyle.getFillPatternType());
    cellStyle.setQuotePrefixed(
            (writeCellStyle.getQuotePrefix() == null ? false : writeCellStyle.getQuotePrefix()));
    // 字体
    changeWriteFontToFont(writeCellStyle.getWriteFont(), font);
    // The font is filled from the EasyExcel style's font first and only then attached, so the
    // style carries the converted settings.
    cellStyle.setFont(font);
  }

  /**
   * 生成Excel表头
   */
  public static void generateHead(Sheet sheet, int[] headWidth, String[] headTitle, short height,
          HSSFCellStyle style_head, int startLine) {
    // startLine is 1-based: passing 1 creates sheet row 0.
    Row rowHead = sheet.createRow(startLine - 1);
    rowHead.setHeight(height);
    // headWidth sets the column count, so headTitle must hold at least that many entries.
    int len = headWidth.length;
    for (int i = 0; i < len; i++) {
      // Widths apply to whole columns 0..len-1 of the sheet, in POI's units of 1/256 of a
      // character width.
      sheet.setColumnWidth(i, headWidth[i]);
      Cell cell = rowHead.createCell(i);
      cell.setCellStyle(style_head);
      cell.setCellValue(headTitle[i]);
    }
  }

  /**
   * 设置标题样式
   */
  public static HSSFCellStyle generateHeadStyle(HSSFWorkbook wb, short fontSize, String typeface,
          Boolean isThick, String horizontal, String vertical, String borderStyle) {
    // Every call creates a new style and font in the workbook rather than reusing one.
    HSSFCellStyle style = wb.createCellStyle();
    // 设置是否自动换行
    style.setWrapText(true);
    // 设置水平对齐方式
    switch (horizontal) {
    case "left":
      style.setAlignment(HorizontalAlignment.LEFT);
      break;
    case "right":
      style.setAlignment(HorizontalAlignment.RIGHT);
      break;
    default:
      style.setAlignment(HorizontalAlignment.CENTER);
      break;
    }
    // 设置垂直对齐方式
    switch (vertical) {
    case "top":
      style.setVerticalAlignment(VerticalAlignment.TOP);
      break;
    case "bottom":
      style.setVerticalAlignment(VerticalAlignment.BOTTOM);
      break;
    default:
      style.setVerticalAlignment(VerticalAlignment.CENTER);
      break;
    }
    // 设置边框
    switch (borderStyle) {
    case "none":
      style.setBorderBottom(BorderStyle.NONE);
      style.setBorderLeft(BorderStyle.NONE);
      style.setBorderRight(BorderStyle.NONE);
      style.setBorderTop(BorderStyle.NONE);
      // Border colours are set to white as well, so no border line shows.
      style.setBottomBorderColor(HSSFColor.WHITE.index);
      style.setLeftBorderColor(HSSFColor.WHITE.index);
      style.setRightBorderColor(HSSFColor.WHITE.index);
      style.setTopBorderColor(HSSFColor.WHITE.index);
      break;
    case "thin":
      style.setBorderBottom(BorderStyle.THIN);
      style.setBorderLeft(BorderStyle.THIN);
      style.setBorderRight(BorderStyle.THIN);
      style.setBorderTop(BorderStyle.THIN);
      break;
    case "noRight":
      style.setBorderBottom(BorderStyle.THIN);
      style.setBorderLeft(BorderStyle.THIN);
      style.setBorderRight(BorderStyle.NONE);
      // The right edge has no line, and its colour is white.
      style.setRightBorderColor(HSSFColor.WHITE.index);
      style.setBorderTop(BorderStyle.THIN);
      break;
    }
    // 设置字体
    HSSFFont font = wb.createFont();
    font.setFontHeightInPoints(fontSize);
    font.setFontName(typeface);
    // isThick is unboxed here, so the bold flag follows the Boolean passed in.
    font.setBold(isThick);
    style.setFont(font);
    return style;
  }

  /**
   * 生成Excel表格
   */
  public static String writeExcel(HSSFWorkbook wb, String name, String filePath) {
    // mkdirs creates filePath and any missing parent directories; its result is not checked.
    File f = new File(filePath);
    if (!f.exists()) {
      f.mkdirs();
    }
    // The target is filePath/name.xls, and an existing file of that name is overwritten.
    String path = filePath + File.separator + name + ".xls";
    FileOutputStream os = null;
    try {
      File file = new File(path);
      os = new FileOutputStream(file);
      wb.write(os);
      // The stream is closed here and again in finally; closing it a second time has no further
      // effect.
      os.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      // Write failures are printed and rethrown unchecked, so callers see a RuntimeException
      // rather than IOException.
      throw new RuntimeException(e);
    }
    finally {
      if (null != os) {
        try {
          os.close();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // Returns the full path that was written, built from the arguments.
    return path;
  }

  /**
   * 生成zzb表格
   */
  public static String writeZzbExcel(HSSFWorkbook wb, String name, String filePath) {
    File f = new File(filePath);
    if (!f.exists()) {
      f.mkdirs();
    }
    // Same steps as writeExcel; only the extension differs, and the bytes are still the HSSF
    // binary format.
    String path = filePath + File.separator + name + ".zzb";
    FileOutputStream os = null;
    try {
      File file = new File(path);
      os = new FileOutputStream(file);
      wb.write(os);
      os.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally {
      if (null != os) {
        try {
          os.close();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return path;
  }

  /**
   * Opens a workbook by extension, case-insensitively: "xls" as HSSF, "xlsx" as XSSF. Any other
   * extension or a missing path throws, and every exception is printed and rethrown.
   */
  public static Workbook getExcelFile(String path) throws Exception {
    Workbook wb = null;
    try {
      File excel = new File(path); // 这是一个excel文件
      if (excel.isFile() && excel.exists()) {
        String extension = FilenameUtils.getExtension(excel.getName()).toLowerCase();
        if (EXCEL_LOW_VERSION.equals(extension)) {
          FileInputStream fis = new FileInputStream(excel);
          // HSSF reads from a stream, while XSSF below is opened straight from the File.
          wb = new HSSFWorkbook(fis);
        }
        else if (EXCEL_HIGH_VERSION.equals(extension)) {
          wb = new XSSFWorkbook(excel);
        }
        else {
          throw new Exception("file type error!");
        }
      }
      else {
        throw new Exception("file not found!");
      }

    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return wb;
  }

  /**
   * Removes only plain spaces; tabs and line breaks stay.
   */
  public static String getCellValueTrimAll(Cell cell) {
    return getCellValue(cell).replace(" ", "");
  }

  /**
   * Never returns null: a null cell and blank, error or unknown types give "".
   */
  public static String getCellValue(Cell cell) {
    String t_rtn = "";
    if (cell != null) {
      switch (cell.getCellType()) {
      case Cell.CELL_TYPE_NUMERIC: // 数字
        // The pattern "0" drops the fraction with half-even rounding, so 3.7 gives "4", 2.5 gives
        // "2" and 12345.0 gives "12345".
        DecimalFormat df = new DecimalFormat("0");
        t_rtn = df.format(cell.getNumericCellValue());
        break;
      case Cell.CELL_TYPE_STRING: // 字符串
        t_rtn = cell.getStringCellValue();
        break;
      case Cell.CELL_TYPE_BOOLEAN: // Boolean
        t_rtn = cell.getBooleanCellValue() + "";
        break;
      case Cell.CELL_TYPE_FORMULA: // 公式
        // Formula cells give the formula text, not the computed result.
        t_rtn = cell.getCellFormula() + "";
        break;
      case Cell.CELL_TYPE_BLANK: // 空值
        t_rtn = "";
        break;
      case Cell.CELL_TYPE_ERROR: // 故障
        t_rtn = "";
        break;
      default:
        t_rtn = "";
      }
    }

    return t_rtn;
  }

  public static String getCellDoubleValue(Cell cell) {
    String t_rtn = "";
    if (cell != null) {
      switch (cell.getCellType()) {
      case Cell.CELL_TYPE_NUMERIC: // 数字
        // String.valueOf gives the shortest decimal text for the double, so 0.1 turns into
        // BigDecimal 0.1 and not its long binary expansion.
        double numericCellValue = cell.getNumericCellValue();
        String cellValueStr = String.valueOf(numericCellValue);
        BigDecimal cellValueDec = new BigDecimal(cellValueStr);
        // Four decimals, half up: 1.23456 gives "1.2346", 5.0 gives "5.0000"; toPlainString avoids
        // exponent notation.
        t_rtn = cellValueDec.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
        break;
      case Cell.CELL_TYPE_STRING: // 字符串
        t_rtn = cell.getStringCellValue();
        break;
      case Cell.CELL_TYPE_BOOLEAN: // Boolean
        t_rtn = cell.getBooleanCellValue() + "";
        break;
      case Cell.CELL_TYPE_FORMULA: // 公式
        t_rtn = cell.getCellFormula() + "";
        break;
      case Cell.CELL_TYPE_BLANK: // 空值
        t_rtn = "";
        break;
      case Cell.CELL_TYPE_ERROR: // 故障
        t_rtn = "";
        break;
      default:
        t_rtn = "";
      }
    }

    return t_rtn;
  }

  /**
   * A row with no cells has first and last cell numbers of -1, so the loop does not run and the
   * row counts as empty. Any non-blank cell, including a string cell holding "", makes the row
   * non-empty.
   */
  public static boolean isEmptyRow(final Row row) {
    for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
      Cell cell = row.getCell(c);
      if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
        return false;
      }
    }
    return true;
  }

  /**
   * Reads rows beginrows up to but not including endrows into maps keyed by 0-based column index,
   * in column order.
   */
  public static List<LinkedHashMap<Integer, String>> getExcelList(int beginrows, int endrows,
          Sheet sheet) {
    List<LinkedHashMap<Integer, String>> excellist = new ArrayList<LinkedHashMap<Integer, String>>();
    for (int i = beginrows; i < endrows; i++) {
      Row row = sheet.getRow(i);
      // 判断row的值是否为null
      if (row == null) {
        // Reading stops at the first missing row, so rows after a gap are not returned.
        break;
      }
      // 定义需要获得cell的数据
      LinkedHashMap<Integer, String> cellmap = new LinkedHashMap<Integer, String>();
      // 得到行里面的所有列
      int cellCount = row.getLastCellNum();
      // 行里面的列数
      for (int j = 0; j < cellCount; j++) {
        Cell cell = row.getCell(j);
        // 没有的单元格跳过，继续读后面的列
        if (cell == null) {
          continue;
        }
        // 获得每个单元格的值
        String cellData = getCellStringData(cell);
        if (cellData == null) {
          // Blank and error cells, and formulas whose cached result is neither string, number nor
          // boolean, are stored as "".
          cellData = "";
        }
        cellmap.put(j, cellData);
      }
      excellist.add(cellmap);
    }
    return excellist;
  }

  /**
   * Returns null for types other than string, numeric and boolean; getExcelList turns that into
   * "".
   */
  private static String getCellStringData(Cell cell) {
    // 判断Excel的字段类型
    CellType cellType = cell.getCellTypeEnum();
    // 公式取计算结果
    if (cellType.equals(CellType.FORMULA)) {
      // Formulas are read by their cached result type, so the value saved in the file is used and
      // nothing is recalculated.
      cellType = cell.getCachedFormulaResultTypeEnum();
    }
    String cellValue = null;
    if (cellType.equals(CellType.STRING)) {// 字符串
      cellValue = cell.getStringCellValue();
    }
    else if (cellType.equals(CellType.NUMERIC)) {// 数值
      // Numbers shown with a date format become yyyy-MM-dd text through DateUtils.
      if (HSSFDateUtil.isCellDateFormatted(cell)) {
        Date date = cell.getDateCellValue();
        return DateUtils.formatDate(date, "yyyy-MM-dd");
      }
      // NumberToTextConverter renders numbers much as Excel shows them, so 3.0 gives "3" and 0.1
      // gives "0.1".
      cellValue = NumberToTextConverter.toText(cell.getNumericCellValue());
    }
    else if (cellType.equals(CellType.BOOLEAN)) {// 布尔
      cellValue = String.valueOf(cell.getBooleanCellValue());
    }
    return cellValue;
  }

  /**
   * getLastRowNum is the 0-based index of the last row, so "> 0" needs at least row index 1. A
   * sheet with only row 0 is skipped, and the first sheet with two or more rows is returned, or
   * null.
   */
  public static Sheet lookupAvailableSheetFromWorkbook(Workbook wb) {
    Sheet sheet = wb.getSheetAt(0);
    if (sheet != null && sheet.getLastRowNum() > 0) {
      return sheet;
    }
    for (int i = 1; i < wb.getNumberOfSheets(); i++) {
      sheet = wb.getSheetAt(i);
      if (sheet != null && sheet.getLastRowNum() > 0) {
        return sheet;
      }
    }
    return null;
  }

  public static Sheet lookupAvailableSheet(
          String xlsName,
          FileInputStream excelFis) {
    Sheet sheet;
    String fileName = xlsName.toLowerCase();
    try {
      // A name ending "xlsx" does not end with "xls", so each extension reaches only its own
      // branch; any other name returns null.
      if (fileName.endsWith(EXCEL_LOW_VERSION)) {
        sheet = ExcelUtils.lookupAvailableSheetFromWorkbook(new HSSFWorkbook(excelFis));
      } else if (fileName.endsWith(EXCEL_HIGH_VERSION)) {
        sheet = ExcelUtils.lookupAvailableSheetFromWorkbook(new XSSFWorkbook(excelFis));
      } else {
        return null;
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return sheet;
  }

  public static String extractStringValueFromRowData(
          LinkedHashMap<Integer, String> data,
          String standardFieldName,
          Map<String, Integer> standardFieldNameToCellIdxMap) {
    // Null comes back both when the header lacked this field and when this row had no cell in that
    // column.
    Integer idx = standardFieldNameToCellIdxMap.get(standardFieldName);
    if (idx == null) {
      return null;
    }
    String value = data.get(idx);
    if (value == null) {
      return null;
    }
    // "\\s" removes all whitespace, including tabs and line breaks, not only spaces.
    return value.replaceAll("\\s", "");
  }

    /**
     * 找出标题行
     *
     * @param sheet 工作表
     * @return 标题行
     */
    public static Row findHeaderRow(Sheet sheet){
        // 根据标志列名找出标题行
        String headerColumnFlag = "评议单位id";
        // Scans from the first to the last row inclusive and returns the first row whose column-0
        // text, with spaces removed, equals the flag, or null if none matches.
        for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row != null && row.getCell(0) != null && row.getCell(0).toString().trim()
                    .replace(" ", "").equals(headerColumnFlag)) {
                return row;
            }
        }
        return null;
    }

    /**
     * 生成原始列名和标准列名之间的映射关系
     *
     * @param row 标题行
     * @return 原始列名和标准列名之间的映射关系
     */
    public static Map<String, Integer> generateStandardFieldNameToCellIdxMap(Row row){
        Map<String, String> aliasToStandardNameMap = getAliasToStandardNameMap();
        Map<String, Integer> result = new HashMap<>();

        for (int i = 0; i < row.getLastCellNum(); i++) {
            // Missing or blank header cells are skipped, so their columns get no field.
            if (row.getCell(i) == null || row.getCell(i).toString().trim().equals("")) {
                continue;
            }
            // 去除不可见字符（xD）
            String cellValue = row.getCell(i).toString().trim()
                    .replace(" ", "");
            // Character codes 10 to 13 are line feed, vertical tab, form feed and carriage return;
            // they are removed so that line breaks inside a header cell do not block a match.
            for (int j = 10; j < 14; j++) {
                cellValue = cellValue.replaceAll(String.valueOf((char) j), "");
            }
            if (aliasToStandardNameMap.containsKey(cellValue)){
                // Keyed by standard name: if two columns resolve to the same field, the later
                // column index overwrites the earlier one.
                result.put(aliasToStandardNameMap.get(cellValue), i);
            }
        }
        return result;
    }

    /**
     * 生成别名和标准列名的映射关系
     *
     * @return 别名和标准列名的映射关系
     */
    public static Map<String, String> getAliasToStandardNameMap(){
        // The first entry of each inner array is the standard name, and every entry in that array,
        // the first included, maps to it. Each array now holds one name, so every alias equals its
        // standard name.
        String[][] fieldNames = {
                {"评议单位id"},
                {"评议id"},
                {"评议名称"},
                {"评议年度"},
                {"单位名称"},
                {"单位简称"},
                {"评议对象"},
                {"原任职务"},
                {"联系人"},
                {"联系方式"},
                {"备注"},
        };
        Map<String, String> result = new HashMap<>();
        for (String[] fieldNameList: fieldNames) {
            String standardName = fieldNameList[0];
            for (String fieldName: fieldNameList) {
                result.put(fieldName, standardName);
            }
        }
        return result;
    }

  public static Row findPersonHeaderRow(Sheet sheet){
    // 根据标志列名找出标题行
    String headerColumnFlag = "姓名";
    // Same scan as findHeaderRow, with a different flag text for the person sheet.
    for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
      Row row = sheet.getRow(i);
      if (row != null && row.getCell(0) != null && row.getCell(0).toString().trim()
              .replace(" ", "").equals(headerColumnFlag)) {
        return row;
      }
    }
    return null;
  }

  public static Map<String, Integer> generatePersonStandardFieldNameToCellIdxMap(Row row){
    Map<String, String> aliasToStandardNameMap = getPersonAliasToStandardNameMap();
    Map<String, Integer> result = new HashMap<>();

    for (int i = 0; i < row.getLastCellNum(); i++) {
      if (row.getCell(i) == null || row.getCell(i).toString().trim().equals("")) {
        continue;
      }
      // 去除不可见字符（xD）
      String cellValue = row.getCell(i).toString().trim()
              .replace(" ", "");
      // Strips line feed through carriage return, as the unit header mapping does.
      for (int j = 10; j < 14; j++) {
        cellValue = cellValue.replaceAll(String.valueOf((char) j), "");
      }
      if (aliasToStandardNameMap.containsKey(cellValue)){
        // Later columns win when two headers map to the same standard name.
        result.put(aliasToStandardNameMap.get(cellValue), i);
      }
    }
    return result;
  }

  public static Map<String, String> getPersonAliasToStandardNameMap(){
    // Same layout as getAliasToStandardNameMap: the first entry is the standard name, and further
    // entries added to an inner array would become aliases for it.
    String[][] fieldNames = {
            {"姓名"},
            {"出生年月"},
            {"原任职务及任职时间"},
            {"现任职务及任职时间"},
            {"身份证号"},

    };
    Map<String, String> result = new HashMap<>();
    for (String[] fieldNameList: fieldNames) {
      String standardName = fieldNameList[0];
      for (String fieldName: fieldNameList) {
        result.put(fieldName, standardName);
      }
    }
    return result;
  }
  
  
}
