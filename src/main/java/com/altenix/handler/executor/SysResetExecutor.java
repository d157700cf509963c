/*
 * Runs the login service's reset when the page sends this query and returns its ReturnMsg as JSON;
 * the param and browser arguments are not read.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.LoginService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * @description : 系统初始化
 */
public class SysResetExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        LoginService service = new LoginService();
        ReturnMsg reset = service.reset();
        // Both outcomes send the same JSON body; only failure adds the ReturnMsg.FAIL code.
        if (reset.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(reset));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(reset));
        }
    }
}
