/*
 * Builds the evaluation ticket PDFs for one poll target, producing one A4 file for each
 * comma-separated category in the template. For each category it writes the column and row counts
 * into the shared PDFSettingsBean's table settings. It then opens a document, writes two titles
 * and one table, and ends with the footer, meta code and page label. The table is appended in page
 * order: a header row, two rows for each multi-option item, then each none-option item with its
 * single-option children. Evaluation items are loaded from XML, and their stored order decides
 * which items become children. Row counts returned by the row builders set the height of the
 * closing feedback area.
 */
package com.altenix.service.leave;

import com.gardania.util.StringUtil;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.model.PDFDataInfoBean;
import com.altenix.model.PollDetail;
import com.altenix.model.PollEvaluateItemCategory;
import com.altenix.model.leave.LeaveEvaluateItem;
import com.altenix.model.leave.LeaveTicketTemplate;
import com.altenix.poll.mkticket.constant.DBFieldValueConstant;
import com.altenix.service.AbstractTicketMakingService;

import domain.bean.PDFSettingsBean;
import domain.bean.ParagraphSettingsBean;
import domain.bean.TableSettingsBean;
import domain.bean.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

import util.PDFUtils;

/**
 * 述职票据生成服务
 */
public class JobLeaveTicketMakingService extends AbstractTicketMakingService {

    /**
     * 根据票据模版信息生成票据
     * @param ticketTemplate    票据模版
     * @param pdfSettingsBean   PDF样式配置
     * @param pollDetail        票据发放对象
     * @return
     */
    public List<File> createJobTicket(String path, LeaveTicketTemplate ticketTemplate, PDFSettingsBean pdfSettingsBean, PollDetail pollDetail) throws Exception {
        // The template must carry the poll detail before any drawing, because the header row reads
        // the target's name and former position from ticketTemplate.getPollDetail() rather than
        // from the pollDetail argument.
        ticketTemplate.setPollDetail(pollDetail);       // 设置票据数据对象

        // 根据票据种类生成PDF文件
        List<File> ticketFileList = new ArrayList<>();
        // Categories are split on commas without trimming, so "A,B" yields two PDFs titled "（A类）"
        // and "（B类）", while "A, B" keeps a leading space in the second; String.split drops
        // trailing empty parts, but an empty category string still produces one ticket for "".
        for (String ticketCategory : ticketTemplate.getCategory().split(",")) {
            ticketFileList.addAll(createJobTicketForCategory(path, ticketTemplate, ticketCategory, pdfSettingsBean, pollDetail));
        }

        // Files come back in category order, each category contributing its main ticket first.
        return ticketFileList;
    }

    /**
     * 设置表格列数和行数
     * @param tableSettingsBean
     */
    private void setJobTicketTableSettings(TableSettingsBean tableSettingsBean, LeaveTicketTemplate ticketTemplate) {
        // Every column gets the same relative weight, so an 8-column template yields eight columns
        // of one eighth of the width each; the row count stored below is later the budget from
        // which the feedback area height is derived.
        float[] widthSettings = new float[ticketTemplate.getColCount()];
        for (int i = 0; i < ticketTemplate.getColCount(); i++) {
            widthSettings[i] = 1;
        }
        tableSettingsBean.setColumnWidthRelative(widthSettings);
        tableSettingsBean.setTotalColumnsCount(ticketTemplate.getColCount());
        tableSettingsBean.setTotalRowsCount(ticketTemplate.getRowCount());
    }

    /**
     * 根据票据种类生成票据PDF
     * @param ticketTemplate        票据模版
     * @param ticketCategory
     * @param pdfSettingsBean
     * @param pollDetail
     * @return
     */
    private List<File> createJobTicketForCategory(String path, LeaveTicketTemplate ticketTemplate, String ticketCategory,
                                                  PDFSettingsBean pdfSettingsBean, PollDetail pollDetail) throws Exception {
        // 设置table配置信息
        setJobTicketTableSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);

