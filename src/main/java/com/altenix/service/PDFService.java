/*
 * Builds the ballot PDF from templates and unit data read through XmlUtils, and reads and rewrites
 * duty-display settings. createAndReturnPath loads the unit record, the templates and the
 * evaluation items, then calls makeTicket. makeTicket turns the templates into per-type settings
 * via setTicketSettings and merges the job and person ticket PDFs into data/pdf/merge.pdf. Other
 * files are then cleared from that folder, and the result may be Base64-encoded. exportPdf works
 * on that same merge.pdf path, so it assumes a generation has already run, while the duty-display
 * methods use DutyDisplayConfigBean records independently of the PDF path.
 */
package com.altenix.service;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.DeptEffectiveBean;
import com.altenix.model.DutyDisplayConfigBean;
import com.altenix.model.EvaluateItem;
import com.altenix.model.PDFInfo;
import com.altenix.model.PollDetail;
import com.altenix.model.TicketPDFInfo;
import com.altenix.model.TicketPDFSettingsBean;
import com.altenix.model.TicketTemplate;
import com.altenix.poll.mkticket.constant.NumberEnum;
import com.altenix.util.FileUtils;

import domain.bean.PDFSettingsBean;
import domain.bean.ParagraphSettingsBean;
import domain.bean.TableSettingsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.PDFUtils;

public class PDFService {
	private static final Logger logger = LoggerFactory.getLogger(PDFService.class);

