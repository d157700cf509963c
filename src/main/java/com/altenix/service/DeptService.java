/*
 * Imports a yearly appraisal data package and manages unit configuration records that XmlUtils
 * stores. importDataPackage copies and unzips the package, then renames the current config files
 * in the data "db" directory with a "pre_del_" prefix. It imports the spreadsheet in the package
 * through importDeptFile, dealResult, readExcelFile and generateImportDeptDto, and passes a config
 * file to TicketMetaImportService. On failure recoveryPreDelConfigData deletes the new files and
 * restores the renamed ones; on success cleanPreDelConfigData deletes them. The other methods
 * save, update or read beans through XmlUtils, and save and modify also record an import status in
 * WorkFlowStatusService.
 */
package com.altenix.service;

import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.DeptEffectiveBean;
import com.altenix.model.DeptListBean;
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

public class DeptService {
    /**
     * Shared logger; the methods log each caught exception here and also print its stack trace.
     */
    private final static Logger logger = LoggerFactory.getLogger(DeptService.class);
    /**
     * <p>导入年度评议数据包。
     * @param filePath
     * @return
     */
    public ReturnMsg importDataPackage(String filePath) {
        // The outer catch handles failures the inner blocks do not, such as copying the file or a
        // failed rename step, and returns the exception message.
        try {
            File file = new File(filePath);
            // Later steps work on this copy, and getUnzipPath deletes the copy after extracting
            // it.
            File tempFile = FileUtils.uploadFile2tempLocalProject(file);

            // The suffix check is case-sensitive, so a name ending in ".NDATA" is rejected.
            if (!tempFile.getName().endsWith(".ndata")) {
                return ReturnMsg.consFail("年度评议数据导入失败，文件格式错误，请检查文件");
            }
            String dirPath = null;
            try {
                // The password comes from the "zipPassword" resource. Any extraction error returns
                // before the current config files are touched.
                dirPath = getUnzipPath(tempFile, Util.getResourceString("zipPassword"));
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage(), e);
                return ReturnMsg.consFail("年度评议数据导入失败，请检查文件");
            }
            File fileDir = new File(dirPath);
            // The existing config files are renamed before the directory check, so every failure
            // path from here on must call recoveryPreDelConfigData.
            cleanExistConfigData();
            if (!fileDir.exists()) {
                recoveryPreDelConfigData();
                return ReturnMsg.consFail("文件读取失败，读取的文件目录不存在。");
            }
            try {
                File[] files = fileDir.listFiles();
                // Only the two spreadsheet branches set status. A package without a matching
                // spreadsheet leaves it false and the import fails. If both spreadsheets are
                // present, whichever comes later in the listing decides.
                boolean status = false;
                for (File f : files) {
                    if (f.getName().equals(Util.getResourceString("xlsName"))) {
                        status = importDeptFile(f).getStatus() == ReturnMsg.SUCCESS;
                    } else if (f.getName().equals(Util.getResourceString("xlsxName"))) {
                        status = importDeptFile(f).getStatus() == ReturnMsg.SUCCESS;
                    } else if (f.getName().equals(Util.getResourceString("importCfgFile"))) {
                        // The config file is imported without a result check, so it does not
                        // affect status.
                        new TicketMetaImportService().importCfgFile(f);
                    }
                }
                if (!status) {
                    recoveryPreDelConfigData();
                    return ReturnMsg.consFail("年度评议数据导入失败，请检查文件");
                }
                // The extracted directory is removed only once the spreadsheet import has
                // succeeded.
                FileUtils.delFile(dirPath);
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                // Workflow status is reinitialised so that it reflects the newly imported
                // configuration.
                workFlowStatusService.init();
            } catch (Exception e) {
                // Any exception while processing the extracted files restores the renamed config
                // files.
                recoveryPreDelConfigData();
                e.printStackTrace();
                logger.error(e.getMessage(), e);
                return ReturnMsg.consFail(e.getMessage());
            }
            // The "pre_del_" copies are deleted only after every earlier step has succeeded.
            cleanPreDelConfigData();
            return ReturnMsg.consSuccess().setData("导入数据成功");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Persists the bean through XmlUtils.save. The workflow import status, keyed by the bean's
     * import type, is committed only if that save returns true.
     */
    public ReturnMsg save(DeptEffectiveBean deptEffectiveBean) {
        try {
            XmlUtils<DeptEffectiveBean> xmlUtils = new XmlUtils < > (DeptEffectiveBean.class);
            boolean status = xmlUtils.save(deptEffectiveBean);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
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
     * Same flow as save, but it updates the stored bean and calls modifyDeptImportStatus.
     */
    public ReturnMsg modify(DeptEffectiveBean deptEffectiveBean) {
        try {
            XmlUtils<DeptEffectiveBean> xmlUtils = new XmlUtils < > (DeptEffectiveBean.class);
            boolean status = xmlUtils.update(deptEffectiveBean);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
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

    /**
     * Returns every stored unit row. An empty store gives success with whatever list XmlUtils
     * returns.
     */
    public ReturnMsg getList() {
        try {
            XmlUtils<DeptListBean> xmlUtils = new XmlUtils < > (DeptListBean.class);
            List<DeptListBean> list = xmlUtils.selectAll();
            return ReturnMsg.consSuccess().setData(list);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg checkImport() {
        try {
            XmlUtils<DeptListBean> xmlUtils = new XmlUtils < > (DeptListBean.class);
            List<DeptListBean> list = xmlUtils.selectAll();

            // A null result and an empty list both count as "not imported".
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
     * Only the first stored DeptEffectiveBean is returned. With none stored, the result is success
     * without data rather than a failure.
     */
    public ReturnMsg get() {
        try {
            XmlUtils<DeptEffectiveBean> xmlUtils = new XmlUtils < > (DeptEffectiveBean.class);
            List<DeptEffectiveBean> deptEffectiveBeans = xmlUtils.selectAll();

            if (CollectionUtils.isNotEmpty(deptEffectiveBeans)) {
                return ReturnMsg.consSuccess().setData(deptEffectiveBeans.get(0));
            } else {
                return ReturnMsg.consSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * <p>导出并保存操作手册。</p>
     * @param savePath
     * @return ReturnMsg 执行结果
     */
    public ReturnMsg exportDocument(String savePath) {
        try {
            // 复制文件到数据目录
            final String destFilePath = FileUtils.getDataFileAbsolutePath("tpl/“一报告两评议”工作制票系统操作手册.doc");
            // The leading slash makes the lookup start at the classpath root, so the class used
            // only selects the class loader. The file lands in the data directory before it is
            // transferred.
            FileUtils.copyJarResourceIfNeeded(ExportPersonService.class.getResourceAsStream("/document/“一报告两评议”工作制票系统操作手册.doc"), destFilePath);
            // 转存到用户期望的存储路径
            FileUtils.transferTo(new File(destFilePath), new File(savePath));
            // The data-directory path is returned, not savePath.
            return ReturnMsg.consSuccess().setData(destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * <p>导入单位信息文件。
     * @param xlsFile
     * @return
     */
    public ReturnMsg importDeptFile(File xlsFile) {
        String fileName = xlsFile.getName();

        // A blank file name fails before any read is attempted.
        if (StringUtils.isBlank(fileName)) {
            return ReturnMsg.consFail("导入数据为空，无法导入!");
        }
        // The lower-cased name is tested without a dot, so for example "Dept.XLSX" passes.
        if (!fileName.toLowerCase().endsWith("xls") && !fileName.toLowerCase().endsWith("xlsx")) {
            return ReturnMsg.consFail("不能识别该文件 或文件已损坏");
        }

        return dealResult(xlsFile);
    }

    private ReturnMsg dealResult(File xlsFile) {
        try {
            // Structural problems in the sheet surface here as IllegalArgumentException, and their
            // messages become the failure text.
            List<DeptListBean> deptDtoList = readExcelFile(xlsFile);
            // An empty list means the data rows existed but were all empty.
            if(CollectionUtils.isEmpty(deptDtoList)){
                return ReturnMsg.consFail("没有读取到导入文件中有效的单位数据，请核对。");
            }
            XmlUtils<DeptListBean> xmlUtils = new XmlUtils < > (DeptListBean.class);
            // The rows are added to the store. Existing rows were set aside earlier by the rename
            // step in importDataPackage.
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
     * Renames each db file whose name is in Global.excludeOnFile to "pre_del_" plus its name in
     * the same directory, e.g. "a.xml" becomes "pre_del_a.xml". The result of renameTo is not
     * checked.
     */
    private void cleanExistConfigData() {
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (Global.excludeOnFile.contains(f.getName())) {
                    String newFile = f.getParent() + "/pre_del_" + f.getName();
                    f.renameTo(new File(newFile));
                }
            }
        }
    }

    /**
     * Deletes each db file whose name is in Global.excludeOnFilePreDel, i.e. the backups made by
     * cleanExistConfigData.
     */
    private void cleanPreDelConfigData() {
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (Global.excludeOnFilePreDel.contains(f.getName())) {
                    FileUtils.deleteFile(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * The current files are deleted first so that their original names are free when the backups
     * are renamed back. Both loops use the single listing taken before any deletion.
     */
    private void recoveryPreDelConfigData() {
        String clearPath = FileUtils.getDataDirectoryAbsolutePath("db");
        File file = new File(clearPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (Global.excludeOnFile.contains(f.getName())) {
                    FileUtils.deleteFile(f.getAbsolutePath());
                }
            }
            for (File f : files) {
                if (Global.excludeOnFilePreDel.contains(f.getName())) {
                    // replace removes every occurrence of the prefix, e.g. "pre_del_a.xml" becomes
                    // "a.xml".
                    String newName = f.getName().replace("pre_del_", "");
                    String newFile = f.getParent() + "/" + newName;
                    f.renameTo(new File(newFile));
                }
            }
        }
    }

    /**
     * 从给定的xls文件中提取出数据。
     * @param xlsFile
     * @return
     * @throws IOException
     */
    private List<DeptListBean> readExcelFile(File xlsFile) throws IOException {
        String xlsName = xlsFile.getName();
        Sheet sheet;
        // The stream is closed as soon as the sheet is found, and rows are read later from the
        // returned Sheet.
        try (FileInputStream in = new FileInputStream(xlsFile)) {
            sheet = ExcelUtils.lookupAvailableSheet(xlsName, in);
        }

        // Row numbers are zero-based, so a last index below 1 means at most one row, which leaves
        // no room for a header plus data.
        if (sheet == null || sheet.getLastRowNum() < 1) {
            throw new IllegalArgumentException("文档内容格式不正确(未获取到有效sheet): " + xlsName);
        } else {
            // 此处已经认为总行数已经是>=1了
            final Row headerRow = ExcelUtils.findHeaderRow(sheet);
            if (headerRow == null) {
                throw new IllegalArgumentException("文档内容格式不正确（未能识别到行头）: " + xlsName);
            }
            // The header may be found below row 0, and the data rows start right after it.
            final int headerNum = headerRow.getRowNum();
            if (sheet.getLastRowNum() == headerNum) {
                // 表明只有行头，无数据行
                throw new IllegalArgumentException("未找到有效数据: " + xlsName);
            } else {
                // 获取到行头之后，就可以算出从哪一行开始是真正的数据
                final Map<String, Integer> standardFieldNameToCellIdxMap = ExcelUtils.generateStandardFieldNameToCellIdxMap(headerRow);
                List<DeptListBean> deptDtoList = new ArrayList<>();
                // For example, a header at index 0 and a last row at index 5 pass 1 and 6.
                List<LinkedHashMap<Integer, String>> dataList = ExcelUtils.getExcelList(headerNum + 1, sheet.getLastRowNum() + 1, sheet);
                for (int i = 0; i < dataList.size(); i++) {
                    final LinkedHashMap<Integer, String> rowData = dataList.get(i);
                    // Rows with no cell values are skipped rather than producing blank beans.
                    if (!rowData.isEmpty()) {
                        DeptListBean dto = generateImportDeptDto(rowData, standardFieldNameToCellIdxMap);
                        deptDtoList.add(dto);
                    }
                }
                return deptDtoList;
            }
        }
    }
    /**
     * <p>生成部门信息对象。
     *
     * @param data
     * @param standardFieldNameToCellIdxMap
     * @return
     */
    private DeptListBean generateImportDeptDto(LinkedHashMap<Integer, String> data, Map<String, Integer> standardFieldNameToCellIdxMap) {
        /**
         * 评议单位ID
         * 评议ID
         * 评议名称
         * 评议年度
         * 单位名称
         * 单位简称
         * 联系人
         *
         联系方式 备注
         *
         */
        DeptListBean dto = new DeptListBean();
        // Each column is found by its header title through the map, so column order in the sheet
        // does not matter.
        dto.setAppraisalUnitId(ExcelUtils.extractStringValueFromRowData(data, "评议单位id", standardFieldNameToCellIdxMap));
        dto.setAppraisalId(ExcelUtils.extractStringValueFromRowData(data, "评议id", standardFieldNameToCellIdxMap));
        dto.setAppraisalName(ExcelUtils.extractStringValueFromRowData(data, "评议名称", standardFieldNameToCellIdxMap));
        dto.setAppraisalYear(ExcelUtils.extractStringValueFromRowData(data, "评议年度", standardFieldNameToCellIdxMap));
        // Unit name and short name are stored wrapped in CDATA, unlike the other fields.
        dto.setUnitName(getCDATA(data, "单位名称", standardFieldNameToCellIdxMap));
        dto.setUnitShortName(getCDATA(data, "单位简称", standardFieldNameToCellIdxMap));
        dto.setLinkName(ExcelUtils.extractStringValueFromRowData(data, "联系人", standardFieldNameToCellIdxMap));
        dto.setLinkTel(ExcelUtils.extractStringValueFromRowData(data, "联系方式", standardFieldNameToCellIdxMap));
        dto.setRemark(ExcelUtils.extractStringValueFromRowData(data, "备注", standardFieldNameToCellIdxMap));
        return dto;
    }

    private String getCDATA(LinkedHashMap<Integer, String> data, String title, Map<String, Integer> standardFieldNameToCellIdxMap) {
        String value = ExcelUtils.extractStringValueFromRowData(data, title, standardFieldNameToCellIdxMap);
        // For example, "A&B" becomes "<![CDATA[A&B]]>". A null value is formatted as the text
        // "null" inside the section.
        return String.format("<![CDATA[%s]]>", value);
    }

    /**
     * <p>【复用】解压给定的file文件。
     * @param file
     * @param zipPassword
     * @return
     */
    private String getUnzipPath(File file, String zipPassword) throws Exception {
        // The stem runs up to the last dot, e.g. "x.ndata" gives "x", and extraction goes into a
        // sibling directory with that name.
        String realCcName = file.getName().substring(0, file.getName().lastIndexOf("."));
        String source = file.getAbsolutePath();
        String destDir = file.getParentFile().getAbsolutePath() + "/" + realCcName;

        FileUtils.unZip(source, destDir, zipPassword);
        // The archive copy is deleted only if unZip did not throw.
        FileUtils.delFile(source);
        return destDir;
    }
}
