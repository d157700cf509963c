/*
 * Builds the PDF evaluation tickets for one poll. Each comma-separated category in the template
 * gets its own A4 document. The document has a title and subtitle, then a table of header rows,
 * rated positive items and negative-list items with their child rows, then a footer memo, an
 * embedded metadata code and page info. When handwritten items exist, a separate feedback-page
 * file follows. Evaluation items come from an XML store through XmlUtils, and each call to
 * getEvaluateItemList reads them again. The cell spans used throughout (5+4, 5+1+1+1+1, 8+1, 9)
 * fill rows of nine columns.
 */
package com.altenix.service;

import com.gardania.util.StringUtil;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.model.EvaluateItem;
import com.altenix.model.PDFDataInfoBean;
import com.altenix.model.PollDetail;
import com.altenix.model.PollEvaluateItemCategory;
import com.altenix.model.TicketTemplate;
import com.altenix.poll.mkticket.constant.DBFieldValueConstant;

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
 * Ticket maker for job evaluation sheets, relying on the parent class for file naming, titles,
 * footer, metadata code, page info, the reason-list ticket and the OUTER_BORDER width.
 */
public class JobTicketMakingService extends AbstractTicketMakingService {

	/**
	 * 创建目标责任书
	 * 
	 * @param path
	 *          区局存储多个单位评议单的路径
	 */
	public List<File> createJobTicket(String path, TicketTemplate ticketTemplate, PDFSettingsBean pdfSettingsBean, PollDetail pollDetail) throws Exception {
		// Collects every file produced across all categories, main sheets and feedback pages
		// alike, in category order.
		List<File> ticketFileList = new ArrayList<File>();

		// String.split drops trailing empty strings, so "A,B," yields two categories, while "A,,B"
		// still yields an empty middle category that gets its own file.
		for (String ticketCategory : ticketTemplate.getCategory().split(",")) {
			ticketFileList.addAll(createJobTicketForCategory(path, ticketTemplate, ticketCategory, pdfSettingsBean, pollDetail));
		}
		return ticketFileList;
	}

	/**
	 * 目标责任书表格设置
	 */
	private void setJobTicketTableSettings(TableSettingsBean tableSettingsBean, TicketTemplate ticketTemplate) {
		// Every column gets the same relative weight, so a nine-column template gives nine equal
		// columns.
		float[] widthSettings = new float[ticketTemplate.getColCount()];
		for (int i = 0; i < ticketTemplate.getColCount(); i++) {
			widthSettings[i] = 1f;
		}
		tableSettingsBean.setColumnWidthRelative(widthSettings);
		tableSettingsBean.setTotalColumnsCount(ticketTemplate.getColCount());
		// The row count is what drawingJobTicketTable later subtracts from to size an inline
		// feedback area.
		tableSettingsBean.setTotalRowsCount(ticketTemplate.getRowCount());
	}
	
	private List<File> createJobTicketForCategory(String path, TicketTemplate ticketTemplate, String ticketCategory,  PDFSettingsBean pdfSettingsBean, PollDetail pollDetail) throws Exception {
		// The shared settings bean is overwritten before each category, but with the same template
		// values, so the order of categories does not change the layout.
		setJobTicketTableSettings(pdfSettingsBean.getTableSettings(), ticketTemplate);
		
		List<File> ticketFiles = new ArrayList<File>();
		String filePath = generateFileName(path, ticketTemplate, ticketCategory, "评议");
		Document document = null;

		try {
			document = PDFUtils.createPdfDocument(filePath, PageSize.A4, pdfSettingsBean.getLeftMargin(), pdfSettingsBean.getRightMargin(),
					pdfSettingsBean.getTopMargin(), pdfSettingsBean.getBottomMargin(), Unit.PX);

			// Appends the category in full-width brackets, so title "考评" and category "A" give
			// "考评（A类）".
			setFirstTitle(ticketTemplate.getTitle() + "（" +ticketCategory+ "类）", pdfSettingsBean, document);
			setSecondTitle(pollDetail, pdfSettingsBean, document);
		
			//评议项目被分页，评议单的第一页变成评议项内容表
			boolean withSeparateFeedbackPage = Global.newJobFeedbackPage;
			//固定使用单独的意见页
			withSeparateFeedbackPage = true;

			document.add(drawingJobTicketTable(pollDetail.getTheYear(), pdfSettingsBean, !withSeparateFeedbackPage));
			// Items are loaded again here only to find the handwritten items whose names title the
			// separate feedback page.
			List<EvaluateItem> itemList = getEvaluateItemList(pollDetail.getTheYear());
			List<String> titleList = findFeedbackAreaTitleList(itemList);
			//最后一页是第几页（没有意见反馈项时不生成意见页）
			int totalPageNo = withSeparateFeedbackPage && CollectionUtils.isNotEmpty(titleList) ? 2 : 1;
			// Footer, metadata code and page info are written for page 1 of the computed total.
			generateTicketBottomContent(document, totalPageNo, 1, pollDetail, ticketTemplate, ticketCategory, pdfSettingsBean);
			// The File refers to the path whose content is completed when the document is closed
			// in the finally block, which runs before the list is returned.
			ticketFiles.add(new File(filePath));
			
			//评议意见单独设置页面
			if(withSeparateFeedbackPage) {
			  if(CollectionUtils.isNotEmpty(titleList)) {
			    // The feedback page is a separate file numbered as the last page and carries every
			    // handwritten item title, not only the first.
			    ticketFiles.add(createReasonListTicket(path, totalPageNo, pdfSettingsBean, ticketTemplate, ticketCategory, pollDetail, titleList));
			  }
			}
		} catch (Exception e) {
			// Failures are printed and rethrown unchanged, and the finally block still closes any
			// document that was opened.
			e.printStackTrace();
			throw e;
		} finally {
			if (document != null) {
				document.close();
			}
		}
		return ticketFiles;
	}
	
