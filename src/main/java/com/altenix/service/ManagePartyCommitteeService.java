/*
 * Keeps an ordered list of party committee member records, stored through XmlUtils, and supports
 * adding, editing, listing, reordering, deleting and bulk import from Excel. Each change opens a
 * new XmlUtils for the bean type and writes. When the write succeeds, it calls
 * WorkFlowStatusService to commit the party status, except that delete rolls the status back when
 * no record is left. Order lives in the sort field, copied into sortBy on every write. Import runs
 * importPerson, then importPersonFile, dealResult, readExcelFile and generateImportPersonDto, and
 * replaces all stored records with the sheet's rows. Failures come back as a failure ReturnMsg
 * holding the exception message rather than being thrown.
 */
package com.altenix.service;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManagePartyCommitteeBean;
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

public class ManagePartyCommitteeService {

    private static final Logger logger = LoggerFactory.getLogger(ManagePartyCommitteeService.class);

    /**
     * 新增
     */
    public ReturnMsg save(ManagePartyCommitteeBean bean) {
        // A new record goes to the end: its sort is one more than the largest stored sort, so
        // stored sorts 1, 4 and 2 give 5. Numbers left free by deleted records are not reused.
        try {
            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            List<ManagePartyCommitteeBean> managePartyCommitteeBeans = xmlUtils.selectAll();
            // CollectionUtils.isEmpty treats a null list the same as an empty one, so the first
            // record starts at sort 1 either way.
            if (CollectionUtils.isEmpty(managePartyCommitteeBeans)) {
                bean.setSort(1);
                bean.setSortBy(1);
            } else {
                int maxSort = 0;
                for (ManagePartyCommitteeBean existing : managePartyCommitteeBeans) {
                    if (existing.getSort() > maxSort) {
                        maxSort = existing.getSort();
                    }
                }
                bean.setSort(maxSort + 1);
                bean.setSortBy(maxSort + 1);
            }

            // The party status is committed only when the save reports true; a false result
            // returns a failure with no status change.
            boolean status = xmlUtils.save(bean);

            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitPartyStatus();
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

    /**
     * 修改
     */
    public ReturnMsg modify(ManagePartyCommitteeBean bean) {
        try {
            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            // sortBy is copied from the incoming sort so the two fields stay equal. The sort value
            // is taken as the caller gives it, with no check against other records.
            bean.setSortBy(bean.getSort());
            boolean status = xmlUtils.update(bean);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitPartyStatus();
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

    /**
     * 获取列表
     */
    public ReturnMsg getList(ManagePartyCommitteeBean managePartyCommitteeBean) {
        try {
            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            List<ManagePartyCommitteeBean> managePartyCommitteeBeans = xmlUtils.selectAll();
            // Sorts ascending by sort. List.sort is stable, so records with equal sort values keep
            // their stored order.
            managePartyCommitteeBeans.sort(new Comparator<ManagePartyCommitteeBean>() {
                @Override
                public int compare(ManagePartyCommitteeBean o1, ManagePartyCommitteeBean o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
            return ReturnMsg.consSuccess().setData(managePartyCommitteeBeans);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * 顺序交换
     */
    public ReturnMsg swap(String id0, String id1) {
        try {
            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            ManagePartyCommitteeBean first = xmlUtils.selectById(id0);
            ManagePartyCommitteeBean second = xmlUtils.selectById(id1);
            // Exchanges the two sort values: if first has 2 and second has 5, first ends with 5
            // and second with 2, each with sortBy matching. Both beans then go to storage in a
            // single update call.
            int swap = first.getSort();
            first.setSort(second.getSort());
            first.setSortBy(second.getSort());
            second.setSort(swap);
            second.setSortBy(swap);
            List<ManagePartyCommitteeBean> beans = new ArrayList<>();
            beans.add(first);
            beans.add(second);
            boolean update = xmlUtils.update(beans);
            if (update) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitPartyStatus();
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

    /**
     * 删除
     */
    public ReturnMsg delete(String id) {
        try {
            // Only the uuid is set on this probe bean, so the record to delete is found by uuid
            // alone.
            ManagePartyCommitteeBean bean = new ManagePartyCommitteeBean();
            bean.setUuid(id);
            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            boolean delete = xmlUtils.delete(bean);
            if (delete) {
                List<ManagePartyCommitteeBean> managePartyCommitteeBeans = xmlUtils.selectAll();
                // The store is read again after a successful delete. If it is now empty, the party
                // status is rolled back; otherwise it is committed again.
                if (CollectionUtils.isEmpty(managePartyCommitteeBeans)) {
                    WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                    workFlowStatusService.rollbackPartyStatus();
                } else {
                    WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                    workFlowStatusService.commitPartyStatus();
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

    public ReturnMsg importPerson(String filePath, int rowNum) {
        try {
            // The original file name is kept apart from the temporary copy, because
            // importPersonFile checks the extension on that name.
            File file = new File(filePath);
            String fileName = file.getName();
            File xlsFile = FileUtils.uploadFile2tempLocalProject(file);
            return importPersonFile(xlsFile, fileName, rowNum);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    public ReturnMsg importPersonFile(final File xlsFile, final String fileName, int rowNum) {
        // A blank name fails at once, before the extension check or any file reading.
        if (StringUtils.isBlank(fileName)) {
            return ReturnMsg.consFail("导入数据为空，无法导入!");
        }
        // The check is case-insensitive and looks only at the name, so "list.XLSX" passes; whether
        // the content is a readable sheet is found out later in readExcelFile.
        if (!fileName.toLowerCase().endsWith("xls") && !fileName.toLowerCase().endsWith("xlsx")) {
            return ReturnMsg.consFail("不能识别该文件 或文件已损坏");
        }

        return dealResult(xlsFile, rowNum);
    }

    private ReturnMsg dealResult(final File xlsFile, int rowNum) {
        // Collects one message per row that fails validation, so that all bad rows are reported
        // together.
        List<String> msg = new ArrayList<>();
        try {
            List<ManagePartyCommitteeBean> personDtoList = readExcelFile(xlsFile);
            List<ManagePartyCommitteeBean> personDtoListInsert = new ArrayList<>();
            for (int i = 0; i < personDtoList.size(); i++) {
                // Rows for which isContinueManagePartyCommitteeBean returns true are skipped.
                // Every other row is validated and queued, but any validation message stops the
                // import before storage is touched.
                if (!ValidationUtil.isContinueManagePartyCommitteeBean(personDtoList.get(i))) {
                    // rowNumber counts only data rows after the header and starts at 1, so the
                    // third data row is reported as 3, whatever its row in the sheet.
                    int rowNumber = i + 1;
                    String validationMsg = ValidationUtil.validateManagePartyCommitteeBean(personDtoList.get(i), rowNumber);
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

            XmlUtils<ManagePartyCommitteeBean> xmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            // The old records are read before deleteAll so they can be written back if the insert
            // fails.
            List<ManagePartyCommitteeBean> oldList = xmlUtils.selectAll();
            boolean deleted = xmlUtils.deleteAll();
            if (!deleted) {
                return ReturnMsg.consFail("清除原有记录失败。");
            }

            XmlUtils<ManagePartyCommitteeBean> insertXmlUtils = new XmlUtils<>(ManagePartyCommitteeBean.class);
            // Insertion uses a second XmlUtils instance. The imported rows keep the sort values
            // readExcelFile gave them.
            boolean status = insertXmlUtils.add(personDtoListInsert);

            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitPartyStatus();
                return ReturnMsg.consSuccess().setData("导入成功");
            } else {
                // After a failed insert, the old records are added back. The result of that
                // restore is not checked, and "导入失败" is returned either way.
                insertXmlUtils.add(oldList);
                return ReturnMsg.consFail("导入失败");
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    private List<ManagePartyCommitteeBean> readExcelFile(File xlsFile) throws IOException {
        String xlsName = xlsFile.getName();
        Sheet sheet;
        // The input stream is closed as soon as the sheet lookup returns; the Sheet is used after
        // that from what was already read.
        try (FileInputStream in = new FileInputStream(xlsFile)) {
            sheet = ExcelUtils.lookupAvailableSheet(xlsName, in);
        }
        // getLastRowNum is zero-based, so a value below 1 means the sheet has at most one row, for
        // example a header alone.
        if (sheet == null || sheet.getLastRowNum() < 1) {
            throw new IllegalArgumentException("文档内容格式不正确(未获取到有效sheet): " + xlsName);
        }
        final Row headerRow = ExcelUtils.findPersonHeaderRow(sheet);
        if (headerRow == null) {
            throw new IllegalArgumentException("文档内容格式不正确（未能识别到行头）: " + xlsName);
        }
        final int headerNum = headerRow.getRowNum();
        // If the header is the last row, there are no data rows to import.
        if (sheet.getLastRowNum() == headerNum) {
            throw new IllegalArgumentException("未找到有效数据: " + xlsName);
        }
        final Map<String, Integer> standardFieldNameToCellIdxMap = ExcelUtils.generatePersonStandardFieldNameToCellIdxMap(headerRow);
        List<ManagePartyCommitteeBean> personDtoList = new ArrayList<>();
        // Reads from the row after the header through the last row; the end argument is the last
        // row index plus one.
        List<LinkedHashMap<Integer, String>> dataList = ExcelUtils.getExcelList(headerNum + 1,
                sheet.getLastRowNum() + 1, sheet);
        for (int i = 0; i < dataList.size(); i++) {
            LinkedHashMap<Integer, String> rowData = dataList.get(i);
            ManagePartyCommitteeBean dto = generateImportPersonDto(rowData, standardFieldNameToCellIdxMap);
            // sort and sortBy are set from the 1-based position in dataList, so the stored order
            // follows the sheet's row order.
            dto.setSort(i + 1);
            dto.setSortBy(i + 1);
            personDtoList.add(dto);
        }
        return personDtoList;
    }

    private ManagePartyCommitteeBean generateImportPersonDto(LinkedHashMap<Integer, String> data,
                                                             Map<String, Integer> standardFieldNameToCellIdxMap) {
        ManagePartyCommitteeBean dto = new ManagePartyCommitteeBean();
        // Each field is looked up by its header label through the map built from the header row,
        // so the position of a column in the sheet does not matter.
        dto.setName(ExcelUtils.extractStringValueFromRowData(data, "姓名", standardFieldNameToCellIdxMap));
        dto.setBirthDay(ExcelUtils.extractStringValueFromRowData(data, "出生年月", standardFieldNameToCellIdxMap));
        dto.setOriginalPosition(ExcelUtils.extractStringValueFromRowData(data, "原任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setPresentPosition(ExcelUtils.extractStringValueFromRowData(data, "现任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setPositionDate(ExcelUtils.extractStringValueFromRowData(data, "任职时间", standardFieldNameToCellIdxMap));
        dto.setIdCard(ExcelUtils.extractStringValueFromRowData(data, "身份证号", standardFieldNameToCellIdxMap));
        return dto;
    }


}
