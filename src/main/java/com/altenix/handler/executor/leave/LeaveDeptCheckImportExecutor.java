/*
 * Asks the department service whether department data may be imported and reports the answer as a
 * serialized ReturnMsg. The parameter is ignored.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
部门信息-是否可以导入部门信息
 */
public class LeaveDeptCheckImportExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg checkImport = new LeaveDeptService().checkImport();
        // A non-success status is still a normal answer to the check. It is sent through failure
        // with the full ReturnMsg attached.
        if (checkImport.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(checkImport));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(checkImport));
        }
    }
}
