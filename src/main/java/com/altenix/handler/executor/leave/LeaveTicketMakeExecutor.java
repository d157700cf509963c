/*
 * Asks LeavePDFService.createAndReturnPath to build the ticket PDF with the "make_ticket"
 * argument. The service's ReturnMsg goes back to the page as success or failure by its status, and
 * param is unused.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePDFService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class LeaveTicketMakeExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg pdf = new LeavePDFService().createAndReturnPath("make_ticket");
        if (pdf.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(pdf));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(pdf));
        }
    }

}
