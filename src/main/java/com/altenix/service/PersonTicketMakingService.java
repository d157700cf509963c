/*
 * Builds the PDF voting tickets for evaluating people proposed for promotion. Cadres always get
 * tickets; party-committee members and school staff also get them when Global.isZZBDept is set.
 * Each group is loaded from XML storage and sorted, then split into pages holding as many people
 * as the template's page size. Each page is drawn as a 13-column bordered table, and each person's
 * page number and row position are written back to storage. One user ticket is produced per
 * category listed in the template, each followed by a feedback-page ticket when any handwritten
 * evaluation items exist. All groups share one mutable PDFSettingsBean whose table settings are
 * rewritten from each template before drawing.
 */
package com.altenix.service;

import com.gardania.util.StringUtil;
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
import com.altenix.model.EvaluateItem;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManageCadreBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.PDFDataInfoBean;
import com.altenix.model.PollDetail;
import com.altenix.model.PollPerson;
import com.altenix.model.TicketPDFSettingsBean;
import com.altenix.model.TicketTemplate;
import com.altenix.poll.mkticket.constant.NumberEnum;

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
 * Title, subtitle, footer, metadata-code, page-info, file-name and reason-page helpers are
 * inherited from AbstractTicketMakingService and are called here for every page.
 */
public class PersonTicketMakingService extends AbstractTicketMakingService {
	/**
	 * Content of every cell that has nothing to show: the four vote boxes of a person row, and all
	 * cells of the filler rows below the last person.
	 */
	private static final String BLANK = " ";
	/**
	 * Width of the dark outer frame of the table; the inner grid lines use 0.8 in red.
	 */
	private static final Float OUTER_BORDER = 2F;

	/**
	 * 生成人员选票
	 *
	 * @param importType
	 * @param pollDetail
	 * @param ticketPDFSettingsBean
	 * @return 生成的PDF文件列表
	 * @throws Exception
	 */
	public List<File> createPersonTicket(String importType, PollDetail pollDetail,
										 TicketPDFSettingsBean ticketPDFSettingsBean) throws Exception {
		List<File> pdfFileList = new ArrayList<File>();
		
		// The cadre ticket's settings bean is reused for the committee and school tickets too, so
		// the table settings written from one template are overwritten by the next group's
		// template.
		PDFSettingsBean pdfSettingsBean = ticketPDFSettingsBean.getNewPromotedCadreTicket().getPdfSettingsBean();
		// Each group is processed only when it has at least one stored person, so setUserPdfFile
		// and createUserTicket never receive an empty list from here.
		List<PollPerson> cadreList = getPersonList(ManageCadreBean.class);
		if (CollectionUtils.isNotEmpty(cadreList)) {
			//1=干部
			setUserPdfFile(pdfFileList, pdfSettingsBean, pollDetail, NumberEnum.NEWCADRE,
					ticketPDFSettingsBean.getNewPromotedCadreTicket().getTicketTemplate(), cadreList);
		}
		
		//组织部另外生成党委委员和学校人员选票
		if (Global.isZZBDept) {
			List<PollPerson> committeeList = getPersonList(ManagePartyCommitteeBean.class);
			if (CollectionUtils.isNotEmpty(committeeList)) {
				//2=党委委员
				setUserPdfFile(pdfFileList, pdfSettingsBean, pollDetail, NumberEnum.PARTYCOMMITTEEMANAGE,
						ticketPDFSettingsBean.getNewPromotedCommitteeTicket().getTicketTemplate(), committeeList);
			}
			
			List<PollPerson> schoolPersonList = getPersonList(ManageAssociateSchoolBean.class);
			if (CollectionUtils.isNotEmpty(schoolPersonList)) {
				//3=学校人员
				setUserPdfFile(pdfFileList, pdfSettingsBean, pollDetail, NumberEnum.ASSOCIATESCHOOL,
						ticketPDFSettingsBean.getNewPromotedSchoolTicket().getTicketTemplate(), schoolPersonList);
			}
			
		}

		// Files come in group order (cadre, committee, school), and within a group, for each
		// category, the user ticket comes before its feedback ticket.
		return pdfFileList;
	}

