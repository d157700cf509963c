/*
 * Fetches the current duty-display settings from LeavePDFService.dutyDisplayGet. It forwards the
 * service's ReturnMsg as success or failure according to its status, and no parameter is used.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePDFService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class LeaveTicketDutyDisplayGetExecutor extends CommandExecutor{

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg getResult = new LeavePDFService().dutyDisplayGet();
        if (getResult.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(getResult));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(getResult));
        }
    }
}
