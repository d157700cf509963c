/*
 * Updates the duty display's horizontal alignment and font size from a JSON object sent by the
 * page, passing both values to the PDF service and returning its result as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.PDFService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class TicketDutyDisplayUpdateExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Only a blank string or the exact text "{}" is rejected here; any other object is parsed,
        // and a missing key reaches the service as null from getString.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL,
                    JSON.toJSONString(ReturnMsg.consFail("配置为空")));
            return;
        }
        JSONObject paramObject = JSON.parseObject(param);
        PDFService service = new PDFService();
        ReturnMsg updateResult = service.dutyDisplayUpdate(
                paramObject.getString("horizontalAlign"),
                paramObject.getString("fontSize"));
        if (updateResult.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(updateResult));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(updateResult));
        }
    }
}
