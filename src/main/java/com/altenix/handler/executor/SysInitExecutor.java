/*
 * Initialises the system with a name and password from the page's JSON object through
 * LoginService.init, and answers with the result as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.LoginService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 系统初始化
 */
public class SysInitExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "初始化参数为空" failure before any parsing.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("初始化参数为空")));
        } else {
            JSONObject jsonObject = JSON.parseObject(param);
            // Absent name or password keys reach init as null; only blank text or "{}" is stopped
            // earlier.
            ReturnMsg initResult = new LoginService().init(jsonObject.getString("name"), jsonObject.getString("password"));
            if (initResult.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(initResult));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(initResult));
            }
        }
    }
}
