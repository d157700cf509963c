/*
 * Handles a cadre save request by binding the JSON parameter to a ManageCadreBean and calling the
 * cadre service's save. Its ReturnMsg is sent back as JSON, on the success path only when the
 * status equals SUCCESS.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManageCadreBean;
import com.altenix.service.ManageCadreService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//保存员工信息类
public class CadreSaveExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank input or the literal {} gets a failure message without reaching the service.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            // Fields missing from the JSON stay at the bean's defaults.
            ManageCadreBean manageCadreBeanSave = JSON.parseObject(param, ManageCadreBean.class);
            ManageCadreService service = new ManageCadreService();
            ReturnMsg save = service.save(manageCadreBeanSave);
            if (save.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(save));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(save));
            }
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("保存参数为空")));
        }
    }
}