	/**
	 * 取得评议项目列表
	 */
	private List<EvaluateItem> getEvaluateItemList(String theYear) {
		// The year argument plays no part in the lookup here; all items are read from the XML
		// store.
		try {
			List<EvaluateItem> itemList = new ArrayList<>();
			XmlUtils<EvaluateItem> items = new XmlUtils<EvaluateItem>(EvaluateItem.class);
			List<EvaluateItem> evaluateItems = items.selectAll();
			for (int i = 0; i < evaluateItems.size(); i++) {
				EvaluateItem item = evaluateItems.get(i);
				// 逢 @br@ 做换行
				item.setEvalItemName(item.getEvalItemName().replace("@br@", "\r\n"));
				// Person-scope items are dropped, together with anything not absorbed as a child
				// of a kept negative-list item.
				if (!Global.ITEM_CATEGORY_SHOW_SCOPE_PERSON.equals(item.getShowScope())) {
					itemList.add(item);
					List<EvaluateItem> childItems = new ArrayList<>();
					// A negative-list item absorbs the consecutive single-option items directly
					// after it as children, and stops at the first item of any other display type.
					if (item.getDisplayType() == EvaluateItem.DISPLAY_TYPE_NONE_OPTION) { //负面清单
						int j = i + 1;
						for (; j < evaluateItems.size(); j++) {
							EvaluateItem child = evaluateItems.get(j);
							if (child.getDisplayType() != EvaluateItem.DISPLAY_TYPE_SINGLE_OPTION) { //子评议项
								break;
							}
							child.setEvalItemName(child.getEvalItemName().replace("@br@", "\r\n"));
							childItems.add(child);
						}
						// Every kept negative-list item gets a child list, possibly empty, which
						// generateNegativeItemRows relies on.
						item.setChildItems(childItems);
						// Rewinds so the outer i++ resumes at the first non-child; for items
						// [NONE, SINGLE, SINGLE, MULTI], j ends at 3, i becomes 2 and the next
						// pass handles index 3. Single-option items not preceded this way are kept
						// as top-level items.
						i = j - 1;
					}
				}
			}
			return itemList;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or parse failure, including a null item name, surfaces as
			// IllegalStateException wrapping the cause.
			throw new IllegalStateException("评议项读取失败", e);
		}
	}

