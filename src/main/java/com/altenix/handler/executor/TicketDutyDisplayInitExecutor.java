/*
 * Asks the PDF service to initialize the duty display and relays its ReturnMsg to the page as
 * JSON; the query parameter is not used.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.PDFService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class TicketDutyDisplayInitExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        PDFService service = new PDFService();
        ReturnMsg returnMsg = service.dutyDisplayInit();
        // The service's status alone decides success or failure; the body is the same either way.
        if (returnMsg.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(returnMsg));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
        }
    }
}
