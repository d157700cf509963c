/*
 * Returns the party committee member list as JSON from ManagePartyCommitteeService; the incoming
 * param is ignored.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManagePartyCommitteeService;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 党委会成员获取列表
 */
public class PartyCommitteeGetListExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // The page's param is never forwarded; getList always receives null here, with the
        // ReturnMsg relayed according to its status.
        ReturnMsg getList = new ManagePartyCommitteeService().getList(null);
        if (getList.getStatus() == ReturnMsg.SUCCESS) {
            callback.success(JSON.toJSONString(getList));
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(getList));
        }
    }
}
