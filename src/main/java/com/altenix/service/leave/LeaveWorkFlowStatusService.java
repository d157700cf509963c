/*
 * Keeps one workflow status record, read and written through XmlUtils, whose string flags track
 * the stages of an appraisal run. In these flags "1" marks a completed stage, and checkStatus
 * tests for it; "0" is what init and the rollback methods write. init must run first: it wipes the
 * store and saves a default record, and until then every other method returns a failure. The
 * commit and rollback methods each change their own flag and clear the stages after it, so those
 * stages must be redone. Every method catches exceptions and returns a failed ReturnMsg instead of
 * throwing.
 */
package com.altenix.service.leave;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.leave.LeaveWorkFlowStatusBean;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工作流程模块
 */
public class LeaveWorkFlowStatusService {

    /**
     * Every catch block writes to this logger and also prints the stack trace to standard error.
     */
    private static final Logger logger = LoggerFactory.getLogger(LeaveWorkFlowStatusService.class);

    /*
     * 初始化
     * 清除原有数据，构造默认数据
     * */
    public ReturnMsg init() {
        try {
            // The service holds no fields besides the logger, and each method builds its own
            // XmlUtils; the persisted record is the only state the methods share.
            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);

            // 判断是否已经删除
            boolean deleted = xmlUtils.deleteAll();
            // When deleteAll reports false, the method returns before building the default record,
            // so nothing new is saved.
            if (!deleted) {
                return ReturnMsg.consFail("清除原有记录异常");
            }

            // In the default record every stage flag is "0" and the appraisal type is "1". That
            // means checkStatus starts on its type "1" branch and refuses modules "4", "5" and "6"
            // until commitDeptImportStatus sets the unit flag to "1".
            LeaveWorkFlowStatusBean bean = new LeaveWorkFlowStatusBean();
            bean.setDeptImportStatus("0");   // 单位信息维护
            bean.setPartyStatus("0");   // 票数导入-机关中层正职
            bean.setAssociateSchoolStatus("0"); // 票数导入-副校级
            bean.setCadreStatus("0");   // 票数导入-机关中层副职
            bean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            bean.setExportDataStatus("0");  // 是否已导出过合并数据包
            bean.setAppraisalType("1"); // 评议类型
            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils2 = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            // The save goes through the second instance built just above, not the one that ran
            // deleteAll.
            boolean save = xmlUtils2.save(bean);
            if (save) {
                return ReturnMsg.consSuccess().setData("初始化正常");
            } else {
                return ReturnMsg.consFail("初始化保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            // The failure text is the exception's message, which is null for exceptions created
            // without one.
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 提交单位基础数据，重置其余模块状态
    public ReturnMsg commitDeptImportStatus(String appraisalType) {
        try {
            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            // Only the first record from selectAll is read and written back; any further records
            // in the list are ignored by this method and by every method below.
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            // CollectionUtils.isEmpty treats both a null list and an empty list as empty, so
            // either case returns a failure here instead of reaching get(0).
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Committing unit data marks it done and resets all three vote imports, the appraisal
            // config and the export. A changed unit list therefore forces every later stage to be
            // repeated.
            workFlowStatusBean.setDeptImportStatus("1");   // 单位信息维护
            workFlowStatusBean.setPartyStatus("0");   // 票数导入-机关中层正职
            workFlowStatusBean.setAssociateSchoolStatus("0"); // 票数导入-副校级
            workFlowStatusBean.setCadreStatus("0");   // 票数导入-机关中层副职
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            // The caller's type replaces the stored one. A null here makes checkStatus take its
            // final else branch, which only tests the unit flag.
            workFlowStatusBean.setAppraisalType(appraisalType); // 评议类型
            // The flags are written back through the same instance that read them; the result of
            // save alone decides success or failure.
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
            } else {
                return ReturnMsg.consFail("维护单位状态信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 更新单位基础数据状态
    public ReturnMsg modifyDeptImportStatus(String appraisalType) {
        try {
            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Unlike commitDeptImportStatus, this keeps the three vote import flags and resets
            // only the config and export flags. Example: with type "1" and cadre already "1",
            // checkStatus("5") still succeeds after this call, but it fails after
            // commitDeptImportStatus.
            workFlowStatusBean.setDeptImportStatus("1");   // 单位信息维护
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            workFlowStatusBean.setAppraisalType(appraisalType); // 评议类型
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
            } else {
                return ReturnMsg.consFail("维护单位状态信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 回退 机关中层正职民主推荐
    public ReturnMsg rollbackPartyStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Rolling back this vote import also clears the config and export flags. Under type
            // "2", checkStatus("5") can still pass afterwards if the associate-school flag is "1",
            // because that branch accepts either flag.
            workFlowStatusBean.setPartyStatus("0");   // 票数导入-机关中层正职
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
            } else {
                return ReturnMsg.consFail("维护单位状态信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 机关中层正职民主推荐
    public ReturnMsg commitPartyStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Marking this vote import done still resets the config and export flags, so a
            // re-import requires both later steps to be done again.
            workFlowStatusBean.setPartyStatus("1");   // 票数导入-机关中层正职
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("更新党委状态信息正常");
            } else {
                return ReturnMsg.consFail("更新党委状态信息正常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 回退 副校级民主推荐
    public ReturnMsg rollbackAssociateSchoolStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Only the associate-school flag and the two later flags change; the unit, party and
            // cadre flags keep their values.
            workFlowStatusBean.setAssociateSchoolStatus("0");   // 票数导入-副校级
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("初始化正常");
            } else {
                return ReturnMsg.consFail("初始化保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 副校级民主推荐
    public ReturnMsg commitAssociateSchoolStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Setting this flag to "1" is enough for checkStatus("5") under type "2" when the unit
            // flag is also "1", whatever the party flag holds.
            workFlowStatusBean.setAssociateSchoolStatus("1");   // 票数导入-副校级
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("更新副校级状态信息正常");
            } else {
                return ReturnMsg.consFail("更新副校级状态信息正常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 回退 机关中层副职民主推荐
    public ReturnMsg rollbackCadreStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Under type "1", module "5" and module "6" both need the cadre flag, so after this
            // rollback checkStatus fails for both until commitCadreStatus runs again.
            workFlowStatusBean.setCadreStatus("0");   // 票数导入-机关中层副职
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("更新副校级状态信息正常");
            } else {
                return ReturnMsg.consFail("更新副校级状态信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 机关中层副职民主推荐
    public ReturnMsg commitCadreStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // The cadre flag is tested only on the type "1" branch of checkStatus; the other
            // appraisal types never read it.
            workFlowStatusBean.setCadreStatus("1");   // 票数导入-机关中层副职
            workFlowStatusBean.setMakeAppraisalStatus("0");   // 制作民主测评基础配置信息
            workFlowStatusBean.setExportDataStatus("0");  // 是否已导出过合并数据包
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("更新干部状态信息正常");
            } else {
                return ReturnMsg.consFail("更新干部状态信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 制作民主测评基础配置信息
    public ReturnMsg commitMakeAppraisalStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // Only the config flag is set. The unit and vote flags are not checked here, and the
            // export flag keeps its current value; the prerequisites appear only in checkStatus.
            workFlowStatusBean.setMakeAppraisalStatus("1");   // 制作民主测评基础配置信息
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("制票状态信息维护正常");
            } else {
                return ReturnMsg.consFail("制票状态信息维护失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 导出合并数据包
    public ReturnMsg commitExportDataStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // The export flag is changed only here and in the reset steps of the other methods.
            // checkStatus never reads it; getStatus returns it with the rest of the record.
            workFlowStatusBean.setExportDataStatus("1");
            boolean save = xmlUtils.save(workFlowStatusBean);
            if (save) {
                return ReturnMsg.consSuccess().setData("更新导出成功");
            } else {
                return ReturnMsg.consFail("更新导出成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    // 查询
    public ReturnMsg getStatus() {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            // This empty-store message differs from the other methods: it asks the user to import
            // an appraisal data package instead of reporting a read error.
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("请导入评议数据包。");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // The stored record object itself is returned as the payload, with every flag and the
            // appraisal type.
            return ReturnMsg.consSuccess().setData(workFlowStatusBean);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * @param status 模块编号
     * @return 可执行时成功，否则失败
     * @Description: 按评议类型检查是否可执行模块功能
     */
    public ReturnMsg checkStatus(String status) {
        try {

            XmlUtils<LeaveWorkFlowStatusBean> xmlUtils = new XmlUtils<>(LeaveWorkFlowStatusBean.class);
            List<LeaveWorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            }
            LeaveWorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
            // The stored appraisal type picks the rule set. Each flag is compared as
            // "1".equals(flag), so a null flag counts as not done rather than throwing.
            String appraisalType = workFlowStatusBean.getAppraisalType();
            // Type "1" has rules for modules "4", "5" and "6". "4" needs the unit flag; "5" also
            // needs cadre; "6" also needs the config flag. Example: unit "1", cadre "1", config
            // "0" lets "5" pass but fails "6".
            if ("1".equals(appraisalType)) {
                if ("4".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    if ("1".equals(deptImportStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                } else if ("5".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    String cadreStatus = workFlowStatusBean.getCadreStatus();
                    if ("1".equals(deptImportStatus) && "1".equals(cadreStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                } else if ("6".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    String cadreStatus = workFlowStatusBean.getCadreStatus();
                    String makeAppraisalStatus = workFlowStatusBean.getMakeAppraisalStatus();
                    if ("1".equals(deptImportStatus) && "1".equals(cadreStatus) && "1".equals(makeAppraisalStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                }
            } else if ("2".equals(appraisalType)) {
                if ("2".equals(status) || "3".equals(status)) {    // 只需单位信息已导入
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    if ("1".equals(deptImportStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                } else if ("5".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    String partyStatus = workFlowStatusBean.getPartyStatus();
                    String associateSchoolStatus = workFlowStatusBean.getAssociateSchoolStatus();
                    // The unit flag must be "1", and at least one of the party and
                    // associate-school flags must be "1". Example: unit "1", party "0", associate
                    // "1" returns success.
                    if ("1".equals(deptImportStatus) && ("1".equals(partyStatus) || "1".equals(associateSchoolStatus))) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                } else if ("6".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    String partyStatus = workFlowStatusBean.getPartyStatus();
                    String associateSchoolStatus = workFlowStatusBean.getAssociateSchoolStatus();
                    String makeAppraisalStatus = workFlowStatusBean.getMakeAppraisalStatus();
                    if ("1".equals(deptImportStatus) && ("1".equals(partyStatus) || "1".equals(associateSchoolStatus)) && "1".equals(makeAppraisalStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                }
            } else if ("3".equals(appraisalType)) {
                // Type "3" ignores all three vote import flags. Module "5" needs only the unit
                // flag, and module "6" adds the config flag.
                if ("5".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    if ("1".equals(deptImportStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                } else if ("6".equals(status)) {
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    String makeAppraisalStatus = workFlowStatusBean.getMakeAppraisalStatus();
                    if ("1".equals(deptImportStatus) && "1".equals(makeAppraisalStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                }
            } else {
                // 其他评议类型只检查单位信息是否已导入
                String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                // Types other than "1", "2" and "3", null included, apply this single rule to any
                // module number.
                if ("1".equals(deptImportStatus)) {
                    return ReturnMsg.consSuccess();
                } else {
                    return ReturnMsg.consFail();
                }
            }
            // Reached when the type is "1", "2" or "3" but the module has no rule under that type.
            // Example: type "1" with module "2", or a null module, fails here.
            return ReturnMsg.consFail();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

}
