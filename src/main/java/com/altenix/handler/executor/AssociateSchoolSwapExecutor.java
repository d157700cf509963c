/*
 * Handles a reorder request by passing two ids, id0 and id1, from the JSON parameter to the
 * associate-school service's swap. Its ReturnMsg is then returned as JSON, as success or failure
 * according to its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ManageAssociateSchoolService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//移动员工信息的位置类
public class AssociateSchoolSwapExecutor extends CommandExecutor {

    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank input or the exact text {} yields a failure without calling the service.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            JSONObject swapBean = JSON.parseObject(param);
            ManageAssociateSchoolService service = new ManageAssociateSchoolService();
            // Argument order follows the keys: id0 first, id1 second.
            ReturnMsg swap = service.swap((String) swapBean.get("id0"), (String) swapBean.get("id1"));
            if (swap.getStatus() == ReturnMsg.SUCCESS) {
                callback.success(JSON.toJSONString(swap));
            } else {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(swap));
            }
        } else {
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("移动参数为空")));

        }
    }
}