	/**
	 * 读取指定类型的全部数据
	 *
	 * @param tClass
	 * @param <T>
	 * @return
	 * @throws Exception
	 */
	private <T extends XmlBean> List<T> getXmlBeans(Class<T> tClass) throws Exception {
		XmlUtils<T> xmlUtils = new XmlUtils<T>(tClass);
		return xmlUtils.selectAll();
	}

	/**
	 * Loads every stored bean of the given class, converts each to a PollPerson and sorts the
	 * result ascending by getSort.
	 */
	private List<PollPerson> getPersonList(Class<? extends XmlBean> personTypeClass) throws Exception {
		List<? extends XmlBean> xmlBeans = getXmlBeans(personTypeClass);
		List<PollPerson> personList = new ArrayList<>();
		xmlBeans.forEach(b -> personList.add(generatePersonObj(b)));
		personList.sort(Comparator.comparingInt(PollPerson::getSort));
		return personList;
	}

	/**
	 * The three bean types are PollPerson subtypes, so a cast is enough; the person keeps its
	 * concrete class, which updatePersonPageInfo later uses to write the person back to the right
	 * store.
	 */
	private PollPerson generatePersonObj(XmlBean xmlBean) {
		if (xmlBean instanceof ManageCadreBean)
			return (ManageCadreBean) xmlBean;
		if (xmlBean instanceof ManageAssociateSchoolBean)
			return (ManageAssociateSchoolBean) xmlBean;
		if (xmlBean instanceof ManagePartyCommitteeBean)
			return (ManagePartyCommitteeBean) xmlBean;
		//一般不会走到此地,给一个默认空对象
		return new PollPerson();
	}

	/**
	 * Sets the table layout from the template, then splits the template category string on commas
	 * and builds one ticket set per category. Example: category "A,B" yields two user tickets,
	 * each with its own feedback ticket when feedback titles exist.
	 */
	private void setUserPdfFile(List<File> pdfFileList, PDFSettingsBean pdfSettingsBean, PollDetail detail,
								int personType, TicketTemplate ticketTemplate, List<PollPerson> personList) throws Exception {
		updateUserTicketSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);
		String userCategory = ticketTemplate.getCategory();
		String[] evalTypeArray = userCategory.split(",");
		for (String evalType : evalTypeArray) {
			// Reapplied on every pass so each category's ticket is built from the same 13-column
			// layout, with pageSize rows, in the shared settings bean.
			updateUserTicketSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);
			List<EvaluateItem> itemList = getEvaluateItemList(detail.getTheYear());
			List<String> titleList = findFeedbackAreaTitleList(itemList);
			// Total page count is the number of person pages plus one feedback page. Example with
			// 10 rows per page: 25 people give 25/10+2 = 4 (three person pages plus feedback); 20
			// people give 20/10+1 = 3 (two plus feedback).
			int total = 0;
			int remainder = personList.size() % (pdfSettingsBean.getTableSettings().getTotalRowsCount());
			if (remainder > 0) {
				total = personList.size() / (pdfSettingsBean.getTableSettings().getTotalRowsCount()) + 2;
			} else {
				total = personList.size() / (pdfSettingsBean.getTableSettings().getTotalRowsCount()) + 1;
			}
			//没有意见反馈项时不生成意见页，总页数不含该页
			if (CollectionUtils.isEmpty(titleList)) {
				total--;
			}
			// An empty path is passed, so the output location depends only on generateFileName.
			pdfFileList.add(createUserTicket("", total, pdfSettingsBean, ticketTemplate, evalType, detail, personList,
					personType));