	private boolean isNegativePollCategory(PollEvaluateItemCategory itemCategory) {
		// Compares the unboxed data type with the negative constant, so a null data type throws
		// NullPointerException.
		return itemCategory.getDataType().intValue() == DBFieldValueConstant.ITEM_CATEGORY_DATA_TYPE_NEGATIVE;
	}

	
	/**
	 * Writes the page-level extras in a fixed order: footer memo, then the metadata code built
	 * from poll id, department id, template type, category and page numbers, then page info using
	 * the content font's base font; a null poll or department id throws on toString.
	 */
	private void generateTicketBottomContent(Document document, int totalPageNo, int currentPageNo,
			PollDetail pollDetail, TicketTemplate ticketTemplate, String ticketCategory, PDFSettingsBean pdfSettingsBean) throws Exception {
		// 设置页脚备注
		setFooterParagraph(ticketTemplate.getBottomMemo(), pdfSettingsBean, document);
		// 生成评议单元信息并且添加到pdf文档
		createAndInsertMetaCodeToPDF(pollDetail.getPollId().toString(), pollDetail.getDeptId().toString(),
				ticketTemplate.getType(), ticketCategory, currentPageNo, totalPageNo, pdfSettingsBean, document);
		// 设置页码信息
		setPageInfo(currentPageNo, totalPageNo, document, pdfSettingsBean.getParagraphSettings().getContentFont().getBaseFont());
	}

	/**
	 * 取得评议项目并且在pdf表格中画出这些评议项目
	 * 
	 * @throws DocumentException
	 */
	private Paragraph drawingJobTicketTable(String theYear, PDFSettingsBean pdfSettingsBean, boolean withFeedbackArea) throws DocumentException {
		// Loads items, builds header, positive and negative rows in that order, then either fills
		// the remaining template rows with a feedback area or closes the table with a bottom
		// border.
		List<EvaluateItem> evaluateItemList = getEvaluateItemList(theYear);

		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		List<PDFDataInfoBean> headerInfoList = getReviewHeaderInfoList();  // 评议单头列表

		List<PDFDataInfoBean> positiveItemInfoList = getPositiveItemInfoList(evaluateItemList); // 优点评议项目列表

		PdfPTable pdfTable = PDFUtils.createPdfTable(tableSettingsBean);
		// 头
		int headerRowCount = generateTableHeaderRows(pdfTable, headerInfoList, pdfSettingsBean);
		
		// 优点评议项
		int positiveItemRowCount = generatePositiveItemRows(pdfTable, positiveItemInfoList, pdfSettingsBean);
		// 缺点评议项
		int negativeItemRowCount = generateNegativeItemRows(pdfTable, evaluateItemList, pdfSettingsBean, withFeedbackArea);

		if(withFeedbackArea) {
		  String title = findFeedbackAreaTitle(evaluateItemList);

		  // 意见区, 对应于结尾的评议意见
		  int feedbackRowCount = pdfSettingsBean.getTableSettings().getTotalRowsCount() - headerRowCount - positiveItemRowCount
		      - negativeItemRowCount;
		  generateFeedbackRow(pdfTable, title, pdfSettingsBean, feedbackRowCount, false);
		} else {
		  //底部封口
      Paragraph paragraph = new Paragraph("", pdfSettingsBean.getParagraphSettings().getHeaderFont());
      PdfPCell pdfPCell = new PdfPCell(paragraph );

      pdfPCell.setBorder(0);
      pdfPCell.setBorderColorBottom(BaseColor.BLACK);
      pdfPCell.setBorderWidthBottom(OUTER_BORDER);
      PDFUtils.mergeCell(pdfPCell, 1, 9);

      pdfTable.addCell(pdfPCell);		  
		}

		Paragraph paragraph = new Paragraph();
		paragraph.add(pdfTable);
		paragraph.setMultipliedLeading(5f);
		return paragraph;
	}

	/**
	 * Rows are numbered from zero per block, so the count is the highest row index plus one;
	 * indices 0 and 1 give 2, and an empty list gives -1 + 1 = 0.
	 */
	private int calcRowCount(List<PDFDataInfoBean> infoBeans) {
		return infoBeans.stream().mapToInt(this::getRowNo).max().orElse(-1) + 1;
	}

	private int getRowNo(PDFDataInfoBean pdfDataInfoBean) {
		// Coordinates are "column,row" and the row part is parsed without trimming, so it must be
		// bare digits.
		String[] split = pdfDataInfoBean.getCoordinate().split(",");
		return Integer.valueOf(split[1]);
	}

	private String findFeedbackAreaTitle(List<EvaluateItem> evaluateItemList) {
		List<EvaluateItem> collect = evaluateItemList.stream()
				.filter(i -> EvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType())
				.collect(Collectors.toList());
		// Only the first handwritten item names the inline feedback area, and an empty string
		// comes back when there is none.
		return collect.isEmpty() ? "" : collect.get(0).getEvalItemName();
	}