        // 创建PDF文件
        List<File> ticketFiles = new ArrayList<>();
        // The file path comes from the inherited helper, built from the path, template, category
        // and the fixed label "评议".
        String filePath = generateLeaveFileName(path, ticketTemplate, ticketCategory, "评议");
        Document document = null;
        try {
            // 创建PDF文档对象
            document = PDFUtils.createPdfDocument(filePath, PageSize.A4,
                    pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(),
                    pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);
            // 增加PDF表头信息
            setFirstTitle(ticketTemplate.getTitle() + "（" + ticketCategory + "类）", pdfSettingsBean, document);
            // The second title is written after the first so both headings precede the table in
            // the document flow.
            setSecondTitle(pollDetail, pdfSettingsBean, document);

            // 是否单独生成反馈页
            boolean withSeparateFeedbackPage = Global.newJobFeedbackPage;
            withSeparateFeedbackPage = false;

            // 输出主要信息
            document.add(drawingJobTicketTable(ticketTemplate, pollDetail.getTheYear(), pdfSettingsBean, !withSeparateFeedbackPage));
            // The page total is 2 when a separate feedback page is produced and 1 otherwise; it is
            // passed to the footer so the meta code and page label carry the same total.
            int totalPageNo = withSeparateFeedbackPage ? 2 : 1;
            // Footer, meta code and page info are written after the table so they follow it in the
            // document.
            generateTicketBottomContent(document, totalPageNo, 1, pollDetail, ticketTemplate, ticketCategory, pdfSettingsBean);
            // The File is recorded while the document is still open; its content is complete only
            // after the finally block closes the document.
            ticketFiles.add(new File(filePath));

            if (withSeparateFeedbackPage) {
                // 列出评议原因的数据（附录）
                List<LeaveEvaluateItem> itemList = getEvaluateItemList(pollDetail.getTheYear());
                List<String> titleList = findFeedbackAreaTitleList(itemList);  // 获得评议原因的标题

                if (CollectionUtils.isNotEmpty(titleList)) {
                    ticketFiles.add(createLeaveReasonListTicket(path, totalPageNo, pdfSettingsBean, ticketTemplate, ticketCategory,
                            pollDetail, titleList));
                }
            }
        } catch (Exception e) {
            // The exception is printed and rethrown unchanged, and the finally block still closes
            // the document.
            e.printStackTrace();
            throw e;
        } finally {
            // document stays null when createPdfDocument itself throws, so close is skipped in
            // that case.
            if (document != null) {
                document.close();
            }
        }

