/*
 * Builds the ballot PDF for a leave appraisal from records stored through XmlUtils, and stores or
 * reads the display style for ballot content. createAndReturnPath loads the department record, the
 * ticket templates and the evaluation items, and passes them to makeTicket. makeTicket turns each
 * template into a PDFSettingsBean through setTicketSettings. It always produces job ticket files,
 * adds person ticket files for two import types, and merges everything into data/pdf/merge.pdf.
 * That merged file is the shared state: exportPdf copies it, so exportPdf needs a successful
 * createAndReturnPath before it.
 */
package com.altenix.service.leave;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.DutyDisplayConfigBean;
import com.altenix.model.PDFInfo;
import com.altenix.model.PollDetail;
import com.altenix.model.TicketPDFInfo;
import com.altenix.model.TicketPDFSettingsBean;
import com.altenix.model.leave.LeaveDeptEffectiveBean;
import com.altenix.model.leave.LeaveEvaluateItem;
import com.altenix.model.leave.LeaveTicketTemplate;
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

public class LeavePDFService {

	private static final Logger logger = LoggerFactory.getLogger(LeavePDFService.class);

	/**
	 * 根据此时的考核信息,删除之前可能存在的临时选票文件，生成选票PDF文件，文件较小时返回其Base64内容
	 * @return
	 */
	public ReturnMsg createAndReturnPath(String methodName){

		//准备文件路径
		String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
		// merge.pdf under the data directory is the only output path, and its folder is created up
		// front so the merge and the later cleanup have a directory to work in.
		File folder = new File(absoluteDataPath).getParentFile();
		if(!folder.exists()){
			folder.mkdirs();
		}
		
		// Every step sits in one try, so any exception ends as the same generic failure message.
		// This includes an empty department store at get(0) and a non-numeric id inside
		// makeTicket.
		try {
			//1、生成选票PDF
			//重新计算选票设置
			//获取考核基础信息（同时包括考核人和考核时间等）
			XmlUtils<LeaveDeptEffectiveBean> deptEffectiveBeanXmlUtils = new XmlUtils<LeaveDeptEffectiveBean>(LeaveDeptEffectiveBean.class);
			List<LeaveDeptEffectiveBean> deptEffectiveBeans = deptEffectiveBeanXmlUtils.selectAll();
			// Only the first department record is used; the rest are ignored.
			LeaveDeptEffectiveBean deptEffectiveBean = deptEffectiveBeans.get(0);
			//获取选票模板配置信息
			XmlUtils<LeaveTicketTemplate> ticketTemplateXmlUtils = new XmlUtils<LeaveTicketTemplate>(LeaveTicketTemplate.class);
			List<LeaveTicketTemplate> ticketTemplateList = ticketTemplateXmlUtils.selectAll();
			// Templates are edited in place before settings are built, and these same objects
			// later reach the ticket makers. In the title, @br@ becomes a CR LF line break; in the
			// bottom memo it becomes the two-character text backslash-n.
			for(LeaveTicketTemplate ticketTemplate : ticketTemplateList){
				if(StringUtils.isNotBlank(ticketTemplate.getTitle()) && ticketTemplate.getTitle().indexOf("@br@")>-1){
					ticketTemplate.setTitle(ticketTemplate.getTitle().replace("@br@", "\r\n"));
				}
				if(StringUtils.isNotBlank(ticketTemplate.getBottomMemo()) && ticketTemplate.getBottomMemo().indexOf("@br@")>-1){
					ticketTemplate.setBottomMemo(ticketTemplate.getBottomMemo().replace("@br@", "\\n"));
				}
			}
			//获取评议内容（有多条）
			XmlUtils<LeaveEvaluateItem> evaluateItemXmlUtils = new XmlUtils<LeaveEvaluateItem>(LeaveEvaluateItem.class);
			List<LeaveEvaluateItem> evaluateItemList = evaluateItemXmlUtils.selectAll();	
			//生成选票PDF文件
			File file = makeTicket(deptEffectiveBean, ticketTemplateList, evaluateItemList, absoluteDataPath);
			//删除临时PDF
			delTempPDF();
			//文件较小时转换成base64返回
			PDFInfo pdfInfo = new PDFInfo();
			// By this point every file beside merge.pdf in the folder has been deleted. The
			// threshold is 1536000 bytes, which is 1500 KiB. An 800000-byte file gives flag 0 with
			// Base64 content, while a 2000000-byte file gives flag 1 and no Base64.
			if(file.length() < 1536000){
				pdfInfo.setFlag(0);
				pdfInfo.setBase64_path(encodeBase64(file));
			}else{
				pdfInfo.setFlag(1);
			}
			
			return ReturnMsg.consSuccess().setData(pdfInfo);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail("生成选票失败");
		}
		
	}
	
