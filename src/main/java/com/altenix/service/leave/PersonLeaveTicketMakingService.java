/*
 * Builds PDF ballots on which voters judge each cadre promoted under a departing leader. Cadre
 * records are loaded from the XML store, sorted, and cut into pages of the template's page size.
 * Each page is drawn as a 13-column table whose header and body cells are placed by "column,row"
 * coordinate strings that drive border styling. The TableSettingsBean inside the PDF settings is
 * shared mutable state: updateUserTicketSettings must set its rows and columns before page
 * counting, splitting and cell drawing read them. Each person's page number and position are
 * written back to the XML store as pages are drawn, and a separate reason-page file is added when
 * any person-scope item is handwritten.
 */
package com.altenix.service.leave;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.telvirel.bean.XmlBean;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.model.DutyDisplayConfigBean;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.PDFDataInfoBean;
import com.altenix.model.PollDetail;
import com.altenix.model.PollPerson;
import com.altenix.model.TicketPDFSettingsBean;
import com.altenix.model.leave.LeaveEvaluateItem;
import com.altenix.model.leave.LeaveManageCadreBean;
import com.altenix.model.leave.LeaveTicketTemplate;
import com.altenix.poll.mkticket.constant.NumberEnum;
import com.altenix.service.AbstractTicketMakingService;

import domain.bean.PDFSettingsBean;
import domain.bean.ParagraphSettingsBean;
import domain.bean.TableSettingsBean;
import domain.bean.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import util.PDFUtils;

/**
 * Helpers not defined here, such as titles, footer, metadata code, page label, file naming and the
 * reason page, come from AbstractTicketMakingService.
 */
public class PersonLeaveTicketMakingService extends AbstractTicketMakingService {

    /**
     * Filler text for empty cells; being whitespace only, StringUtils.isBlank treats a filler name
     * cell as blank, which switches setUserContentCell into its filler-row border mode.
     */
    private static final String BLANK = " ";
    /**
     * Width of the thick outer frame on the table's left, right, top and bottom edges; inner grid
     * lines use 0.8.
     */
    private static final Float OUTER_BORDER = 2.0f;

    /**
     * 创建人员离任评议票
     *
     * @param importType           导入方式
     * @param pollDetail           基础表
     * @param ticketPDFSettingsBean 导出pdf评议票设置功能接口
     * @return 生成的PDF文件列表
     * @throws Exception
     */
    public List<File> createPersonTicket(String importType, PollDetail pollDetail, TicketPDFSettingsBean ticketPDFSettingsBean) throws Exception {
        // Per evaluation category, one or two files are added: the ballot and, when handwritten
        // items exist, the reason page; the list stays empty when no cadre records exist.
        List<File> pdfFileList = new ArrayList<File>();

        PDFSettingsBean pdfSettingsBean = ticketPDFSettingsBean.getLeavePersonTicket().getPdfSettingsBean();

            // Only LeaveManageCadreBean records are read, already sorted by their sort code; an
            // empty store skips generation, so setUserPdfFile never receives an empty person list
            // from here.
            List<PollPerson> cadreList = getPersonList(LeaveManageCadreBean.class);
            if (CollectionUtils.isNotEmpty(cadreList)) {
                setUserPdfFile(pdfFileList, pdfSettingsBean, pollDetail, NumberEnum.NEWCADRE,ticketPDFSettingsBean.getLeavePersonTicket().getLeaveTicketTemplate(), cadreList);
            }
        return pdfFileList;
    }

    /**
     * Loads every record of the given XmlBean type through XmlUtils.selectAll.
     */
    private <T extends XmlBean> List<T> getXmlBeans(Class<T> tClass) throws Exception {
        XmlUtils<T> xmlUtils = new XmlUtils<>(tClass);
        return xmlUtils.selectAll();
    }

    /**
     * Each record becomes a PollPerson via generatePersonObj, and the list is ordered by getSort
     * ascending.
     */
    private List<PollPerson> getPersonList(Class<? extends XmlBean> personTypeClass) throws Exception {
        List<? extends XmlBean> xmlBeans = getXmlBeans(personTypeClass);
        List<PollPerson> personList = new ArrayList<>();
        xmlBeans.forEach(b -> personList.add(generatePersonObj(b)));
        // 根据排序码排序
        personList.sort(Comparator.comparingInt(PollPerson::getSort));
        return personList;
    }

