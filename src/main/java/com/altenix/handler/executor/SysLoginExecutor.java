/*
 * Logs in with the name and password from the page's JSON object through LoginService.login. It
 * then refreshes Global's idcard-required state and answers with the login ReturnMsg as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.LoginService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 系统登录
 */
public class SysLoginExecutor extends CommandExecutor{
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "登录参数为空" failure, and in that case no refresh
        // happens.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("登录参数为空")));
        } else {
            JSONObject jsonObject = JSON.parseObject(param);
            ReturnMsg login = new LoginService().login(jsonObject.getString("name"), jsonObject.getString("password"));
            // Runs after every login attempt that reaches the service, successful or failed, and
            // before the page is answered.
            Global.refreshIdcardRequired();
            if (login.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(login));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(login));
            }
        }
    }
}
