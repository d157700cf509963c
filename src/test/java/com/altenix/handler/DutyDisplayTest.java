/*
 * Checks the duty-column display settings for both ticket prefixes. It expects no font size before
 * init, the init values after it, and an update that reads back.
 */
package com.altenix.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 任务12: 选票上职务栏的对齐方式和字号 (含离任, 两者共用一张表)
 */
class DutyDisplayTest {

    @BeforeEach
    void setUp() throws IOException {
        Page.reset();
    }

    @Test
    void initUpdateAndGet() throws IOException {
        for (String api : new String[] {"api/ticket/", "api/leave/ticket/"}) {
            // Reset again inside the loop, so the null fontSize check holds for the second prefix
            // after the first has been initialised.
            Page.reset();
            assertNull(get(api).getString("fontSize"));

            assertTrue(Page.send(api + "duyDisplayInit", "").ok);
            assertEquals("1", get(api).getString("horizontalAlign"));
            assertEquals("0", get(api).getString("fontSize"));

            // Settings go in and come back out as strings.
            Page.Reply update = Page.send(api + "dutyDisplayUpdate", "{\"horizontalAlign\":\"2\",\"fontSize\":\"1\"}");
            assertEquals(20, update.json().getIntValue("status"), update.text);
            assertEquals("2", get(api).getString("horizontalAlign"));
            assertEquals("1", get(api).getString("fontSize"));
        }
    }

    /**
     * Fetches the settings object from the data field after asserting that the reply succeeded.
     */
    private static JSONObject get(String api) {
        Page.Reply reply = Page.send(api + "dutyDisplayGet", "");
        assertTrue(reply.ok, reply.text);
        return reply.json().getJSONObject("data");
    }
}
