/*
 * Imports a password-protected package of unit appraisal configuration and keeps that
 * configuration in XML storage, with list, query, save and modify operations. importDataPackage
 * copies the upload to a temporary location and unzips it. It then renames the existing
 * configuration files in the data "db" directory with a pre_del_ prefix and imports each
 * recognised file. Spreadsheets pass through importDeptFile, dealResult, readExcelFile and
 * generateImportDeptDto into LeaveDeptListBean records, and the configuration file goes to
 * LeaveTicketMetaImportService. On failure the prefixed files are restored; on success they are
 * deleted and the workflow status is reinitialised.
 */
package com.altenix.service.leave;

import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.leave.LeaveDeptEffectiveBean;
import com.altenix.model.leave.LeaveDeptListBean;
import com.altenix.util.ExcelUtils;
import com.altenix.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeaveDeptService {

    private static final Logger logger = LoggerFactory.getLogger(LeaveDeptService.class);

    public ReturnMsg importDataPackage(String filePath) {
        try {
            File file = new File(filePath);
            // The extension check below runs on the temporary copy's name, so the uploaded package
            // must end in .ndata for anything to be unpacked.
            File tempFile = FileUtils.uploadFile2tempLocalProject(file);
            if (!tempFile.getName().endsWith(".ndata")) {
                return ReturnMsg.consFail("年度评议数据导入失败，文件格式错误，请检查文件");
            }
            String dirPath = null;
            try {
                // The password comes from the "zipPassword" resource. For a copy named pkg.ndata
                // the contents land in a sibling directory named pkg, and the copy itself is
                // deleted.
                dirPath = getUnzipPath(tempFile, Util.getResourceString("zipPassword"));
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage(), e);
                return ReturnMsg.consFail("年度评议数据导入失败，请检查文件");
            }
            File fileDir = new File(dirPath);
            // 删除存量配置数据
            cleanExistConfigData();
            if (!fileDir.exists()) {
                recoveryPreDelConfigData();
                return ReturnMsg.consFail("文件读取失败，读取的文件目录不存在。");
            }
            try {
                // Each matching spreadsheet overwrites status, so when both the xls and xlsx names
                // are present the one listed last decides the outcome. The configuration file's
                // import never changes status, so a package holding only that file still fails.
                File[] files = fileDir.listFiles();
                boolean status = false;
                for (File f : files) {
                    if (f.getName().equals(Util.getResourceString("xlsName"))) {
                        status = importDeptFile(f).getStatus() == ReturnMsg.SUCCESS;
                    } else if (f.getName().equals(Util.getResourceString("xlsxName"))) {
                        status = importDeptFile(f).getStatus() == ReturnMsg.SUCCESS;
                    } else if (f.getName().equals(Util.getResourceString("importCfgFile"))) {
                        new LeaveTicketMetaImportService().importCfgFile(f);
                    }
                }
                // 两年评议数据文件未导入
                if (!status) {
                    // 恢复 预删除 配置文件
                    recoveryPreDelConfigData();
                    return ReturnMsg.consFail("年度评议数据导入失败，请检查文件");
                }
                //删除解压文件
                FileUtils.delFile(dirPath);
                // 流程状态
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                // The workflow status is rebuilt only after a spreadsheet import succeeded and the
                // extracted directory was removed.
                workFlowStatusService.init();
                // 清除 预删除 配置文件
                cleanPreDelConfigData();
                return ReturnMsg.consSuccess().setData("导入数据成功");
            } catch (Exception e) {
                // 恢复 预删除 配置文件
                recoveryPreDelConfigData();
                e.printStackTrace();
                logger.error(e.getMessage(), e);
                return ReturnMsg.consFail(e.getMessage());
            }
        } catch (Exception e) {
            // Failures in the copy step land here. They happen before any renaming, so no restore
            // is needed.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * The workflow commit runs only when XmlUtils.save reports true, and it receives the bean's
     * import type.
     */
    public ReturnMsg save(LeaveDeptEffectiveBean deptEffectiveBean) {
        try {
            XmlUtils<LeaveDeptEffectiveBean> xmlUtils = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            boolean status = xmlUtils.save(deptEffectiveBean);
            if (status) {
                // 【工作流】保存、修改配置的流程状态
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.commitDeptImportStatus(deptEffectiveBean.getImportType());
                return ReturnMsg.consSuccess().setData("新增成功");
            }
            return ReturnMsg.consFail("新增失败");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Mirrors save, but uses XmlUtils.update and modifyDeptImportStatus.
     */
    public ReturnMsg modify(LeaveDeptEffectiveBean deptEffectiveBean) {
        try {
            XmlUtils<LeaveDeptEffectiveBean> xmlUtils = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            boolean status = xmlUtils.update(deptEffectiveBean);
            if (status) {
                // 【工作流】保存、修改配置的流程状态
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.modifyDeptImportStatus(deptEffectiveBean.getImportType());
                return ReturnMsg.consSuccess().setData("修改成功");
            }
            return ReturnMsg.consFail("修改失败");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg getList() {
        try {
            XmlUtils<LeaveDeptListBean> xmlUtils = new XmlUtils<>(LeaveDeptListBean.class);
            List<LeaveDeptListBean> list = xmlUtils.selectAll();
            return ReturnMsg.consSuccess().setData(list);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * A null or empty store counts as not imported and yields a failure that asks for the unit
     * configuration.
     */
    public ReturnMsg checkImport() {
        try {
            XmlUtils<LeaveDeptListBean> xmlUtils = new XmlUtils<>(LeaveDeptListBean.class);
            List<LeaveDeptListBean> list = xmlUtils.selectAll();
            if (list == null || list.size() == 0) {
                return ReturnMsg.consFail("请导入单位配置信息");
            }
            return ReturnMsg.consSuccess().setData("已经导入配置信息。");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Only the first stored effective bean is returned. An empty store gives success with no data
     * rather than a failure.
     */
    public ReturnMsg get() {
        try {
            XmlUtils<LeaveDeptEffectiveBean> xmlUtils = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            List<LeaveDeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();
            if (CollectionUtils.isNotEmpty(deptEffectiveBeans)) {
                return ReturnMsg.consSuccess().setData(deptEffectiveBeans.get(0));
            }
            return ReturnMsg.consSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Copies the bundled manual from the classpath into the data "tpl" directory when needed, then
     * copies it to savePath. The returned data is the data-directory path, not savePath.
     */
    public ReturnMsg exportDocument(String savePath) {
        try {
            String destFilePath = FileUtils.getDataFileAbsolutePath("tpl/“一报告两评议”工作制票系统操作手册.doc");
            // The leading slash makes the resource path absolute from the classpath root, so the
            // class used here serves only to reach the loader.
            FileUtils.copyJarResourceIfNeeded(LeaveExportPersonService.class
                            .getResourceAsStream("/document/“一报告两评议”工作制票系统操作手册.doc"),
                    destFilePath);
            FileUtils.transferTo(new File(destFilePath), new File(savePath));
            return ReturnMsg.consSuccess().setData(destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * The suffix is matched in lower case and without a dot, so Dept.XLSX is accepted. Both checks
     * are needed because a name ending in xlsx does not end in xls.
     */
    public ReturnMsg importDeptFile(File xlsFile) {
        String fileName = xlsFile.getName();
        if (StringUtils.isBlank(fileName)) {
            return ReturnMsg.consFail("导入数据为空，无法导入!");
        }
        if (!fileName.toLowerCase().endsWith("xls") &&
                !fileName.toLowerCase().endsWith("xlsx")) {
            return ReturnMsg.consFail("不能识别该文件 或文件已损坏");
        }
        return dealResult(xlsFile);
    }

    /**
     * Exceptions from reading, such as the IllegalArgumentException messages for a bad sheet,
     * header or empty data, are returned as the failure message.
     */
    private ReturnMsg dealResult(File xlsFile) {
        try {
            // 1.导入excel数据
            List<LeaveDeptListBean> deptDtoList = readExcelFile(xlsFile);
            if (CollectionUtils.isEmpty(deptDtoList)) {
                return ReturnMsg.consFail("没有读取到导入文件中有效的单位数据，请核对。");
            }
            // 2.保存数据
            XmlUtils<LeaveDeptListBean> xmlUtils = new XmlUtils<>(LeaveDeptListBean.class);
            boolean status = xmlUtils.add(deptDtoList);
            if (status) {
                return ReturnMsg.consSuccess().setData("导入成功");
            }
            return ReturnMsg.consFail("导入失败");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * 预删除年度评议配置文件（加 pre_del_ 前缀重命名）
     */
    private void cleanExistConfigData() {
        // Only names listed in Global.excludeLeaveFile are renamed, so a.xml becomes pre_del_a.xml
        // in the same directory. The result of renameTo is not checked.
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (Global.excludeLeaveFile.contains(f.getName())) {
                    String newFile = f.getParent() + "/pre_del_" + f.getName();
                    f.renameTo(new File(newFile));
                }
            }
        }
    }

    /**
     * 清除 预删除 文件
     */
    private void cleanPreDelConfigData() {
        // Deletes every file whose name appears in Global.excludeLeaveFilePreDel. It is called
        // only once an import has fully succeeded.
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (Global.excludeLeaveFilePreDel.contains(f.getName())) {
                    FileUtils.deleteFile(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 恢复 预删除 文件
     */
    private void recoveryPreDelConfigData() {
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Newly written files with the original names are deleted first, so the renames in the
            // second loop do not meet an existing file. Both loops use the same listing, which was
            // taken before any deletion.
            for (File f : files) {
                if (Global.excludeLeaveFile.contains(f.getName())) {
                    // 删除文件
                    FileUtils.deleteFile(f.getAbsolutePath());
                }
            }
            for (File f : files) {
                if (Global.excludeLeaveFilePreDel.contains(f.getName())) {
                    // 恢复文件
                    String newName = f.getName().replace("pre_del_", "");
                    String newFile = f.getParent() + "/" + newName;
                    f.renameTo(new File(newFile));
                }
            }
        }
    }

    private List<LeaveDeptListBean> readExcelFile(File xlsFile)
            throws IOException {
        final String xlsName = xlsFile.getName();
        final Sheet sheet;
        try (FileInputStream in = new FileInputStream(xlsFile)) {
            // The stream is closed as soon as the sheet has been looked up. The rest of the method
            // works only on the returned Sheet.
            sheet = ExcelUtils.lookupAvailableSheet(xlsName, in);
        }
        // Row numbers are zero-based, so a last row index below 1 means the sheet has at most one
        // row and cannot hold both a header and data.
        if (sheet == null || sheet.getLastRowNum() < 1) {
            throw new IllegalArgumentException("文档内容格式不正确(未获取到有效sheet): " + xlsName);
        }
        final Row headerRow = ExcelUtils.findHeaderRow(sheet);
        if (headerRow == null) {
            throw new IllegalArgumentException("文档内容格式不正确（未能识别到行头）: " + xlsName);
        }
        int headerNum = headerRow.getRowNum();
        // A header that is the last row leaves no data rows to read.
        if (sheet.getLastRowNum() == headerNum) {
            throw new IllegalArgumentException("未找到有效数据: " + xlsName);
        }
        // Titles are mapped to column indexes, so generateImportDeptDto finds each field by its
        // header text whatever the column order.
        Map<String, Integer> standardFieldNameToCellIdxMap = ExcelUtils
                .generateStandardFieldNameToCellIdxMap(headerRow);
        List<LeaveDeptListBean> deptDtoList = new ArrayList<>();
        // With the header at index 2 and the last row at index 10, this is called with 3 and 11.
        List<LinkedHashMap<Integer, String>> dataList = ExcelUtils.getExcelList(headerNum + 1, sheet.getLastRowNum() + 1,
                sheet);
        for (int i = 0; i < dataList.size(); i++) {
            LinkedHashMap<Integer, String> rowData = dataList.get(i);
            // Empty row maps are skipped, so blank lines between entries produce no record.
            if (!rowData.isEmpty()) {
                LeaveDeptListBean dto = generateImportDeptDto(rowData, standardFieldNameToCellIdxMap);
                deptDtoList.add(dto);
            }
        }
        return deptDtoList;
    }

    /**
     * 生成单位dto
     *
     * @param data                        行数据
     * @param standardFieldNameToCellIdxMap 每一列标题名称，以及对应的下标
     */
    private LeaveDeptListBean generateImportDeptDto(
            LinkedHashMap<Integer, String> data,
            Map<String, Integer> standardFieldNameToCellIdxMap) {
        System.out.println("-----dataMap:" + data);
        System.out.println("-----standardFieldNameToCellIdxMap:" + standardFieldNameToCellIdxMap);
        LeaveDeptListBean dto = new LeaveDeptListBean();
        dto.setAppraisalUnitId(ExcelUtils.extractStringValueFromRowData(data,
                "评议单位id", standardFieldNameToCellIdxMap));// 评议单位id appraisalUnitId
        dto.setAppraisalId(ExcelUtils.extractStringValueFromRowData(data,
                "评议id", standardFieldNameToCellIdxMap));// 评议id appraisalId
        dto.setAppraisalName(ExcelUtils.extractStringValueFromRowData(data,
                "评议名称", standardFieldNameToCellIdxMap));// 评议名称 appraisalName
        dto.setAppraisalYear(ExcelUtils.extractStringValueFromRowData(data,
                "评议年度", standardFieldNameToCellIdxMap));// 评议年度 appraisalYear
        // Only the unit name and short name are wrapped in CDATA. All other fields are stored as
        // plain extracted strings.
        dto.setUnitName(getCDATA(data, "单位名称", standardFieldNameToCellIdxMap));// 单位名称 unitName
        dto.setUnitShortName(getCDATA(data,
                "单位简称", standardFieldNameToCellIdxMap));// 单位简称 unitShortName
        dto.setPollTarget(ExcelUtils.extractStringValueFromRowData(data,
                "评议对象", standardFieldNameToCellIdxMap));// 评议对象 pollTarget
        dto.setPollTargetPosition(ExcelUtils.extractStringValueFromRowData(
                data, "原任职务", standardFieldNameToCellIdxMap));// 原任职务 pollTargetPosition
        dto.setLinkName(ExcelUtils.extractStringValueFromRowData(data,
                "联系人", standardFieldNameToCellIdxMap));// 联系人 linkName
        dto.setLinkTel(ExcelUtils.extractStringValueFromRowData(data,
                "联系方式", standardFieldNameToCellIdxMap));// 联系方式 linkTel
        dto.setRemark(ExcelUtils.extractStringValueFromRowData(data,
                "备注", standardFieldNameToCellIdxMap));// 备注 remark
        // These lookups repeat the extraction only for console output and do not change the
        // record.
        System.out.println("-----1评议对象:" + ExcelUtils.extractStringValueFromRowData(data,
                "评议对象", standardFieldNameToCellIdxMap));
        System.out.println("-----1原任职务:" + ExcelUtils.extractStringValueFromRowData(data,
                "原任职务", standardFieldNameToCellIdxMap));
        System.out.println("-----2评议对象:" + dto.getPollTarget());
        System.out.println("-----2原任职务:" + dto.getPollTargetPosition());
        return dto;
    }

    /**
     * Wraps the looked-up value in a CDATA section, so A&B becomes <![CDATA[A&B]]>. A null value
     * is formatted as the text null inside the section.
     */
    private String getCDATA(LinkedHashMap<Integer, String> data, String title, Map<String, Integer> standardFieldNameToCellIdxMap) {
        String value = ExcelUtils.extractStringValueFromRowData(data, title, standardFieldNameToCellIdxMap);
        return String.format("<![CDATA[%s]]>", value);
    }

    /**
     * 解压上传的评议数据文件
     *
     * @param file 上传的评议数据文件
     * @param zipPassword 解压密码
     * @return 解压所得文件夹路径
     */
    private String getUnzipPath(File file, String zipPassword) throws Exception {
        // The name is cut at the last dot, so pkg.ndata gives pkg and the destination is
        // <parent>/pkg. The .ndata check in importDataPackage ensures a dot is present.
        String realCcName = file.getName().substring(0, file.getName().lastIndexOf("."));
        String source = file.getAbsolutePath();
        String destDir = file.getParentFile().getAbsolutePath() + "/" + realCcName;
        FileUtils.unZip(source, destDir, zipPassword);
        // The package is deleted only after unZip returns without throwing. A failed extraction
        // leaves it in place and the exception reaches the caller.
        FileUtils.delFile(source);
        return destDir;
    }

}
