/*
 * Sends "command#parameter" strings through MessageRouterHandler.onQuery using Page helpers and
 * checks the Page.Reply each request produces; Page.reset runs once before all the tests.
 */
package com.tf.arm.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altenix.handler.Page;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 页面请求 "命令#参数" 经 ServiceLoader 找到的插件交给 TicketMakingHandler
 */
class MessageRouterHandlerTest {

    @BeforeAll
    static void home() throws Exception {
        Page.reset();
    }

    private Page.Reply query(String request) {
        Page.Reply reply = new Page.Reply();
        // onQuery must return true for every request, unknown commands included; the query id is 1
        // and persistent is false.
        assertTrue(new MessageRouterHandler(null).onQuery(Page.browser(null), null, 1, request, false, reply));
        return reply;
    }

    @Test
    void routesCommandAndParameterToThePlugin() {
        // A trailing '#' gives an empty parameter; the reply is expected to be ok, with status 20.
        Page.Reply tag = query("api/sys/tagName#");
        assertTrue(tag.ok, tag.toString());
        assertEquals(20, tag.json().getIntValue("status"));

        // 没有 '#' 时整个请求是命令, 参数为空
        Page.Reply noParam = query("api/dept/checkImport");
        assertFalse(noParam.ok);
        assertEquals("请导入单位配置信息", noParam.json().getString("msg"));

        // 只在第一个 '#' 处拆分: 参数里的 '#' 留在参数中
        query("api/sys/init#{}");
        // If the split were made at the last '#', the command would become
        // "api/sys/login#{...123456" and be rejected as an invalid method name; the assertion
        // below checks that this did not happen.
        Page.Reply login = query("api/sys/login#{\"name\":\"admin\",\"password\":\"123456#\"}");
        assertFalse(login.ok);
        assertFalse(login.text.contains("无效的方法名称"), login.text);
    }

    @Test
    void unknownCommandStillAnswersThePage() {
        Page.Reply reply = query("api/no/such#{}");
        assertFalse(reply.ok);
        // An unknown command answers with code 40 and a message that names the command.
        assertEquals(40, reply.code);
        assertTrue(reply.text.contains("无效的方法名称：api/no/such"), reply.text);
    }
}
