/*
 * Builds the export package for one unit's appraisal. It reads the unit record and person records
 * from XML storage and turns them into ExportPersonDto rows, choosing which records to read by the
 * unit's import type. It fills a copy of a bundled Excel template with those rows in a temp
 * folder, optionally adds ticket-count JSON beside it, packs that folder into an encrypted .cc
 * file and copies that file to the caller's path. getExportName supplies a matching file name from
 * the same first unit record.
 */
package com.altenix.service;

import com.alibaba.fastjson.JSONArray;
import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.dto.ExportPersonDto;
import com.altenix.model.DeptEffectiveBean;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManageCadreBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.TicketCountInfo;
import com.altenix.util.DateUtils;
import com.altenix.util.ExcelUtils;
import com.altenix.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportPersonService {
    private final static Logger logger = LoggerFactory.getLogger(ExportPersonService.class);

    /** 获取文件导出名称（名称为单位+年度+测评项+日期） */
    public String getExportName() {
        // Only the first unit record is used. If none exists, get(0) throws, and like any other
        // failure the catch returns an empty string, so callers must treat "" as having no name.
        try {
            XmlUtils<DeptEffectiveBean> xmlUtils = new XmlUtils<>(DeptEffectiveBean.class);
            List<DeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();
            DeptEffectiveBean deptEffectiveBean = deptEffectiveBeans.get(0);
            // The stored import type code is turned into a display name before it goes into the
            // file name.
            String appraisalTypeName = Global.AppraisalTypeEnum.nameOf(deptEffectiveBean.getImportType());
            // The date part comes from the current clock as yyyyMMdd, so two exports on the same
            // day produce the same name.
            String name = deptEffectiveBean.getUnitName() + "_" + deptEffectiveBean.getAppraisalYear() + "年度" + appraisalTypeName + "制票信息" + DateUtils.getDate("yyyyMMdd") + ".cc";
            return formatFileName(name);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return "";
        }
    }

    /** 格式化文件名称，过滤特殊字符 */
    private String formatFileName(String fileName) {
        // Keeps only CJK ideographs in U+4E00 to U+9FA5, ASCII digits, Latin letters and dots, and
        // removes everything else, underscores included. For example "A B_3.cc" becomes "AB3.cc".
        return fileName.replaceAll("[^\\u4e00-\\u9fa50-9a-zA-Z\\.]", "");
    }

    /**导出人员信息
     * @param savePath 导出文件存放位置路径
     * 导出人员信息表格至本地
     */
    public ReturnMsg exportPersonList(String savePath) {
        try {
            //先从jar包中拷贝人员信息导出的模板文件
            String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/exportTemplate.xls");
            FileUtils.copyJarResourceIfNeeded(ExportPersonService.class
                    .getResourceAsStream("/template/exportTemplate.xls"), destFilePath);

            //读取用户已经填写好的数据
            XmlUtils<DeptEffectiveBean> xmlUtilsDept = new XmlUtils<>(DeptEffectiveBean.class);
            List<DeptEffectiveBean> deptEffectiveBeans = xmlUtilsDept.selectAll();
            // Without a unit record there is no import type to branch on and no shared fields for
            // the rows, so the export stops here.
            if (CollectionUtils.isEmpty(deptEffectiveBeans)) {
                return ReturnMsg.consFail("不存在单位维护信息，请检查流程。");
            }
            // As in getExportName, only the first unit record counts.
            DeptEffectiveBean dept = deptEffectiveBeans.get(0);
            List<ExportPersonDto> dtos = new ArrayList<>();
            // The import type decides which person stores are read. Cadre exports read only cadre
            // records, party exports read two stores, and one-report or not-poll exports carry no
            // people at all.
            if (Global.AppraisalType.TWO_REPORT_CADRE.equals(dept.getImportType())) {
                XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
                List<ManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
                if (CollectionUtils.isNotEmpty(manageCadreBeans)) {
                    for (ManageCadreBean bean : manageCadreBeans) {
                        ExportPersonDto exportPersonDto = packageCadre(bean, dept);
                        dtos.add(exportPersonDto);
                    }
                }
            } else if (Global.AppraisalType.TWO_REPORT_PARTY.equals(dept.getImportType())) {
                XmlUtils<ManagePartyCommitteeBean> xmlUtilsParty = new XmlUtils<>(ManagePartyCommitteeBean.class);
                List<ManagePartyCommitteeBean> managePartyCommitteeBeans = xmlUtilsParty.selectAll();
                if (CollectionUtils.isNotEmpty(managePartyCommitteeBeans)) {
                    for (ManagePartyCommitteeBean bean : managePartyCommitteeBeans) {
                        ExportPersonDto exportPersonDto = packageParty(bean, dept);
                        dtos.add(exportPersonDto);
                    }
                }
                // Associate-school rows are appended after the party-committee rows, so the sheet
                // lists all party people first.
                XmlUtils<ManageAssociateSchoolBean> xmlUtilsAssociateSchool = new XmlUtils<>(ManageAssociateSchoolBean.class);
                List<ManageAssociateSchoolBean> manageAssociateSchoolBeans = xmlUtilsAssociateSchool.selectAll();
                if (CollectionUtils.isNotEmpty(manageAssociateSchoolBeans)) {
                    for (ManageAssociateSchoolBean bean : manageAssociateSchoolBeans) {
                        ExportPersonDto exportPersonDto = packageAssociateSchool(bean, dept);
                        dtos.add(exportPersonDto);
                    }
                }
            } else if (Global.AppraisalType.ONE_REPORT.equals(dept.getImportType()) || Global.AppraisalType.NOT_POLL.equals(dept.getImportType())) {
                // Exactly one row with unit data and no person data is produced, so the sheet
                // still carries the unit information.
                ExportPersonDto exportPersonDto = packageNotPerson(dept);
                dtos.add(exportPersonDto);
            } else {
                // An unrecognised type returns before any export file is written, although the
                // template may already have been copied.
                return ReturnMsg.consFail("系统评议类型出现异常，无法识别");
            }

            // Each export file goes into the temp tpl folder, which is the folder that is
            // encrypted later. The template is read from the data tpl folder.
            String tempLoadFilePath = FileUtils.getTempDirectoryAbsolutePath("tpl/");
            String tplLoadFilePath = FileUtils.getDataDirectoryAbsolutePath("tpl/");
            String tempLoadFile = FileUtils.getDataPath(tempLoadFilePath + "person.xls");
            File templateFile = new File(tplLoadFilePath + "exportTemplate.xls");
            this.exportDataToExcelByTemplate(templateFile, tempLoadFile, dtos);

            // The ticket-count JSON is written into the same temp folder, so it ends up in the
            // same .cc package as person.xls.
            if (Global.shouldReportTicketCount()) {
                //导出参评人员的监票信息
                this.exportTicketCountData(tempLoadFilePath, "ticketCount.json");
            }
            String  tempLoadFileCC = FileUtils.getTempFileAbsolutePath("person.cc");
            // The temp tpl folder is the source and person.cc is the target. The password comes
            // from the resource key zipPassword.
            FileUtils.encryptCC(tempLoadFilePath, tempLoadFileCC, Util.getResourceString("zipPassword"));
            FileUtils.transferTo(new File(tempLoadFileCC), new File(savePath));
            // The data is the temp .cc path, not savePath.
            return ReturnMsg.consSuccess().setData(tempLoadFileCC);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            // This also catches the IllegalStateException from the ticket export, so its prefixed
            // message reaches the caller as a failure.
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Writes every stored TicketCountInfo as one JSON array to tempLoadFilePath plus a separator
     * plus fileName. An empty store writes no file at all.
     */
    private void exportTicketCountData(String tempLoadFilePath, String fileName) {
        XmlUtils<TicketCountInfo> ticketCountData = new XmlUtils<>(TicketCountInfo.class);
        try {
            List<TicketCountInfo> ticketCountInfoList = ticketCountData.selectAll();
            if (ticketCountInfoList.isEmpty()) {
                return;
            }
            String fullFileName = tempLoadFilePath + File.separator + fileName;
            String content = JSONArray.toJSONString(ticketCountInfoList);
            FileUtils.writeContent(fullFileName, content);
        } catch (Exception e) {
            // Any read or write error is rethrown unchecked with a prefixed message, which aborts
            // the rest of exportPersonList.
            throw new IllegalStateException("票数导出失败：" + e.getMessage(), e);
        }
    }

    /**
     * Fills the template with personList and writes the result to exportPath, creating or
     * overwriting that file.
     */
    private void exportDataToExcelByTemplate(File templateFile, String exportPath, List<ExportPersonDto> personList) throws FileNotFoundException {
        /* 导出文件 */
        // 创建文件对象
        FileOutputStream fileOutputStream = new FileOutputStream(new File(exportPath));
        ExcelUtils.writeExcelByTemplate(templateFile, null, personList, fileOutputStream,
                null, 0, null);
    }

    /** 打包处级 */
    private ExportPersonDto packageCadre(ManageCadreBean bean, DeptEffectiveBean dept) {
        // Unit-level fields are copied from dept and person fields from bean. pollInfoType is
        // fixed to "1" here, as in every builder in this class. packageParty and
        // packageAssociateSchool match this one except for the person type they set.
        ExportPersonDto dto = new ExportPersonDto();
        //基础信息
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("1");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());
        //人员信息
        dto.setUserName(bean.getName());
        dto.setBirthDay(bean.getBirthDay());
        dto.setOriginalPosition(bean.getOriginalPosition());
        dto.setPresentPosition(bean.getPresentPosition());
        dto.setPositionDate(bean.getPositionDate());
        dto.setIdCard(bean.getIdCard());
        dto.setSort(bean.getSort());
        dto.setPersonType(Global.PersonType.CADRE);
        dto.setPageIndex(bean.getPageIndex());
        dto.setPageNo(bean.getPageNo());
        return dto;
    }

    /** 打包党群 */
    private ExportPersonDto packageParty(ManagePartyCommitteeBean bean, DeptEffectiveBean dept) {
        // Same mapping as packageCadre, but with person type PARTY.
        ExportPersonDto dto = new ExportPersonDto();
        //基础信息
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("1");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());
        //人员信息
        dto.setUserName(bean.getName());
        dto.setBirthDay(bean.getBirthDay());
        dto.setOriginalPosition(bean.getOriginalPosition());
        dto.setPresentPosition(bean.getPresentPosition());
        dto.setPositionDate(bean.getPositionDate());
        dto.setIdCard(bean.getIdCard());
        dto.setSort(bean.getSort());
        dto.setPersonType(Global.PersonType.PARTY);
        dto.setPageIndex(bean.getPageIndex());
        dto.setPageNo(bean.getPageNo());
        return dto;
    }

    /** 打包联考校长 */
    private ExportPersonDto packageAssociateSchool(ManageAssociateSchoolBean bean, DeptEffectiveBean dept) {
        // Same mapping as packageCadre, but with person type ASSOCIATE_SCHOOL.
        ExportPersonDto dto = new ExportPersonDto();
        //基础信息
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("1");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());
        //人员信息
        dto.setUserName(bean.getName());
        dto.setBirthDay(bean.getBirthDay());
        dto.setOriginalPosition(bean.getOriginalPosition());
        dto.setPresentPosition(bean.getPresentPosition());
        dto.setPositionDate(bean.getPositionDate());
        dto.setIdCard(bean.getIdCard());
        dto.setSort(bean.getSort());
        dto.setPersonType(Global.PersonType.ASSOCIATE_SCHOOL);
        dto.setPageIndex(bean.getPageIndex());
        dto.setPageNo(bean.getPageNo());
        return dto;
    }

    /** 打包无人员信息 */
    private ExportPersonDto packageNotPerson(DeptEffectiveBean dept) {
        // Fills only the unit-level fields and leaves every person field unset. The person type is
        // still set to CADRE.
        ExportPersonDto dto = new ExportPersonDto();
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("1");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setPersonType(Global.PersonType.CADRE);
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());
        return dto;
    }
}
