/*
 * Reads the current workflow status from its service on each query and returns the resulting
 * ReturnMsg to the page as JSON; the query parameter is ignored.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.WorkFlowStatusService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * @description : 获取workflow状态
 */
public class SysWorkflowExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        WorkFlowStatusService service = new WorkFlowStatusService();
        ReturnMsg workflow = service.getStatus();
        // A non-success status goes to failure with the ReturnMsg.FAIL code, still carrying the
        // full message.
        if (workflow.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(workflow));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(workflow));
        }
    }
}
