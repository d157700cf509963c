/*
 * Tests importing .ndata annual appraisal packages built by Pkg, for both the plain and the leave
 * prefix. A good package must load its units and poll settings and report a department import
 * status of 0. Each refused package must leave the earlier units, settings and candidates as they
 * were. Every test runs the same checks once per prefix.
 */
package com.altenix.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardania.util.Util;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 7. 导入年度评议数据包(.ndata): api/dept/import 与 api/leave/dept/import
 */
class PackageTest {

    /**
     * A fresh temp directory per test for the built packages.
     */
    private Path dir;

    @BeforeEach
    void setUp() throws Exception {
        Page.reset();
        dir = Files.createTempDirectory("ndata");
    }

    private Page.Reply importPackage(boolean leave, Path file) {
        // The package goes in as the file path argument, with an empty parameter.
        return Page.send(leave ? "api/leave/dept/import" : "api/dept/import", "", file.toString());
    }

    @Test
    void importListsUnitsAndSettings() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            String p = leave ? "api/leave/" : "api/";
            Path file = Pkg.build(dir.resolve("2024.ndata"), leave, "1", "1", "甲单位", "乙单位").toPath();
            Page.Reply reply = importPackage(leave, file);
            assertTrue(reply.ok, reply.toString());
            assertEquals("导入数据成功", reply.json().getString("data"));

            JSONArray units = Page.send(p + "dept/getList", "").json().getJSONArray("data");
            assertEquals(2, units.size());
            assertTrue(units.getJSONObject(0).getString("unitName").contains("甲单位"));
            assertEquals("1001", units.getJSONObject(1).getString("appraisalUnitId"));
            // Only the leave package is expected to give its units a poll target.
            assertEquals(leave ? "王五" : null, units.getJSONObject(0).getString("pollTarget"));
            assertTrue(Page.send(p + "dept/checkImport", "").ok);

            JSONObject cfg = Page.send(p + "sys/pollConfigInfo", "").json().getJSONObject("data");
            assertEquals("2024", cfg.getString("year"));
            assertEquals("1", cfg.getString("ticketCountRequired"));
            assertEquals("1", cfg.getString("zzbDeptFlag"));
            assertEquals("0", Page.send(p + "sys/workflow", "").json().getJSONObject("data").getString("deptImportStatus"));
        }
    }

    @Test
    void refusedPackageKeepsEarlierData() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            String p = leave ? "api/leave/" : "api/";
            // A first good import sets the baseline. A saved unit and a candidate are then added,
            // so the refusals can be shown to keep both.
            assertTrue(importPackage(leave, Pkg.build(dir.resolve("old.ndata"), leave, "1", "1", "旧单位").toPath()).ok);
            assertTrue(Page.send(p + "dept/save", Pkg.unit("1")).ok);
            assertTrue(Page.send(p + "cadre/save", Pkg.person("张三")).ok);

            // 不是 .ndata
            Path zip = Files.copy(dir.resolve("old.ndata"), dir.resolve("old.zip"));
            // The same bytes under a .zip name are refused with the file-format message.
            assertRefused(leave, zip, "年度评议数据导入失败，文件格式错误，请检查文件");
            // 密码错误
            Path wrong = Pkg.build(dir.resolve("wrong.ndata"), "wrong", Pkg.deptXls(leave, "新单位"),
                    Pkg.config(leave, "0", "0")).toPath();
            assertRefused(leave, wrong, "年度评议数据导入失败，请检查文件");
            // 配置文件中数字字段为空
            Path broken = Pkg.build(dir.resolve("broken.ndata"), Util.getResourceString("zipPassword"),
                    Pkg.deptXls(leave, "新单位"), Pkg.config(leave, "0", "0").replace("<id>1</id>", "")).toPath();
            // Removing the id element from the settings XML leaves a numeric field empty.
            assertRefused(leave, broken, "数字字段不能为空");
            // 单位表只有表头, 读不出单位
            Path noUnits = Pkg.build(dir.resolve("noUnits.ndata"), Util.getResourceString("zipPassword"),
                    Pkg.deptXls(leave), Pkg.config(leave, "0", "0")).toPath();
            assertRefused(leave, noUnits, "年度评议数据导入失败，请检查文件");

            // After the four refusals, the unit list, the settings, the unit record and the
            // candidate count are expected exactly as they were before.
            JSONArray units = Page.send(p + "dept/getList", "").json().getJSONArray("data");
            assertEquals(1, units.size());
            assertTrue(units.getJSONObject(0).getString("unitName").contains("旧单位"));
            assertEquals("1", Page.send(p + "sys/pollConfigInfo", "").json().getJSONObject("data").getString("zzbDeptFlag"));
            assertEquals("1000", Page.send(p + "dept/get", "").json().getJSONObject("data").getString("appraisalUnitId"));
            assertEquals(1, Page.send(p + "cadre/getList", "").json().getJSONArray("data").size());
            // The .zip copy is deleted so that Files.copy does not fail on the next loop pass,
            // where the target would already exist.
            Files.delete(zip);
        }
    }

    /**
     * Unlike AccountTest.assertRefused, this check needs msg only to contain the message.
     */
    private void assertRefused(boolean leave, Path file, String message) {
        Page.Reply reply = importPackage(leave, file);
        assertFalse(reply.ok, reply.toString());
        assertEquals(40, reply.code);
        assertTrue(reply.json().getString("msg").contains(message), reply.toString());
    }
}
