/*
 * Exports the person list to a file chosen in a native save dialog, then records the export in the
 * workflow status. The export service is created once and shared. It first supplies the suggested
 * file name before the dialog opens, then writes the list when the dialog callback runs. The page
 * sees only fixed success, failure or cancel messages.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ExportPersonService;
import com.altenix.service.WorkFlowStatusService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

public class DeptExportExecutor extends CommandExecutor {
    @Override
    public void execute(final String request, CefBrowser browser, final CefQueryCallback callback) {
        final ExportPersonService exportPersonService = new ExportPersonService();
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    try {
                        String savePath = filePaths.get(0);
                        ReturnMsg export = exportPersonService.exportPersonList(savePath);
                        if (export.getStatus() == ReturnMsg.SUCCESS) {
                            WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                            // The workflow commit runs only after a successful export. An
                            // exception from it lands in the same catch below and is reported as a
                            // download failure.
                            workFlowStatusService.commitExportDataStatus();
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
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };
        Vector<String> exportFilterSuffix = new Vector<String>();
        exportFilterSuffix.add("cc");
        // The name is computed here, before the dialog is shown, and the cc filter at index 0 is
        // the only choice offered.
        String exportName = exportPersonService.getExportName();
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE,
                "", exportName, exportFilterSuffix, 0, exportCallback);
    }
}
