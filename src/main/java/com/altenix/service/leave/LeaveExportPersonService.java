/*
 * Builds the export package for the current appraisal unit: a person sheet filled from an Excel
 * template, plus ticket-count JSON when the global setting asks for it. Both files are written
 * into one temporary tpl directory, which is encrypted into a single person.cc file and moved to
 * the caller's path. The first unit record read from the XML store drives everything: it supplies
 * the file-name parts and the import type, and that type picks whether rows come from the stored
 * cadre records or from the unit alone. getExportName returns a suggested file name; the caller
 * passes the chosen path to exportPersonList.
 */
package com.altenix.service.leave;

import com.alibaba.fastjson.JSONArray;
import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.dto.ExportPersonDto;
import com.altenix.model.leave.LeaveDeptEffectiveBean;
import com.altenix.model.leave.LeaveManageCadreBean;
import com.altenix.model.leave.LeaveTicketCountInfo;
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

/**
 * 导出投票人员
 */
public class LeaveExportPersonService {

    private static final Logger logger = LoggerFactory.getLogger(LeaveExportPersonService.class);

    /**
     * Name parts come from the first stored unit record; an empty store makes get(0) throw, and
     * any exception yields an empty string instead of a name.
     */
    public String getExportName() {
        try {

            XmlUtils<LeaveDeptEffectiveBean> xmlUtils = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            List<LeaveDeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();
            LeaveDeptEffectiveBean deptEffectiveBean = deptEffectiveBeans.get(0);
            String appraisalTypeName = Global.leaveAppraisalTypeEnum.nameOf(deptEffectiveBean.getImportType());
            String name = deptEffectiveBean.getUnitName() + "_" + deptEffectiveBean.getAppraisalYear() + "年度" + appraisalTypeName + "制票信息" + DateUtils.getDate("yyyyMMdd")
                    + ".cc";
            return formatFileName(name);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return "";
        }

    }

    /**
     * Deletes every character except CJK ideographs, digits, ASCII letters and dots, so the "_"
     * added in getExportName is removed too; for example "A-B_C (1).cc" becomes "ABC1.cc".
     */
    private String formatFileName(String fileName) {
        return fileName.replaceAll("[^\\u4e00-\\u9fa50-9a-zA-Z\\.]", "");
    }


