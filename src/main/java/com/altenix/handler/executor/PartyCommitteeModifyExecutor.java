/*
 * Updates one party committee member. The page's JSON object is bound to ManagePartyCommitteeBean
 * and passed to ManagePartyCommitteeService.modify, and the ReturnMsg is returned as JSON.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.service.ManagePartyCommitteeService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 党委会成员更新单条数据
 */
public class PartyCommitteeModifyExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank text or exactly "{}" gets the "修改参数为空" failure. Any other text, including "{ }",
        // reaches the parser and the service.
        if (StringUtils.isBlank(param) || "{}".equals(param)) {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("修改参数为空")));
        } else {
            ManagePartyCommitteeBean bean = JSON.parseObject(param, ManagePartyCommitteeBean.class);
            ReturnMsg result = new ManagePartyCommitteeService().modify(bean);
            // The whole ReturnMsg is sent on both paths; only its status decides between success
            // and failure.
            if (result.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(result));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(result));
            }
        }
    }
}