    /**
     * The three known bean types are returned as the same object, only cast; any other type yields
     * a fresh empty PollPerson, so an unexpected type still adds an entry instead of failing.
     */
    private PollPerson generatePersonObj(XmlBean xmlBean) {
        if (xmlBean instanceof LeaveManageCadreBean) {
            return (LeaveManageCadreBean) xmlBean;
        } else if (xmlBean instanceof ManageAssociateSchoolBean) {
            return (ManageAssociateSchoolBean) xmlBean;
        } else if (xmlBean instanceof ManagePartyCommitteeBean) {
            return (ManagePartyCommitteeBean) xmlBean;
        } else {
            return new PollPerson();
        }
    }


    /**
     * 生成用户评议票pdf文件
     *
     * @param pdfFileList
     * @param pdfSettingsBean
     * @param detail
     * @param personType
     * @param ticketTemplate
     * @param personList
     * @throws Exception
     */
    private void setUserPdfFile(List<File> pdfFileList, PDFSettingsBean pdfSettingsBean, PollDetail detail,int personType, LeaveTicketTemplate ticketTemplate,List<PollPerson> personList) throws Exception {
        // 选票模板设置：投票记录，表格设置
        ticketTemplate.setPollDetail(detail);
        // Applied before the loop so the table settings hold this template's page size; the call
        // inside the loop repeats it with the same values.
        updateUserTicketSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);
        // category is comma-separated; each entry yields its own ballot file with that category in
        // the title, so "A,B" gives two ballots from the same persons.
        String userCategory = ticketTemplate.getCategory();
        // 一票多套时模板
        for (String evalType : userCategory.split(",")) {
            updateUserTicketSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);
            // 获取可填写意见的项目标题
            List<LeaveEvaluateItem> itemList = getEvaluateItemList(ticketTemplate);
            List<String> titleList = findFeedbackAreaTitleList(itemList);
            // 计算总页数
            int total = 0;
            // Total pages is person pages rounded up plus one reason page. With 25 persons and 10
            // rows, remainder 5 gives 25/10+2 = 4 (3 person pages plus reason page); with 20
            // persons, 20/10+1 = 3. A page size of 0 makes the modulo throw ArithmeticException.
            int remainder = personList.size() % pdfSettingsBean.getTableSettings().getTotalRowsCount();
            if (remainder > 0) {
                total = personList.size() / pdfSettingsBean.getTableSettings().getTotalRowsCount() + 2;
            } else {
                total = personList.size() / pdfSettingsBean.getTableSettings().getTotalRowsCount() + 1;
            }
            // 没有可填写意见的项目时不生成理由页, 总页数不含该页
            if (CollectionUtils.isEmpty(titleList)) {
                // Without handwritten items no reason page is made, so the count drops to person
                // pages only, e.g. 4 becomes 3; this total is printed on every page and put into
                // each metadata code.
                total--;
            }
            // 生成评议票
            pdfFileList.add(createUserTicket("", total, pdfSettingsBean, ticketTemplate, evalType, detail, personList, personType));


