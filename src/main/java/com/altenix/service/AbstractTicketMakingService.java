/*
 * Builds A4 PDF reason tickets for an evaluation poll: a title, a department and year header, a
 * one-column bordered table of writing space, footer memo lines, a Code 128 barcode carrying an
 * encoded identifier string, and a centered page label. The three create*Ticket methods run the
 * same sequence: reshape the table settings to 23 rows, derive the file path, open the document,
 * add the parts in a fixed order, and close the document in a finally block. The table helpers
 * turn the row count and titles into lists of cell data, then render them. Header cells get a
 * thick top border and writing rows get no inner top or bottom borders, so each section reads as
 * one outlined box. The caller's PDFSettingsBean table settings are changed in place, and each
 * barcode image goes to a fixed temporary file name.
 */
package com.altenix.service;

import com.gardania.util.StringUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.qrcode.WriterException;
import com.altenix.common.Global;
import com.altenix.model.PDFDataInfoBean;
import com.altenix.model.PollDetail;
import com.altenix.model.TicketTemplate;
import com.altenix.model.leave.LeaveTicketTemplate;
import com.altenix.util.DesUtils;
import com.altenix.util.FileUtils;

import domain.bean.PDFSettingsBean;
import domain.bean.ParagraphSettingsBean;
import domain.bean.TableSettingsBean;
import domain.bean.Unit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import util.PDFUtils;

public abstract class AbstractTicketMakingService {
    /**
     * A single space used as the text of empty writing rows in the reason tables and as the
     * replacement for each "nbsp" in footer memos.
     */
    protected static final String BLANK = " ";
    /**
     * Border width for the outline of the reason tables; inner cells get zero-width top and bottom
     * borders, so only the outline and the tops of section headers are drawn thick.
     */
    protected static final Float OUTER_BORDER = 2f;
    /**
     * Minimum height given to the final row of a leave reason table, the row that also carries the
     * thick bottom border.
     */
    protected static final Float LINE_HEIGHT = 25f;

    /**
     * Adds the title as one paragraph in the paragraph settings' title font; callers pass the
     * template title with the vote category appended.
     */
    protected void setFirstTitle(String title, PDFSettingsBean pdfSettingsBean, Document document) throws DocumentException {
        ParagraphSettingsBean paragraphSettings = pdfSettingsBean.getParagraphSettings();
        document.add(PDFUtils.setText(title, paragraphSettings, paragraphSettings.getTitleFont()));
    }

    protected void setSecondTitle(PollDetail pollDetail, PDFSettingsBean pdfSettingsBean, Document document) throws DocumentException {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        // Department names longer than 30 characters are cut to their first 30; a null department
        // name fails here on length().
        String unitName = pollDetail.getDeptName().length() > 30 ? pollDetail.getDeptName().substring(0, 30) : pollDetail.getDeptName();
        Paragraph deptPhrase = new Paragraph("评议单位：" + unitName, paragraphSettingsBean.getHeaderFont());
        Paragraph yearPhrase = new Paragraph("评议年度：" + pollDetail.getTheYear(), paragraphSettingsBean.getHeaderFont());
        // The large multiplied leading pushes the department line down from the title. The year
        // line's small negative leading lets it take almost no extra vertical space, and right
        // alignment puts it at the right edge, with 10 units of spacing before what follows.
        deptPhrase.setMultipliedLeading(3f);
        yearPhrase.setMultipliedLeading(-0.1f);
        yearPhrase.setSpacingAfter(10f);
        yearPhrase.setAlignment(Element.ALIGN_RIGHT);
        document.add(deptPhrase);
        document.add(yearPhrase);
    }

