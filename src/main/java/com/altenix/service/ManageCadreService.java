/*
 * Keeps the list of managed cadres in XML storage through XmlUtils and lets callers add, edit,
 * list, reorder, delete and bulk-import them from an Excel sheet. Every write path sets sortBy to
 * the same value as sort, so the two fields stay equal. After a successful write, the workflow
 * status is committed through WorkFlowStatusService. A delete that leaves no records rolls that
 * status back instead. Each public method catches any exception, logs it and returns a failed
 * ReturnMsg carrying the exception message rather than throwing.
 */
package com.altenix.service;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManageCadreBean;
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

/**
 * Holds no state besides the logger, so each call builds its own XmlUtils and
 * WorkFlowStatusService and works only on what is in storage at that moment.
 */
public class ManageCadreService {

    private static final Logger logger = LoggerFactory.getLogger(ManageCadreService.class);

    /**
     * Appends the bean at the end of the order by taking the highest stored sort and adding one,
     * so existing sorts 1, 3 and 2 give the new bean 4.
     */
    public ReturnMsg save(ManageCadreBean bean) {
        try {
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            List<ManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
            // With no stored records the first bean starts the order at 1.
            if (CollectionUtils.isEmpty(manageCadreBeans)) {
                bean.setSort(1);
                bean.setSortBy(1);
            } else {
                int maxSort = 0;
                for (ManageCadreBean item : manageCadreBeans) {
                    if (item.getSort() > maxSort) {
                        maxSort = item.getSort();
                    }
                }
                bean.setSort(maxSort + 1);
                bean.setSortBy(maxSort + 1);
            }
            // The workflow status is committed only when the save reports success; a false result
            // leaves it untouched.
            boolean status = xmlUtils.save(bean);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();//修改工作流状态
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
     * Trusts the caller's sort value and copies it into sortBy before the update, so the two
     * fields cannot drift apart through an edit.
     */
    public ReturnMsg modify(ManageCadreBean bean) {
        try {
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            //强制修改排序信息
            bean.setSortBy(bean.getSort());
            boolean status = xmlUtils.update(bean);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();//修改工作流状态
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
     * Reads every stored record and orders it by ascending sort; the bean argument takes no part
     * in the query.
     */
    public ReturnMsg getList(ManageCadreBean bean) {
        try {
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            List<ManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
            manageCadreBeans.sort(new Comparator<ManageCadreBean>() {
                @Override
                public int compare(ManageCadreBean o1, ManageCadreBean o2) {
                    // Subtracting gives a negative, zero or positive result, so the lower sort
                    // comes first, e.g. sorts 4 and 2 put the bean with 2 first.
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

    /**
     * Exchanges the positions of two records by trading their sort values, e.g. sorts 2 and 5
     * become 5 and 2. Both ids must resolve to stored records.
     */
    public ReturnMsg swap(String id0,String id1) {
        try{
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            ManageCadreBean firstBean =  xmlUtils.selectById(id0);
            ManageCadreBean secondBean =  xmlUtils.selectById(id1);
            // The first sort is saved in a temporary variable before it is overwritten, so the
            // second bean can receive the original value.
            int tempSort = firstBean.getSort();
            firstBean.setSort(secondBean.getSort());
            firstBean.setSortBy(secondBean.getSort());
            secondBean.setSort(tempSort);
            secondBean.setSortBy(tempSort);
            List<ManageCadreBean> beans = new ArrayList<>();
            beans.add(firstBean);
            beans.add(secondBean);
            // Both changed beans go to storage in a single update call instead of two separate
            // writes.
            boolean update = xmlUtils.update(beans);
            if (update) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();//修改工作流状态
                return ReturnMsg.consSuccess().setData("移动成功");
            }
            return ReturnMsg.consFail("移动失败");
        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Deletes by uuid alone, using a fresh bean that carries only the id.
     */
    public ReturnMsg delete(String id) {
        try{
            ManageCadreBean bean = new ManageCadreBean();
            bean.setUuid(id);
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            boolean delete = xmlUtils.delete(bean);
            if(delete){
                // Re-reads the store after the delete to decide the workflow state. When no cadres
                // remain the status is rolled back; otherwise it is committed again.
                List<ManageCadreBean> manageCadreBeans = xmlUtils.selectAll();
                if (CollectionUtils.isEmpty(manageCadreBeans)) {
                    WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                    workFlowStatusService.rollbackCadreStatus();//修改工作流状态
                } else {
                    WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                    workFlowStatusService.commitCadreStatus();//修改工作流状态
                }
                return ReturnMsg.consSuccess().setData("删除成功");
            }else{
                return ReturnMsg.consFail("删除失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }


    /**
     * Makes sure a copy of the bundled template exists under the data directory, then copies it to
     * savePath. The returned data is the data-directory path, not savePath.
     */
    public ReturnMsg importPersonTemplate(String savePath) {
        try {
            // 从jar包释放到项目路径下，生成的模版文件路径
            String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/importTemplate.xls");
            // jar文件释放
            FileUtils.copyJarResourceIfNeeded(
                    ExportPersonService.class.getResourceAsStream("/template/importTemplate.xls"), destFilePath);
            // The data-directory copy is kept and reused as the source on later calls.
            FileUtils.transferTo(new File(destFilePath), new File(savePath));
            return ReturnMsg.consSuccess().setData(destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }
    /**
     * Copies the chosen file to a temporary local location and imports that copy. The original
     * file name is kept because the extension check is made on it, not on the temporary copy.
     */
    public ReturnMsg importPerson(String filePath,int rowNum) {
        try {
            File file = new File(filePath);
            String fileName = file.getName(); // 上传文件的名字
            // 1.上传文件
            File xlsFile = FileUtils.uploadFile2tempLocalProject(file);
            // 2.文件内容导入
            return importPersonFile(xlsFile, fileName,rowNum);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * A blank name is rejected first. The suffix test then ignores case, so "List.XLSX" and
     * "list.xls" both pass.
     */
    public ReturnMsg importPersonFile(File xlsFile, String fileName,int rowNum) {
        if (StringUtils.isBlank(fileName)) {
            return ReturnMsg.consFail("导入数据为空，无法导入!");
        }
        // 判断文件名后缀
        if (!fileName.toLowerCase().endsWith("xls") && !fileName.toLowerCase().endsWith("xlsx")) {
            return ReturnMsg.consFail("不能识别该文件 或文件已损坏");
        }
        return dealResult(xlsFile,rowNum);
    }

    /**
     * Replaces the whole stored list with the sheet's rows. Validation covers all rows before
     * anything is written, so one bad row returns every collected message and leaves storage
     * unchanged.
     */
    private ReturnMsg dealResult(File xlsFile,int rowNum) {
        List<String> msg = new ArrayList<>();
        try {
            List<ManageCadreBean> personDtoList = readExcelFile(xlsFile);
            List<ManageCadreBean> personDtoListInsert = new ArrayList<>();
            for(int i=0;i<personDtoList.size();i++){
                ManageCadreBean cadreBean = personDtoList.get(i);
                // Rows flagged by this check are dropped without validation and are not imported.
                if(ValidationUtil.isContinueManageCadreBean(cadreBean)){
                    continue;
                }
                // The number given to the validator is the 1-based position among the data rows
                // read from the sheet, so the first data row reports 1.
                int rowIndex = i+1;
                String validateMsg = ValidationUtil.validateManageCadreBean(cadreBean,rowIndex);
                if (StringUtils.isNotBlank(validateMsg)) {
                    msg.add(validateMsg);
                }
                //将"年"替换成"."，并去掉"月"
                if(StringUtils.isNotEmpty(cadreBean.getBirthDay())){
                    // Turns a year-month text such as "1980年5月" into "1980.5".
                    String birthDay = cadreBean.getBirthDay().replace("年", ".").replace("月", "");
                    cadreBean.setBirthDay(birthDay);
                }
                personDtoListInsert.add(cadreBean);
            }
            if (!CollectionUtils.isEmpty(msg)) {
                return ReturnMsg.consFail().setData(msg);
            }
            // Fails if every row was skipped, so an import never ends with the existing records
            // deleted and nothing added.
            if (personDtoListInsert.isEmpty()) {
                return ReturnMsg.consFail("未找到有效数据: " + xlsFile.getName());
            }
            XmlUtils<ManageCadreBean> xmlUtils = new XmlUtils<>(ManageCadreBean.class);
            // The old records are read before the delete so they can be written back if adding the
            // new ones fails.
            List<ManageCadreBean> oldList = xmlUtils.selectAll();
            //清除原有数据
            boolean deleted = xmlUtils.deleteAll();
            if (!deleted) {
                return ReturnMsg.consFail("清除原有记录失败。");
            }
            XmlUtils<ManageCadreBean> xmlUtils2 = new XmlUtils<>(ManageCadreBean.class);
            boolean status = xmlUtils2.add(personDtoListInsert);
            if (status) {
                WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                workFlowStatusService.commitCadreStatus();//修改工作流状态
                return ReturnMsg.consSuccess().setData("导入成功");
            }
            // Restores the earlier records after a failed add; the restore's own result is not
            // checked, and the call still reports failure.
            xmlUtils2.add(oldList);
            return ReturnMsg.consFail("导入失败");
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }
    /**
     * Finds a usable sheet and its header row, then turns each data row below the header into a
     * bean numbered by its position. The stream is closed once the sheet has been loaded.
     */
    private List<ManageCadreBean> readExcelFile(File xlsFile) throws IOException {
        String xlsName = xlsFile.getName();
        Sheet sheet;
        try (FileInputStream in = new FileInputStream(xlsFile)) {
            sheet = ExcelUtils.lookupAvailableSheet(xlsName, in);
        }
        // getLastRowNum is zero-based, so a value below 1 means the sheet has at most one row and
        // cannot hold both a header and data.
        if (sheet == null || sheet.getLastRowNum() < 1) {
            throw new IllegalArgumentException("文档内容格式不正确(未获取到有效sheet): " + xlsName);
        }

        Row headerRow = null;
        try {
            // Any error while searching for the header is only logged here. It then surfaces as
            // the missing-header error below.
            headerRow = ExcelUtils.findPersonHeaderRow(sheet);
        } catch (Exception e) {
            logger.error("文档内容格式异常：",e);
        }
        if (headerRow == null) {
            throw new IllegalArgumentException("文档内容格式不正确（未能识别到行头）: " + xlsName);
        }
        int headerNum = headerRow.getRowNum();
        // A header on the last row means there are no data rows.
        if (sheet.getLastRowNum() == headerNum) {// 没有数据
            throw new IllegalArgumentException("未找到有效数据: " + xlsName);
        }

        Map<String, Integer> standardFieldNameToCellIdxMap = ExcelUtils.generatePersonStandardFieldNameToCellIdxMap(headerRow);

        List<ManageCadreBean> personDtoList = new ArrayList<>();
        // Passes the row after the header and one past the last row index, e.g. a header at row 2
        // with last row 10 gives 3 and 11.
        List<LinkedHashMap<Integer, String>> dataList = ExcelUtils
                .getExcelList(headerNum + 1, sheet.getLastRowNum() + 1, sheet);

        for (int i = 0; i < dataList.size(); i++) {
            LinkedHashMap<Integer, String> rowData = dataList.get(i);
            ManageCadreBean dto = generateImportPersonDto(rowData, standardFieldNameToCellIdxMap);
            // Sort and sortBy follow the order of the rows in the file, starting at 1, so an
            // import fixes the display order.
            dto.setSort(i+1);
            dto.setSortBy(i+1);
            personDtoList.add(dto);
        }
        return personDtoList;
    }


    /**
     * Fills five fields by looking up each header caption in the map of header names to cell
     * indexes built from the header row.
     */
    private ManageCadreBean generateImportPersonDto(LinkedHashMap<Integer, String> data, Map<String, Integer> standardFieldNameToCellIdxMap) {
        ManageCadreBean dto = new ManageCadreBean();
        dto.setName(ExcelUtils.extractStringValueFromRowData(data, "姓名", standardFieldNameToCellIdxMap));
        dto.setBirthDay(ExcelUtils.extractStringValueFromRowData(data, "出生年月", standardFieldNameToCellIdxMap));
        dto.setOriginalPosition(ExcelUtils.extractStringValueFromRowData(data, "原任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setPresentPosition(ExcelUtils.extractStringValueFromRowData(data, "现任职务及任职时间", standardFieldNameToCellIdxMap));
        dto.setIdCard(ExcelUtils.extractStringValueFromRowData(data, "身份证号", standardFieldNameToCellIdxMap));
        return dto;
    }

}
