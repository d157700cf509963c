/*
 * Keeps one workflow-status record in an XML-backed store reached through XmlUtils. The record
 * tracks which steps of an appraisal workflow are done and the current appraisal type, with each
 * step flag held as the string "0" (not done) or "1" (done). Every method builds a fresh XmlUtils,
 * reads all records with selectAll and works only on the first one; init clears the store and
 * writes a single fresh record. Commit methods set a step's flag to "1" and rollback methods set
 * it to "0", and most of them also clear the make-appraisal and export flags so those later steps
 * must be done again. getStatus hands the record out, and checkStatus reads it to decide whether a
 * step may begin. Every method catches any exception, logs it and returns a failure ReturnMsg
 * instead of throwing.
 */
package com.altenix.service;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.WorkFlowStatusBean;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides the logger: no record is cached between calls, so each call reads the
 * record from the store again.
 */
public class WorkFlowStatusService {
    private static final Logger logger = LoggerFactory.getLogger(WorkFlowStatusService.class);

    /**
     * Resets the workflow by deleting every stored record and saving one new record with all step
     * flags "0" and appraisal type "1". If deleteAll reports false, it returns a failure before
     * anything is saved. If deleteAll succeeds but save fails, the store is left empty, and every
     * other method then fails its empty-list check until init succeeds.
     */
    public ReturnMsg init() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            boolean deleted = xmlUtils.deleteAll();
            if (!deleted) {
                return ReturnMsg.consFail("清除原有记录异常");
            }
            WorkFlowStatusBean bean = new WorkFlowStatusBean();
            bean.setDeptImportStatus("0");
            bean.setPartyStatus("0");
            bean.setAssociateSchoolStatus("0");
            bean.setCadreStatus("0");
            bean.setMakeAppraisalStatus("0");
            bean.setExportDataStatus("0");
            // Default type "1" means checkStatus gates steps "4", "5" and "6" on the
            // department-import, cadre and make-appraisal flags until a department import records
            // another type.
            bean.setAppraisalType("1");
            XmlUtils<WorkFlowStatusBean> xmlUtils2 = new XmlUtils<>(WorkFlowStatusBean.class);
            boolean save = xmlUtils2.save(bean);
            if (save) {
                return ReturnMsg.consSuccess().setData("初始化正常");
            } else {
                return ReturnMsg.consFail("初始化保存失败");
            }
        } catch (Exception e) {
            // The exception is printed to standard error and also logged. The returned failure
            // carries getMessage(), which is null for exceptions built without a message.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Marks department import done and stores the caller's appraisalType, which later decides
     * which rules checkStatus applies. Every other step flag is reset to "0", so all later steps
     * must be committed again after a new import. modifyDeptImportStatus differs: it keeps the
     * party, associate-school and cadre flags.
     */
    public ReturnMsg commitDeptImportStatus(String appraisalType) {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            // No record is created when the store is empty; the caller only gets a failure. init
            // is the only method here that creates a record.
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                // Only the first record is read and changed; any further records in the list are
                // ignored.
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setDeptImportStatus("1");
                workFlowStatusBean.setPartyStatus("0");
                workFlowStatusBean.setAssociateSchoolStatus("0");
                workFlowStatusBean.setCadreStatus("0");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                // appraisalType is stored as given, null included. In checkStatus, any value other
                // than "1", "2" or "3" falls to the branch that checks only the department-import
                // flag.
                workFlowStatusBean.setAppraisalType(appraisalType);
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
                } else {
                    return ReturnMsg.consFail("维护单位状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Works like commitDeptImportStatus but keeps the party, associate-school and cadre flags and
     * resets only make-appraisal and export. Example: with party "1", calling this with type "2"
     * leaves party at "1", so checkStatus("5") succeeds at once without a new party commit.
     */
    public ReturnMsg modifyDeptImportStatus(String appraisalType) {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setDeptImportStatus("1");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                workFlowStatusBean.setAppraisalType(appraisalType);
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
                } else {
                    return ReturnMsg.consFail("维护单位状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Reopens the party step by setting its flag to "0". Make-appraisal and export also go to "0",
     * because under type "2" checkStatus counts the party flag toward steps "5" and "6". Import,
     * associate-school and cadre flags and the appraisal type stay as stored.
     */
    public ReturnMsg rollbackPartyStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setPartyStatus("0");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("维护单位状态信息正常");
                } else {
                    return ReturnMsg.consFail("维护单位状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Sets the party flag to "1" and clears make-appraisal and export, so any later change to this
     * step forces those two steps to be redone. Under type "2", this flag together with import is
     * enough to pass checkStatus("5").
     */
    public ReturnMsg commitPartyStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setPartyStatus("1");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("更新党委状态信息正常");
                } else {
                    return ReturnMsg.consFail("更新党委状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Same pattern as rollbackPartyStatus, applied to the associate-school flag: that flag and the
     * two later flags go to "0", and the others are kept.
     */
    public ReturnMsg rollbackAssociateSchoolStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setAssociateSchoolStatus("0");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("初始化正常");
                } else {
                    return ReturnMsg.consFail("初始化保存失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Under type "2", checkStatus accepts either this flag or the party flag for steps "5" and
     * "6", so committing one of the two is enough. Make-appraisal and export are cleared so those
     * steps must be redone.
     */
    public ReturnMsg commitAssociateSchoolStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setAssociateSchoolStatus("1");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("更新副校级状态信息正常");
                } else {
                    return ReturnMsg.consFail("更新副校级状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Sets the cadre flag back to "0" and clears make-appraisal and export. Under type "1" this
     * makes steps "5" and "6" fail in checkStatus until cadre is committed again.
     */
    public ReturnMsg rollbackCadreStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setCadreStatus("0");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("更新副校级状态信息正常");
                } else {
                    return ReturnMsg.consFail("更新副校级状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Only type "1" reads the cadre flag in checkStatus, where steps "5" and "6" require it. Under
     * types "2" and "3" this commit has no effect on any check.
     */
    public ReturnMsg commitCadreStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setCadreStatus("1");
                workFlowStatusBean.setMakeAppraisalStatus("0");
                workFlowStatusBean.setExportDataStatus("0");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("更新干部状态信息正常");
                } else {
                    return ReturnMsg.consFail("更新干部状态信息失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Sets only the make-appraisal flag and checks no prerequisite; the step rules live in
     * checkStatus. Every other flag, export included, is left as stored.
     */
    public ReturnMsg commitMakeAppraisalStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setMakeAppraisalStatus("1");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("制票状态信息维护正常");
                } else {
                    return ReturnMsg.consFail("制票状态信息维护失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Sets only the export flag and reads or changes no other flag. checkStatus never reads this
     * flag, so it gates no step.
     */
    public ReturnMsg commitExportDataStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                workFlowStatusBean.setExportDataStatus("1");
                boolean save = xmlUtils.save(workFlowStatusBean);
                if (save) {
                    return ReturnMsg.consSuccess().setData("更新导出成功");
                } else {
                    return ReturnMsg.consFail("更新导出失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Returns the first stored record itself as the data of a success result. An empty store
     * yields a failure with its own message, unlike the shared message used by the other methods.
     */
    public ReturnMsg getStatus() {
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("请导入评议数据包。");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                return ReturnMsg.consSuccess().setData(workFlowStatusBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Checks, depending on the stored appraisal type, whether the workflow steps
     * required before the given step have been completed.
     */
    public ReturnMsg checkStatus(String status) {
        // status is a step code compared as a string. Each appraisal type checks only some codes;
        // for types "1", "2" and "3", any other code falls through to the final consFail, so an
        // unknown step is refused rather than allowed.
        try {
            XmlUtils<WorkFlowStatusBean> xmlUtils = new XmlUtils<>(WorkFlowStatusBean.class);
            List<WorkFlowStatusBean> workFlowStatusBeans = xmlUtils.selectAll();
            if (CollectionUtils.isEmpty(workFlowStatusBeans)) {
                return ReturnMsg.consFail("获取各模块状态信息异常");
            } else {
                WorkFlowStatusBean workFlowStatusBean = workFlowStatusBeans.get(0);
                String appraisalType = workFlowStatusBean.getAppraisalType();
                // Type "1" forms a chain. Step "4" needs import; step "5" also needs cadre; step
                // "6" also needs make-appraisal. Example: import "1", cadre "1" and make-appraisal
                // "0" succeed for "5" but fail for "6". The party and associate-school flags are
                // never read here.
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
                    // Under type "2", steps "2" and "3" need only import. Step "4" matches no
                    // branch here and is refused at the end.
                    if ("2".equals(status) || "3".equals(status)) {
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
                        // Party and associate-school are alternatives. Example: import "1", party
                        // "0" and associate-school "1" pass. Import "0" fails whatever the other
                        // two flags hold.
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
                        // This is the step "5" rule plus make-appraisal "1". With the flags from
                        // the step "5" example and make-appraisal "0", this check fails.
                        if ("1".equals(deptImportStatus) && ("1".equals(partyStatus) || "1".equals(associateSchoolStatus)) && "1".equals(makeAppraisalStatus)) {
                            return ReturnMsg.consSuccess();
                        } else {
                            return ReturnMsg.consFail();
                        }
                    }
                } else if ("3".equals(appraisalType)) {
                    // Type "3" reads neither the party, associate-school nor cadre flag. Step "5"
                    // needs import only; step "6" also needs make-appraisal; steps "2" to "4" are
                    // refused at the end.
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
                    // Any other type, null included, ignores status entirely and succeeds whenever
                    // import is "1". Even an unrecognised step code passes in this branch.
                    String deptImportStatus = workFlowStatusBean.getDeptImportStatus();
                    if ("1".equals(deptImportStatus)) {
                        return ReturnMsg.consSuccess();
                    } else {
                        return ReturnMsg.consFail();
                    }
                }
                // Reached only when the type is "1", "2" or "3" and status matched none of that
                // type's codes, including a null status.
                return ReturnMsg.consFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }
}
