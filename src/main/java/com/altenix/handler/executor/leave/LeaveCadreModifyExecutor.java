/*
 * Updates one cadre record. The non-empty JSON parameter is bound to a LeaveManageCadreBean by
 * fastjson and passed to the service's modify, whose ReturnMsg becomes the reply.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.model.leave.LeaveManageCadreBean;
import com.altenix.service.leave.LeaveManageCadreService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

 /*
领导干部成员信息-修改成员信息
 */
public class LeaveCadreModifyExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Only blank text or a literal {} is rejected here. Any other JSON, even with no matching
        // fields, reaches the binding step and the service.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("修改参数为空")));
            return;
        }

        LeaveManageCadreBean manageCadreBean = JSON.parseObject(param, LeaveManageCadreBean.class);
        ReturnMsg modify = new LeaveManageCadreService().modify(manageCadreBean);
        if (modify.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(modify));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(modify));
        }

    }
}
