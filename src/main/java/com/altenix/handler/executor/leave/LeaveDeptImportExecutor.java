/*
 * Imports a department data package chosen in an open dialog filtered to the data suffix. The
 * department service imports the file, and Global.refreshIdcardRequired is then called. The
 * service's ReturnMsg is relayed to the page from inside the dialog callback.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/*
部门信息-上传导入部门信息
 */
public class LeaveDeptImportExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        CefRunFileDialogCallback importCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    String savePath = filePaths.get(0);
                    ReturnMsg upload = new LeaveDeptService().importDataPackage(savePath);
                    // Called whatever the import status and before the reply, so the refresh has
                    // already run by the time the page hears back.
                    Global.refreshIdcardRequired();
                    if (upload.getStatus() == ReturnMsg.SUCCESS) {
                        callback.success(JSON.toJSONString(upload));
                    } else {
                        callback.failure(ReturnMsg.FAIL, JSON.toJSONString(upload));
                    }
                } else {
                    // Reached when the dialog is dismissed without a file, in which case neither
                    // the import nor the refresh runs.
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };
        Vector<String> filterSuffix = new Vector<String>();
        filterSuffix.add("data");
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_OPEN, "", "", filterSuffix, 0, importCallback);
    }
}
