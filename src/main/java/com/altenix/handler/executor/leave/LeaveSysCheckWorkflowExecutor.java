/*
 * Checks the workflow against a status code sent by the page. The service's ReturnMsg is passed
 * straight back, as success or failure according to its status.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveWorkFlowStatusService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 按参数中的 status 检查工作流状态
 */
public class LeaveSysCheckWorkflowExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // A blank string or the literal "{}" is rejected before parsing. Any other payload that
        // lacks a status key still reaches checkStatus, with null.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("查询参数为空")));
        } else {
            JSONObject jsonObject = JSON.parseObject(param);
            LeaveWorkFlowStatusService workFlowStatusService = new LeaveWorkFlowStatusService();
            // The whole ReturnMsg is echoed in both branches, so on failure the page gets the
            // service's own message.
            ReturnMsg checkWorkflow = workFlowStatusService.checkStatus(jsonObject.getString("status"));
            if (checkWorkflow.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(checkWorkflow));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(checkWorkflow));
            }
        }
    }
}
