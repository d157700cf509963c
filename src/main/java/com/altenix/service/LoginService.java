/*
 * Manages a single local login account kept in XML storage, with passwords stored in their
 * DesUtils-encrypted form. Login, modify and reset all act on the first stored record only. login
 * can create a default account through init when storage is empty. Each public method catches
 * every exception and returns it as a failed ReturnMsg carrying the exception message.
 */
package com.altenix.service;

import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.UserInfoBean;
import com.altenix.util.DesUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginService {
    private final static Logger logger = LoggerFactory.getLogger(LoginService.class);

    /**
     * Compares the username exactly, with case mattering, against the first record. It then
     * encrypts the given password and compares it with the stored encrypted value, so plaintext is
     * never compared directly.
     */
    public ReturnMsg login(String username, String password) {
        try {
            XmlUtils<UserInfoBean> xmlUtils = new XmlUtils<>(UserInfoBean.class);
            List<UserInfoBean> userInfoBeans = xmlUtils.selectAll();
            // The result of init is not checked. If it fails, the re-read list is still empty and
            // get(0) throws, which the catch turns into a failure message.
            if (userInfoBeans.isEmpty()) {//账户为空，需要先初始化账户
                this.init("admin", "123456");
            }
            //刷新列表
            List<UserInfoBean> refreshedUserInfoBeans = xmlUtils.selectAll();
            //目前只有一个账户
            UserInfoBean userInfoBean = refreshedUserInfoBeans.get(0);
            if (userInfoBean.getName().equals(username)) {
                String encrypt = DesUtils.encrypt(password);
                if (encrypt.equals(userInfoBean.getPassword())) {
                    return ReturnMsg.consSuccess().setData("登录成功");
                } else {
                    return ReturnMsg.consFail("密码错误，请输入正确密码！");
                }
            } else {
                return ReturnMsg.consFail("当前用户不存在，输入正确的用户！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Verifies oldPwd with the same encrypt-and-compare as login, without checking any username.
     * On success it stores the encrypted newPwd on the first record.
     */
    public ReturnMsg modify(String oldPwd, String newPwd) {
        try {
            XmlUtils<UserInfoBean> xmlUtils = new XmlUtils<>(UserInfoBean.class);
            List<UserInfoBean> userInfoBeans = xmlUtils.selectAll();
            if (userInfoBeans.isEmpty()) {
                return ReturnMsg.consFail("未初始化账户，请联系技术人员");
            }
            UserInfoBean userInfoBean = userInfoBeans.get(0);
            String encrypt = DesUtils.encrypt(oldPwd);
            if (encrypt.equals(userInfoBean.getPassword())) {
                userInfoBean.setPassword(DesUtils.encrypt(newPwd));
                boolean update = xmlUtils.update(userInfoBean);
                if (update) {
                    return ReturnMsg.consSuccess().setData("修改密码成功");
                } else {
                    return ReturnMsg.consFail("修改密码失败");
                }
            } else {
                return ReturnMsg.consFail("原始密码有误，请确认");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Puts the first account's password back to the default without asking for the old one. It
     * fails only when no account exists or the update is rejected.
     */
    public ReturnMsg reset() {
        try {
            XmlUtils<UserInfoBean> xmlUtils = new XmlUtils<>(UserInfoBean.class);
            List<UserInfoBean> userInfoBeans = xmlUtils.selectAll();
            if (userInfoBeans.isEmpty()) {
                return ReturnMsg.consFail("未初始化账户，请联系技术人员");
            }
            UserInfoBean userInfoBean = userInfoBeans.get(0);
            userInfoBean.setPassword(DesUtils.encrypt("123456"));
            boolean update = xmlUtils.update(userInfoBean);
            if (update) {
                return ReturnMsg.consSuccess("重置账户成功");
            } else {
                return ReturnMsg.consFail("重置账户信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Replaces every stored account with one new account. If the delete reports failure, nothing
     * is added.
     */
    public ReturnMsg init(String username, String password) {
        try {
            XmlUtils<UserInfoBean> xmlUtils = new XmlUtils<>(UserInfoBean.class);
            //清理原有账户
            boolean cleared = xmlUtils.deleteAll();
            if (cleared) {
                UserInfoBean bean = new UserInfoBean();
                // A blank or null username or password falls back to the defaults, so the new
                // account always has both values.
                bean.setName(StringUtils.defaultIfBlank(username, "admin"));
                bean.setPassword(DesUtils.encrypt(StringUtils.defaultIfBlank(password, "123456")));
                XmlUtils<UserInfoBean> xmlUtilsAdd = new XmlUtils<>(UserInfoBean.class);
                boolean add = xmlUtilsAdd.add(bean);
                if (add) {
                    return ReturnMsg.consSuccess("初始化账户成功");
                } else {
                    return ReturnMsg.consFail("初始化账户失败");
                }
            } else {
                return ReturnMsg.consFail("清理原有账户信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

    /**
     * Returns the configured sysTagName, or an empty string when that setting is blank.
     */
    public ReturnMsg tagName() {
        try {
          String sysTagName = "";
          if (StringUtils.isNotBlank(Util.getResourceString("sysTagName"))){
               sysTagName = Util.getResourceString("sysTagName");
          }
            return ReturnMsg.consSuccess().setData(sysTagName);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }
}
