/*
 * Fetches from the department service's getList and relays its ReturnMsg to the page as JSON, as
 * success or failure according to its status; the request parameter is unused.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.DeptService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class DeptGetListExecutor extends CommandExecutor {

    @Override
    public void execute(String request, CefBrowser browser, CefQueryCallback callback) {
        DeptService service = new DeptService();
        ReturnMsg list = service.getList();
        if (list.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(list));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(list));
        }
    }
}
