/*
 * Moves party committee data by passing two record ids, id0 and id1, from the page's JSON object
 * to ManagePartyCommitteeService.swap. The service's ReturnMsg is returned as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManagePartyCommitteeService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 党委会移动数据
 */
public class PartyCommitteeSwapExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "移动参数为空" failure without calling the service.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("移动参数为空")));
        } else {
            JSONObject swapBean = JSON.parseObject(param);
            // Both ids must be JSON strings for the casts, and they are passed in the order id0,
            // id1. A missing key passes null in its place.
            ReturnMsg result = new ManagePartyCommitteeService().swap((String) swapBean.get("id0"),
                    (String) swapBean.get("id1"));
            if (result.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(result));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(result));
            }
        }
    }
}
