/*
 * Fetches the department types from DeptTypeService and returns the ReturnMsg as JSON; the
 * incoming param is never read.
 */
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
    	ReturnMsg deptType = new DeptTypeService().get();
    	// A failure reply carries ReturnMsg.FAIL as the error code and the service's ReturnMsg as
    	// its JSON message.
    	if (deptType.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(deptType));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(deptType));
        }
    }
    
}
