/*
 * Deletes one party committee member. It takes the id from the page's JSON object, passes it to
 * ManagePartyCommitteeService.delete, and returns the service's ReturnMsg as JSON.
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
 * 党委会成员删除单条数据
 */
public class PartyCommitteeDeleteExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "删除参数为空" failure without calling the service.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("删除参数为空")));
        } else {
            JSONObject delBean = JSON.parseObject(param);
            // The id field must be a JSON string for the cast to succeed; a number throws
            // ClassCastException. A missing key passes null to delete.
            ReturnMsg result = new ManagePartyCommitteeService().delete((String) delBean.get("id"));
            if (result.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(result));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(result));
            }
        }
    }
}
