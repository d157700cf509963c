/*
 * Delegates entirely to LeavePDFService.dutyDisplayInit and relays the ReturnMsg as JSON, through
 * success or failure by its status. The request param is not read.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePDFService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 初始化职务展示数据。
 */
public class LeaveTicketDutyDisplayInitExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg returnMsg = new LeavePDFService().dutyDisplayInit();
        if (returnMsg.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(returnMsg));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
        }
    }
}