	/**
	 * 将文件流转换成Base64
	 *
	 * @param file 待转换的文件
	 *
	 * @return Base64字符串
	 */
	private static String encodeBase64(File file) {
		FileInputStream inputFile = null;
		byte [] buffer = null;
		try {
			inputFile = new FileInputStream(file);
			// The buffer is sized to the whole file, and a single read call fills it.
			buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputFile.close();
			} catch (IOException e) {
				logger.error(e.getMessage(),e);
				e.printStackTrace();
			}
		}
		return Base64.getEncoder().encodeToString(buffer);
	}
	
	/**
	 * 开始输出选票文件
	 * @param deptEffectiveBean
	 * @param ticketTemplateList
	 * @param evaluateItemList
	 * @param exportPath
	 * @return
	 * @throws Exception
	 */
	public File makeTicket(LeaveDeptEffectiveBean deptEffectiveBean, List<LeaveTicketTemplate> ticketTemplateList, List<LeaveEvaluateItem> evaluateItemList, String exportPath) throws Exception {
		// 装所有需要单独生产的PDF文件的集合
		List<File> pdfFileList = new ArrayList<File>();
		
		//根据模板，将必须的样式准备好。
		TicketPDFSettingsBean ticketPDFSettingsBean = setTicketSettings(ticketTemplateList); 
		
		// 取出职务选票模板
		LeaveTicketTemplate jobTemplate = ticketPDFSettingsBean.getLeaveJobTicket().getLeaveTicketTemplate();
		
		//各选票生成所需的评议信息
		PollDetail pollDetail = new PollDetail();
		// One PollDetail carries the year, unit, ids and poll target, and both ticket makers
		// receive it.
		pollDetail.setTheYear(deptEffectiveBean.getAppraisalYear());
		pollDetail.setDeptName(deptEffectiveBean.getUnitName());
		// parseInt throws NumberFormatException for non-numeric ids, and the exception propagates
		// out of makeTicket.
		pollDetail.setPollId(Integer.parseInt(deptEffectiveBean.getAppraisalId()));
		pollDetail.setDeptId(Integer.parseInt(deptEffectiveBean.getAppraisalUnitId()));
		
		pollDetail.setPollTarget(deptEffectiveBean.getPollTarget());				//待评议对象
		pollDetail.setPollTargetPosition(deptEffectiveBean.getPollTargetPosition());//待评议对象职务
		
		/**
		 * 第一,无论任何情况下，都需要生成这个
		 */
		JobLeaveTicketMakingService jobTicketService = new JobLeaveTicketMakingService();
		// Job ticket files are created for every import type and are added first, so their pages
		// come first in the merged document.
		List<File> jobTicketFileList = jobTicketService.createJobTicket("", jobTemplate, ticketPDFSettingsBean.getLeaveJobTicket().getPdfSettingsBean(), pollDetail);
		pdfFileList.addAll(jobTicketFileList);
		
		/**
		 * 第二,看评议类型--含上级领导时，则生成评议人名单选票
		 */
		String importType = deptEffectiveBean.getImportType();//评议类型
		
		// Only these two import types add the person-list ticket. That maker receives the whole
		// settings bean rather than a single template.
		if(NumberEnum.POLL_TYPE_TWO_NORMAL.equals(importType) || NumberEnum.POLL_TYPE_TWO_ZZB.equals(importType)){//评议类型 含上级领导
			//生成评议人名单选票文件
			PersonLeaveTicketMakingService personTicketService = new PersonLeaveTicketMakingService();
			List<File> personTicketFiles = personTicketService.createPersonTicket(importType, pollDetail, ticketPDFSettingsBean);
			
			// Files are merged in list order, so person ticket pages follow the job ticket pages.
			pdfFileList.addAll(personTicketFiles);
			
		}
		
		/**
		 * 接下来，合并文件
		 */
		return PDFUtils.mergeDocumentsToOnlyDocument(pdfFileList, exportPath);
	}

	/**
	 * Copies the template's line height into the table row height; setTicketSettings applies this
	 * to every template, whatever its type.
	 */
	private void setModelTableSettings(LeaveTicketTemplate ticketTemplate,PDFSettingsBean pdfSettingsBean) {
		TableSettingsBean tableSettingsBean = pdfSettingsBean.getTableSettings();
		tableSettingsBean.setRowHeight(ticketTemplate.getLineHeight());
	}

	/**
	 * Fills paragraph margins and six fonts from the template. Each font loads its font file again
	 * through createBaseFont.
	 */
	private void setModelParagraphSettings(LeaveTicketTemplate ticketTemplate,
			PDFSettingsBean pdfSettingsBean) throws IOException,DocumentException {
		ParagraphSettingsBean paragraphSettingsBean = pdfSettingsBean.getParagraphSettings();
		paragraphSettingsBean.setBottomMargin(ticketTemplate.getMarginBottom());
		paragraphSettingsBean.setLeftMargin(ticketTemplate.getMarginLeft());
		paragraphSettingsBean.setRightMargin(ticketTemplate.getMarginRight());
		paragraphSettingsBean.setTopMargin(ticketTemplate.getMarginTop());
		
		Font titleFont = new Font(createBaseFont(ticketTemplate.getTitleFontFamily()),
				ticketTemplate.getTitleFontSize(),ticketTemplate.getTitleFontBold());
		paragraphSettingsBean.setTitleFont(titleFont);
		
		Font headerFont = new Font(createBaseFont(ticketTemplate.getHeaderFontFamily()),
				ticketTemplate.getHeaderFontSize(),ticketTemplate.getHeaderFontBold());
		paragraphSettingsBean.setHeaderFont(headerFont);
		
		//配置一下固定内容的样式
		Font headerFont2 = new Font(createBaseFont(ticketTemplate.getContentFontFamily()),
				16,Font.BOLD);
		// Unlike the template-driven fonts, this second header font always uses 16pt bold and
		// takes only the family from the content settings.
		paragraphSettingsBean.setHeaderFont2(headerFont2);
		
		Font contentFont = new Font(createBaseFont(ticketTemplate.getContentFontFamily()),
				ticketTemplate.getContentFontSize(),ticketTemplate.getContentFontBold());
		paragraphSettingsBean.setContentFont(contentFont);
		
		Font contentFont2 = new Font(createBaseFont(ticketTemplate.getContentFontFamily()),
				11,ticketTemplate.getContentFontBold());
		// The second content font always uses 11pt but keeps the template's content bold flag.
		paragraphSettingsBean.setContentFont2(contentFont2);
		
		Font evalItemFont = new Font(createBaseFont(ticketTemplate.getItemFontFamily()),
				ticketTemplate.getItemFontSize(),ticketTemplate.getItemFontBold());
		paragraphSettingsBean.setItemFont(evalItemFont);
		
		pdfSettingsBean.setParagraphSettings(paragraphSettingsBean);
	}

	/**
	 * Eight columns with relative widths of 1 each, so every column gets one eighth of the table
	 * width.
	 */
	private void setModelTableSettings(TableSettingsBean tableSettingsBean) {
		tableSettingsBean.setColumnWidthRelative(new float[]{1,1,1,1,1,1,1,1});
		tableSettingsBean.setTotalColumnsCount(8);
	}

	/**
	 * 根据选票模板列表，按模板类型生成各种选票的打印设置。
	 * @param ticketTemplateList
	 * @return
	 * @throws IOException
	 * @throws DocumentException
	 */
	private TicketPDFSettingsBean setTicketSettings(List<LeaveTicketTemplate> ticketTemplateList)throws IOException,DocumentException {
		// Each template gets its own PDFSettingsBean, and its type picks the slot that receives
		// it. A later template of the same type overwrites an earlier one. A template whose type
		// matches none of the six is built and then dropped.
		TicketPDFSettingsBean ticketPDFSettingsBean = new TicketPDFSettingsBean();
		for(LeaveTicketTemplate ticketTemplate : ticketTemplateList){
			//1、设置pdf主settings
			PDFSettingsBean pdfSettingsBean = new PDFSettingsBean();
			pdfSettingsBean.setBottomMargin(ticketTemplate.getMarginBottom());
			pdfSettingsBean.setLeftMargin(ticketTemplate.getMarginLeft());
			pdfSettingsBean.setRightMargin(ticketTemplate.getMarginRight());
			pdfSettingsBean.setTopMargin(ticketTemplate.getMarginTop());
			
			//2、设置table样式
			setModelTableSettings(ticketTemplate, pdfSettingsBean);
			
			//3、设置paragraph样式
			setModelParagraphSettings(ticketTemplate, pdfSettingsBean);
			
			//4、将pdfSettingsBean设置给Vo
			TicketPDFInfo ticketPDFInfo = new TicketPDFInfo();
			ticketPDFInfo.setLeaveTicketTemplate(ticketTemplate);
			
			Integer type = ticketTemplate.getType();
			
			//需要个人选票，所以要为其设置pdfSetting
			if(type == Global.TicketType.CHOOSE_PERSON_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setChoosePersonTicket(ticketPDFInfo);
			}
			//职务选票
			if(type == Global.TicketType.LEAVE_JOB_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setLeaveJobTicket(ticketPDFInfo);
			}
			//需要提拔进科级干部选票
			if(type == Global.TicketType.NEW_PROMOTED_CADRE_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedCadreTicket(ticketPDFInfo);
			}
			//需要提拔进委级干部选票
			if(type == Global.TicketType.NEW_PROMOTED_COMMITTEE_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedCommitteeTicket(ticketPDFInfo);
			}
			//需要提拔优秀学校党支部书记选票
			if(type == Global.TicketType.NEW_PROMOTED_SCHOOL_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setNewPromotedSchoolTicket(ticketPDFInfo);
			}
			
			//评议人名单选票
			if(type == Global.TicketType.LEAVE_PERSON_TICKET){
				setModelTableSettings(pdfSettingsBean.getTableSettings());
				ticketPDFInfo.setPdfSettingsBean(pdfSettingsBean);
				ticketPDFSettingsBean.setLeavePersonTicket(ticketPDFInfo);
			}
			
		}
		return ticketPDFSettingsBean;
	}
	
	/**
	 * Loads the font file Fonts/<familyName> under the data path with Identity-H encoding, so text
	 * is mapped by Unicode glyph rather than a single-byte code page.
	 */
	private BaseFont createBaseFont(String familyName)throws IOException,DocumentException{
		String path = FileUtils.getAbsoluteDataPath("Fonts/" + familyName);
		return BaseFont.createFont(path, BaseFont.IDENTITY_H, false);
	}

	/**
	 * Builds the name from the first department record: unit short name + appraisal year + "年度" +
	 * appraisal type name + "制票模板.pdf". Any failure, including an empty store, returns an empty
	 * string.
	 */
	public String getExportName() {
		try {
			//获取单位名称
			XmlUtils<LeaveDeptEffectiveBean> xmlUtils = new XmlUtils<LeaveDeptEffectiveBean>(LeaveDeptEffectiveBean.class);
			List<LeaveDeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();
			LeaveDeptEffectiveBean deptEffectiveBean = deptEffectiveBeans.get(0);
			
			String type = Global.leaveAppraisalTypeEnum.nameOf(deptEffectiveBean.getImportType());
			
			String name = deptEffectiveBean.getUnitShortName() + deptEffectiveBean.getAppraisalYear() 
					+ "年度" + type + "制票模板.pdf";
			return name;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
		}
		return "";
	}

	/**
	 * 导出PDF文件到要求的地方
	 * @param savePath
	 * @return
	 */
	public ReturnMsg exportPdf(String savePath) {
		try {
			String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
			// Copies the merge.pdf left by createAndReturnPath to savePath, and the returned data
			// is the source path, not savePath.
			FileUtils.transferTo(new File(absoluteDataPath), new File(savePath));
			return ReturnMsg.consSuccess().setData(absoluteDataPath);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail(e.getMessage());
		}
	}

	/**
	 * 删除临时PDF
	 */
	private void delTempPDF() {
		// Deletes every entry in the merge.pdf folder except merge.pdf itself, so only the latest
		// merged output stays.
		String absoluteDataPath = FileUtils.getAbsoluteDataPath("data/pdf/merge.pdf");
		File file = new File(absoluteDataPath).getParentFile();
		if(file.isDirectory()){
			File[] files = file.listFiles();
			for(File e:files){
				if(!e.getName().equals("merge.pdf")){
					FileUtils.deleteFile(e.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * 初始化选票内容显示方式：默认居中，字号为"0"
	 * @return
	 */
	public ReturnMsg dutyDisplayInit(){
		// Adds a record with alignment centered and font size "0" without clearing existing
		// records.
		XmlUtils<DutyDisplayConfigBean> insertXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
		DutyDisplayConfigBean configBean = new DutyDisplayConfigBean();
		
		configBean.setFontSize("0");
		configBean.setHorizontalAlign(Global.HorizontalAlignEnum.CENTER.getCode());
		
		try {
			insertXmlUtils.add(configBean);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail(e.getMessage());
		}
		return ReturnMsg.consSuccess();
	}
	
	/**
	 * 修改选票内容样式
	 * 
	 * @param horizontalAlign
	 * @param fontSize
	 * @return
	 */
	public ReturnMsg dutyDisplayUpdate(String horizontalAlign,String fontSize){
		// deleteAll runs outside the try, so its exceptions reach the caller, while an add failure
		// becomes a failure message. After success, exactly one record remains.
		XmlUtils<DutyDisplayConfigBean> deleteXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
		deleteXmlUtils.deleteAll();
		
		DutyDisplayConfigBean configBean = new DutyDisplayConfigBean();
		configBean.setHorizontalAlign(horizontalAlign);
		configBean.setFontSize(fontSize);
		
		XmlUtils<DutyDisplayConfigBean> insertXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
		
		try {
			insertXmlUtils.add(configBean);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail(e.getMessage());
		}
		return ReturnMsg.consSuccess();
	}
	
	/**
	 * 获取所保存的样式
	 * @return
	 */
	public ReturnMsg dutyDisplayGet(){
		// When the store is empty, a new unfilled bean is returned with success instead of a
		// failure.
		DutyDisplayConfigBean dutyDisplayConfigBean = new DutyDisplayConfigBean();
		
		try {
			XmlUtils<DutyDisplayConfigBean> getXmlUtils = new XmlUtils<DutyDisplayConfigBean>(DutyDisplayConfigBean.class);
			List<DutyDisplayConfigBean> configBeanList = getXmlUtils.selectAll();
			if(configBeanList.size() > 0){
				dutyDisplayConfigBean = configBeanList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail(e.getMessage());
		}
		
		return ReturnMsg.consSuccess(dutyDisplayConfigBean);
	}
}
