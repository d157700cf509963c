/*
 * Updates one department record. The page's JSON object is bound to DeptEffectiveBean and passed
 * to DeptService.modify, and the resulting ReturnMsg goes back as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.DeptEffectiveBean;
import com.altenix.service.DeptService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 机构设置更新单条数据
 */
public class DeptModifyExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Null, whitespace-only and the exact text "{}" are rejected here; "{ }" or an object with
        // unrelated keys still reaches the parser and the service.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("保存参数为空")));
        } else {
            DeptEffectiveBean bean = JSON.parseObject(param, DeptEffectiveBean.class);
            ReturnMsg result = new DeptService().modify(bean);
            // The service's ReturnMsg is sent unchanged on both paths, so on failure the page sees
            // the service's own message.
            if (result.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(result));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(result));
            }
        }
    }
}
