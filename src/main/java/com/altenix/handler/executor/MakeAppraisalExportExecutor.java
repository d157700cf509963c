/*
 * Writes an appraisal PDF to a location the user chooses, and records the workflow step only when
 * that succeeds. One PDFService instance supplies the default file name before the save dialog
 * opens, and later writes the PDF from the dialog callback. execute returns at once, and the page
 * is answered from that callback with fixed success, failure or cancel texts.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.PDFService;
import com.altenix.service.WorkFlowStatusService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/**
 * 生成考核表
 */
public class MakeAppraisalExportExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Created once and captured by the callback, so naming and export use the same instance.
        PDFService pdfService = new PDFService();
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    try {
                        // 获取要保存的文件名和路径
                        String savePath = filePaths.get(0);
                        ReturnMsg exportDocument = pdfService.exportPdf(savePath);
                        // The workflow status is committed only after a successful export and
                        // before the success reply is sent.
                        if (exportDocument.getStatus() == ReturnMsg.SUCCESS) {
                            WorkFlowStatusService workFlowStatusService = new WorkFlowStatusService();
                            // If this commit throws, the catch below sends "下载失败" even though the
                            // PDF was already written.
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
                    // Cancelling leaves the workflow status untouched.
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };
        Vector<String> filterSuffix = new Vector<>();
        // 导出文件筛选后缀
        filterSuffix.add("pdf");
        // Called before the dialog opens because its value becomes the dialog's preset file name.
        String exportName = pdfService.getExportName();
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", exportName, filterSuffix, 0, exportCallback);
    }
}
