/*
 * Answers the page's list request by asking the cadre service for its list with a null argument
 * and relaying the ReturnMsg as JSON.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveManageCadreService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
领导干部信息-获取领导干部信息列表
 */
public class LeaveCadreGetListExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg getList = new LeaveManageCadreService().getList(null);
        // Both branches carry the full serialized ReturnMsg; only the callback used and the FAIL
        // code differ.
        if (getList.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(getList));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(getList));
        }
    }
}
