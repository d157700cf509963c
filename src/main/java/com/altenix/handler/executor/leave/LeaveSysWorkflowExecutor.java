/*
 * Returns the current workflow status from LeaveWorkFlowStatusService. The service's ReturnMsg
 * goes out unchanged, through success or failure depending on its status, and param is not read.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveWorkFlowStatusService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 查询当前工作状态
 */
public class LeaveSysWorkflowExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
        ReturnMsg workflow = workFlowStatusService.getStatus();
        if (workflow.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(workflow));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(workflow));
        }
    }
}
