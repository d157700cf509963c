/*
 * Imports associate-school people from a spreadsheet the user picks in a native open dialog. The
 * query is answered asynchronously: execute only opens the dialog and returns. The anonymous
 * dialog callback later calls the service and completes the query, and a cancelled dialog is
 * reported as a failure.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManageAssociateSchoolService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

public class AssociateSchoolImportPersonExecutor extends CommandExecutor {

    @Override
    public void execute(String request, CefBrowser browser, CefQueryCallback callback) {
        CefRunFileDialogCallback importCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                // An empty path list means the dialog was dismissed without a choice.
                if (!filePaths.isEmpty()) {
                    String savePath = filePaths.get(0);
                    // The request is parsed only after a file is chosen; its rowNum value is
                    // passed to the service unchanged, together with the first selected path.
                    JSONObject importBean = JSON.parseObject(request);
                    ManageAssociateSchoolService service = new ManageAssociateSchoolService();
                    ReturnMsg importResult = service.importPerson(savePath, (Integer) importBean.get("rowNum"));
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

        Vector<String> filterSuffix = new Vector<String>();
        filterSuffix.add("xls");
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_OPEN,
                "", "", filterSuffix, 0, importCallback);
    }
}