        return ticketFiles;
    }

    /**
     * 获取评分项列表
     * @param theYear
     * @return
     */
    private List<LeaveEvaluateItem> getEvaluateItemList(String theYear) {
        try {
            // Items are read in stored XML order, and that order defines the grouping: a
            // none-option item followed by consecutive single-option items becomes one group.
            List<LeaveEvaluateItem> itemList = new ArrayList<>();
            XmlUtils<LeaveEvaluateItem> items = new XmlUtils<>(LeaveEvaluateItem.class);
            List<LeaveEvaluateItem> evaluateItems = items.selectAll();

            for (int i = 0; i < evaluateItems.size(); i ++) {
                LeaveEvaluateItem item = evaluateItems.get(i);
                // The "@br@" marker in names becomes a CRLF line break so the name wraps inside
                // its PDF cell.
                item.setEvalItemName(item.getEvalItemName().replace("@br@", "\r\n"));
                // Items in the person show scope are dropped; because grouping happens only under
                // a kept parent, single-option items that follow a dropped parent stay in the list
                // as top-level items without children.
                if (!Global.ITEM_CATEGORY_SHOW_SCOPE_PERSON.equals(item.getShowScope())) {
                    itemList.add(item);
                    List<LeaveEvaluateItem> childItems = new ArrayList<>();
                    // Worked example: for [N, S1, S2, M], with N none-option, S single-option and
                    // M multi-option, the inner loop stops at M with j = 3, N gets children [S1,
                    // S2], and i becomes 2 so the outer i++ resumes at M.
                    if (item.getDisplayType() == LeaveEvaluateItem.DISPLAY_TYPE_NONE_OPTION) {
                        int j;
                        for (j = i + 1; j < evaluateItems.size(); j ++) {
                            LeaveEvaluateItem child = evaluateItems.get(j);
                            if (child.getDisplayType() == LeaveEvaluateItem.DISPLAY_TYPE_SINGLE_OPTION) {
                                child.setEvalItemName(child.getEvalItemName().replace("@br@", "\r\n"));
                                childItems.add(child);
                            } else {
                                break;
                            }
                        }
                        // Only none-option items get a child list set here, and
                        // generateNegativeItemRows relies on that list being non-null.
                        item.setChildItems(childItems);
                        i = j - 1;
                    }
                }
            }

            return itemList;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or grouping surfaces as an unchecked IllegalStateException
            // with the original cause attached.
            throw new IllegalStateException("评议项读取失败", e);
        }
    }

    /**
     * 判断是否为差评各类
     * @param itemCategory
     * @return
     */
    private boolean isNegativePollCategory(PollEvaluateItemCategory itemCategory) {
        // Compares the category's numeric data type with the negative-category constant; a null
        // data type throws on intValue.
        return itemCategory.getDataType().intValue() == DBFieldValueConstant.ITEM_CATEGORY_DATA_TYPE_NEGATIVE;
    }

    /**
     * 生成票据底部内容
     * @param document
     * @param totalPageNo
     * @param currentPageNo
     * @param pollDetail
     * @param ticketTemplate
     * @param ticketCategory
     * @param pdfSettingsBean
     */
    private void generateTicketBottomContent(Document document, int totalPageNo, int currentPageNo, PollDetail pollDetail, LeaveTicketTemplate ticketTemplate, String ticketCategory, PDFSettingsBean pdfSettingsBean) throws Exception {
        // 输出票据底部内容
        setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
        // pollId and deptId are turned into strings with toString, so both must be non-null; the
        // current and total page numbers are encoded alongside the template type and category.
        createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(),
                pollDetail.getDeptId().toString(), ticketTemplate.getType(), ticketCategory, currentPageNo, totalPageNo, pdfSettingsBean, document);
        // The page label is drawn with the base font of the content font from the paragraph
        // settings.
        setPageInfo(currentPageNo, totalPageNo, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
    }

    /**
     * 票据table
     * @param ticketTemplate
     * @param theYear
     * @param pdfSettingsBean
     * @param withFeedbackArea
     * @return
     * @throws DocumentException
     */
    private Paragraph drawingJobTicketTable(LeaveTicketTemplate ticketTemplate, String theYear, PDFSettingsBean pdfSettingsBean, boolean withFeedbackArea) throws DocumentException {
        // 获取评分项列表
        List<LeaveEvaluateItem> evaluateItemList = getEvaluateItemList(theYear);

        // PdfPTable fills cells left to right and row by row, so the order of the builder calls
        // below is the vertical order on the page; the coordinates in the data beans only drive
        // styling and row counting.
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        List<PDFDataInfoBean> headerInfoList = getReviewHeaderInfoList(ticketTemplate);       // 评议对象的信息
        List<PDFDataInfoBean> positiveItemInfoList = getPositiveItemInfoList(evaluateItemList);        // Table层面上的信息
        PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
        // 生成第一行表头
        int headerRowCount = generateTableHeaderRows(pdfTable, headerInfoList, pdfSettingsBean);
        // 生成积极行评价填空表格
        int positiveItemRowCount = generatePositiveItemRows(pdfTable, positiveItemInfoList, pdfSettingsBean);
        // 生成消极行评价填空表格
        int negativeItemRowCount = generateNegativeItemRows(pdfTable, evaluateItemList, pdfSettingsBean, withFeedbackArea);
        // 生成消极部分的理由
        if (withFeedbackArea) {
            List<String> titleList = findFeedbackAreaTitleList(evaluateItemList);            // 获取反馈表的标题
            // Worked example: with 30 total rows, 1 header row, two multi-option items (4 rows)
            // and one none-option group with 3 children (4 rows), 30 - 1 - 4 - 4 = 21, and integer
            // halving gives 10 rows for each feedback block.
            int feedbackRowCount = pdfSettingsBean.getTableSettings().getTotalRowsCount() - headerRowCount - positiveItemRowCount - negativeItemRowCount;
            // Each handwritten title gets a block of this many rows, so two titles fit within the
            // remaining rows, while three or more titles take more rows than the template counts.
            feedbackRowCount = feedbackRowCount / 2;
            // false leaves the title cell without a top border, relying on the red bottom border
            // of the row above.
            generateFeedbackRow(pdfTable, titleList, pdfSettingsBean, feedbackRowCount, false);
        } else {
            // 无反馈区域时，添加一个带底边框的空白行
            Paragraph paragraph = new Paragraph("", pdfSettingsBean.getParagraphSettings().getHeaderFont());
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            pdfPCell.setBorderColorBottom(BaseColor.BLACK);
            pdfPCell.setBorderWidthBottom(OUTER_BORDER);
            // The empty cell spans one row and eight columns and closes the table with a black
            // outer bottom border; like the other full-width cells, it assumes an eight-column
            // template.
            PDFUtils.mergeCell(pdfPCell, 1, 8);
            pdfTable.addCell(pdfPCell);
        }

        // 将表格放入段落
        Paragraph paragraph = new Paragraph();
        paragraph.add(pdfTable);
        // The multiplied leading sets the paragraph's line spacing to five times its font size.
        paragraph.setMultipliedLeading(5f);

        return paragraph;
    }

    /**
     * 根据坐标信息确定TABLE行数
     * @param infoBeans
     * @return
     */
    private int calcRowCount(List<PDFDataInfoBean> infoBeans) {
        // Returns the highest row index plus one, so beans at rows 0 to 3 give 4; an empty list
        // gives -1 + 1 = 0.
        return infoBeans.stream().mapToInt(this::getRowNo).max().orElse(-1) + 1;
    }

    /**
     * 获得行数
     * @param pdfDataInfoBean
     * @return
     */
    private int getRowNo(PDFDataInfoBean pdfDataInfoBean) {
        // Coordinates are "column,row", and the row part must contain no spaces: Integer.valueOf
        // throws NumberFormatException on " 0", and a coordinate without a comma throws
        // ArrayIndexOutOfBoundsException.
        String[] split = pdfDataInfoBean.getCoordinate().split(",");
        return Integer.valueOf(split[1]);
    }

    /**
     * 寻找反馈区域的标题
     * @param evaluateItemList
     * @return
     */
    private String findFeedbackAreaTitle(List<LeaveEvaluateItem> evaluateItemList) {
        List<LeaveEvaluateItem> collect = evaluateItemList.stream().filter(i -> LeaveEvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType()).collect(Collectors.toList());
        // Returns the name of the first handwritten item, or an empty string when there is none.
        return collect.isEmpty() ? "" : collect.get(0).getEvalItemName();
    }

    /**
     * 寻找反馈区域的标题列表
     * @param evaluateItemList
     * @return
     */
    private List<String> findFeedbackAreaTitleList(List<LeaveEvaluateItem> evaluateItemList) {
        // Keeps every handwritten item's name in list order; each name later becomes a separate
        // feedback block, and an empty result draws no feedback rows.
        return evaluateItemList.stream()
                .filter(i -> LeaveEvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType())
                .map(LeaveEvaluateItem::getEvalItemName)
                .collect(Collectors.toList());
    }

    /**
     * 生成否定条目表格
     * @param pdfTable
     * @param evaluateItemList
     * @param pdfSettingsBean
     * @return
     */
    private int generateNegativeItemRows(PdfPTable pdfTable, List<LeaveEvaluateItem> evaluateItemList,
                                         PDFSettingsBean pdfSettingsBean, boolean withFeedbackArea) {
        // 生成否定条目的Cell
        List<PdfPCell> itemRows = new ArrayList<>();
        // Cells are gathered first and added at the end; each group counts one title row plus one
        // row per child, since a child fills a full row with two cells spanning seven and one
        // columns, so a group with 3 children adds 4 rows and 7 cells.
        int rowCount = 0;
        for (LeaveEvaluateItem item : evaluateItemList) {
            if (item.getDisplayType() == LeaveEvaluateItem.DISPLAY_TYPE_NONE_OPTION) {
                itemRows.add(generateNegativeTitleRow(item, pdfSettingsBean));
                rowCount++;
                itemRows.addAll(generateNegativeChildItemRows(item.getChildItems(), pdfSettingsBean));
                rowCount += item.getChildItems().size();
            }
        }
        itemRows.forEach(row -> pdfTable.addCell(row));
        return rowCount;
    }

    /**
     * 生成评议对象的标题信息
     * @param ticketTemplate
     * @return
     */
    private List<PDFDataInfoBean> getReviewHeaderInfoList(LeaveTicketTemplate ticketTemplate) {
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        // A single bean at "0,0" spanning eight columns, so generateTableHeaderRows reports
        // exactly one row.
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0,0", "评议对象：" + ticketTemplate.getPollDetail().getPollTarget() + "（原任职务：" + ticketTemplate.getPollDetail().getPollTargetPosition() + "）", 1, 8));
        return pdfDataInfoBeanList;
    }

    /**
     * 生成积极部分的选项
     * @param evaluateItemList
     * @return
     */
    private List<PDFDataInfoBean> getPositiveItemInfoList(List<LeaveEvaluateItem> evaluateItemList) {
        // Each multi-option item takes two rows: a full-width title row, then a row of four grade
        // labels, each followed by an empty answer cell; two such items give rows 0 to 3 and 18
        // beans.
        int startRowNumber = 0;
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        for (LeaveEvaluateItem evaluateItem : evaluateItemList) {
            if (evaluateItem.getDisplayType() == LeaveEvaluateItem.DISPLAY_TYPE_MULTI_OPTIONS) {
                pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + startRowNumber, evaluateItem.getEvalItemName(), 1, 8));
                startRowNumber++;
                pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + startRowNumber, "好", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("1," + startRowNumber, " ", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("2," + startRowNumber, "较好", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("3," + startRowNumber, " ", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("4," + startRowNumber, "一般", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("5," + startRowNumber, " ", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + startRowNumber, "差", 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("7," + startRowNumber, " ", 1, 1));
                startRowNumber++;
            }
        }
        return pdfDataInfoBeanList;
    }

    /**
     * 生成消极部分的选项
     * @param evaluateItemList
     * @return
     */
    private List<PDFDataInfoBean> generateNegativeChildItemBeans(List<LeaveEvaluateItem> evaluateItemList) {
        // Row numbers restart at 0 for each group and are not used for layout;
        // generateNegativeChildItemRows uses only the content and the 7 and 1 column spans.
        int rowNumber = 0;
        List<PDFDataInfoBean> beanList = new ArrayList<>();
        for (LeaveEvaluateItem evaluateItem : evaluateItemList) {
            beanList.add(new PDFDataInfoBean("0," + rowNumber, evaluateItem.getEvalItemName(), 1, 7));
            beanList.add(new PDFDataInfoBean("7," + rowNumber, " ", 1, 1));
            rowNumber++;
        }
        return beanList;
    }

    /**
     * 生成述职反馈区域的条目
     * @param title             反馈区域标题
     * @param feedbackRowCount  反馈区域行数
     * @return
     */
    private List<PDFDataInfoBean> generateJobFeedbackDataList(String title, int feedbackRowCount) {
        // Worked example: feedbackRowCount 10 gives the title at row 0, eight blank rows 1 to 8
        // and the hint at row 9, ten beans in all; for counts below 2 the loop adds nothing and
        // the block still has the title and the hint.
        int startRowNumber = 0;
        List<PDFDataInfoBean> feedbackDataList = new ArrayList<>();
        feedbackDataList.add(new PDFDataInfoBean("0," + startRowNumber++, title, 1, 8 ));
        for (int i=0; i<feedbackRowCount-2; i++) {
            feedbackDataList.add(new PDFDataInfoBean("7," + startRowNumber++, " ", 1, 8));
        }
        // This text must stay identical to the literal that generateFeedbackRow compares against,
        // or the block's closing bottom border is not drawn.
        feedbackDataList.add(new PDFDataInfoBean("7," + startRowNumber++, "（若此处填写不下，可写在背面或者另附页）", 1, 8));
        return feedbackDataList;
    }

    /**
     * 填充表格表头
     * @param pdfPTable
     * @param valueList
     * @param pdfSettingsBean
     */
    private int generateTableHeaderRows(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList, PDFSettingsBean pdfSettingsBean) {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

        for (PDFDataInfoBean pdfDataInfoBean : valueList) {
            // 设置Cell内容
            Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getItemFont());
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setBorder(Rectangle.NO_BORDER);

            String coordinate = pdfDataInfoBean.getCoordinate();
            // The configured minimum height makes the header row match the body rows.
            pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
            PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
            pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
            pdfPCell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
            pdfPCell.setPaddingLeft(10);

            // Only the cell at "0,0" gets the outer top, left and right borders and a red bottom
            // separator, which makes it the top edge of the table's frame.
            if (coordinate.startsWith("0,0")) {
                pdfPCell.setBorderColorBottom(BaseColor.RED);
                pdfPCell.setBorderWidthBottom(0.8f);
                pdfPCell.setBorderWidthTop(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
            }
            pdfPTable.addCell(pdfPCell);
        }
        return calcRowCount(valueList);
    }

    /**
     * 生成积极条目表格
     * @param pdfPTable
     * @param valueList
     * @param pdfSettingsBean
     * @return
     */
    private int generatePositiveItemRows(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList, PDFSettingsBean pdfSettingsBean) {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

        for (PDFDataInfoBean pdfDataInfoBean : valueList) {
            String coordinate = pdfDataInfoBean.getCoordinate();

            // 设置Cell内容
            Paragraph paragraph;
            // "8".equals(mergeColumns + "") holds exactly when the span is 8, so full-width title
            // cells in column 0 use the item font and every grade cell uses the content font.
            if (coordinate.startsWith("0,") && "8".equals(pdfDataInfoBean.getMergeColumns() + "")) {
                paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getItemFont());
            } else {
                paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getContentFont());
            }
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
            PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
            pdfPCell.setUseAscender(true);
            pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
            pdfPCell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
            // Border pattern for the 8-column grid: the title row has outer sides, column 0 grade
            // cells open the row with an outer left border, the last column closes it with an
            // outer right border, and cells in between draw red dividers on the right and below.
            if (coordinate.startsWith("0,")) {
                if ("8".equals(pdfDataInfoBean.getMergeColumns() + "")) {
                    pdfPCell.setPaddingLeft(10);
                    pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
                    pdfPCell.setBorderWidthRight(OUTER_BORDER);
                    pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                    pdfPCell.setBorderWidthBottom(0.8f);
                    pdfPCell.setBorderColorBottom(BaseColor.RED);
                    // The following indent shifts every wrapped line after the first by 22 units,
                    // so multi-line titles stay visually grouped.
                    pdfPCell.setFollowingIndent(22);
                } else {
                    pdfPCell.setBorderWidthRight(0.8f);
                    pdfPCell.setBorderColorRight(BaseColor.RED);
                    pdfPCell.setBorderWidthBottom(0.8f);
                    pdfPCell.setBorderColorBottom(BaseColor.RED);
                    pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                }
            } else if (coordinate.startsWith((tableSettingsBean.getTotalColumnsCount() - 1) + ",")) {
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setBorderColorBottom(BaseColor.RED);
                pdfPCell.setBorderWidthBottom(0.8f);
            } else {
                pdfPCell.setBorderWidthRight(0.8f);
                pdfPCell.setBorderColorRight(BaseColor.RED);
                pdfPCell.setBorderWidthBottom(0.8f);
                pdfPCell.setBorderColorBottom(BaseColor.RED);
            }
            pdfPTable.addCell(pdfPCell);
        }
        return calcRowCount(valueList);
    }

    /**
     * 生成否定条目标题行
     * @param titleItem
     * @param pdfSettingsBean
     * @return
     */
    private PdfPCell generateNegativeTitleRow(LeaveEvaluateItem titleItem, PDFSettingsBean pdfSettingsBean) {
        // The coordinate is never parsed here; only the content and the eight-column span are
        // used.
        PDFDataInfoBean pdfDataInfoBean = new PDFDataInfoBean("0, 0", titleItem.getEvalItemName(), 1, 8);

        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

        // The title uses the header font, unlike child rows, which use the content font.
        Paragraph paragraph = new Paragraph(
                new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont()));
        PdfPCell pdfPCell = new PdfPCell(paragraph);
        pdfPCell.setPaddingLeft(10f);
        pdfPCell.setPaddingRight(10f);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
        // The span is set directly with setColspan, giving the same full-width cell that mergeCell
        // produces for other rows.
        pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
        pdfPCell.setBorderWidthLeft(OUTER_BORDER);
        pdfPCell.setBorderWidthRight(OUTER_BORDER);
        pdfPCell.setBorderWidthBottom(0.8f);
        pdfPCell.setBorderColorBottom(BaseColor.RED);
        pdfPCell.setUseAscender(true);
        pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        pdfPCell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
        pdfPCell.setFollowingIndent(22);

        return pdfPCell;
    }

    /**
     * 生成否定条目行
     * @param itemList
     * @param pdfSettingsBean
     * @return
     */
    private List<PdfPCell> generateNegativeChildItemRows(List<LeaveEvaluateItem> itemList, PDFSettingsBean pdfSettingsBean) {
        List<PDFDataInfoBean> beanList = generateNegativeChildItemBeans(itemList);
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

        List<PdfPCell> cells = new ArrayList<>();
        for (PDFDataInfoBean pdfDataInfoBean : beanList) {
            Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getContentFont());
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            pdfPCell.setPaddingLeft(10f);
            pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
            PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
            pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
            pdfPCell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);

            // In each child row the blank answer cell in the last column closes the row with the
            // outer right border, while the label cell opens it with the outer left border and a
            // red divider towards the answer cell.
            if (StringUtil.isBlank(pdfDataInfoBean.getContent())) {
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
            } else {
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(0.8f);
                pdfPCell.setBorderColorRight(BaseColor.RED);
            }

            pdfPCell.setBorderWidthBottom(0.8f);
            pdfPCell.setBorderColorBottom(BaseColor.RED);
            cells.add(pdfPCell);
        }
        return cells;
    }

    /**
     * 填充述职反馈
     * @param pdfPTable
     * @param titleList
     * @param pdfSettingsBean
     */
    private void generateFeedbackRow(PdfPTable pdfPTable, List<String> titleList, PDFSettingsBean pdfSettingsBean, int feedbackRowCount, boolean withTopBorder) {
        // Each title produces its own block of feedbackRowCount rows, stacked in title order.
        for (String title : titleList) {
            List<PDFDataInfoBean> feedbackDataList = generateJobFeedbackDataList(title, feedbackRowCount);
            ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
            TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

            for (PDFDataInfoBean pdfDataInfoBean : feedbackDataList) {
                String value = pdfDataInfoBean.getContent();
                // 设置Cell内容
                Paragraph paragraph = new Paragraph(value, paragraphSettingsBean.getItemFont());
                PdfPCell pdfPCell = new PdfPCell(paragraph);
                pdfPCell.setUseAscender(true);
                pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
                pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
                pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
                pdfPCell.setBorder(Rectangle.NO_BORDER);

                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                pdfPCell.setPaddingLeft(10);


                // Blank rows keep only the outer left and right borders, so a block's blank rows
                // read as one open writing area under its title; a blank title would be styled the
                // same way.
                if (StringUtil.isBlank(value)) {
                    pdfPCell.setBorderWidthBottom(0);
                    pdfPCell.setBorderWidthTop(0);
                } else if (value.equals("（若此处填写不下，可写在背面或者另附页）")) {
                    // 填空提示栏
                    pdfPCell.setBorderWidthTop(0);
                    pdfPCell.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
                    pdfPCell.setBorderWidthBottom(0.8f);
                    pdfPCell.setPaddingBottom(7);
                    pdfPCell.setVerticalAlignment(Paragraph.ALIGN_BOTTOM);
                    pdfPCell.setBorderColorBottom(BaseColor.BLACK);
                    // The hint cell closes the block with a black outer bottom border; these later
                    // width and padding calls replace the earlier 0.8 width and 7 padding.
                    pdfPCell.setBorderWidthBottom(OUTER_BORDER);
                    pdfPCell.setPaddingBottom(10);
                } else {
                    pdfPCell.setBorderWidthBottom(0);
                    // withTopBorder gives the title cell an outer top border when a block has to
                    // start its own frame; inside the main ticket it is passed as false.
                    if (withTopBorder) {
                        pdfPCell.setBorderWidthTop(OUTER_BORDER);
                    } else {
                        pdfPCell.setBorderWidthTop(0);
                    }
                    pdfPCell.setPaddingTop(10);
                }
                pdfPTable.addCell(pdfPCell);
            }
        }
    }
}
