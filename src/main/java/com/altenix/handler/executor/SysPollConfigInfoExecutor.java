/*
 * Reads configuration info from PollConfigInfoService and returns the ReturnMsg as JSON; the
 * incoming param is never read.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.PollConfigInfoService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 系统获取配置信息
 */
public class SysPollConfigInfoExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        ReturnMsg pollConfigInfo = new PollConfigInfoService().get();
        // The status only picks success or failure; either way the page receives the full
        // ReturnMsg.
        if (pollConfigInfo.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(pollConfigInfo));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(pollConfigInfo));
        }
    }
}
