/*
 * Fetches the tag name from the login service and returns it to the page as JSON through the query
 * callback, as success or failure by its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.LoginService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * @description : 获取会议名称
 */
public class SysTagExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        LoginService service = new LoginService();
        // The global flag refresh below runs before the status check, so it happens even when
        // fetching the tag name failed.
        ReturnMsg sysTagName = service.tagName();
        // 每次获取后都刷新是否需要填写投票人证件信息
        Global.refreshIdcardRequired();
        if (sysTagName.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(sysTagName));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(sysTagName));
        }
    }
}
