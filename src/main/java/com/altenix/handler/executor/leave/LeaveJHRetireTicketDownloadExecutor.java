/*
 * Opens a save dialog for a ZIP bundle and, once the user picks a path, places a template archive
 * packed in the jar at that path, then answers the page with a JSON ReturnMsg. execute only starts
 * the dialog and returns; the rest happens in the dialog callback, which calls exportRetireTicket
 * and then replies through the query callback. The archive is first staged under the data
 * directory by FileUtils.copyJarResourceIfNeeded and then handed to FileUtils.transferTo for the
 * chosen path.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveExportPersonService;
import com.altenix.util.FileUtils;

import java.io.File;
import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

public class LeaveJHRetireTicketDownloadExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Runs after the dialog closes. Each branch ends in exactly one success or failure reply,
        // because otherwise the page's query would stay unanswered.
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                // An empty path list means the user dismissed the dialog. That case is reported as
                // a cancel, not as a failed download.
                if (!filePaths.isEmpty()) {
                    try {
                        // Only the first chosen path is used.
                        String savePath = filePaths.get(0);
                        ReturnMsg exportDocument = exportRetireTicket(savePath);
                        // The staged path that exportRetireTicket puts in its data is not passed
                        // on. The page only receives a fixed success text.
                        if (exportDocument.getStatus() == ReturnMsg.SUCCESS) {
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

        Vector<String> filterSuffix = new Vector<>();
        filterSuffix.add("zip");
        // The zip filter is preselected (index 0) and the file name is prefilled. The answer to
        // the page comes later through exportCallback, not from this call.
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", "离任主要负责人评议票.zip", filterSuffix, 0, exportCallback);
    }

    /**
     * Stages the bundled template, then transfers it to savePath. Any exception is printed and
     * turned into a fail message carrying its text, so the caller only needs to check the status.
     */
    private ReturnMsg exportRetireTicket(String savePath) {
        try {
            String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/retireTicket.zip");
            // The template is read from the classpath through LeaveExportPersonService's class.
            // getResourceAsStream yields null if the resource is absent.
            FileUtils.copyJarResourceIfNeeded(LeaveExportPersonService.class.getResourceAsStream("/template/retireTicket.zip"), destFilePath);
            FileUtils.transferTo(new File(destFilePath), new File(savePath));
            return ReturnMsg.consSuccess().setData(destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            return ReturnMsg.consFail(e.getMessage());
        }
    }

}
