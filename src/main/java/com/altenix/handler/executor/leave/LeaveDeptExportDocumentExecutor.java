/*
 * Exports the operating manual as a doc file. A save dialog proposes a fixed file name, and on
 * confirmation the department service writes the document to the chosen path. The page's query is
 * answered from the dialog callback with fixed download messages.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptService;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/*
部门信息-导出手册Word文档
 */
public class LeaveDeptExportDocumentExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {
            @Override
            public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
                if (!filePaths.isEmpty()) {
                    try {
                        String savePath = filePaths.get(0);
                        // Only the status of the service's ReturnMsg is used. Its contents are
                        // replaced by the 下载成功 or 下载失败 message below.
                        ReturnMsg exportDocument = new LeaveDeptService().exportDocument(savePath);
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
                    // Reached when the dialog is dismissed and the path list is empty; the reply
                    // is the cancelled message.
                    callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
                }
            }
        };
        Vector<String> filterSuffix = new Vector<String>();
        filterSuffix.add("doc");
        // The filter list offers only doc, and the third argument is the name suggested in the
        // dialog.
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", "“一报告两评议”工作制票系统操作手册.doc", filterSuffix, 0, exportCallback);
    }
}
