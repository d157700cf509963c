/*
 * Saves edits to one department. The JSON parameter is bound to a LeaveDeptEffectiveBean and
 * passed to the department service's modify, whose ReturnMsg is returned to the page.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.model.leave.LeaveDeptEffectiveBean;
import com.altenix.service.leave.LeaveDeptService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/*
部门信息-单个修改部门信息
 */
public class LeaveDeptModifyExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or a literal {} is refused before binding. The message uses the same wording
        // as the department save executor.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("保存参数为空")));
            return;
        }

        LeaveDeptEffectiveBean deptEffectiveBean = JSON.parseObject(param, LeaveDeptEffectiveBean.class);
        ReturnMsg modify = new LeaveDeptService().modify(deptEffectiveBean);
        // Only ReturnMsg.SUCCESS counts as success; other statuses are forwarded with code FAIL.
        if (modify.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(modify));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(modify));
        }

    }
}
