/*
 * Handles a delete request for cadre records. The id field of the JSON parameter goes to the cadre
 * service's delete, and its ReturnMsg is returned to the page as JSON, as success or failure
 * according to its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManageCadreService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//删除工作人员类
public class CadreDeleteExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank input or the literal {} fails at once with a message, before any parsing or
        // service call.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            JSONObject delBean = JSON.parseObject(param);
            ManageCadreService service = new ManageCadreService();
            ReturnMsg del = service.delete((String) delBean.get("id"));
            if (del.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(del));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(del));
            }
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("删除参数为空")));
        }
    }
}
