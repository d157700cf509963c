/*
 * Handles a modify request. The JSON parameter is bound to a ManageAssociateSchoolBean and handed
 * to the associate-school service, whose ReturnMsg is sent back as JSON, as success or failure
 * according to its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.service.ManageAssociateSchoolService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//修改员工信息类
public class AssociateSchoolModifyExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Only blank input and the exact text {} are rejected here; any other JSON, even with
        // missing fields, reaches the service.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            // Fields absent from the JSON are left at the bean's defaults.
            ManageAssociateSchoolBean manageAssociateSchoolBeanModify = JSON.parseObject(param, ManageAssociateSchoolBean.class);
            ManageAssociateSchoolService service = new ManageAssociateSchoolService();
            ReturnMsg modify = service.modify(manageAssociateSchoolBeanModify);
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