	/**
	 * 生成合并后的pdf，文件较小时同时返回其Base64编码
	 */
	public ReturnMsg createAndReturnPath(String methodName) {
		// The merged output always goes to this fixed path, shared with exportPdf and delTempPDF;
		// its parent folder is created first so the merge can write there.
		String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
		File folder = new File(absoluteDataPath).getParentFile();
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			XmlUtils<DeptEffectiveBean> deptEffectiveBeanXmlUtils = new XmlUtils<>(
					DeptEffectiveBean.class);
			// Only the first unit record is used; an empty list makes get(0) throw, and the catch
			// below turns that into the failure message.
			DeptEffectiveBean deptEffectiveBean = deptEffectiveBeanXmlUtils.selectAll().get(0);
			XmlUtils<TicketTemplate> ticketTemplateXmlUtils = new XmlUtils<>(TicketTemplate.class);
			List<TicketTemplate> ticketTemplateList = ticketTemplateXmlUtils.selectAll();
			// 替换回车
			for (TicketTemplate ticketTemplate : ticketTemplateList) {
				if (StringUtils.isNotBlank(ticketTemplate.getTitle())
						&& ticketTemplate.getTitle().indexOf("@br@") > -1) {
					ticketTemplate.setTitle(ticketTemplate.getTitle().replace("@br@", "\r\n"));
				}
				if (StringUtils.isNotBlank(ticketTemplate.getBottomMemo())
						&& ticketTemplate.getBottomMemo().indexOf("@br@") > -1) {
					ticketTemplate.setBottomMemo(ticketTemplate.getBottomMemo().replace("@br@", "\\n"));
				}
			}
			XmlUtils<EvaluateItem> evaluateItemXmlUtils = new XmlUtils<>(EvaluateItem.class);
			List<EvaluateItem> evaluateItemList = evaluateItemXmlUtils.selectAll();
			File file = makeTicket(deptEffectiveBean, ticketTemplateList, evaluateItemList, absoluteDataPath);
			// Runs after the merge has written merge.pdf, since it removes every other entry in
			// that folder.
			delTempPDF();
			PDFInfo pdfInfo = new PDFInfo();
			// 1536000 bytes is 1500 × 1024, so a 1,400,000-byte file gets flag 0 plus its Base64
			// text, while a 2,000,000-byte file gets flag 1 and is not encoded.
			if (file.length() < 1536000) {
				pdfInfo.setFlag(0);

				// 如果文件大小小于1.5M，进行转码
				pdfInfo.setBase64_path(encodeBase64(file));
			} else {
				pdfInfo.setFlag(1);
			}
			return ReturnMsg.consSuccess().setData(pdfInfo);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail("生成选票失败");
		}

	}

	/**
	 * Sizes the buffer from file.length() and encodes it with the standard Base64 alphabet; the
	 * only caller passes files under 1536000 bytes.
	 */
	private static String encodeBase64(File file) {
		FileInputStream inputFile = null;
		byte[] buffer = null;
		try {
			inputFile = new FileInputStream(file);
			buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputFile.close();
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
				e.printStackTrace();
			}
		}
		return Base64.getEncoder().encodeToString(buffer);
	}

	/* 制票 */
	public File makeTicket(DeptEffectiveBean deptEffectiveBean, List<TicketTemplate> ticketTemplateList,
			List<EvaluateItem> evaluateItemList, String exportPath) throws Exception {
		// Job ticket files are added first and person tickets after them, and the merge keeps this
		// list order.
		List<File> pdfFileList = new ArrayList<>();

		// 读取模板配置
		TicketPDFSettingsBean ticketPDFSettingsBean = this.setTicketSettings(ticketTemplateList);
		// 读取岗位票模板
		TicketTemplate jobTemplate = ticketPDFSettingsBean.getChoosePersonTicket().getTicketTemplate();

		// PollDetail carries the unit year, the name and the two numeric ids to both ticket
		// makers; Integer.parseInt throws NumberFormatException for an id that is not a plain
		// integer, and that propagates to the caller.
		PollDetail pollDetail = new PollDetail();
		pollDetail.setTheYear(deptEffectiveBean.getAppraisalYear());
		pollDetail.setDeptName(deptEffectiveBean.getUnitName());
		pollDetail.setPollId(Integer.parseInt(deptEffectiveBean.getAppraisalId()));
		pollDetail.setDeptId(Integer.parseInt(deptEffectiveBean.getAppraisalUnitId()));
		// 1.1 生成岗位pdf制票结果

		JobTicketMakingService jobTicketService = new JobTicketMakingService();
		List<File> jobTicketFileList = jobTicketService.createJobTicket("", jobTemplate,
				ticketPDFSettingsBean.getChoosePersonTicket().getPdfSettingsBean(), pollDetail);
		pdfFileList.addAll(jobTicketFileList);

		// 2.1 生成人员pdf制票结果
		String importType = deptEffectiveBean.getImportType();

		// Person tickets are added only for the two import types checked here; for any other type
		// the output holds job tickets alone.
		if (NumberEnum.POLL_TYPE_TWO_NORMAL.equals(importType) || NumberEnum.POLL_TYPE_TWO_ZZB.equals(importType)) {
			List<File> personTicketFiles = new PersonTicketMakingService().createPersonTicket(importType,
					pollDetail, ticketPDFSettingsBean);
			pdfFileList.addAll(personTicketFiles);
		}
		// Writes all collected files, in list order, into one document at exportPath and returns
		// that file.
		return PDFUtils.mergeDocumentsToOnlyDocument(pdfFileList, exportPath);
	}

	/**
	 * Only the row height comes from the template; the column layout is set by the one-argument
	 * overload.
	 */
	private void setModelTableSettings(TicketTemplate ticketTemplate, PDFSettingsBean pdfSettingsBean) {
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		tableSettingsBean.setRowHeight(ticketTemplate.getLineHeight());
	}

	private void setModelParagraphSettings(TicketTemplate ticketTemplate, PDFSettingsBean pdfSettingsBean)
			throws IOException, DocumentException {
		// Margins are copied here as well as onto PDFSettingsBean in setTicketSettings, so both
		// carry the same template values.
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();

		// 页边距
		paragraphSettingsBean.setBottomMargin(ticketTemplate.getMarginBottom());
		paragraphSettingsBean.setLeftMargin(ticketTemplate.getMarginLeft());
		paragraphSettingsBean.setRightMargin(ticketTemplate.getMarginRight());
		paragraphSettingsBean.setTopMargin(ticketTemplate.getMarginTop());

		// Each font loads its family's file through createBaseFont, so a family name with no
		// matching file under Fonts fails the whole build with IOException or DocumentException.
		Font titleFont = new Font(createBaseFont(ticketTemplate.getTitleFontFamily()),
				ticketTemplate.getTitleFontSize(), ticketTemplate.getTitleFontBold());
		paragraphSettingsBean.setTitleFont(titleFont);

		Font headerFont = new Font(createBaseFont(ticketTemplate.getHeaderFontFamily()),
				ticketTemplate.getHeaderFontSize(), ticketTemplate.getHeaderFontBold());
		paragraphSettingsBean.setHeaderFont(headerFont);

		// headerFont2 and contentFont2 reuse the content family but fix their sizes, at 16 bold
		// and at 11 respectively, instead of taking the template's size.
		Font headerFont2 = new Font(createBaseFont(ticketTemplate.getContentFontFamily()), 16, Font.BOLD);
		paragraphSettingsBean.setHeaderFont2(headerFont2);

		Font contentFont = new Font(createBaseFont(ticketTemplate.getContentFontFamily()),
				ticketTemplate.getContentFontSize(), ticketTemplate.getContentFontBold());
		paragraphSettingsBean.setContentFont(contentFont);
		Font contentFont2 = new Font(createBaseFont(ticketTemplate.getContentFontFamily()), 11,
				ticketTemplate.getContentFontBold());
		paragraphSettingsBean.setContentFont2(contentFont2);

		Font evalItemFont = new Font(createBaseFont(ticketTemplate.getItemFontFamily()),
				ticketTemplate.getItemFontSize(), ticketTemplate.getItemFontBold());
		paragraphSettingsBean.setItemFont(evalItemFont);
		pdfSettingsBean.setParagraphSettings(paragraphSettingsBean);
	}

	/**
	 * Lays out nine columns of equal relative width, so each takes one ninth of the table width.
	 */
	private void setModelTableSettings(TableSettingsBean tableSettingsBean) {
		tableSettingsBean.setColumnWidthRelative(new float[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 });
		tableSettingsBean.setTotalColumnsCount(9);
	}

	private TicketPDFSettingsBean setTicketSettings(List<TicketTemplate> ticketTemplateList)
			throws IOException, DocumentException {

		TicketPDFSettingsBean ticketPDFSettingsBean = new TicketPDFSettingsBean();
		// Each template gets its own fresh PDFSettingsBean, so settings objects are not shared
		// between ticket types.
		for (TicketTemplate ticketTemplate : ticketTemplateList) {
			PDFSettingsBean pdfSettingsBean = new PDFSettingsBean();

			// 页边距
			pdfSettingsBean.setBottomMargin(ticketTemplate.getMarginBottom());
			pdfSettingsBean.setLeftMargin(ticketTemplate.getMarginLeft());
			pdfSettingsBean.setRightMargin(ticketTemplate.getMarginRight());
			pdfSettingsBean.setTopMargin(ticketTemplate.getMarginTop());

			// PDF table信息
			setModelTableSettings(ticketTemplate, pdfSettingsBean);

			// PDF表头信息
			setModelParagraphSettings(ticketTemplate, pdfSettingsBean);

			// 按票的类型分别保存，类型相同时只保留最后一个

			TicketPDFInfo ticketPDFInfo = new TicketPDFInfo();
			ticketPDFInfo.setTicketTemplate(ticketTemplate);
			// Each type is checked in turn; a template whose type matches none of these checks is
			// configured and then dropped, and a later template of the same type replaces an
			// earlier one.
			Integer type = ticketTemplate.getType();
			if (type == Global.TicketType.CHOOSE_PERSON_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setChoosePersonTicket(ticketPDFInfo);
			}
			if (type == Global.TicketType.LEAVE_JOB_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setLeaveJobTicket(ticketPDFInfo);
			}
			if (type == Global.TicketType.NEW_PROMOTED_CADRE_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedCadreTicket(ticketPDFInfo);
			}
			if (type == Global.TicketType.NEW_PROMOTED_COMMITTEE_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedCommitteeTicket(ticketPDFInfo);

			}
			if (type == Global.TicketType.NEW_PROMOTED_SCHOOL_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedSchoolTicket(ticketPDFInfo);
			}
			if (type == Global.TicketType.LEAVE_PERSON_TICKET) {
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setLeavePersonTicket(ticketPDFInfo);
			}

		}
		return ticketPDFSettingsBean;
	}

	/**
	 * Font files are looked up by family name under the Fonts data folder and opened with
	 * Identity-H encoding, which lets text use any glyph the font file holds, including Chinese
	 * characters.
	 */
	private BaseFont createBaseFont(String familyName) throws IOException, DocumentException {
		String path = FileUtils.getAbsoluteDataPath("Fonts/" + familyName);
		return BaseFont.createFont(path, BaseFont.IDENTITY_H, false);
	}

	/**
	 * Builds the export file name from the first unit record: the short name, the appraisal year,
	 * the 年度 suffix, the type name from Global.AppraisalTypeEnum and then 制票模板.pdf.
	 */
	public String getExportName() {
		try {
			XmlUtils<DeptEffectiveBean> xmlUtils = new XmlUtils<>(
					DeptEffectiveBean.class);
			List<DeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();
			DeptEffectiveBean deptEffectiveBean = deptEffectiveBeans.get(0);
			String appraisalType = Global.AppraisalTypeEnum.nameOf(deptEffectiveBean.getImportType());
			String name = deptEffectiveBean.getUnitShortName() + deptEffectiveBean.getAppraisalYear() + "年度"
					+ appraisalType + "制票模板.pdf";
			return name;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
		}
		// Any failure, including having no unit record, yields an empty name rather than an
		// exception.
		return "";
	}

	public ReturnMsg exportPdf(String savePath) {
		try {
			// Hands the fixed merge.pdf path to FileUtils.transferTo with savePath as the target;
			// the data returned is the source path, not savePath.
			String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
			FileUtils.transferTo(new File(absoluteDataPath), new File(savePath));
			return ReturnMsg.consSuccess().setData(absoluteDataPath);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail(e.getMessage());
		}
	}

	private void delTempPDF() {
		String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
		File file = new File(absoluteDataPath).getParentFile();
		// Each entry listed in the folder is passed to deleteFile unless its name is exactly
		// merge.pdf.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File e : files) {
				if (!e.getName().equals("merge.pdf")) {
					FileUtils.deleteFile(e.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Adds a default record with font size 0 and centred alignment and removes nothing first, so
	 * each call adds another record.
	 */
	public ReturnMsg dutyDisplayInit() {
		XmlUtils<DutyDisplayConfigBean> insertXmlUtils = new XmlUtils<DutyDisplayConfigBean>(
				DutyDisplayConfigBean.class);
		DutyDisplayConfigBean configBean = new DutyDisplayConfigBean();
		configBean.setFontSize("0");// 默认字号0
		configBean.setHorizontalAlign(Global.HorizontalAlignEnum.CENTER.getCode());// 默认字体居中
		try {
			insertXmlUtils.add(configBean);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail(e.getMessage());
		}
		return ReturnMsg.consSuccess();
	}

	public ReturnMsg dutyDisplayUpdate(String horizontalAlign, String fontSize) {
		XmlUtils<DutyDisplayConfigBean> deleteXmlUtils = new XmlUtils<DutyDisplayConfigBean>(
				DutyDisplayConfigBean.class);
		// All stored records are removed before the new one is added, so dutyDisplayGet, which
		// reads only the first, sees this one; an exception from deleteAll is not caught here.
		deleteXmlUtils.deleteAll();
		DutyDisplayConfigBean configBean = new DutyDisplayConfigBean();
		configBean.setHorizontalAlign(horizontalAlign);
		configBean.setFontSize(fontSize);

		XmlUtils<DutyDisplayConfigBean> insertXmlUtils = new XmlUtils<DutyDisplayConfigBean>(
				DutyDisplayConfigBean.class);
		try {
			insertXmlUtils.add(configBean);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail(e.getMessage());
		}
		return ReturnMsg.consSuccess();
	}

	public ReturnMsg dutyDisplayGet() {
		DutyDisplayConfigBean dutyDisplayConfigBean = new DutyDisplayConfigBean();
		try {
			XmlUtils<DutyDisplayConfigBean> getXmlUtils = new XmlUtils<DutyDisplayConfigBean>(
					DutyDisplayConfigBean.class);
			List<DutyDisplayConfigBean> configBeanList = getXmlUtils.selectAll();
			// With no stored record the reply carries a new empty DutyDisplayConfigBean instead of
			// failing.
			if (configBeanList.size() > 0) {
				dutyDisplayConfigBean = configBeanList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail(e.getMessage());
		}
		return ReturnMsg.consSuccess(dutyDisplayConfigBean);
	}

}
