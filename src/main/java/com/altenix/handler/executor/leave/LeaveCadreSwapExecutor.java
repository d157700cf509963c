/*
 * Reorders cadre members by passing two ids, id0 and id1, from the JSON parameter to the service's
 * swap and relaying its ReturnMsg.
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
领导干部成员信息-移动成员顺序
 */
public class LeaveCadreSwapExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("移动参数为空")));
            return;
        }

        JSONObject swapBean = JSON.parseObject(param);
        // Both entries are cast to String. An absent key yields null, which is passed on to swap
        // unchanged.
        ReturnMsg swap = new LeaveManageCadreService().swap((String) swapBean.get("id0"),(String) swapBean.get("id1"));
        // A status equal to ReturnMsg.SUCCESS takes the success path; any other status goes out as
        // a failure with code FAIL.
        if (swap.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(swap));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(swap));
        }

    }
}
