/*
 * Imports a department data package the user picks in an open-file dialog. execute only starts the
 * dialog and returns at once. The reply to the page is sent later from the dialog callback, which
 * hands the chosen path to DeptService.importDataPackage and sends back the ReturnMsg as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.DeptService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/**
 * 机构设置导入
 */
public class DeptImportExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        CefRunFileDialogCallback importCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                // An empty path list means the dialog closed without a choice, and that case is
                // answered with the "已取消" failure. Each branch answers the query exactly once.
                if (!filePaths.isEmpty()) {
                    // 获取所选文件的路径
                    String savePath = filePaths.get(0);
                    // Only the first selected path is imported; any further paths in the vector
                    // are ignored.
                    ReturnMsg importResult = new DeptService().importDataPackage(savePath);
                    // Runs after every import attempt, successful or not, and before the page is
                    // answered.
                    Global.refreshIdcardRequired();
                    if (importResult.getStatus() == ReturnMsg.SUCCESS) {
                        callback.success(JSON.toJSONString(importResult));
                    } else {
                        callback.failure(ReturnMsg.FAIL, JSON.toJSONString(importResult));
                    }
                } else {
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };
        Vector<String> filterSuffix = new Vector<>();
        // 导入文件筛选后缀
        filterSuffix.add("data");
        // Open mode with an empty title and default path; the 0 selects the first and only entry
        // of the filter list.
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_OPEN, "", "", filterSuffix, 0, importCallback);
    }

}
