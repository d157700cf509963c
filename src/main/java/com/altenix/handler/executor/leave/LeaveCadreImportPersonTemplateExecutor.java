/*
 * Shows a save dialog with a suggested xls name and writes the cadre import template to the chosen
 * path through the service. The query is answered from the dialog callback. The page receives
 * fixed messages rather than the service's own ReturnMsg.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveManageCadreService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/*
领导干部成员信息-导出领导干部成员导入模版
 */
public class LeaveCadreImportPersonTemplateExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    try {
                        String savePath = filePaths.get(0);
                        // The service result is used only for its status. Success becomes a new
                        // ReturnMsg whose data is the text 下载成功, and failure becomes 下载失败.
                        ReturnMsg exportDocument = new LeaveManageCadreService().importPersonTemplate(savePath);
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
        Vector<String> filterSuffix = new Vector<String>();
        filterSuffix.add("xls");
        // The dialog opens in save mode with an empty title. The third argument is the suggested
        // file name, and the filter list holds only xls.
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", "制票模板.xls", filterSuffix, 0, exportCallback);
    }
}
