/*
 * Fetches the department list from the department service and relays the ReturnMsg as JSON,
 * ignoring the parameter.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
部门信息-获取部门信息列表
 */
public class LeaveDeptGetListExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg list = new LeaveDeptService().getList();
        // The whole ReturnMsg is serialized in both branches, so the page reads the same structure
        // on success and on failure.
        if (list.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(list));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(list));
        }
    }
}
