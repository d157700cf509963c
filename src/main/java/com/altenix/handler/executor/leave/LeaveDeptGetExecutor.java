/*
 * Loads department information from the department service and returns its ReturnMsg as JSON. The
 * incoming parameter is not used.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
部门信息-加载部门信息
 */
public class LeaveDeptGetExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg get = new LeaveDeptService().get();
        // A success status goes through success. Anything else goes through failure with code FAIL
        // and the same JSON body.
        if (get.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(get));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(get));
        }
    }
}
