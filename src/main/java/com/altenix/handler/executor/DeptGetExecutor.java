/*
 * Fetches from the department service's get and returns its ReturnMsg as JSON. It answers through
 * success when the status equals SUCCESS and through failure otherwise; the request text is not
 * read.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.DeptService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class DeptGetExecutor extends CommandExecutor {
    @Override
    public void execute(String request, CefBrowser browser, CefQueryCallback callback) {
        DeptService service = new DeptService();
        ReturnMsg get = service.get();
        if (get.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(get));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(get));
        }
    }
}