			if (CollectionUtils.isNotEmpty(titleList)) {
				pdfFileList.add(createReasonListTicket("", total, pdfSettingsBean, ticketTemplate, evalType, detail,
						titleList));
			}
		}
	}

	/**
	 * 拆分list，多的放在末尾
	 *
	 * @param xmlBeanList
	 * @param countPerPage
	 * @return
	 */
	private static List<List<PollPerson>> splitList(List<PollPerson> xmlBeanList, Integer countPerPage) {
		// Cuts the list into consecutive pages of countPerPage, with the last page holding the
		// rest. Example: 25 people, 10 per page, gives ranges [0,10), [10,20), [20,25). An empty
		// list yields no pages, and no page is ever empty.
		List<List<PollPerson>> list = new ArrayList<List<PollPerson>>();
		// 结果集数量
		int pageNumber = 0;
		// 将总条数除以每页大小取余数
		int remainder = xmlBeanList.size() % countPerPage;
		if (remainder > 0) {
			pageNumber = xmlBeanList.size() / countPerPage + 1;
		} else {
			pageNumber = xmlBeanList.size() / countPerPage;
		}
		for (int i = 0; i < pageNumber; i++) {
			int start = i * countPerPage;
			int end = (i + 1) * countPerPage > xmlBeanList.size() ? xmlBeanList.size() : (i + 1) * countPerPage;
			// subList returns views of the original list, so later changes made to the persons on
			// a page, such as page numbers, land on the same objects the caller holds.
			list.add(xmlBeanList.subList(start, end));
		}
		return list;
	}

	/**
	 * 绘制用户表
	 *
	 * @throws Exception
	 */
	private Paragraph drawingUserTable(PDFSettingsBean pdfSettingsBean, List<PollPerson> personList) throws Exception {
		// Header cells are added before content cells. PdfPTable fills cells left to right, row by
		// row, in the order they are added, so list order and colspans fix the layout. The
		// coordinate strings only steer border and font choices.
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		List<PDFDataInfoBean> userHeaderInfoList = getUserHeaderInfoList();
		List<PDFDataInfoBean> userContentInfoList = getUserContentInfoList(personList, tableSettingsBean);

		PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
		setUserHeaderCell(pdfTable, userHeaderInfoList, pdfSettingsBean);
		setUserContentCell(pdfTable, userContentInfoList, pdfSettingsBean);
		Paragraph paragraph = new Paragraph();
		paragraph.add(pdfTable);
		paragraph.setMultipliedLeading(5F);
		return paragraph;
	}

	/**
	 * 更新当前页里的每个人位置信息
	 *
	 * @param personList
	 * @param pageNumber
	 * @throws Exception
	 */
	private void updatePersonPageInfo(List<PollPerson> personList, int pageNumber) throws Exception {
		// Page number is 1-based, as is the position within the page (pageIndex). Example: the
		// third person on page 2 gets pageNo 2 and pageIndex 3.
		for (int i = 0; i < personList.size(); i++) {
			PollPerson pollPerson = personList.get(i);
			pollPerson.setPageNo(pageNumber);
			pollPerson.setPageIndex(i + 1);
		}
		// Requires a non-empty page, which splitList guarantees. The whole page is written through
		// an XmlUtils for the first person's concrete class, because every person on a page comes
		// from the same bean type.
		PollPerson pollPerson = personList.get(0);
		Class<? extends PollPerson> cls = pollPerson.getClass();
		XmlUtils xmlUtils = new XmlUtils(cls);
		//更新一页的人的信息
		xmlUtils.update(personList);
	}

	/**
	 * 当人名大于header里的大小的时候，压缩字体大小
	 * 
	 * @param content
	 * @param font 字体信息
	 * @return
	 */
	private static Paragraph getNameParagraph(String content, Font font) {
		// Names longer than 16 characters are cut to 16; 13 to 16 characters print at 10pt, and
		// anything shorter at 12pt. Example: a 20-character name becomes 16 characters at 10pt.
		// The only caller passes names over 12 characters, so it always gets 10pt.
		float fontSize = 0F;
		//如果超过限定值则截断
		if (content.length() > 16) {
			content = content.substring(0, 16);
		}
		
		int contentLength = content.length();

		if (contentLength > 12 && contentLength <= 16) {
			fontSize = 10F;
		} else {
			fontSize = 12F;
		}

		// The size is set on the passed Font itself; the caller hands in a fresh copy so the
		// shared content font keeps its size.
		font.setSize(fontSize);
		return new Paragraph(new Paragraph(content, font));
	}
	/**
	 * 设置内容
	 *
	 * @param pdfPTable
	 * @param valueList
	 * @param pdfSettingsBean
	 * @throws Exception
	 */
	private static void setUserContentCell(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList,
			PDFSettingsBean pdfSettingsBean) throws Exception {
		// Styles each content cell by its column x and row y. Column 0 gets the dark left edge,
		// and the last column or a filler row's merged vote cell gets the dark right edge. The
		// last row gets the dark bottom edge, and every other line is thin red.
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		Integer totalRowsCount = tableSettingsBean.getTotalRowsCount();// 定义表格行数
		Integer totalColumnsCount = tableSettingsBean.getTotalColumnsCount();// 定义表格列数

		Font contentFont2 = new Font(paragraphSettingsBean.getContentFont2());

		// Turns false at the first blank name and stays false for the rest of the page. This
		// matches the layout because all person rows come before the filler rows.
		boolean flag = true;
		// 逐个单元格设置内容与边框样式
		for (PDFDataInfoBean pdfDataInfoBean : valueList) {
			String coordinate = pdfDataInfoBean.getCoordinate();
			Integer x = Integer.valueOf(coordinate.split(",")[0]);
			Integer y = Integer.valueOf(coordinate.split(",")[1]);
			Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean
					.getContent(),contentFont2));
			// A copy, so resizing for the duty text leaves contentFont2 unchanged for the other
			// cells.
			Font font = new Font(contentFont2);
			float dutyFontSize = 0F;
			String content = pdfDataInfoBean.getContent() == null ?"" : pdfDataInfoBean.getContent();
			// The duty paragraph uses this truncated, null-safe text. The default paragraph above
			// uses the raw content.
			if(content.length() > 78){   //超过78则截取前78个字符
				content = content.substring(0,78);
			}
			int contentLength = content.length();
			//按内容长度选择职务字号
			if(contentLength <= Global.DutyFontSizeEnum.FOUR_EIGHT.getFontNumLimit()){
				dutyFontSize = Global.DutyFontSizeEnum.FOUR_EIGHT.getSize();
			}else if(contentLength <= Global.DutyFontSizeEnum.FIVE_TEN.getFontNumLimit()){
				dutyFontSize = Global.DutyFontSizeEnum.FIVE_TEN.getSize();
			}else if(contentLength <= Global.DutyFontSizeEnum.SIX_THIRTEEN.getFontNumLimit()){
				dutyFontSize = Global.DutyFontSizeEnum.SIX_THIRTEEN.getSize();
			}
			font.setSize(dutyFontSize);
			Paragraph dutyParagraph = new Paragraph(new Paragraph(content,
					font));
			// Every cell starts with the unsized content. Only the name column (when over 12
			// characters) and the duty columns 3 and 6 have their text replaced below.
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
			pdfPCell.setBorder(0);
			// The fixed 45pt height takes effect over the row height from the settings set just
			// above, so every content row is 45pt tall.
			pdfPCell.setMinimumHeight(45F);
			pdfPCell.setFixedHeight(45F);
			// Column 0 holds the name. A blank name, including the BLANK space of a filler row,
			// clears the flag for the cells that follow.
			if (x == 0) {
				//内容超过12个字符时缩小字体显示
				if (content.length() > 12) {
					pdfPCell.getColumn().setText(getNameParagraph(content, new Font(contentFont2)));
				}
				pdfPCell.setBorderColorLeft(BaseColor.BLACK);   //添加外层深色左边框
				pdfPCell.setBorderWidthLeft(OUTER_BORDER);
				if (StringUtils.isBlank(pdfDataInfoBean.getContent())) {
					flag = false;
				}
			} else if (x == (totalColumnsCount - 1)) {
				//添加单元格样式，最后一列需要单独设置样式
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthRight(OUTER_BORDER);  //最外侧为深色
			} else if (!flag && coordinate.startsWith("9,")) {   //姓名为空的行，第9列为合并后的最后一列，设置深色右边框
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthRight(OUTER_BORDER);
			} else if(coordinate.startsWith("3,") || coordinate.startsWith("6,")) {
				//职务列使用按长度调整字号后的内容
				pdfPCell.getColumn().setText(dutyParagraph);
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
			}else {
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
			}
			pdfPCell.setBorderWidthBottom(0.8F);  //底侧为一层浅色
			pdfPCell.setBorderColorBottom(BaseColor.RED);
			// y is the row index within the page, so only the final row of the table, person or
			// filler, gets the dark bottom edge.
			if (y == (totalRowsCount - 1)) {   //最后一行外侧
				if(x != 0) {
					pdfPCell.setBorderWidthLeft(0.8f);
					pdfPCell.setBorderColorLeft(BaseColor.RED);
				}
				pdfPCell.setBorderColorBottom(BaseColor.BLACK);   //添加外层深色下边框
				pdfPCell.setBorderWidthBottom(OUTER_BORDER);
			}
			if (coordinate.startsWith("3,") || coordinate.startsWith("6,")){
				pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				//职务列的水平对齐方式取自显示配置
				XmlUtils<DutyDisplayConfigBean> getXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
				List<DutyDisplayConfigBean> dutyDisplayConfigBeans = getXmlUtils.selectAll();
				if(dutyDisplayConfigBeans.size() > 0) {
					DutyDisplayConfigBean dutyDisplayConfigBean = dutyDisplayConfigBeans.get(0);
					pdfPCell.setHorizontalAlignment(Global.HorizontalAlignEnum.getAlign(dutyDisplayConfigBean.getHorizontalAlign()));
				}
			}else{
				pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);//单元格的对齐方式
				pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			}
			pdfPTable.addCell(pdfPCell);
		}
	}    

	/**
	 * 设置内容（统一居中，不调整字号）
	 *
	 * @param pdfPTable
	 * @param valueList
	 * @param pdfSettingsBean
	 */
	private static void setUserContentCellCentered(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList,
			PDFSettingsBean pdfSettingsBean) {
		// Same grid and borders as setUserContentCell, but every cell keeps its raw content in
		// contentFont2, centred, with no name or duty resizing.
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		Integer totalRowsCount = tableSettingsBean.getTotalRowsCount();// 定义表格行数
		Integer totalColumnsCount = tableSettingsBean.getTotalColumnsCount();// 定义表格列数

		boolean flag = true;
		// 逐个单元格设置内容与边框样式
		for (PDFDataInfoBean pdfDataInfoBean : valueList) {
			String coordinate = pdfDataInfoBean.getCoordinate();
			Integer x = Integer.valueOf(coordinate.split(",")[0]);
			Integer y = Integer.valueOf(coordinate.split(",")[1]);
			Paragraph paragraph = new Paragraph(new Paragraph(pdfDataInfoBean
					.getContent(), paragraphSettingsBean.getContentFont2()));
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
			pdfPCell.setBorder(0);
			pdfPCell.setMinimumHeight(45F);
			pdfPCell.setFixedHeight(45F);
			if (x == 0) {
				pdfPCell.setBorderColorLeft(BaseColor.BLACK);   //添加外层深色左边框
				pdfPCell.setBorderWidthLeft(OUTER_BORDER);
				if (StringUtil.isBlank(pdfDataInfoBean.getContent())) {
					flag = false;
				}
			} else if (x == (totalColumnsCount - 1)) {
				//添加单元格样式，最后一列需要单独设置样式
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthRight(OUTER_BORDER);
			} else if (!flag && coordinate.startsWith("9,")) {   //姓名为空的行，第9列为合并后的最后一列，设置深色右边框
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthRight(OUTER_BORDER);
			}else {
				pdfPCell.setBorderWidthLeft(0.8f);
				pdfPCell.setBorderColorLeft(BaseColor.RED);
			}
			pdfPCell.setBorderWidthBottom(0.8F);  //底侧为一层浅色
			pdfPCell.setBorderColorBottom(BaseColor.RED);
			if (y == (totalRowsCount - 1)) {   //最后一行外侧
				if(x != 0) {
					pdfPCell.setBorderWidthLeft(0.8f);
					pdfPCell.setBorderColorLeft(BaseColor.RED);
				}
				pdfPCell.setBorderColorBottom(BaseColor.BLACK);   //添加外层深色下边框
				pdfPCell.setBorderWidthBottom(OUTER_BORDER);
			}
			pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);//单元格的对齐方式
			pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			pdfPTable.addCell(pdfPCell);
		}
	}

	/**
	 * 设置表头单元格
	 *
	 * @param pdfPTable
	 * @param userHeaderInfoList
	 * @param pdfSettingsBean
	 */
	private static void setUserHeaderCell(PdfPTable pdfPTable, List<PDFDataInfoBean> userHeaderInfoList,
								   PDFSettingsBean pdfSettingsBean) {
		ParagraphSettingsBean paragraphSettingsBean=pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean=pdfSettingsBean.getTableSettings();
		for(PDFDataInfoBean pdfDataInfoBean:userHeaderInfoList){
			String content = pdfDataInfoBean.getContent();
			PdfPCell pdfPCell;
			// This header label is split into two centred lines, "基本" over "认同", with 7pt top
			// padding, so it fits the narrow vote column.
			if ("基本认同".equals(content)) {
				pdfPCell = new PdfPCell();
				Paragraph paragraph_firstLine = new Paragraph("基本",paragraphSettingsBean.getItemFont());

				paragraph_firstLine.setAlignment(Element.ALIGN_CENTER);
				paragraph_firstLine.setMultipliedLeading(0);
				paragraph_firstLine.setSpacingBefore(0);
				Paragraph paragraph_secondLine = new Paragraph("认同",paragraphSettingsBean.getItemFont());
				paragraph_secondLine.setAlignment(Element.ALIGN_CENTER);
				pdfPCell.addElement(paragraph_firstLine);
				pdfPCell.addElement(paragraph_secondLine);
				pdfPCell.setPaddingTop(7f);
			} else {
				pdfPCell = new PdfPCell(new Paragraph(
						content, paragraphSettingsBean.getItemFont()));
			}
			String coordinate = pdfDataInfoBean.getCoordinate();
			pdfPCell.setBorder(0); //首先去除所有，再依据条件选择设置某一边框
			pdfPCell.setBorderColorBottom(BaseColor.RED);   //底侧为一层浅色
			pdfPCell.setBorderWidthBottom(0.8F);

			// Column 0 cells get the dark left edge, and "0,0" also the dark top edge. The other
			// top header cell "9,0" gets dark top and right edges plus a red left line. Cells in
			// the last column get a red left line and a dark right edge; all others get a red left
			// line.
			if(coordinate.startsWith("0,")){   //标题第一列添加外层
				pdfPCell.setBorderWidthLeft(OUTER_BORDER);
				if(coordinate.equals("0,0")){
					pdfPCell.setBorderWidthTop(OUTER_BORDER);
				}
			}else if(coordinate.endsWith(",0")){
				pdfPCell.setBorderWidthTop(OUTER_BORDER);
				pdfPCell.setBorderWidthRight(OUTER_BORDER);
				if(coordinate.equals("9,0")){     //如果是9,0则需要设置左侧边框
					pdfPCell.setBorderColorLeft(BaseColor.RED);
					pdfPCell.setBorderWidthLeft(0.8F);
				}
			}else if(coordinate.startsWith((tableSettingsBean.getTotalColumnsCount()-1)+",")){
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthLeft(0.8F);

				pdfPCell.setBorderWidthRight(OUTER_BORDER);
			}else{
				pdfPCell.setBorderColorLeft(BaseColor.RED);
				pdfPCell.setBorderWidthLeft(0.8F);
			}
			pdfPCell.setMinimumHeight(45F);
			// Row and column spans come from the PDFDataInfoBean. The two top cells span two rows,
			// which together with the label row gives three header rows.
			PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(),
					pdfDataInfoBean.getMergeColumns());
			pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);//单元格的对齐方式
			pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			pdfPTable.addCell(pdfPCell);
		}
	}
	
	/**
	 * 更新基本用户票据设置
	 *
	 * @param tableSettingsBean
	 * @param ticketTemplate
	 */
	private void updateUserTicketSettings(TableSettingsBean tableSettingsBean, TicketTemplate ticketTemplate) {
		// Rows per page come from the template page size, and that same value drives the page
		// split and the total page count. Columns are fixed at 13.
		tableSettingsBean.setTotalRowsCount(ticketTemplate.getPageSize());
		//13列的相对宽度
		float[] arrayCell13 = { 1.2f, 0.7f, 0.7f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 1f, 1f, 1f, 1f };
		tableSettingsBean.setColumnWidthRelative(arrayCell13);
		tableSettingsBean.setTotalColumnsCount(13);
	}

	/**
	 * 获取表头文本
	 *
	 * @return
	 */
	private static List<PDFDataInfoBean> getUserHeaderInfoList() {
		List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<PDFDataInfoBean>();
		// First header row: the basic-information block spans columns 0–8 and the opinion block
		// spans columns 9–12, both two rows high. 9 + 4 = 13 columns.
		pdfDataInfoBeanList.add(new PDFDataInfoBean("0,0", "被评议对象的基本情况", 2, 9));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("9,0", "对提拔任用该干部的看法", 2, 4));

		// Label row: 1 + 2 + 3 + 3 columns of person fields plus four single vote columns, 13 in
		// all. The ",3" in these coordinates is matched only by the border rules.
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

	private static List<PDFDataInfoBean> getUserContentInfoList(List<PollPerson> personDtoList,
			TableSettingsBean tableSettingsBean) {
		List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<PDFDataInfoBean>();
		Integer rowCount = tableSettingsBean.getTotalRowsCount();   //每页行数
		// Always emits exactly rowCount rows, so a short last page is padded with filler rows and
		// every page table has the same height.
		for (int i = 0; i < rowCount; i++) { // 行
			boolean isDataRow = i < personDtoList.size();
			if (isDataRow) {
				PollPerson personDto = personDtoList.get(i);
				pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + i, personDto.getName(), 1, 1));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("1," + i, personDto.getBirthDay(), 1, 2));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("3," + i, personDto.getOriginalPosition(), 1, 3));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + i, personDto.getPresentPosition(), 1, 3));
				// Four empty vote boxes at columns 9–12, one per opinion label.
				for (int j = 0; j < 4; j++) {
					pdfDataInfoBeanList.add(new PDFDataInfoBean((9 + j) + "," + i, BLANK, 1, 1));
				}
			} else {
				pdfDataInfoBeanList.add(new PDFDataInfoBean("0," + i, BLANK, 1, 1));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("1," + i, BLANK, 1, 2));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("3," + i, BLANK, 1, 3));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + i, BLANK, 1, 3));
				// Filler rows merge the four vote boxes into one 4-column cell, so each row still
				// spans 13 columns.
				pdfDataInfoBeanList.add(new PDFDataInfoBean("9," + i, BLANK, 1, 4));
			}
		}
		return pdfDataInfoBeanList;
	}

	public File createUserTicket(String path, Integer total, PDFSettingsBean pdfSettingsBean,
			TicketTemplate ticketTemplate, String voteCategory, PollDetail pollDetail,
			List<PollPerson> personList, int personType) throws Exception {

		// 取分页界限值
		Integer countForPage = pdfSettingsBean.getTableSettings().getTotalRowsCount();

		// Sorts the caller's list in place by getSortBy, which overrides the getSort order from
		// getPersonList. Sorting before splitList matters, because the pages are views of this
		// list.
		if (personList != null && personList.size() > 0) {
			personList.sort(Comparator.comparingInt(PollPerson::getSortBy));
		}
		
		//根据分页信息拆分
		List<List<PollPerson>> splitPersonList = splitList(personList, countForPage);
		// The file name is built from the template, the category and the fixed label "用户".
		String filePath = generateFileName(path, ticketTemplate, voteCategory, "用户");
		Document document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(),
				pdfSettingsBean.getRightMargin(), pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(),
				Unit.PX);
		// The document is closed in finally, so the PDF is finished and its file released even if
		// drawing a page throws.
		try {
			// 记录页码
			int pageNo = 1;
			// Page numbers start at 1 and run to the number of person pages. The total passed in
			// also counts the feedback page when there is one.
			for (List<PollPerson> pagePersonList : splitPersonList) {
				// 开始创建新页
				document.newPage();
				setFirstTitle(ticketTemplate.getTitle() + "（" + voteCategory + "类）", pdfSettingsBean, document);
				setSecondTitle(pollDetail, pdfSettingsBean, document);
				// Drawing happens before the position update, but both use the same page list, so
				// the stored pageNo and pageIndex match the printed row order.
				document.add(drawingUserTable(pdfSettingsBean, pagePersonList));
				// 更新人员页数页码信息
				updatePersonPageInfo(pagePersonList, pageNo);
				setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
				// Each page gets its own metadata code built from the poll, department, template
				// type, category and page number out of the total.
				createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(), pollDetail.getDeptId().toString(),
						ticketTemplate.getType(), voteCategory, pageNo, total, pdfSettingsBean, document);
				setPageInfo(pageNo, total, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
				pageNo++;
			}
		} finally {
			document.close();
		}
		return new File(filePath);
	}

	/**
	 * 获取被评议项信息
	 *
	 * @return
	 */
	private List<EvaluateItem> getEvaluateItemList(String theYear) {
		// Keeps only items whose show scope matches the person scope, after turning every "@br@"
		// in their names into a line break. An item with DISPLAY_TYPE_NONE_OPTION collects the
		// items of DISPLAY_TYPE_SINGLE_OPTION that directly follow it as children.
		try {
			List<EvaluateItem> itemList = new ArrayList<>();
			XmlUtils<EvaluateItem> items = new XmlUtils<EvaluateItem>(EvaluateItem.class);
			List<EvaluateItem> evaluateItems = items.selectAll();
			for (int i = 0; i < evaluateItems.size(); i++) {
				EvaluateItem item = evaluateItems.get(i);
				item.setEvalItemName(item.getEvalItemName().replace("@br@", "\r\n"));
				//只取展示范围为2的项
				if (Global.ITEM_CATEGORY_SHOW_SCOPE_PERSON.equals(item.getShowScope())) {
					itemList.add(item);
					List<EvaluateItem> childItems = new ArrayList();
					//类型为3的项，收集其后紧随的类型为2的项作为子项
					if (item.getDisplayType() == EvaluateItem.DISPLAY_TYPE_NONE_OPTION) {
						int j;
						// Stops at the first item that is not a single-option item. Collected
						// children are not added to the top-level list.
						for (j = i + 1; j < evaluateItems.size(); j++) {
							EvaluateItem child = evaluateItems.get(j);
							if (child.getDisplayType() != EvaluateItem.DISPLAY_TYPE_SINGLE_OPTION) {
								break;
							}
							childItems.add(child);
						}
						item.setChildItems(childItems);
						// Moves the outer index past the collected children, so the outer loop's
						// i++ lands on the first non-child item. Example: [A(none), B(single),
						// C(single), D] gives A with children B and C, then continues at D.
						i = j - 1;
					}
				}
			}
			return itemList;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure is printed and rethrown unchecked with its cause, so ticket
			// creation stops rather than building pages without items.
			throw new IllegalStateException("评议项读取失败", e);
		}
	}

	/**
	 * 获取意见反馈区标题列表
	 *
	 * @param evaluateItemList
	 * @return
	 */
	private List<String> findFeedbackAreaTitleList(List<EvaluateItem> evaluateItemList) {
		// Only top-level handwritten items count, since children are not in this list. An empty
		// result means no feedback page, and setUserPdfFile drops that page from the total.
		return evaluateItemList.stream().filter(i -> EvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType())
				.map(EvaluateItem::getEvalItemName).collect(Collectors.toList());
	}


}
