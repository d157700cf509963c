package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.DeptTypeService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 获取机构类型
 *
 */
public class DeptTypeGetExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
    	ReturnMsg status = new DeptTypeService().get();
    	if (status.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(status));
        } else {
            callback.failure(40, JSON.toJSONString(status));
        }
    }
    
}