            // The reason page goes into its own file after the ballot file and receives the same
            // total.
            if (CollectionUtils.isNotEmpty(titleList)) {
                // 生成离任理由页评议票
                pdfFileList.add(createLeaveReasonListTicket("", total, pdfSettingsBean, ticketTemplate, evalType, detail, titleList));
            }
        }
    }

    /**
     * Cuts the list into consecutive chunks of countPerPage, the last one shorter: 25 persons at
     * 10 per page give ranges 0–10, 10–20 and 20–25. Chunks are subList views of the caller's
     * list, so its size must not change while they are used; an empty input yields no chunks, and
     * countPerPage 0 throws ArithmeticException.
     */
    private static List<List<PollPerson>> splitList(List<PollPerson> xmlBeanList, Integer countPerPage) {
        List<List<PollPerson>> list = new ArrayList<>();
        int pageNumber = 0;
        int nCount = xmlBeanList.size();
        int remainder = xmlBeanList.size() % countPerPage;
        if (remainder > 0) {
            pageNumber = xmlBeanList.size() / countPerPage + 1;// 计算总页数
        } else {
            pageNumber = xmlBeanList.size() / countPerPage;
        }
        for (int i = 0; i < pageNumber; i++) {
            int start = i * countPerPage;
            int end = (i + 1) * countPerPage > nCount ? nCount : (i + 1) * countPerPage;

            list.add(xmlBeanList.subList(start, end));
        }
        return list;
    }

    /**
     * Builds one page's table: header cells first, then exactly getTotalRowsCount body rows, so
     * every page has the same layout however many persons it holds; the table is wrapped in a
     * Paragraph with leading 5 before being added to the document.
     */
    private Paragraph drawingUserTable(LeaveTicketTemplate ticketTemplate,
                                       PDFSettingsBean pdfSettingsBean,
                                       List<PollPerson> personList) throws Exception {
        // *********************画表格***************
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        // 获取人员评议票表头信息
        List<PDFDataInfoBean> userHeaderInfoList = getUserHeaderInfoList(ticketTemplate);
        // 获取人员评议票正文信息
        List<PDFDataInfoBean> userContentInfoList = getUserContentInfoList(personList, tableSettingsBean);
        // 创建表格
        PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
        // 设置表头
        setUserHeaderCell(pdfTable, userHeaderInfoList, pdfSettingsBean);
        // 设置表体
        setUserContentCell(pdfTable, userContentInfoList, pdfSettingsBean);

        Paragraph para = new Paragraph();
        para.add(pdfTable);
        para.setMultipliedLeading(5f);
        return para;
    }

    /**
     * Stamps each person with the page number and a 1-based position on that page, then writes the
     * page back through an XmlUtils built from the first person's runtime class, so all persons on
     * a page are expected to share that class. An empty list throws on get(0); splitList never
     * hands one over.
     */
    private void updatePersonPageInfo(List<PollPerson> personList, int pageNumber) throws Exception {
        // 更新人员信息（页码，页面索引）
        for (int i = 0; i < personList.size(); i++) {
            PollPerson pollPerson = personList.get(i);
            pollPerson.setPageNo(pageNumber);
            pollPerson.setPageIndex(i + 1);
        }
        // 写入xml文件
        PollPerson pollPerson = personList.get(0);
        Class<? extends PollPerson> cls = pollPerson.getClass();
        XmlUtils xmlUtils = new XmlUtils<>(cls);
        xmlUtils.update(personList);
    }

    /**
     * Body cells arrive in row order, eight per data row and five per filler row, and are added in
     * list order, so their colspans must sum to 13 per row for rows to close; the coordinate only
     * chooses borders, font and alignment.
     */
    private static void setUserContentCell(PdfPTable pdfPTable,
                                           List<PDFDataInfoBean> valueList,
                                           PDFSettingsBean pdfSettingsBean) throws Exception {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        Integer totalRowsCount = tableSettingsBean.getTotalRowsCount();
        Integer totalColumnsCount = tableSettingsBean.getTotalColumnsCount();
        // Default content font; the duty and long-name cases copy it so resizing them leaves this
        // one unchanged.
        Font contentFont2 = new Font(paragraphSettingsBean.getContentFont2());
        // Turns false at the first body row whose name cell is blank and never turns back; since
        // filler rows follow data rows, every later "9," cell, which in filler rows spans four
        // columns, also gets the right outer frame.
        boolean flag = true;
        for (PDFDataInfoBean pdfDataInfoBean : valueList) {
            // 坐标
            String coordinate = pdfDataInfoBean.getCoordinate();
            Integer x = Integer.valueOf(coordinate.split(",")[0]);
            Integer y = Integer.valueOf(coordinate.split(",")[1]);

            Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean.getContent(), contentFont2));
            // 按内容长度设置职务单元格字号
            Font font = new Font(contentFont2);
            float dutyFontSize = 0;
            String content = pdfDataInfoBean.getContent();
            if (content == null) {
                content = "";
            }
            // Duty text is cut to 78 characters and sized by the Global.DutyFontSizeEnum length
            // bands, the first band whose limit covers the length winning; the result is used only
            // in the "3," and "6," columns.
            if (content.length() > 78) {
                content = content.substring(0, 78);
            }
            int contentLength = content.length();
            if (contentLength <= Global.DutyFontSizeEnum.FOUR_EIGHT.getFontNumLimit()) {
                dutyFontSize = Global.DutyFontSizeEnum.FOUR_EIGHT.getSize();
            } else if (contentLength <= Global.DutyFontSizeEnum.FIVE_TEN.getFontNumLimit()) {
                dutyFontSize = Global.DutyFontSizeEnum.FIVE_TEN.getSize();
            } else if (contentLength <= (Global.DutyFontSizeEnum.SIX_THIRTEEN.getFontNumLimit())) {
                dutyFontSize = Global.DutyFontSizeEnum.SIX_THIRTEEN.getSize();
            }
            font.setSize(dutyFontSize);

            Paragraph dutyParagraph = new Paragraph(new Paragraph(content, font));
            PdfPCell pdfPCell = new PdfPCell(paragraph);
            pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
            pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
            // 设置普通边框
            pdfPCell.setBorder(0);
            // The fixed 38-unit height overrides the configured row height set above, so every
            // body row is exactly 38 high regardless of content.
            pdfPCell.setMinimumHeight(38f);
            pdfPCell.setFixedHeight(38f);
            if (x == 0) {
                // 当内容超过指定长度时改用缩小字号的段落填充
                if (content.length() > 12) {
                    pdfPCell.getColumn().setText(getNameParagraph(content, new Font(contentFont2)));
                }
                // 设置第一列的左侧边框为黑色
                pdfPCell.setBorderColorLeft(BaseColor.BLACK);
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                // 设置第一列空单元格
                if (StringUtils.isBlank(pdfDataInfoBean.getContent())) {
                    flag = false;
                }
            } else if (x == (totalColumnsCount - 1)) {
                // 设置最后一列的左边框为红色,右侧为外框
                pdfPCell.setBorderWidthLeft(0.8f);
                pdfPCell.setBorderColorLeft(BaseColor.RED);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
            } else if (!flag && coordinate.startsWith("9,")) {
                // 设置空单元格左边框为红色
                pdfPCell.setBorderWidthLeft(0.8f);
                pdfPCell.setBorderColorLeft(BaseColor.RED);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
            } else if (coordinate.startsWith("3,") || coordinate.startsWith("6,")) {
                // 职务列使用按长度调整字号的段落填充
                pdfPCell.getColumn().setText(dutyParagraph);
                // 设置职务列的左边框为红色
                pdfPCell.setBorderWidthLeft(0.8f);
                pdfPCell.setBorderColorLeft(BaseColor.RED);
            } else {
                // 设置每列边框的左边都为红色
                pdfPCell.setBorderWidthLeft(0.8f);
                pdfPCell.setBorderColorLeft(BaseColor.RED);
            }
            // 设置每行的下边框为红色
            pdfPCell.setBorderWidthBottom(0.8f);
            pdfPCell.setBorderColorBottom(BaseColor.RED);
            // The last body row gets the thick black bottom frame in place of the red grid line,
            // closing the table.
            if (y == (totalRowsCount - 1)) {
                if (x != 0) {
                    pdfPCell.setBorderWidthLeft(0.8f);
                    pdfPCell.setBorderColorLeft(BaseColor.RED);
                }
                // 设置最后一行的下边框为黑色
                pdfPCell.setBorderColorBottom(BaseColor.BLACK);
                pdfPCell.setBorderWidthBottom(OUTER_BORDER);
            }
            if (coordinate.startsWith("3,") || coordinate.startsWith("6,")) {
                pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // 设置单元格居中显示
                pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER); //设置水平居中
                // 从配置表中读取设置方式
                XmlUtils<DutyDisplayConfigBean> getXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
                List<DutyDisplayConfigBean> dutyDisplayConfigBeans = getXmlUtils.selectAll();
                if (dutyDisplayConfigBeans.size() > 0) {
                    DutyDisplayConfigBean configBean = dutyDisplayConfigBeans.get(0);
                    pdfPCell.setHorizontalAlignment(Global.HorizontalAlignEnum.getAlign(configBean.getHorizontalAlign()));//配置水平对齐
                }
            } else {
                pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            }
            // 将单元格加入表中
            pdfPTable.addCell(pdfPCell);
        }
    }

    /**
     * Cuts the name to 16 characters and picks 8.5 for 13–16 characters, 12 otherwise; the one
     * caller only passes names over 12 characters, so a 20-character name shows its first 16
     * characters at 8.5. The font passed in is resized, so callers hand over a copy.
     */
    private static Paragraph getNameParagraph(String content, Font font) {
        float fontSize = 0;
        if (content.length() > 16) {
            content = content.substring(0, 16);
        }
        int contentLength = content.length();
        if (contentLength > 12 && contentLength <= 16) {
            fontSize = 8.5f;
        } else {
            fontSize = 12f;
        }
        font.setSize(fontSize);
        return new Paragraph(new Paragraph(content, font));
    }

    /**
     * Header cells are added in list order and close rows through their spans; borders follow the
     * coordinate text, giving column 0 the left frame, the title cell the top and right frame too,
     * the last column and "9,1" a red left line with right frame, and the rest a red left line.
     */
    private static void setUserHeaderCell(PdfPTable pdfPTable, List<PDFDataInfoBean> userHeaderInfoList, PDFSettingsBean pdfSettingsBean) {
        ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
        TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
        for (PDFDataInfoBean pdfDataInfoBean : userHeaderInfoList) {
            String content = pdfDataInfoBean.getContent();
            PdfPCell pdfPCell;
            // The four-character label is split over two centered lines with zero leading and a
            // 7-unit top padding so it fits one narrow column.
            if ("基本认同".equals(content)) {
                pdfPCell = new PdfPCell();
                Paragraph paragraph_firstLine = new Paragraph("基本", paragraphSettingsBean.getItemFont());
                paragraph_firstLine.setAlignment(Element.ALIGN_CENTER);
                paragraph_firstLine.setMultipliedLeading(0);
                paragraph_firstLine.setSpacingBefore(0);
                Paragraph paragraph_secondLine = new Paragraph("认同", paragraphSettingsBean.getItemFont());
                paragraph_secondLine.setAlignment(Element.ALIGN_CENTER);
                pdfPCell.addElement(paragraph_firstLine);
                pdfPCell.addElement(paragraph_secondLine);
                pdfPCell.setPaddingTop(7f);
            } else {
                pdfPCell = new PdfPCell(new Paragraph(content, paragraphSettingsBean.getItemFont()));
            }
            // 列坐标
            String coordinate = pdfDataInfoBean.getCoordinate();
            // 设置单元格边框
            pdfPCell.setBorder(0);
            // 默认所有列的下边框为红色
            pdfPCell.setBorderColorBottom(BaseColor.RED);
            pdfPCell.setBorderWidthBottom(0.8f);
            // 默认水平和垂直方向居中
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // "0,1" and "0,3" also start with "0," and take this branch, so of the row-1 cells
            // only "9,1" reaches the next branch.
            if (coordinate.startsWith("0,")) {
                // 设置第一列的左边框为外框
                pdfPCell.setBorderWidthLeft(OUTER_BORDER);
                // 首行单元格左对齐
                if (coordinate.equals("0,0")) {
                    // 设置首行的内边距
                    pdfPCell.setPaddingLeft(10f);
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setBorderWidthRight(OUTER_BORDER);
                    pdfPCell.setBorderWidthTop(OUTER_BORDER);
                }
            } else if (coordinate.endsWith(",1")) {
                // 第二行单元格设置右边框为外框
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
                if (coordinate.equals("9,1")) {
                    //设置左侧为红色
                    pdfPCell.setBorderColorLeft(BaseColor.RED);
                    pdfPCell.setBorderWidthLeft(0.8f);
                }
            } else if (coordinate.startsWith((tableSettingsBean.getTotalColumnsCount() - 1) + ",")) {
                pdfPCell.setBorderColorLeft(BaseColor.RED);
                pdfPCell.setBorderWidthLeft(0.8f);
                pdfPCell.setBorderWidthRight(OUTER_BORDER);
            } else {
                pdfPCell.setBorderColorLeft(BaseColor.RED);
                pdfPCell.setBorderWidthLeft(0.8f);
            }
            //设置行高(表头特殊)
            pdfPCell.setMinimumHeight(38f);
            // 合并行、列
            PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
            // 添加表格项
            pdfPTable.addCell(pdfPCell);
        }
    }

    /**
     * Sets the shared table settings: rows per page from the template page size, 13 columns, and
     * 13 relative widths with the name column widest; page counting, splitting and drawing all
     * read these values afterwards.
     */
    private void updateUserTicketSettings(TableSettingsBean tableSettingsBean,LeaveTicketTemplate ticketTemplate) {
        tableSettingsBean.setTotalRowsCount(ticketTemplate.getPageSize());
        tableSettingsBean.setColumnWidthRelative(new float[]{1.2f, 0.7f, 0.7f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 1f, 1f, 1f, 1f});
        tableSettingsBean.setTotalColumnsCount(13);
    }

    /**
     * Three header rows whose spans each sum to 13: the title across all columns, two group
     * captions of 9 and 4, and eight column captions. The title reads target and position from the
     * PollDetail that setUserPdfFile stores on the template, showing null as empty text.
     */
    private static List<PDFDataInfoBean> getUserHeaderInfoList(LeaveTicketTemplate ticketTemplate) {
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        // 动态更新表头设置
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0,0", "评议对象：" + (ticketTemplate.getPollDetail().getPollTarget() == null ? "" : ticketTemplate.getPollDetail().getPollTarget()) + "（原任职务：" + (ticketTemplate.getPollDetail().getPollTargetPosition() == null ? "" : ticketTemplate.getPollDetail().getPollTargetPosition()) + "）", 1, 13));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0,1", "离任主要负责人近期新提任干部基本情况", 1, 9));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("9,1", "对提拔任用该干部的看法", 1, 4));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("0,3", "姓名", 1, 1));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("1,3", "出生年月", 1, 2));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("3,3", "原任职务及\n任职时间", 1, 3));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("6,3", "现任职务及\n任职时间", 1, 3));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("9,3", "认同", 1, 1));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("10,3", "基本认同", 1, 1));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("11,3", "不认同", 1, 1));
        pdfDataInfoBeanList.add(new PDFDataInfoBean("12,3", "不了解", 1, 1));
        return pdfDataInfoBeanList;

    }

    /**
     * Always produces getTotalRowsCount rows: the first rows hold name, birth date, both positions
     * and four empty choice cells, the rest are filler rows whose choice area is one cell spanning
     * four columns. With 10 rows and 3 persons: 3×8 + 7×5 = 59 cells. Persons beyond the row count
     * are not drawn; splitList keeps each page within it.
     */
    private static List<PDFDataInfoBean> getUserContentInfoList(List<PollPerson> personDtoList, TableSettingsBean tableSettingsBean) {
        List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
        Integer rowCount = tableSettingsBean.getTotalRowsCount();
        // 填表格
        for (int i = 0; i < rowCount; i++) {
            boolean isDataRow = i < personDtoList.size();
            if (isDataRow) {
                PollPerson personDto = personDtoList.get(i);
                // 姓名
                pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + i, personDto.getName(), 1, 1));
                // 出生日期
                pdfDataInfoBeanList.add(new PDFDataInfoBean("1," + i, personDto.getBirthDay(), 1, 2));
                // 原任职务及时间
                pdfDataInfoBeanList.add(new PDFDataInfoBean("3," + i, personDto.getOriginalPosition(), 1, 3));
                // 现任职务及时间
                pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + i, personDto.getPresentPosition(), 1, 3));

                // 空单元格
                for (int j = 0; j < 4; j++) {
                    pdfDataInfoBeanList.add(new PDFDataInfoBean((9 + j) + "," + i, BLANK, 1, 1));
                }
            } else {
                // 空单元格
                pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + i, BLANK, 1, 1));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("1," + i, BLANK, 1, 2));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("3," + i, BLANK, 1, 3));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + i, BLANK, 1, 3));
                pdfDataInfoBeanList.add(new PDFDataInfoBean("9," + i, BLANK, 1, 4));
            }
        }
        return pdfDataInfoBeanList;
    }

    // 创建干部评议票(用户、干部通用)
    public File createUserTicket(String path, Integer total, PDFSettingsBean pdfSettingsBean, LeaveTicketTemplate ticketTemplate, String voteCategory, PollDetail pollDetail, List<PollPerson> personList, int personType) throws Exception {
        // Sorts the caller's list in place by getSortBy, a different key from getSort used when
        // loading; since the same list is passed for every category, later calls receive it
        // already in this order.
        Integer countForPage = pdfSettingsBean.getTableSettings().getTotalRowsCount();
        if(personList!=null && personList.size()>0){
            personList.sort(Comparator.comparingInt(o -> o.getSortBy()));
        }

        List<List<PollPerson>> splitPersonList = splitList(personList, countForPage);

        Document document = null;

        // 创建文件名
        String filePath = generateLeaveFileName(path, ticketTemplate, voteCategory, "用户");

        // 创建文档
        document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(), pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);

        try {
            // 遍历生成票内容
            int pageNo = 1;
            for (List<PollPerson> pagePersonList : splitPersonList) {
                // Each chunk becomes one page drawn in this order: titles, table, page stamping,
                // footer, metadata code and page label; pageNo, starting at 1, is the same value
                // stored on the persons, encoded in the metadata code and printed.
                document.newPage();
                // 一级标题（模板标题（评议类别类））
                this.setFirstTitle(ticketTemplate.getTitle() + "（" + voteCategory + "类）", pdfSettingsBean, document);

                // 二级标题
                this.setSecondTitle(pollDetail, pdfSettingsBean, document);

                // 画表格
                document.add(drawingUserTable(ticketTemplate, pdfSettingsBean, pagePersonList));

                // Page numbers are saved page by page, so a failure later in the document leaves
                // earlier pages' persons already updated in the XML store.
                updatePersonPageInfo(pagePersonList, pageNo);

                // 填充底部文字
                this.setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);

                // 创建PDF元数据二维码
                this.createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(), pollDetail.getDeptId().toString(), ticketTemplate.getType(), voteCategory, pageNo, total, pdfSettingsBean, document);

                // 页码信息
                this.setPageInfo(pageNo, total, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
                pageNo++;
            }
        } finally {
            // Closing in finally releases the document even when a page fails; the file is
            // returned only after every page is drawn.
            document.close();
        }

        return new File(filePath);
    }

    /**
     * 获取所有可显示的评议项目
     *
     * @param ticketTemplate 评议票模板
     * @return List<LeaveEvaluateItem>
     */
    private List<LeaveEvaluateItem> getEvaluateItemList(LeaveTicketTemplate ticketTemplate) {
        // Items are taken in stored order and only person-scope items are kept. A kept item with
        // no options absorbs the run of single-option items right after it as children, and the
        // index jumps past them so they are never listed alone. E.g. [A person no-option, B
        // single, C single, D person handwritten] gives A with children B and C, then D.
        try {
            List<LeaveEvaluateItem> itemList = new ArrayList<>();
            XmlUtils<LeaveEvaluateItem> items = new XmlUtils<>(LeaveEvaluateItem.class);
            List<LeaveEvaluateItem> evaluateItems = items.selectAll();
            for (int i = 0; i < evaluateItems.size(); i++) {
                LeaveEvaluateItem item = evaluateItems.get(i);
                // "@br@" in an item name becomes a CRLF line break, changing the loaded item
                // object itself.
                item.setEvalItemName(item.getEvalItemName().replace("@br@", "\r\n"));
                if (Global.ITEM_CATEGORY_SHOW_SCOPE_PERSON.equals(item.getShowScope())) {
                    itemList.add(item);
                    List<LeaveEvaluateItem> childItems = new ArrayList<>();
                    if (item.getDisplayType() == LeaveEvaluateItem.DISPLAY_TYPE_NONE_OPTION) {
                        int j = i + 1;
                        while (j < evaluateItems.size()) {
                            LeaveEvaluateItem child = evaluateItems.get(j);
                            if (child.getDisplayType() != LeaveEvaluateItem.DISPLAY_TYPE_SINGLE_OPTION) {
                                break;
                            }
                            childItems.add(child);
                            ++j;
                        }
                        item.setChildItems(childItems);
                        i = j - 1;
                    }
                }
            }
            return itemList;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("评议项读取失败", e);
        }
    }

    /**
     * 获取可以填写意见的项目标题列表
     *
     * @param evaluateItemList 评价项列表
     * @return List<String>
     */
    private List<String> findFeedbackAreaTitleList(List<LeaveEvaluateItem> evaluateItemList) {
        // Only top-level items are checked, so handwritten items absorbed as children never yield
        // a reason-page title; an empty result means no reason page.
        return evaluateItemList.stream().filter(i -> LeaveEvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType()).map(LeaveEvaluateItem::getEvalItemName).collect(Collectors.toList());
    }

}