	private List<String> findFeedbackAreaTitleList(List<EvaluateItem> evaluateItemList) {
    // Keeps every handwritten item name in source order; an empty list means no separate feedback
    // page.
    return evaluateItemList.stream()
        .filter(i -> EvaluateItem.DISPLAY_TYPE_HANDWRITTEN == i.getDisplayType())
        .map(EvaluateItem::getEvalItemName)
        .collect(Collectors.toList());
  }

	// 缺点评议项目
	private int generateNegativeItemRows(PdfPTable pdfTable, List<EvaluateItem> evaluateItemList,
			PDFSettingsBean pdfSettingsBean, boolean withFeedbackArea) {
		List<PdfPCell> itemRows = new ArrayList<>();
		int rowCount = 0;
		// Each negative-list item takes one title row plus one row per child, so a title with
		// three children adds 4 rows.
		for (EvaluateItem item : evaluateItemList) {
			if (item.getDisplayType() == EvaluateItem.DISPLAY_TYPE_NONE_OPTION) {
				itemRows.add(generateNegativeTitleRow(item, pdfSettingsBean));
				rowCount++;
				itemRows.addAll(generateNegativeChildItemRows(item.getChildItems(), pdfSettingsBean));
				rowCount += item.getChildItems().size();
			}
		}
		// Cells are built first and appended afterwards, so the table fills row by row in the same
		// order they were generated.
		itemRows.forEach(row -> pdfTable.addCell(row));
		return rowCount;
	}

