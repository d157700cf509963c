/*
 * Sends every command that needs a parameter twice, once with an empty string and once with an
 * empty JSON object. Both sends must get the same refusal message. The test also checks the
 * refusal text for an unknown command.
 */
package com.altenix.handler;

import static com.altenix.handler.AccountTest.assertRefused;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 需要参数的命令在参数为空 ("" 或 "{}") 时拒绝
 */
class EmptyParameterTest {

    @BeforeEach
    void setUp() throws IOException {
        Page.reset();
    }

    @Test
    void emptyParameterIsRefused() {
        // LinkedHashMap keeps insertion order, so failures are reported in the order listed.
        Map<String, String> refusals = new LinkedHashMap<>();
        refusals.put("api/sys/login", "登录参数为空");
        refusals.put("api/sys/modify", "修改参数为空");
        refusals.put("api/sys/init", "初始化参数为空");
        refusals.put("api/sys/checkWorkflow", "查询参数为空");
        refusals.put("api/leave/sys/checkWorkflow", "查询参数为空");
        refusals.put("api/dept/save", "保存参数为空");
        refusals.put("api/dept/modify", "保存参数为空");
        refusals.put("api/leave/dept/save", "保存参数为空");
        refusals.put("api/leave/dept/modify", "保存参数为空");
        // For each list, save and modify refuse with different messages, unlike the department
        // commands, where both use the save message.
        for (String list : new String[] {"api/cadre/", "api/partyCommittee/", "api/associateSchool/", "api/leave/cadre/"}) {
            refusals.put(list + "save", "保存参数为空");
            refusals.put(list + "modify", "修改参数为空");
            refusals.put(list + "swap", "移动参数为空");
            refusals.put(list + "delete", "删除参数为空");
        }
        refusals.put("api/ticket/dutyDisplayUpdate", "配置为空");
        refusals.put("api/leave/ticket/dutyDisplayUpdate", "配置为空");
        refusals.forEach((cmd, msg) -> {
            assertRefused(msg, Page.send(cmd, ""));
            assertRefused(msg, Page.send(cmd, "{}"));
        });
        // The refusal for an unknown command repeats the full command after its prefix text.
        assertRefused("无效的方法名称：api/sys/nothing", Page.send("api/sys/nothing", "{}"));
    }
}
