/*
 * Handles a save request. The JSON parameter is bound to a ManageAssociateSchoolBean and passed to
 * the associate-school service's save, and the resulting ReturnMsg is returned to the page as JSON
 * on the success or failure path according to its status.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.service.ManageAssociateSchoolService;

import org.apache.commons.lang3.StringUtils;
import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//保存员工信息类
public class AssociateSchoolSaveExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        // Blank input and the literal {} are refused, so an empty bean is not saved; any other
        // JSON is bound as it is.
        if (!StringUtils.isBlank(param) && !"{}".equals(param)) {
            ManageAssociateSchoolBean manageAssociateSchoolBeanSave = JSON.parseObject(param, ManageAssociateSchoolBean.class);
            ManageAssociateSchoolService service = new ManageAssociateSchoolService();
            ReturnMsg save = service.save(manageAssociateSchoolBeanSave);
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