	/**
	 * 取得评议单头列表
	 */
	private List<PDFDataInfoBean> getReviewHeaderInfoList() {
		List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<>();
		// Two header rows: "评议内容" spans 2 rows by 5 columns, "评议结果" spans 4 columns over the four
		// rating labels placed at columns 5 to 8 of row 1.
		pdfDataInfoBeanList.add(new PDFDataInfoBean("0,0", "评议内容", 2, 5));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("5,0", "评议结果", 1, 4));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("5,1", "好", 1, 1));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("6,1", "较好", 1, 1));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("7,1", "一般", 1, 1));
		pdfDataInfoBeanList.add(new PDFDataInfoBean("8,1", "差", 1, 1));
		return pdfDataInfoBeanList;
	}

	/**
	 * 取得优点评议项目列表
	 */
	private List<PDFDataInfoBean> getPositiveItemInfoList(List<EvaluateItem> evaluateItemList) {
		int startRowNumber = 0;
		List<PDFDataInfoBean> pdfDataInfoBeanList = new ArrayList<PDFDataInfoBean>();
		for (EvaluateItem evaluateItem : evaluateItemList) {
			// Only multi-option items become positive rows: a 5-column name cell at column 0 plus
			// four blank rating cells at columns 5 to 8.
			if (evaluateItem.getDisplayType() == EvaluateItem.DISPLAY_TYPE_MULTI_OPTIONS) {
				pdfDataInfoBeanList
						.add(new PDFDataInfoBean("0," + startRowNumber, evaluateItem.getEvalItemName(), 1, 5));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("5," + startRowNumber, " ", 1, 1));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("6," + startRowNumber, " ", 1, 1));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("7," + startRowNumber, " ", 1, 1));
				pdfDataInfoBeanList.add(new PDFDataInfoBean("8," + startRowNumber, " ", 1, 1));
				startRowNumber++;
			}
		}

		return pdfDataInfoBeanList;
	}

	private List<PDFDataInfoBean> generateNegativeChildItemBeans(List<EvaluateItem> evaluateItemList) {
		int rowNumber = 0;
		List<PDFDataInfoBean> beanList = new ArrayList<>();
		for (EvaluateItem evaluateItem : evaluateItemList) {
			// Each child row is an 8-column name cell followed by one blank cell in the last
			// column.
			beanList.add(new PDFDataInfoBean("0," + rowNumber, evaluateItem.getEvalItemName(), 1, 8));
			beanList.add(new PDFDataInfoBean("8," + rowNumber, " ", 1, 1));
			rowNumber++;
		}
		return beanList;
	}

	/**
	 * 生成评议意见所对应的PDFDataInfoBean列表
	 */
	private List<PDFDataInfoBean> generateJobFeedbackDataList(String title, int feedbackRowCount) {
		int startRowNumber = 0;
		List<PDFDataInfoBean> feedbackDataList = new ArrayList<PDFDataInfoBean>();

		// The title always takes the first row, and the loop fills the rest except the final note
		// row; 7 rows gives title, 5 blanks and the note.
		feedbackDataList.add(new PDFDataInfoBean("0," + startRowNumber++, title, 1, 9));
		
		// With a row count below 2 no blank rows are added, yet the title and note are still
		// produced, so the block can exceed the rows left in the template.
		for (int i = 0; i < feedbackRowCount - 2; i++) {
			feedbackDataList.add(new PDFDataInfoBean("8," + startRowNumber++, " ", 1, 9));
		}
		// generateFeedbackRow recognises this note by exact string equality, so the two literals
		// must match.
		feedbackDataList.add(new PDFDataInfoBean("8," + startRowNumber++, "（若此处填写不下，可写在背面或者另附页）", 1, 9));
		return feedbackDataList;
	}

	/**
	 * 在PdfPTable中生成评议单的头
	 */
	private int generateTableHeaderRows(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList, PDFSettingsBean pdfSettingsBean) {
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

		for (PDFDataInfoBean pdfDataInfoBean : valueList) {
			Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getItemFont());
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setBorder(0);
			String coordinate = pdfDataInfoBean.getCoordinate();

			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			
			PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
			pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			
			// Row-0 cells get a red bottom rule and an outer top border; the column-0 cell also
			// gets the outer left edge and a red divider, and the other row-0 cell gets the outer
			// right edge.
			if (coordinate.endsWith(",0")) {
				pdfPCell.setBorderColorBottom(BaseColor.RED);
				pdfPCell.setBorderWidthBottom(0.8f);
				pdfPCell.setBorderWidthTop(OUTER_BORDER);
				if (coordinate.startsWith("0,")) {
					pdfPCell.setBorderWidthRight(0.8f);
					pdfPCell.setBorderColorRight(BaseColor.RED);
					pdfPCell.setBorderWidthLeft(OUTER_BORDER);
				} else {
					pdfPCell.setBorderColorBottom(BaseColor.RED);
					pdfPCell.setBorderWidthBottom(0.8f);
					pdfPCell.setBorderWidthRight(OUTER_BORDER);
				}
			} else if (coordinate.startsWith((tableSettingsBean.getTotalColumnsCount() - 1) + ",")) {
				pdfPCell.setBorderWidthRight(OUTER_BORDER);
				pdfPCell.setBorderColorBottom(BaseColor.RED);
				pdfPCell.setBorderWidthBottom(0.8f);
			} else {
				pdfPCell.setBorderWidthRight(0.8f);
				pdfPCell.setBorderColorRight(BaseColor.RED);
				pdfPCell.setBorderColorBottom(BaseColor.RED);
				pdfPCell.setBorderWidthBottom(0.8f);
			}
			pdfPTable.addCell(pdfPCell);
		}
		
		// The hard-coded header list yields 2.
		return calcRowCount(valueList);
	}

	/**
	 * 将优点评议项目填入PdfPTable中
	 */
	private int generatePositiveItemRows(PdfPTable pdfPTable, List<PDFDataInfoBean> valueList, PDFSettingsBean pdfSettingsBean) {
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

		for (PDFDataInfoBean pdfDataInfoBean : valueList) {

			Paragraph paragraph = new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont());
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setBorder(0);
			String coordinate = pdfDataInfoBean.getCoordinate();

			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
			pdfPCell.setUseAscender(true);
			pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			pdfPCell.setPaddingLeft(10);
			// The name cell in column 0 carries the outer left edge, and its wrapped lines are
			// indented by 22 points.
			if (coordinate.startsWith("0,")) {
				pdfPCell.setBorderWidthRight(0.8f);
				pdfPCell.setBorderColorRight(BaseColor.RED);
				pdfPCell.setBorderWidthBottom(0.8f);
				pdfPCell.setBorderColorBottom(BaseColor.RED);
				pdfPCell.setBorderWidthLeft(OUTER_BORDER);
				pdfPCell.setFollowingIndent(22);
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
	
		// Returns the number of multi-option items, since each one occupies exactly one row.
		return calcRowCount(valueList);
	}

	/**
	 * 生成PdfPTable中的缺点评议项目的标题行
	 */
	private PdfPCell generateNegativeTitleRow(EvaluateItem titleItem, PDFSettingsBean pdfSettingsBean) {
		// The coordinate here is never parsed; only the content and the nine-column span are used.
		PDFDataInfoBean pdfDataInfoBean = new PDFDataInfoBean("0, 0", titleItem.getEvalItemName(), 1, 9);

		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

		Paragraph paragraph = new Paragraph(
				new Paragraph(pdfDataInfoBean.getContent(), paragraphSettingsBean.getHeaderFont()));
		PdfPCell pdfPCell = new PdfPCell(paragraph);
		pdfPCell.setPaddingLeft(10);
		pdfPCell.setPaddingRight(10);
		pdfPCell.setBorder(0);

		pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
		pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
		// The title cell spans the whole table, so it takes both outer side borders and a red
		// bottom rule.
		pdfPCell.setBorderWidthLeft(OUTER_BORDER);
		pdfPCell.setBorderWidthRight(OUTER_BORDER);
		pdfPCell.setBorderWidthBottom(0.8f);
		pdfPCell.setBorderColorBottom(BaseColor.RED);
		pdfPCell.setUseAscender(true);
		pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		pdfPCell.setFollowingIndent(22);
		return pdfPCell;
	}

	private List<PdfPCell> generateNegativeChildItemRows(List<EvaluateItem> itemList, PDFSettingsBean pdfSettingsBean) {
		List<PDFDataInfoBean> beanList = generateNegativeChildItemBeans(itemList);
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

		List<PdfPCell> cells = new ArrayList<>();
		for (PDFDataInfoBean pdfDataInfoBean : beanList) {
			String content = pdfDataInfoBean.getContent();
			Font contentFont = paragraphSettingsBean.getContentFont();
			Paragraph paragraph = new Paragraph(content, contentFont);
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setBorder(0);
			pdfPCell.setPaddingLeft(10);

			// 后续行缩进到第一个全角右括号之后
			BaseFont baseFont = contentFont.getBaseFont();
			// Wrapped lines are indented to the width of the text up to and including the first
			// full-width "）", so "1）迟到" indents by the width of "1）"; without that bracket indexOf
			// gives -1 and the indent is zero.
			float widthPoint = baseFont.getWidthPoint(content.substring(0, content.indexOf("）") + 1),
					contentFont.getSize());
			pdfPCell.setFollowingIndent(widthPoint);

			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			PDFUtils.mergeCell(pdfPCell, pdfDataInfoBean.getMergeRows(), pdfDataInfoBean.getMergeColumns());
			pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			// Blank content marks the last-column placeholder, which takes the outer right edge;
			// name cells take the outer left edge and a red right divider.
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
	 * 生成评议意见所对应的表格行
	 */
	private void generateFeedbackRow(PdfPTable pdfPTable, String title, PDFSettingsBean pdfSettingsBean, int feedbackRowCount, boolean withTopBorder) {
		List<PDFDataInfoBean> feedbackDataList = generateJobFeedbackDataList(title, feedbackRowCount); // 评议意见列表

		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();

		for (PDFDataInfoBean pdfDataInfoBean : feedbackDataList) {
			String value = pdfDataInfoBean.getContent();
			// Blank-content rows draw no top or bottom line, so the writing space reads as one
			// open box between the outer side borders.
			Paragraph paragraph = new Paragraph(value, paragraphSettingsBean.getHeaderFont());
			PdfPCell pdfPCell = new PdfPCell(paragraph);
			pdfPCell.setUseAscender(true);
			pdfPCell.setColspan(pdfDataInfoBean.getMergeColumns());
			pdfPCell.setMinimumHeight(tableSettingsBean.getRowHeight());
			pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pdfPCell.setBorder(0);
			pdfPCell.setBorderWidthLeft(OUTER_BORDER);
			pdfPCell.setBorderWidthRight(OUTER_BORDER);
			pdfPCell.setPaddingLeft(10);
			// An empty title (no handwritten item) also lands in the blank-row branch, so the
			// title row then has no top line.
			if (StringUtil.isBlank(value)) {
				pdfPCell.setBorderWidthBottom(0);
				pdfPCell.setBorderWidthTop(0);
			} else if (value.equals("（若此处填写不下，可写在背面或者另附页）")) {
				pdfPCell.setBorderWidthTop(0);
				pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pdfPCell.setBorderWidthBottom(0.8f);
				pdfPCell.setPaddingBottom(7);
				pdfPCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
				pdfPCell.setBorderColorBottom(BaseColor.BLACK);
				pdfPCell.setBorderWidthBottom(OUTER_BORDER);
				pdfPCell.setPaddingBottom(10);
			} else {
				pdfPCell.setBorderWidthBottom(0);
				// Only the title row can draw a top border, and only when the caller asks; the
				// inline area passes false because the rows above already draw their bottom rules.
				if(withTopBorder) {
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
