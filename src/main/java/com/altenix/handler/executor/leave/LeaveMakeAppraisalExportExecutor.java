/*
 * Exports the appraisal form to a PDF path the user chooses. Only when that export succeeds does
 * it record the appraisal-making step in the workflow status before replying. One LeavePDFService
 * instance both proposes the file name in execute and writes the PDF inside the dialog callback.
 * Cancel, export failure and any exception each end in a single failure reply.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePDFService;
import com.altenix.service.leave.LeaveWorkFlowStatusService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/**
 * 导出评价表 PDF，成功后提交评价制作状态
 */
public class LeaveMakeAppraisalExportExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        LeavePDFService pdfService = new LeavePDFService();
        // Runs after the dialog closes; execute has already returned by then.
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    try {
                        String savePath = filePaths.get(0);
                        ReturnMsg exportDocument = pdfService.exportPdf(savePath);
                        // The status is committed only after a successful export. If
                        // commitMakeAppraisalStatus throws, the catch below replies with failure
                        // even though the PDF has already been written.
                        if (exportDocument.getStatus() == ReturnMsg.SUCCESS) {
                            LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
                            workFlowStatusService.commitMakeAppraisalStatus();
                            ReturnMsg returnMsg = ReturnMsg.consSuccess().setData("下载成功");
                            callback.success(JSON.toJSONString(returnMsg));
                        } else {
                            ReturnMsg returnMsg = ReturnMsg.consFail("下载失败");
                            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
                        }
                    } catch (Exception e) {
                        ReturnMsg returnMsg = ReturnMsg.consFail("下载失败");
                        callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
                    }
                } else {
                    // An empty path list means the dialog was cancelled.
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };

        Vector<String> filterSuffix = new Vector<>();
        filterSuffix.add("pdf");
        // The suggested file name comes from the service rather than being fixed here.
        String exportName = pdfService.getExportName();
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", exportName, filterSuffix, 0, exportCallback);
    }
}
