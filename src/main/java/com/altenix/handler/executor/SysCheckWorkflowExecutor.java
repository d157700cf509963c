/*
 * Checks a workflow status named by the page. It forwards the status field to
 * WorkFlowStatusService.checkStatus and answers with the resulting ReturnMsg as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.WorkFlowStatusService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 查询工作流
 */
public class SysCheckWorkflowExecutor  extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "查询参数为空" failure before any parsing.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("查询参数为空")));
        } else {
            JSONObject jsonObject = JSON.parseObject(param);
            // getString turns a non-string status, such as 3, into "3", and gives null when the
            // key is absent.
            ReturnMsg checkWorkflow = new WorkFlowStatusService().checkStatus(jsonObject.getString("status"));
            if (checkWorkflow.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(checkWorkflow));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(checkWorkflow));
            }
        }
    }
}
