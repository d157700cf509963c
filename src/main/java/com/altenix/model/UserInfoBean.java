/*
 * Maps one account row of tbl_user_info, holding a name and a DES-encrypted password. Equality
 * ignores the inherited uuid.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统账户
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Table("tbl_user_info")
public class UserInfoBean extends XmlBean {

    @Column(remark = "用户名")
    private String name;

    @Column(remark = "密码（DES加密）")
    private String password;
}