    // 所有的数据全部导出
    public ReturnMsg exportPersonList(String savePath) {
        try {
            // Copies the bundled template out of the jar into the data directory when needed,
            // before it is read below.
            String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/exportTemplate.xls");
            FileUtils.copyJarResourceIfNeeded(LeaveExportPersonService.class.getResourceAsStream("/template/exportTemplate.xls"), destFilePath);

            XmlUtils<LeaveDeptEffectiveBean> xmlUtilsDept = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            List<LeaveDeptEffectiveBean> deptEffectiveBeans = xmlUtilsDept.selectAll();
            if (CollectionUtils.isEmpty(deptEffectiveBeans)) {
                return ReturnMsg.consFail("不存在单位维护信息，请检查流程。");
            }

            // Only the first unit record is used; any others are ignored.
            LeaveDeptEffectiveBean dept = deptEffectiveBeans.get(0);

            List<ExportPersonDto> dtos = new ArrayList<>();
            // Import type "1" gives one row per stored cadre record, and none if the store is
            // empty; types "3" and "4" give a single row built from the unit alone; any other
            // value ends the export with a failure.
            if ("1".equals(dept.getImportType())) {
                XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
                List<LeaveManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
                if (CollectionUtils.isNotEmpty(manageCadreBeans)) {
                    for (LeaveManageCadreBean bean : manageCadreBeans) {
                        ExportPersonDto exportPersonDto = packageCadre(bean, dept);
                        dtos.add(exportPersonDto);
                    }
                }
            } else if ("3".equals(dept.getImportType()) || "4".equals(dept.getImportType())) {
                ExportPersonDto exportPersonDto = packageNotPerson(dept);
                dtos.add(exportPersonDto);
            } else {
                return ReturnMsg.consFail("系统评议类型出现异常，无法识别");
            }


            String tempLoadFilePath = FileUtils.getTempDirectoryAbsolutePath("tpl/");
            String tplLoadFilePath = FileUtils.getDataDirectoryAbsolutePath("tpl/");

            // person.xls goes into the temporary tpl directory because that whole directory is
            // what gets encrypted below, together with any ticketCount.json.
            String tempLoadFile = FileUtils.getDataPath(tempLoadFilePath + "person.xls");
            File templateFile = new File(tplLoadFilePath + "exportTemplate.xls");
            exportDataToExcelByTemplate(templateFile, tempLoadFile, dtos);

            if (Global.leaveShouldReportTicketCount()) {
                exportTicketCountData(tempLoadFilePath, "ticketCount.json");
            }

            String tempLoadFileCC = FileUtils.getTempFileAbsolutePath("person.cc");

            // The zip password is read from the resource bundle; the result is then moved to
            // savePath, and the temporary .cc path is returned as data.
            FileUtils.encryptCC(tempLoadFilePath, tempLoadFileCC, Util.getResourceString("zipPassword"));
            FileUtils.transferTo(new File(tempLoadFileCC), new File(savePath));
            return ReturnMsg.consSuccess().setData(tempLoadFileCC);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 导出票数统计数据
    private void exportTicketCountData(String tempLoadFilePath, String fileName) {
        // 查询所有
        XmlUtils<LeaveTicketCountInfo> ticketCountData = new XmlUtils<>(LeaveTicketCountInfo.class);
        try {
            List<LeaveTicketCountInfo> ticketCountInfoList = ticketCountData.selectAll();

            // An empty list writes no file, so the package then holds only the person sheet.
            if (ticketCountInfoList.isEmpty()) {
                // 不做处理
                return;
            }
            String fullFileName = tempLoadFilePath + File.separator + fileName;
            String content = JSONArray.toJSONString(ticketCountInfoList);

            FileUtils.writeContent(fullFileName, content);
        } catch (Exception e) {
            // Wrapping in an unchecked exception lets exportPersonList report this failure through
            // its own catch block.
            throw new IllegalStateException("票数导出失败：" + e.getMessage(), e);
        }
    }

    private void exportDataToExcelByTemplate(File templateFile, String exportPath , List<ExportPersonDto> personList) throws FileNotFoundException {
        // Creates the output file, or truncates an existing one, before the template is filled.
        FileOutputStream fileOutputStream = new FileOutputStream(new File(exportPath));
        ExcelUtils.writeExcelByTemplate(templateFile, null, personList, fileOutputStream, null, 0, null);

    }

    /**
     * Fills in the unit-level fields shared with packageNotPerson, then the person's own details,
     * order and page position from the cadre record.
     */
    private ExportPersonDto packageCadre(LeaveManageCadreBean bean, LeaveDeptEffectiveBean dept) {
        ExportPersonDto dto = new ExportPersonDto();
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("2");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());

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

    /**
     * Carries only unit-level fields, with no person details, sort or page values.
     */
    private ExportPersonDto packageNotPerson( LeaveDeptEffectiveBean dept) {
        ExportPersonDto dto = new ExportPersonDto();
        dto.setAppraisalId(dept.getAppraisalId());
        dto.setAppraisalType(dept.getImportType());
        dto.setAppraisalUnitId(dept.getAppraisalUnitId());
        dto.setPollInfoType("2");
        dto.setUnitShortName(dept.getUnitShortName());
        dto.setLinkName(dept.getLinkName());
        dto.setPersonType(Global.PersonType.CADRE);
        dto.setLinkTel(dept.getLinkTel());
        dto.setRemark(dept.getRemark());

        return dto;
    }
}