    protected void setFooterParagraph(String bottomMemo, PDFSettingsBean pdfSettingsBean, Document document) throws DocumentException {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        // Every "nbsp" substring becomes a space; the memo must be non-null because replace is
        // called on it directly.
        bottomMemo = bottomMemo.replace("nbsp", BLANK);
        int i = 0;
        Integer indentationLeft = 10;
        // In Java source the regex "\\\\n" matches a literal backslash followed by n, not a
        // newline character, so a memo stored as A\nB with that two-character sequence yields two
        // paragraphs, A and B.
        for (String footer : bottomMemo.split("\\\\n")) {
            Paragraph paragraph = new Paragraph(footer, paragraphSettingsBean.getContentFont2());

            // Only the first segment keeps left indentation 10; each later one is indented 32, so
            // three segments give 10, 32, 32.
            if (i > 0) {
                indentationLeft = 32;
            }
            paragraph.setIndentationLeft(indentationLeft);
            document.add(paragraph);
            i++;
        }
    }


    /**
     * 生成文件名称
     */
    protected String generateFileName(String path, TicketTemplate ticketTemplate, String evalType, String flag) {
        // The name joins title, flag and category in full-width brackets, e.g. title T, flag 原因
        // and category A give T原因（A类）.pdf. The path is prepended without a separator being added,
        // so a non-blank path must end in one.
        String title = ticketTemplate.getTitle();
        String fileName = title + flag + "（" + evalType + "类）.pdf";
        // A null or blank path falls back to the relative folder data/pdf/ before FileUtils
        // resolves it to an absolute path.
        if (StringUtil.isBlank(path)) {
            path = "data/pdf/";
        }
        String absoluteDataPath = FileUtils.getAbsoluteDataPath(path + fileName);
        File file = new File(absoluteDataPath).getParentFile();
        // Missing parent folders are created before the PDF writer opens the file.
        if (!file.exists()) {
            file.mkdirs();
        }
        return absoluteDataPath;
    }

