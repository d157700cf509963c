/*
 * Covers unit records, unit type, poll configuration and workflow status, each for the regular and
 * the leave API prefixes. With nothing imported, the tests first check the refusals. They then put
 * the missing records in place, either directly through XmlUtils or the services' init, or through
 * save commands. Finally they check what the handler reports. Only Page.reset runs between tests,
 * so each starts with an empty data directory.
 */
package com.altenix.handler;

import static com.altenix.handler.AccountTest.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altenix.model.DeptListBean;
import com.altenix.model.PollConfigInfo;
import com.altenix.model.leave.LeaveDeptListBean;
import com.altenix.model.leave.LeavePollConfigInfo;
import com.altenix.service.WorkFlowStatusService;
import com.altenix.service.leave.LeaveWorkFlowStatusService;
import com.telvirel.util.XmlUtils;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 任务8: 单位; 任务9: 单位类型与评议配置; 任务10: 工作流状态 (各含离任)
 */
class UnitAndSettingsTest {

    @BeforeEach
    void setUp() throws IOException {
        // No package is imported here; each test supplies what it needs itself.
        Page.reset();
    }

    @Test
    void unitsSaveModifyGetAndList() throws Exception {
        for (String api : new String[] {"api/dept/", "api/leave/dept/"}) {
            // With an empty store, checkImport is refused and getList returns an empty array, for
            // both prefixes.
            assertRefused("请导入单位配置信息", Page.send(api + "checkImport", ""));
            assertEquals(0, Page.send(api + "getList", "").json().getJSONArray("data").size());

            // Angle brackets in the unit name check that the value survives storage and comes back
            // unchanged.
            Page.Reply save = Page.send(api + "save", "{\"appraisalName\":\"2024年度评议\",\"unitName\":\"测试<单位>\","
                    + "\"linkName\":\"张三\",\"pollTarget\":\"李四\",\"importType\":\"1\"}");
            assertEquals("新增成功", save.json().getString("data"), save.text);
            JSONObject unit = Page.send(api + "get", "").json().getJSONObject("data");
            assertEquals("测试<单位>", unit.getString("unitName"));
            assertEquals("张三", unit.getString("linkName"));

            // The object from get is sent back whole, uuid included; modify must keep the uuid and
            // change only the name.
            unit.put("unitName", "新单位");
            Page.Reply modify = Page.send(api + "modify", unit.toJSONString());
            assertEquals("修改成功", modify.json().getString("data"), modify.text);
            JSONObject modified = Page.send(api + "get", "").json().getJSONObject("data");
            assertEquals("新单位", modified.getString("unitName"));
            assertEquals(unit.getString("uuid"), modified.getString("uuid"));
        }
        // 单位列表只由年度数据包导入写入
        DeptListBean dept = new DeptListBean();
        dept.setUnitName("导入单位");
        assertTrue(new XmlUtils<>(DeptListBean.class).add(dept));
        LeaveDeptListBean leaveDept = new LeaveDeptListBean();
        leaveDept.setPollTarget("李四");
        assertTrue(new XmlUtils<>(LeaveDeptListBean.class).add(leaveDept));
        for (String api : new String[] {"api/dept/", "api/leave/dept/"}) {
            assertEquals("已经导入配置信息。", Page.send(api + "checkImport", "").json().getString("data"));
            assertEquals(1, Page.send(api + "getList", "").json().getJSONArray("data").size());
        }
    }

    @Test
    void deptTypeAndPollConfigInfo() throws Exception {
        // 设置 deptType=1
        assertEquals(Boolean.TRUE, Page.send("api/depttype/get", "").json().getBoolean("data"));
        assertEquals(Boolean.TRUE, Page.send("api/leave/depttype/get", "").json().getBoolean("data"));

        // Without poll-config records both prefixes refuse; after one record is added to each
        // store, get returns its name.
        assertRefused("未导入年度评议数据!", Page.send("api/sys/pollConfigInfo", ""));
        assertRefused("未导入年度评议数据!", Page.send("api/leave/sys/pollConfigInfo", ""));
        PollConfigInfo info = new PollConfigInfo();
        info.setId(1);
        info.setYear("2024");
        info.setName("2024年度评议");
        assertTrue(new XmlUtils<>(PollConfigInfo.class).add(info));
        LeavePollConfigInfo leaveInfo = new LeavePollConfigInfo();
        leaveInfo.setId(2);
        leaveInfo.setName("离任评议");
        assertTrue(new XmlUtils<>(LeavePollConfigInfo.class).add(leaveInfo));
        assertEquals("2024年度评议", Page.send("api/sys/pollConfigInfo", "").json().getJSONObject("data").getString("name"));
        assertEquals("离任评议", Page.send("api/leave/sys/pollConfigInfo", "").json().getJSONObject("data").getString("name"));
    }

    @Test
    void workflowFollowsTheUnitsAndLists() {
        for (String api : new String[] {"api/", "api/leave/"}) {
            // Before any workflow exists, both the status read and checkWorkflow are refused.
            assertRefused("请导入评议数据包。", Page.send(api + "sys/workflow", ""));
            assertRefused("获取各模块状态信息异常", Page.send(api + "sys/checkWorkflow", "{\"status\":\"4\"}"));
        }
        // 导入年度数据包时初始化工作流
        new WorkFlowStatusService().init();
        new LeaveWorkFlowStatusService().init();
        for (String api : new String[] {"api/", "api/leave/"}) {
            assertEquals("0", Page.send(api + "sys/workflow", "").json().getJSONObject("data").getString("deptImportStatus"));
            // Step 4 fails until a unit is saved, and step 5 until a candidate is saved too.
            assertRefused("失败", Page.send(api + "sys/checkWorkflow", "{\"status\":\"4\"}"));

            assertTrue(Page.send(api + "dept/save", "{\"unitName\":\"测试单位\",\"importType\":\"1\"}").ok);
            assertTrue(Page.send(api + "sys/checkWorkflow", "{\"status\":\"4\"}").ok);
            assertRefused("失败", Page.send(api + "sys/checkWorkflow", "{\"status\":\"5\"}"));

            assertTrue(Page.send(api + "cadre/save", "{\"name\":\"王五\",\"birthDay\":\"1980.01\",\"presentPosition\":\"处长\"}").ok);
            JSONObject flow = Page.send(api + "sys/workflow", "").json().getJSONObject("data");
            // Saving the unit and then a candidate sets both deptImportStatus and cadreStatus to
            // "1".
            assertEquals("1", flow.getString("deptImportStatus"));
            assertEquals("1", flow.getString("cadreStatus"));
            assertTrue(Page.send(api + "sys/checkWorkflow", "{\"status\":\"5\"}").ok);
        }
    }
}
