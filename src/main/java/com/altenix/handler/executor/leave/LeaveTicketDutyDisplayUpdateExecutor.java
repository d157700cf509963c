/*
 * Passes horizontalAlign and fontSize from the page's JSON to LeavePDFService.dutyDisplayUpdate
 * and relays the service's ReturnMsg by its status. A blank or literal "{}" payload is refused
 * before any parsing.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeavePDFService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 更新职务展示的对齐方式和字号
 */
public class LeaveTicketDutyDisplayUpdateExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("配置为空")));
        } else {
            // Both values are read as strings and passed on unchecked, and an absent key arrives
            // as null. A payload that is not JSON makes parseObject throw, and this method does
            // not catch it.
            JSONObject paramObject = JSON.parseObject(param);
            ReturnMsg updateResult = new LeavePDFService().dutyDisplayUpdate(paramObject.getString("horizontalAlign"), paramObject.getString("fontSize"));
            if (updateResult.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(updateResult));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(updateResult));
            }
        }
    }
}
