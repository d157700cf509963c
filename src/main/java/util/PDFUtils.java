/*
 * Builds iText PDF objects: documents on the default or a custom page size and margins, optionally
 * writing to a file; borderless full-width tables; paragraphs and cells styled from setting beans;
 * and a merge of several PDF files into one. Documents are returned already opened, so callers add
 * content and must close them to finish any file output. Cell filling maps each bean to a
 * "row,column" key, and the merge streams every page of each input through one PdfCopy into the
 * export path.
 */
package util;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import domain.bean.PDFFillingBean;
import domain.bean.ParagraphSettingsBean;
import domain.bean.TableSettingsBean;
import domain.bean.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class PDFUtils extends DocumentUtils{

    private static File file;

    // 创建默认pdf文档,区域默认A4纸
    public static Document createPdfDocument() {
        Document document = new Document();
        // Opened before return, so the caller can add elements at once; no PdfWriter is attached
        // here.
        document.open();
        return document;
    }

    // 创建写入指定文件的文档,默认A4纸面
    public static Document createPdfDocument(String fileName) throws FileNotFoundException, DocumentException {
        Document document = new Document();
        // The writer is attached before open(), so the content added to the document reaches the
        // file stream.
        PdfWriter.getInstance(document, new FileOutputStream(fileName));
        document.open();
        return document;
    }

    // 自定义区域大小文档,不写入文件
    public static Document createPdfDocument(Rectangle pageSize, float marginLeft, float marginRight,
                                             float marginTop, float marginBottom, Unit unit) {

        // Only CM margins are scaled, each by 60, e.g. 2 CM becomes 120; any other unit passes
        // through unchanged. unit must not be null, as equals is called on it.
        if (unit.equals(Unit.CM)) {
            marginLeft = marginLeft * 60;
            marginRight = marginRight * 60;
            marginTop = marginTop * 60;
            marginBottom = marginBottom * 60;
        }
        Document document = new Document(pageSize, marginLeft, marginRight, marginTop, marginBottom);
        document.open();
        return document;
    }

    // 自定义区域大小文档
    public static Document createPdfDocument(String fileName, Rectangle pageSize, float marginLeft, float marginRight,
                                             float marginTop, float marginBottom, Unit unit) throws IOException, DocumentException {

        // Same margin scaling as the overload without a file name.
        if (unit.equals(Unit.CM)) {
            marginLeft = marginLeft * 60;
            marginRight = marginRight * 60;
            marginTop = marginTop * 60;
            marginBottom = marginBottom * 60;
        }
        Document document = new Document(pageSize, marginLeft, marginRight, marginTop, marginBottom);
        // The stream goes to the writer and is not closed here; closing the returned document
        // finishes the file.
        FileOutputStream fileOutputStream = new FileOutputStream(fileName);
        PdfWriter.getInstance(document, fileOutputStream);
        document.open();
        return document;
    }

    /*
        创建表格,需要注意:行数可以在加行时自动扩展,列必须在一开始指定大小.所以要按格式创建表格
        pdfPTable.addCell();只会按顺序填充空格子,自定义格数要改为精确到格子的填充方式

     */
    public static PdfPTable createPdfTable(TableSettingsBean tableSettings) throws DocumentException {
        PdfPTable pdfPTable = new PdfPTable(tableSettings.getTotalColumnsCount());
        // Removing the border affects only cells built from the default cell, not PdfPCell objects
        // added directly.
        pdfPTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        // Widths are proportions, e.g. {1, 2} gives one third and two thirds; setWidths throws
        // DocumentException when the array length differs from the column count.
        pdfPTable.setWidths(tableSettings.getColumnWidthRelative());
        // The table spans the full width between the document margins.
        pdfPTable.setWidthPercentage(100);
        return pdfPTable;
    }

    public static Paragraph setText(String text, ParagraphSettingsBean paragraphSettingsBean, Font font) {
        // The font applies to the whole text; null settings are allowed and simply skipped.
        Paragraph paragraph = new Paragraph(text, font);
        setParagraphSettings(paragraphSettingsBean, paragraph);
        return paragraph;
    }

    public static void setParagraphSettings(ParagraphSettingsBean paragraphSettings, Paragraph paragraph) {
        // Null settings leave the iText defaults untouched; the left and right margins become
        // indentation and the top margin becomes top padding.
        if (paragraphSettings != null) {
            paragraph.setAlignment(paragraphSettings.getAlignment());
            paragraph.setIndentationLeft(paragraphSettings.getLeftMargin());
            paragraph.setIndentationRight(paragraphSettings.getRightMargin());
            paragraph.setPaddingTop(paragraphSettings.getTopMargin());
        }
    }

    public static void setTableSettings(TableSettingsBean tableSettings, PdfPCell pdfPCell) {

        // Only the row height is applied, and only as a minimum, so a cell with taller content
        // still grows.
        pdfPCell.setMinimumHeight(tableSettings.getRowHeight());
    }


    /**
     * 合并单元格
     *
     * @param pdfPCell  在这个单元格上开始合
     * @param rowSpan   这个单元格纵向合并
     * @param columnSpan 这个单元格横向合并
     */
    public static PdfPCell mergeCell(PdfPCell pdfPCell, int rowSpan, int columnSpan){
        // The same cell is returned so the call can be chained straight into adding the cell to a
        // table.
        pdfPCell.setColspan(columnSpan);
        pdfPCell.setRowspan(rowSpan);
        return pdfPCell;
    }

    // 把传过来的bean转成map存放,键为"行,列"
    private static LinkedHashMap<String,PDFFillingBean> changeBeanToMap(List<PDFFillingBean> pdfFillingBeanList) {
        // Entries keep list order. Row 2 column 3 gives the key "2,3"; a later bean at the same
        // position replaces the earlier value but keeps the original key position.
        LinkedHashMap<String,PDFFillingBean> valueMap = new LinkedHashMap<>();
        for (PDFFillingBean pdfFillingBean : pdfFillingBeanList) {
            int rowNumber = pdfFillingBean.getRowNumber();
            int columnNumber = pdfFillingBean.getColumnNumber();
            valueMap.put(rowNumber+","+columnNumber,pdfFillingBean);
        }
        return valueMap;
    }

    // 填充单元格文字,没有数据时填"-"
    public static void setTableValue(PdfPCell pdfPCell,PDFFillingBean pdfFillingBean, Font font){
        // A bean with a null value gets a single space, so the cell looks blank; only a missing
        // bean shows the dash.
        if (pdfFillingBean != null) {
            String value = pdfFillingBean.getValue() == null ? " ":pdfFillingBean.getValue();
            Phrase phrase = new Phrase(value,font);
            pdfPCell.setPhrase(phrase);
            return;
        }
        Phrase phrase = new Phrase("-",font);
        pdfPCell.setPhrase(phrase);
    }

    public static File mergeDocumentsToOnlyDocument(List<File> pdfFileList,String exportPath) throws IOException, DocumentException {

        Document document = null;
        PdfCopy copy = null;
        OutputStream os = null;
        try {
            // The output stream is opened first so the finally block can close it even if PdfCopy
            // creation fails.
            os = new FileOutputStream(exportPath);
            document = new Document();
            copy = new PdfCopy(document, os);
            document.open();
            for (File pdfFile : pdfFileList) {
                // Inputs are appended in list order, and each file stream is closed before the
                // next opens.
                try (InputStream is = new FileInputStream(pdfFile)) {
                    PdfReader reader = new PdfReader(is);
                    int n = reader.getNumberOfPages();
                    // PdfReader pages are numbered from 1, so the loop runs 1 to n inclusive; a
                    // 3-page file adds pages 1, 2 and 3 in order.
                    for (int j = 1; j <= n; j++) {
                        document.newPage();
                        PdfImportedPage page = copy.getImportedPage(reader, j);
                        copy.addPage(page);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the document first flushes the copied pages into the output; the copy and
            // the stream are then closed, the stream quietly, and each step is skipped if its
            // object was never created.
            if (document != null) {
                document.close();
            }
            if (copy != null) {
                copy.close();
            }
            if (os != null) {
                IOUtils.closeQuietly(os);
            }
        }
        // Returns a new File for the export path without checking its content.
        return new File(exportPath);
    }

}
