/*
 * Reads the poll configuration through LeavePollConfigInfoService and relays the service's
 * ReturnMsg to the page. It picks success or failure by the message's status, and the request
 * parameter is never read.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePollConfigInfoService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class LeaveSysPollConfigInfoExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {

        ReturnMsg pollConfigInfo = new LeavePollConfigInfoService().get();
        if (pollConfigInfo.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(pollConfigInfo));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(pollConfigInfo));
        }
    }
}
