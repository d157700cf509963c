/*
 * Keeps the list of cadre records in an XML-backed store: add, edit, reorder, delete, list, and
 * bulk import from an Excel sheet. Every write in the class sets sortBy equal to sort, so both
 * always carry the same order number. After any successful change the workflow status service is
 * told the cadre step is done; when a delete empties the store it is rolled back instead. Import
 * reads the sheet, finds the header row, maps columns by header text and validates each row. It
 * then replaces the whole store, and puts the old records back if writing the new ones fails.
 * Every public method catches exceptions and returns them as a failure result.
 */
package com.altenix.service.leave;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.leave.LeaveManageCadreBean;
import com.altenix.util.ExcelUtils;
import com.altenix.util.FileUtils;
import com.altenix.util.ValidationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeaveManageCadreService {

    private static final Logger logger = LoggerFactory.getLogger(LeaveManageCadreService.class);

    /**
     * The new record is appended after the highest existing sort: with sorts 1, 2 and 5 it gets 6;
     * with an empty store, or only sorts of 0 or less, it gets 1.
     */
    public ReturnMsg save(LeaveManageCadreBean bean) {
        try {

            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            List<LeaveManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(manageCadreBeans)) {
                bean.setSort(1);
                bean.setSortBy(1);
            } else {
                int maxSort = 0;
                for (LeaveManageCadreBean item : manageCadreBeans) {
                    if (item.getSort() > maxSort) {
                        maxSort = item.getSort();
                    }
                }
                bean.setSort(maxSort + 1);
                bean.setSortBy(maxSort + 1);
            }
            boolean status = xmlUtils.save(bean);
            if (status) {
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();
                return ReturnMsg.consSuccess().setData("新增成功");
            } else {
                return ReturnMsg.consFail("新增失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg modify(LeaveManageCadreBean bean) {
        try {
            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            // Keeps sortBy in step with whatever sort the caller sent; the store's update decides
            // which record is changed.
            bean.setSortBy(bean.getSort());
            boolean status = xmlUtils.update(bean);
            if (status) {
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();
                return ReturnMsg.consSuccess().setData("修改成功");
            } else {
                return ReturnMsg.consFail("修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg getList(LeaveManageCadreBean bean) {
        try {
            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            List<LeaveManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
            // Orders by ascending sort so the list shows the saved order.
            manageCadreBeans.sort(new Comparator<LeaveManageCadreBean>() {
                @Override
                public int compare(LeaveManageCadreBean o1, LeaveManageCadreBean o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
            return ReturnMsg.consSuccess().setData(manageCadreBeans);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg swap(String id0, String id1) {
        try {
            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            LeaveManageCadreBean first = xmlUtils.selectById(id0);
            LeaveManageCadreBean second = xmlUtils.selectById(id1);

            // Exchanges the two order numbers: if the first has 3 and the second 7, they end with
            // 7 and 3. Both records are written in one update call.
            int swap = first.getSort();
            first.setSort(second.getSort());
            first.setSortBy(second.getSort());

            second.setSort(swap);
            second.setSortBy(swap);

            List<LeaveManageCadreBean> beans = new ArrayList<>();
            beans.add(first);
            beans.add(second);

            boolean update = xmlUtils.update(beans);
            if (update) {
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();
                return ReturnMsg.consSuccess().setData("移动成功");
            } else {
                return ReturnMsg.consFail("移动失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg delete(String id) {
        try {
            // Only the uuid is set, so the delete works on the id alone.
            LeaveManageCadreBean bean = new LeaveManageCadreBean();
            bean.setUuid(id);
            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            boolean delete = xmlUtils.delete(bean);
            if (delete) {
                // Decides the workflow state from what remains: rollback if the last record was
                // removed, commit otherwise.
                List<LeaveManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
                if (CollectionUtils.isEmpty(manageCadreBeans)) {
                    LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                    workFlowStatusService.rollbackCadreStatus();
                } else {
                    LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                    workFlowStatusService.commitCadreStatus();
                }

                return ReturnMsg.consSuccess().setData("删除成功");
            } else {
                return ReturnMsg.consFail("删除失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Extracts the bundled import template to the data directory if needed, copies it to savePath
     * and returns the data-directory path.
     */
    public ReturnMsg importPersonTemplate(String savePath) {
        try {
            String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/importTemplate.xls");
            FileUtils.copyJarResourceIfNeeded(LeaveExportPersonService.class.getResourceAsStream("/template/importTemplate.xls"), destFilePath);
            // 拷贝大文件
            FileUtils.transferTo(new File(destFilePath), new File(savePath));
            return ReturnMsg.consSuccess().setData(destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg importPerson(String filePath, int rowNum) {
        try {
            File file = new File(filePath);
            String fileName = file.getName();
            // 拷贝大文件
            File xlsFile = FileUtils.uploadFile2tempLocalProject(file);

            return importPersonFile(xlsFile, fileName, rowNum);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg importPersonFile(File xlsFile, String fileName, int rowNum) {
        if (StringUtils.isBlank(fileName)) {
            return ReturnMsg.consFail("导入数据为空，无法导入!");
        }

        // Case-insensitive, so "List.XLSX" is accepted.
        if (!fileName.toLowerCase().endsWith("xls") && !fileName.toLowerCase().endsWith("xlsx")) {
            return ReturnMsg.consFail("不能识别该文件 或文件已损坏");
        }

        return dealResult(xlsFile, rowNum);
    }

    /**
     * Rows for which isContinueLeaveManageCadreBean returns true are skipped entirely: neither
     * validated nor imported. Every other row is validated and collected. Any validation message
     * stops the whole import and returns all messages together, so nothing is written unless every
     * kept row passes.
     */
    private ReturnMsg dealResult(File xlsFile, int rowNum) {

        List<String> msg = new ArrayList<>();

        try {
            List<LeaveManageCadreBean> personDtoList = readExcelFile(xlsFile);
            List<LeaveManageCadreBean> personDtoListInsert = new ArrayList<>();

            for (int i = 0; i < personDtoList.size(); i++) {
                if (!ValidationUtil.isContinueLeaveManageCadreBean(personDtoList.get(i))) {

                    // The reported number is the 1-based position among the data rows, not the
                    // sheet row: the third row after the header is reported as 3. Sort values set
                    // during reading keep gaps from skipped rows, so skipping row 2 saves sorts 1,
                    // 3, …
                    int rowNumber = i + 1;
                    String validationMsg = ValidationUtil.validateLeaveManageCadreBean(personDtoList.get(i), rowNumber);
                    if (StringUtils.isNotBlank(validationMsg)) {
                        msg.add(validationMsg);
                    }
                    personDtoListInsert.add(personDtoList.get(i));
                }
            }

            if (!CollectionUtils.isEmpty(msg)) {
                return ReturnMsg.consFail().setData(msg);
            }
            if (personDtoListInsert.isEmpty()) {
                return ReturnMsg.consFail("未找到有效数据: " + xlsFile.getName());
            }

            // 清除原有记录后重新写入, 写入失败时恢复原有记录
            XmlUtils<LeaveManageCadreBean> xmlUtils = new XmlUtils<>(LeaveManageCadreBean.class);
            // Replace-all order: keep a copy, clear the store, then add the new rows. If the add
            // fails, the copy is added back, so the old records are restored rather than left
            // empty.
            List<LeaveManageCadreBean> oldList = xmlUtils.selectAll();
            boolean deleted = xmlUtils.deleteAll();
            if (!deleted) {
                return ReturnMsg.consFail("清除原有记录失败。");
            }

            XmlUtils<LeaveManageCadreBean> xmlUtils2 = new XmlUtils<>(LeaveManageCadreBean.class);
            boolean status = xmlUtils2.add(personDtoListInsert);

            if (status) {
                LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();
                return ReturnMsg.consSuccess().setData("导入成功");
            } else {
                xmlUtils2.add(oldList);
                return ReturnMsg.consFail("导入失败");
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }

    }

    /**
     * The input stream is closed once the sheet lookup returns; later steps use only the returned
     * Sheet.
     */
    private List<LeaveManageCadreBean> readExcelFile(File xlsFile) throws IOException {

        String xlsName = xlsFile.getName();
        Sheet sheet;
        try (FileInputStream in = new FileInputStream(xlsFile)) {
            sheet = ExcelUtils.lookupAvailableSheet(xlsName, in);
        }

        // getLastRowNum is 0-based, so fewer than two rows is rejected here.
        if (sheet == null || sheet.getLastRowNum() < 1) {
            // 文档异常
            throw new IllegalArgumentException("文档内容格式不正确(未获取到有效sheet): " + xlsName);
        }

        Row headerRow = null;
        // A parse error while looking for the header is only logged, and then reported below the
        // same way as a missing header.
        try {
            headerRow = ExcelUtils.findPersonHeaderRow(sheet);
        } catch (Exception e) {
            // 内容异常
            logger.error("文档内容格式异常：", e);
        }

        if (headerRow == null) {
            throw new IllegalArgumentException("文档内容格式不正确（未能识别到行头）: " + xlsName);
        }

        int headerNum = headerRow.getRowNum();
        // A header on the last row means there is no data row.
        if (sheet.getLastRowNum() == headerNum) {
            // 找不到有效数据
            throw new IllegalArgumentException("未找到有效数据: " + xlsName);
        }

        Map<String, Integer> standardFieldNameToCellIdxMap = ExcelUtils.generatePersonStandardFieldNameToCellIdxMap(headerRow);
        List<LeaveManageCadreBean> personDtoList = new ArrayList<>();

        // Rows after the header are read, with bounds headerNum + 1 and lastRowNum + 1: a header
        // at row 2 and a last row of 10 give 3 and 11.
        List<LinkedHashMap<Integer, String>> dataList = ExcelUtils.getExcelList(headerNum + 1, sheet.getLastRowNum() + 1, sheet);

        for (int i = 0; i < dataList.size(); i++) {
            LinkedHashMap<Integer, String> rowData = dataList.get(i);
            LeaveManageCadreBean dto = generateImportPersonDto(rowData, standardFieldNameToCellIdxMap);
            // Order numbers follow the row's position in the sheet, starting at 1.
            dto.setSort(i + 1);
            dto.setSortBy(i + 1);
            personDtoList.add(dto);
        }

        return personDtoList;

    }

    /**
     * Reads five columns by their header text through the header map; position date and page
     * fields are not set from the sheet.
     */
    private LeaveManageCadreBean generateImportPersonDto(LinkedHashMap<Integer, String> data,
                                                         Map<String, Integer> standardFieldNameToCellIdxMap) {
        LeaveManageCadreBean dto = new LeaveManageCadreBean();
        dto.setName(ExcelUtils.extractStringValueFromRowData(data, "姓名", standardFieldNameToCellIdxMap));
        dto.setBirthDay(ExcelUtils.extractStringValueFromRowData(data, "出生年月", standardFieldNameToCellIdxMap));
        dto.setOriginalPosition(ExcelUtils.extractStringValueFromRowData(data, "原任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setPresentPosition(ExcelUtils.extractStringValueFromRowData(data, "现任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setIdCard(ExcelUtils.extractStringValueFromRowData(data, "身份证号", standardFieldNameToCellIdxMap));

        return dto;
    }

}