    protected String generateLeaveFileName(String path, LeaveTicketTemplate ticketTemplate, String evalType, String flag) {
        String title = ticketTemplate.getTitle();
        // Unlike generateFileName, this names the file after the template's numeric type, not its
        // title, e.g. type 3, flag 原因 and category A give 3原因（A类）.pdf; the blank-path default and
        // folder creation match generateFileName.
        String ticketId = ticketTemplate.getType() + "";
        String fileName = ticketId + flag + "（" + evalType + "类）.pdf";
        if (StringUtil.isBlank(path)) {
            path = "data/pdf/";
        }
        String absoluteDataPath = FileUtils.getAbsoluteDataPath(path + fileName);
        File file = new File(absoluteDataPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        return absoluteDataPath;
    }


    protected void createAndInsertMetaCodeToPDF(String appraisalId, String deptId, int type, String voteCategory, Integer pageNumber, Integer total,
                                                PDFSettingsBean pdfSettingsBean, Document document) throws Exception{
        // The payload joins the six values with underscores, e.g. poll 12, department 5, type 3,
        // category A, page 4 of 4 give 12_5_3_A_4_4, which DesUtils.encodeByXor transforms before
        // it is printed as a barcode.
        String content = appraisalId + "_" + deptId + "_" + type + "_" + voteCategory + "_" + pageNumber + "_" + total;
        content = DesUtils.encodeByXor(content);

        createBarCodeToPDF(content, pdfSettingsBean, document);
    }


    private void createBarCodeToPDF(String content,  PDFSettingsBean pdfSettingsBean, Document document) throws IOException, WriterException, DocumentException, com.google.zxing.WriterException {
        // The barcode PNG is written to the data directory's img/ folder under a fixed name and
        // read back by path, so it must be loaded into the Image here before another call rewrites
        // that file.
        String codeImgPath = createBarCode(content, FileUtils.getDataDirectoryAbsolutePath("img/"));
        Image image = Image.getInstance(codeImgPath);
        // The usable width is page width minus the left and right margins; scaleToFit fits the
        // image within that width and a height of 15 while keeping its aspect ratio.
        Float lineWidth = document.getPageSize().getWidth() - pdfSettingsBean.getLeftMargin() - pdfSettingsBean.getRightMargin();
        image.scaleToFit(lineWidth, 15);
        image.setAlignment(Element.ALIGN_LEFT);
        // Wrapping the image in a paragraph places it in the text flow after the footer lines,
        // left-aligned.
        Paragraph paragraph = new Paragraph();
        paragraph.add(image);
        document.add(paragraph);
    }


    /**
     * Encodes content as a 290 by 290 QR code with UTF-8 text, no quiet-zone margin and the lowest
     * error correction level, writes it under the fixed name tempQRCode.jpg inside filePath as
     * resolved by FileUtils, and returns that file, replacing the image from any earlier call.
     */
    private File createQRCode(String filePath, String content) throws WriterException, IOException, com.google.zxing.WriterException {
        String fileName = "tempQRCode.jpg";
        int width = 290;
        int height = 290;//定义二维码的宽高
        String format = "png"; //二维码的图片格式
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");//内容所使用字符集编码
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        //生成二维矩阵,编码时指定大小
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        //二维码输出路径
        String absoluteDataPath = FileUtils.getAbsoluteDataPath(filePath + fileName);
        Path path = Paths.get(absoluteDataPath);
        MatrixToImageWriter.writeToPath(bitMatrix, format, path);
        return new File(absoluteDataPath);
    }


    private String createBarCode(String contents, String imgPath) {
        String fileName = "tempBarCode.png";
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        // Code128Writer.encode returns one boolean per module, so its length is the module count;
        // doubling it gives two pixels per module, e.g. 90 modules make a 180-pixel-wide,
        // 15-pixel-high image, and margin 0 adds no quiet zone.
        int codeLength = new Code128Writer().encode(contents).length;
        int codeHeight = 15;
        int codeMultiples = 2;
        int codeWidth = codeLength * codeMultiples;
        // Encoding and file-writing failures inside this block are printed and become a null
        // return; the module count above is computed outside it, so a failure there propagates to
        // the caller.
        try {
            BitMatrix encode = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, codeWidth, codeHeight, hints);
            File folder = new File(imgPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // imgPath is concatenated directly, so it must end with a separator; the returned path
            // is absolute.
            String imgFile = imgPath + fileName;
            File barCodeFile = new File(imgFile);
            MatrixToImageWriter.writeToFile(encode, "png", barCodeFile);
            return barCodeFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 设置分页信息
     */
    protected void setPageInfo(Integer currentPage, Integer totalPage, Document document, BaseFont baseFont) throws DocumentException {
        // Builds the label from current and total pages, e.g. 4 and 4 give 4/4, in an 8-size font
        // built from the given base font, centered.
        Font font = new Font(baseFont);
        font.setSize(8);
        Paragraph paragraph = new Paragraph(currentPage + "/" + totalPage, font);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
    }


    /**
     * 理由
     */
    protected Paragraph drawingReasonListTableLeave(LeaveTicketTemplate ticketTemplate,
                                                    PDFSettingsBean pdfSettingsBean,
                                                    List<String> titleList) throws DocumentException {
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

        // getReasonListData splits the table's row count among the titles; only the leave-person
        // ticket type also gets a leading header cell naming the evaluated person, placed before
        // the section cells.
        List<PDFDataInfoBean> dataList = getReasonListData(tableSettingsBean, titleList);
        PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
        if (Global.TicketType.LEAVE_PERSON_TICKET == ticketTemplate.getType()) {
            setReasonTitleLeave(ticketTemplate, pdfTable, dataList, titleList,  pdfSettingsBean);
        }
        setReasonListDataCellLeave(ticketTemplate, pdfTable, dataList, titleList,  pdfSettingsBean);
        Paragraph paragraph = new Paragraph();
        // Returned wrapped in a paragraph so the caller adds the whole table with one
        // document.add.
        paragraph.add(pdfTable);
        paragraph.setMultipliedLeading(5);
        return paragraph;
    }


    /**
     * 理由
     */
    protected Paragraph drawingReasonListTable(TicketTemplate ticketTemplate,
                                               PDFSettingsBean pdfSettingsBean,
                                               List<String> titleList) throws DocumentException {
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        // Same layout as the leave variant without the person header; setReasonListDataCell
        // renders the first row of each section as its header.
        List<PDFDataInfoBean> dataList = getReasonListData(tableSettingsBean, titleList);
        PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
        setReasonListDataCell(ticketTemplate, pdfTable, dataList, titleList, pdfSettingsBean);
        Paragraph paragraph = new Paragraph();
        paragraph.add(pdfTable);
        paragraph.setMultipliedLeading(5);
        return paragraph;
    }


    /**
     * Splits totalRows among the titles: each section gets factor = totalRows / size rows and the
     * last section takes the remainder. With 23 rows and 3 titles the factor is 7, giving rows
     * 0–6, 7–13 and 14–22. Each section holds its title at its first row, blanks in between and
     * the overflow note at its last row, so the list has 23 entries. titleList must be non-empty,
     * or the division throws ArithmeticException; when factor is 1, title and note share one row
     * index and both are added.
     */
    private static List<PDFDataInfoBean>
    getReasonListData(TableSettingsBean tableSettingsBean, List<String> titleList) {
        int totalRows = tableSettingsBean.getTotalRowsCount();
        int factor = tableSettingsBean.getTotalRowsCount() / titleList.size();
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            int beginIndex = i * factor;
            int endIndex = i * factor + factor;
            // The last section ends at totalRows, so rows lost to integer division go to it, e.g.
            // 23 rows over 3 titles leave section three with 9 rows.
            if (i == titleList.size() - 1) {//最后一个
                endIndex = totalRows;
            }
            pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + beginIndex, titleList.get(i), 1, 1));

            for (int j = beginIndex + 1; j < (endIndex - 1); j++) {
                pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + j, BLANK, 1, 1));
            }
            pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + (endIndex - 1), "（若此处填写不下，可写在背面或者另附页）", 1, 1));
        }
        return pdfDataInfoBeanList;
    }

    /**
     * 设置理由头部
     */
    private static void setReasonTitleLeave(LeaveTicketTemplate ticketTemplate, PdfPTable pdfPTable,
                                            List<PDFDataInfoBean> dataList, List<String> titleList,
                                            PDFSettingsBean pdfSettingsBean) {
        // The header shows the poll target and the former position, each replaced by an empty
        // string when null. It is at least 38 high, with thick top, left and right borders and no
        // bottom border, so it joins the first section below.
        Float titleHeight = 38f;
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        Paragraph paragraph = new Paragraph("评议对象：" + (ticketTemplate.getPollDetail().getPollTarget() == null ? "" : ticketTemplate.getPollDetail().getPollTarget()) + "（原任职务：" + (ticketTemplate.getPollDetail().getPollTargetPosition() == null ? "" : ticketTemplate.getPollDetail().getPollTargetPosition()) + "）", paragraphSettingsBean.getHeaderFont());
        PdfPCell pdfPCell = new PdfPCell(paragraph);
        pdfPCell.setPaddingLeft(10);
        pdfPCell.setBorderWidthTop(OUTER_BORDER);
        pdfPCell.setBorderWidthLeft(OUTER_BORDER);
        pdfPCell.setBorderWidthRight(OUTER_BORDER);
        pdfPCell.setBorderWidthBottom(0);
        pdfPCell.setMinimumHeight(titleHeight);
        pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        pdfPTable.addCell(pdfPCell);
    }

    /**
     * 设置理由List内容
     */
    private static void setReasonListDataCellLeave(LeaveTicketTemplate ticketTemplate, PdfPTable pdfPTable,
                                                   List<PDFDataInfoBean> dataList, List<String> titleList,
                                                   PDFSettingsBean pdfSettingsBean) {
        // Section header cells are at least 65 high; writing rows use 22, or 18 when the template
        // title contains a newline character.
        Float titleHeight = 65f;
        Float contentHeight = 22f;
        if (StringUtil.isNotBlank(ticketTemplate.getTitle()) && ticketTemplate.getTitle().contains("\n")) {
            contentHeight = 18f;
        }
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        // Rebuilds the same section boundaries as getReasonListData so that header rows can be
        // recognised by list index; the index matches the row number only while every section has
        // at least two rows.
        int totalRows = tableSettingsBean.getTotalRowsCount();
        int factor = tableSettingsBean.getTotalRowsCount() / titleList.size();
        List<String> beginList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            int beginIndex = i * factor;
            int endIndex = i * factor + factor;
            if (i == titleList.size() - 1) {//最后一个
                endIndex = totalRows;
            }
            beginList.add(beginIndex + "");
            endList.add(endIndex + "");
        }
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        for (int i = 0; i < dataList.size(); i++) {
            PDFDataInfoBean pdfDataInfoBean = dataList.get(i);
            // Indices are compared as strings, e.g. with 23 rows and 3 titles, indices 0, 7 and 14
            // become section headers with a thick top border and top padding 10.
            if (beginList.contains(i + "")) {
                Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont());
                PdfPCell pdfPCell = new PdfPCell(paragraph);
                pdfPCell.setPaddingLeft(10);
                pdfPCell.setBorderWidthTop(OUTER_BORDER);
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setBorderWidthBottom(0);
                pdfPCell.setMinimumHeight(titleHeight);
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                pdfPCell.setPaddingTop(10);
                pdfPTable.addCell(pdfPCell);
            } else {
                Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getContentFont()));
                PdfPCell pdfPCell = new PdfPCell(paragraph);
                pdfPCell.setMinimumHeight(22f);
                pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
                pdfPCell.setBorderWidthTop(0);
                // Writing rows drop their top and bottom borders so each section reads as one open
                // box; only the very last cell gets the thick bottom border and LINE_HEIGHT as its
                // height, closing the outline.
                if (i != dataList.size() - 1) {
                    pdfPCell.setBorderWidthBottom(0);
                } else {
                    contentHeight = LINE_HEIGHT;
                    pdfPCell.setBorderWidthBottom(OUTER_BORDER);
                }
                // The contentHeight applied here decides the cell's minimum height, replacing the
                // 22 set just after the cell was created.
                pdfPCell.setMinimumHeight(contentHeight);
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                pdfPTable.addCell(pdfPCell);
            }
        }
    }

    /**
     * 设置理由List内容
     */
    private static void setReasonListDataCell(TicketTemplate ticketTemplate, PdfPTable pdfPTable,
                                              List<PDFDataInfoBean> dataList, List<String> titleList,
                                              PDFSettingsBean pdfSettingsBean) {

        // Uses the same boundary and header-detection rules as setReasonListDataCellLeave; headers
        // here are at least 80 high and vertically centered, and writing rows keep a fixed minimum
        // of 22.
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        int totalRows = tableSettingsBean.getTotalRowsCount();
        int factor = tableSettingsBean.getTotalRowsCount() / titleList.size();
        List<String> beginList = new ArrayList<>();
        List<String> endList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            int beginIndex = i * factor;
            int endIndex = i * factor + factor;
            if (i == titleList.size() - 1) {//最后一个
                endIndex = totalRows;
            }
            beginList.add(beginIndex + "");
            endList.add(endIndex + "");
        }
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        for (int i = 0; i < dataList.size(); i++) {
            PDFDataInfoBean pdfDataInfoBean = dataList.get(i);
            if (beginList.contains(i + "")) {
                Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont());
                PdfPCell pdfPCell = new PdfPCell(paragraph);
                pdfPCell.setPaddingLeft(10);
                pdfPCell.setBorderWidthTop(OUTER_BORDER);
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setBorderWidthBottom(0);
                pdfPCell.setMinimumHeight(80f);
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                pdfPTable.addCell(pdfPCell);
            } else {
                Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getContentFont()));
                PdfPCell pdfPCell = new PdfPCell(paragraph);
                pdfPCell.setMinimumHeight(22f);
                pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
                pdfPCell.setBorderWidthTop(0);
                // Only the final cell gets the thick bottom border, which closes the outline of
                // the last section.
                if (i != dataList.size() - 1) {
                    pdfPCell.setBorderWidthBottom(0);
                } else {
                    pdfPCell.setBorderWidthBottom(OUTER_BORDER);
                }
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                pdfPTable.addCell(pdfPCell);
            }
        }
    }


    /**
     * 理由表格
     */
    protected Paragraph drawingReasonTable(PDFSettingsBean pdfSettingsBean, String content) throws DocumentException {
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        // The table is one header cell holding content, followed by rows sized by the table's row
        // count; with 23 rows that is 22 blank rows plus the overflow note, 24 cells in all.
        List<PDFDataInfoBean> headerList = getReasonHeaderList(content);
        List<PDFDataInfoBean> contentList = getReasonContentList(tableSettingsBean.getTotalRowsCount());
        PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
        setReasonHeaderCell(pdfTable, headerList, pdfSettingsBean);
        setReasonContentCell(pdfTable, contentList, pdfSettingsBean);
        Paragraph paragraph = new Paragraph();
        paragraph.add(pdfTable);
        paragraph.setMultipliedLeading(5);
        return paragraph;
    }

    /**
     * 理由表头内容List
     */
    private static List<PDFDataInfoBean> getReasonHeaderList(String content) {
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0,0", content, 1, 1));
        return pdfDataInfoBeanList;
    }

    /**
     * 理由内容list
     */
    private static List<PDFDataInfoBean> getReasonContentList(Integer total) {
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        // total − 1 blank rows come before the overflow note, which is always the last entry; a
        // total of 1 yields only the note. total must be non-null because it is unboxed.
        for (int i = 0; i < total - 1; i++) {
            pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + i, BLANK, 1, 1));
        }
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + (total - 1), "（若此处填写不下，可写在背面或者另附页）", 1, 1));
        return pdfDataInfoBeanList;
    }

    /**
     * 设置理由头部
     */
    private static void setReasonHeaderCell(PdfPTable pdfPTable, List<PDFDataInfoBean> pdfDataInfoBeanList, PDFSettingsBean pdfSettingsBean) {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        for (PDFDataInfoBean pdfDataInfoBean : pdfDataInfoBeanList) {
            // Each header cell is at least 80 high, with thick top, left and right borders and no
            // bottom border, so it opens onto the rows below it.
            Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont());
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setPaddingLeft(10);
            pdfPCell.setBorderWidthTop(OUTER_BORDER);
            pdfPCell.setBorderWidthLeft(OUTER_BORDER);
            pdfPCell.setBorderWidthRight(OUTER_BORDER);
            pdfPCell.setBorderWidthBottom(0);
            pdfPCell.setMinimumHeight(80f);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pdfPTable.addCell(pdfPCell);
        }
    }

    /**
     * 设置理由内容
     */
    private static void setReasonContentCell(PdfPTable pdfPTable,
                                             List<PDFDataInfoBean> contentList,
                                             PDFSettingsBean pdfSettingsBean) {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        for (int i = 0; i < contentList.size(); i++) {
            PDFDataInfoBean pdfDataInfoBean = contentList.get(i);
            Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getContentFont()));
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setMinimumHeight(22f);
            pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
            pdfPCell.setBorderWidthTop(0);
            // Only the last row gets the thick bottom border; rows are right-aligned, so the
            // overflow note sits at the right edge.
            if (i != contentList.size() - 1) {
                pdfPCell.setBorderWidthBottom(0);
            } else {
                pdfPCell.setBorderWidthBottom(OUTER_BORDER);
            }
            pdfPCell.setBorderWidthLeft(OUTER_BORDER);
            pdfPCell.setBorderWidthRight(OUTER_BORDER);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pdfPTable.addCell(pdfPCell);
        }
    }


    /**
     * 理由票表格设置：单列，23行
     */
    private void setReasonTicketTableSettings(TableSettingsBean tableSettingsBean){
        // Changes the caller's table settings in place to one column of relative width 1 and 23
        // rows. Any later use of the same settings object sees these values, and the list builders
        // that read the row count depend on this running first.
        tableSettingsBean.setColumnWidthRelative(new float[]{1});
        tableSettingsBean.setTotalColumnsCount(1);
        tableSettingsBean.setTotalRowsCount(23);
    }

    /**
     * 生成理由票
     */
    protected File createReasonTicket(String path, Integer total, PDFSettingsBean pdfSettingsBean, TicketTemplate ticketTemplate, String voteCategory, PollDetail pollDetail, String content) throws Exception {
        // Order matters: the table settings are reshaped before drawing because drawingReasonTable
        // reads the row count, and the document is closed in finally so the file is released even
        // when a step throws.
        setReasonTicketTableSettings(pdfSettingsBean.getTableSettings());

        String filePath = generateFileName(path, ticketTemplate, voteCategory, "原因");
        Document document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(), pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);
        try {
            setFirstTitle(ticketTemplate.getTitle() + "（" + voteCategory + "类）", pdfSettingsBean, document);
            setSecondTitle(pollDetail, pdfSettingsBean, document);
            document.add(drawingReasonTable(pdfSettingsBean, content));
            setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
            // Both the barcode and the page label use total as the current page, e.g. total 4
            // gives the label 4/4 and a payload ending in _4_4. Poll and department ids must be
            // non-null because toString is called on them.
            createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(),pollDetail.getDeptId().toString(), ticketTemplate.getType(), voteCategory, total, total, pdfSettingsBean, document);
            setPageInfo(total, total, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
        } finally {
            document.close();
        }
        return new File(filePath);
    }

    /**
     * 生成分项理由票
     */
    protected File createReasonListTicket(String path, Integer total, PDFSettingsBean pdfSettingsBean, TicketTemplate ticketTemplate, String voteCategory, PollDetail pollDetail, List<String> titleList) throws Exception {
        // Follows createReasonTicket step for step, but draws titled sections from titleList
        // instead of one header holding the content.
        setReasonTicketTableSettings(pdfSettingsBean.getTableSettings());

        String filePath = generateFileName(path, ticketTemplate, voteCategory, "原因");
        Document document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(), pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);
        try {
            setFirstTitle(ticketTemplate.getTitle() + "（" + voteCategory + "类）", pdfSettingsBean, document);
            setSecondTitle(pollDetail, pdfSettingsBean, document);
            document.add(drawingReasonListTable(ticketTemplate, pdfSettingsBean, titleList));
            setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
            createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(),pollDetail.getDeptId().toString(), ticketTemplate.getType(), voteCategory, total, total, pdfSettingsBean, document);
            setPageInfo(total, total, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
        } finally {
            document.close();
        }
        return new File(filePath);
    }

    /**
     * 生成分项理由票（LeaveTicketTemplate）
     */
    protected File createLeaveReasonListTicket(String path, Integer total, PDFSettingsBean pdfSettingsBean, LeaveTicketTemplate ticketTemplate, String voteCategory, PollDetail pollDetail, List<String> titleList) throws Exception {
        // The leave variant names the file by template type through generateLeaveFileName and
        // draws with drawingReasonListTableLeave, which adds the person header for leave-person
        // tickets.
        setReasonTicketTableSettings(pdfSettingsBean.getTableSettings());

        String filePath = generateLeaveFileName(path, ticketTemplate, voteCategory, "原因");
        Document document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(), pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);
        try {
            setFirstTitle(ticketTemplate.getTitle() + "（" + voteCategory + "类）", pdfSettingsBean, document);
            setSecondTitle(pollDetail, pdfSettingsBean, document);
            document.add(drawingReasonListTableLeave(ticketTemplate, pdfSettingsBean, titleList));
            setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
            createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(),pollDetail.getDeptId().toString(), ticketTemplate.getType(), voteCategory, total, total, pdfSettingsBean, document);
            setPageInfo(total, total, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
        } finally {
            document.close();
        }
        return new File(filePath);
    }


    /**
     * Returns "" for null, empty or whitespace-only input; otherwise each ASCII space becomes a
     * newline, e.g. "a b c" gives a, b and c on three lines, while tabs and full-width spaces stay
     * as they are.
     */
    public static  String spaceToWrap(String content){
        try{
            if(StringUtils.isBlank(content)){
                return "";
            }
            content = content.replace(" ","\n");
        }catch (Exception e){
            e.printStackTrace();
        }
        return content;
    }

}
