/*
 * Returns the whole cadre list to the page as the service's ReturnMsg in JSON, using the success
 * path only when its status equals SUCCESS.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManageCadreService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//获得员工列表类
public class CadreGetListExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {//todo 这里需要知道处理的请求类型，来调用不同的Service方法，先hardcode
        ManageCadreService service = new ManageCadreService();
        // The query parameter is not read; the service always receives null.
        ReturnMsg getList = service.getList(null);
        if (getList.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(getList));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(getList));
        }
    }
}
