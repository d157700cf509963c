/*
 * Handles a delete request from the embedded browser page. The JSON parameter supplies an id, the
 * cadre service deletes that record, and the service's ReturnMsg is serialized back as the reply
 * to the query.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.service.leave.LeaveManageCadreService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
领导干部成员信息-删除成员信息
 */
public class LeaveCadreDeleteExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // The check compares raw text, so only a literal {} counts as empty. Rejecting the request
        // here means the service is never called.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("删除参数为空")));
            return;
        }

        JSONObject delBean = JSON.parseObject(param);
        ReturnMsg del = new LeaveManageCadreService().delete((String) delBean.get("id"));
        if (del.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(del));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(del));
        }

    }
}
