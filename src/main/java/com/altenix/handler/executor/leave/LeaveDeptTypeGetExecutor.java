/*
 * Loads department type information from its service and sends the ReturnMsg back as JSON. The
 * parameter is ignored.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveDeptTypeService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
部门类型信息-加载部门类型信息
 */
public class LeaveDeptTypeGetExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg deptType = new LeaveDeptTypeService().get();
        // Only ReturnMsg.SUCCESS is treated as success; every other status reaches the page
        // through failure with code FAIL.
        if (deptType.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(deptType));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(deptType));
        }
    }
}
