/*
 * Base class for commands whose parameter is a JSON object. execute parses the raw string once
 * with fastjson and then hands the JSONObject, with the same browser and callback, to the
 * subclass's executeWithJsonParam.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 参数为JSONObject的命令执行器
 *
 */
public abstract class JSONObjectParamCommandExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // No blank or shape check happens here; malformed text makes the parser throw before the
        // subclass runs.
        JSONObject jsonObject = JSON.parseObject(param);
        executeWithJsonParam(jsonObject, browser, callback);
    }

    /**
     * 实际执行方法
     */
    public abstract void executeWithJsonParam(JSONObject jsonParam, CefBrowser browser, CefQueryCallback callback);
}
