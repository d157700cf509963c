/*
 * Base class for commands whose parameter is a JSON array. execute parses the raw string once with
 * fastjson and then hands the JSONArray, with the same browser and callback, to the subclass's
 * executeWithJSONArrayParam.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 参数为JSONArray的命令执行器
 *
 */
public abstract class JSONArrayParamCommandExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // No blank or shape check happens here; malformed text makes the parser throw before the
        // subclass runs.
        JSONArray jsonArray = JSON.parseArray(param);
        executeWithJSONArrayParam(jsonArray, browser, callback);
    }

    /**
     * 实际执行方法
     */
    public abstract void executeWithJSONArrayParam(JSONArray jsonParam, CefBrowser browser, CefQueryCallback callback);
}
