/*
 * Changes the password through LoginService.modify, using the oldPwd and newPwd fields of the
 * page's JSON object, and answers with the resulting ReturnMsg as JSON.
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
 * 系统修改密码
 */
public class SysModifyExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "修改参数为空" failure before any parsing.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("修改参数为空")));
        } else {
            JSONObject jsonObject = JSON.parseObject(param);
            // getString passes null for an absent key, so a missing oldPwd or newPwd reaches the
            // service as null.
            ReturnMsg modifyResult = new LoginService().modify(jsonObject.getString("oldPwd"), jsonObject.getString("newPwd"));
            if (modifyResult.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(modifyResult));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(modifyResult));
            }
        }
    }
}
