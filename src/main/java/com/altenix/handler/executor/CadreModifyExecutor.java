/*
 * Handles a cadre modify request. The JSON parameter is bound to a ManageCadreBean and passed to
 * the cadre service's modify, whose ReturnMsg is returned as JSON, as success or failure according
 * to its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManageCadreBean;
import com.altenix.service.ManageCadreService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//修改员工信息类
public class CadreModifyExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Only blank input and the exact text {} are refused; any other JSON, even with fields
        // missing, is bound and passed on.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            ManageCadreBean manageCadreBeanModify = JSON.parseObject(param, ManageCadreBean.class);
            ManageCadreService service = new ManageCadreService();
            ReturnMsg modify = service.modify(manageCadreBeanModify);
            if (modify.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(modify));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(modify));
            }
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("修改参数为空")));
        }
    }
}
