/*
 * Exercises the account commands through Page.send: initialising, logging in, changing and
 * resetting the password, and reading the tag name. It also checks the refusal messages for wrong
 * or missing input. Refusals are expected with code 40 and with the message in the JSON msg field.
 */
package com.altenix.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 任务6: 登录与账户 (api/sys/login, modify, reset, init, tagName)
 */
class AccountTest {

    /**
     * Login parameter for the default admin account, used throughout these tests.
     */
    private static final String ADMIN = "{\"name\":\"admin\",\"password\":\"123456\"}";

    @BeforeEach
    void setUp() throws IOException {
        Page.reset();
    }

    @Test
    void loginModifyResetInitAndTagName() {
        Page.Reply init = Page.send("api/sys/init", ADMIN);
        assertEquals("初始化账户成功", init.json().getString("data"), init.text);
        assertEquals("登录成功", Page.send("api/sys/login", ADMIN).json().getString("data"));
        assertFalse(Page.send("api/sys/login", "{\"name\":\"admin\",\"password\":\"654321\"}").ok);

        // After the change, the old password must fail and the new one must succeed.
        Page.Reply modify = Page.send("api/sys/modify", "{\"oldPwd\":\"123456\",\"newPwd\":\"abc123\"}");
        assertEquals("修改密码成功", modify.json().getString("data"), modify.text);
        assertFalse(Page.send("api/sys/login", ADMIN).ok);
        assertTrue(Page.send("api/sys/login", "{\"name\":\"admin\",\"password\":\"abc123\"}").ok);

        // Reset returns the account to its default password, which the next login proves.
        assertEquals("重置账户成功", Page.send("api/sys/reset", "").json().getString("data"));
        assertTrue(Page.send("api/sys/login", ADMIN).ok);

        Page.Reply tag = Page.send("api/sys/tagName", "");
        // The tag-name query is expected to succeed with status 20 and empty data.
        assertEquals(20, tag.json().getIntValue("status"));
        assertEquals("", tag.json().getString("data"));
    }

    @Test
    void loginRefusals() {
        // 没有账户时第一次登录先建 admin/123456
        assertTrue(Page.send("api/sys/login", ADMIN).ok);
        assertRefused("密码错误，请输入正确密码！", Page.send("api/sys/login", "{\"name\":\"admin\",\"password\":\"1\"}"));
        assertRefused("当前用户不存在，输入正确的用户！", Page.send("api/sys/login", "{\"name\":\"root\",\"password\":\"123456\"}"));
        assertRefused("登录参数为空", Page.send("api/sys/login", ""));
        assertRefused("登录参数为空", Page.send("api/sys/login", "{}"));
        assertRefused("原始密码有误，请确认", Page.send("api/sys/modify", "{\"oldPwd\":\"1\",\"newPwd\":\"2\"}"));
        assertTrue(Page.send("api/sys/login", ADMIN).ok);
    }

    @Test
    void modifyAndResetNeedAnAccount() {
        // With no account created, modify and reset are both refused. Only login creates the
        // account, as the previous test shows.
        assertRefused("未初始化账户，请联系技术人员", Page.send("api/sys/modify", "{\"oldPwd\":\"123456\",\"newPwd\":\"2\"}"));
        assertRefused("未初始化账户，请联系技术人员", Page.send("api/sys/reset", ""));
    }

    /**
     * Shared with the other test classes: checks for a failed reply with code 40 and an exact msg.
     */
    static void assertRefused(String msg, Page.Reply reply) {
        assertFalse(reply.ok, reply.toString());
        assertEquals(40, reply.code);
        assertEquals(msg, reply.json().getString("msg"));
    }
}
