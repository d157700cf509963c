/*
 * Checks result-package export for the regular and the leave flow. export drives the whole
 * sequence with Page.send: import a package, save the unit, add two candidates, make ballots,
 * optionally save counts, then export through the fake dialog and unzip. The first test reads
 * person.xls and ticketCount.json from the result. The second runs a counted export and then an
 * uncounted one without reset, and checks the later package holds no count file.
 */
package com.altenix.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 16. 导出结果包(.cc): api/dept/export 与 api/leave/dept/export
 */
class ResultsExportTest {

    private Path dir;

    @BeforeEach
    void setUp() throws Exception {
        // Clears stored data so each test starts with nothing imported. A new directory keeps this
        // test's packages and results apart.
        Page.reset();
        dir = Files.createTempDirectory("cc");
    }

    /** 导入数据包(是否上报票数 ticketCountRequired), 选定单位, 两名候选人, 制票, 保存票数 counts(可为空), 导出并解开结果包 */
    private Path export(boolean leave, String ticketCountRequired, String counts) throws Exception {
        String p = leave ? "api/leave/" : "api/";
        // The package path goes through the fake file dialog; ticketCountRequired is the only
        // config flag varied here, and zzbDeptFlag stays "0".
        assertTrue(Page.send(p + "dept/import", "",
                Pkg.build(dir.resolve("p.ndata"), leave, ticketCountRequired, "0", "测试单位").getPath()).ok);
        assertTrue(Page.send(p + "dept/save", Pkg.unit("1")).ok);
        assertTrue(Page.send(p + "cadre/save", Pkg.person("张三")).ok);
        assertTrue(Page.send(p + "cadre/save", Pkg.person("李娜")).ok);
        assertTrue(Page.send(p + "ticket/make_ticket", "").ok);
        // A null counts skips saveTicketCount entirely, which is the case the second test relies
        // on.
        if (counts != null) {
            assertTrue(Page.send(p + "ticket/saveTicketCount", counts).ok);
        }
        Path cc = dir.resolve(leave ? "离任结果.cc" : "结果.cc");
        // cc becomes the dialog's answer, so the handler writes the package there.
        Page.Reply reply = Page.send(p + "dept/export", "", cc.toString());
        assertTrue(reply.ok, reply.toString());
        assertEquals("下载成功", reply.json().getString("data"));
        // A successful export is also expected to set exportDataStatus to "1" in the workflow.
        assertEquals("1", Page.send(p + "sys/workflow", "").json().getJSONObject("data").getString("exportDataStatus"));
        return Pkg.unzip(cc.toString());
    }

    @Test
    void exportResultsPackage() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            // Ticket ids follow the template types in Pkg.config: type 2 is the regular new-cadre
            // ballot, type 6 the leave one.
            String ticketId = leave ? "6" : "2";
            Path out = export(leave, "1", "[{\"ticketId\":\"" + ticketId
                    + "\",\"ticketCategory\":\"A\",\"ticketPageNo\":\"1\",\"ticketCount\":\"25\"}]");
            try (InputStream in = Files.newInputStream(out.resolve("person.xls")); HSSFWorkbook wb = new HSSFWorkbook(in)) {
                Sheet sheet = wb.getSheetAt(0);
                Row header = sheet.getRow(0);
                int name = -1;
                // Finds the name column by header text; if several headers match, the last one
                // wins.
                for (int i = 0; i < header.getLastCellNum(); i++) {
                    if (header.getCell(i).getStringCellValue().contains("姓名")) {
                        name = i;
                    }
                }
                assertTrue(name >= 0, "表头没有姓名列");
                assertEquals("张三", sheet.getRow(1).getCell(name).getStringCellValue());
                assertEquals("李娜", sheet.getRow(2).getCell(name).getStringCellValue());
                // Column 0 of the first data row should hold "1000", the appraisalUnitId sent by
                // Pkg.unit.
                assertEquals("1000", sheet.getRow(1).getCell(0).getStringCellValue());
            }
            JSONArray counts = JSON.parseArray(new String(Files.readAllBytes(out.resolve("ticketCount.json")),
                    StandardCharsets.UTF_8));
            assertEquals(1, counts.size());
            assertEquals(ticketId, counts.getJSONObject(0).getString("ticketId"));
            assertEquals("25", counts.getJSONObject(0).getString("ticketCount"));
        }
    }

    @Test
    void exportWithoutCountsHoldsNoEarlierCounts() throws Exception {
        export(false, "1", "[{\"ticketId\":\"2\",\"ticketCategory\":\"A\",\"ticketPageNo\":\"1\",\"ticketCount\":\"25\"}]");
        // No reset between the two exports, so the regular flow's saved count of 25 is still
        // stored while the leave export runs with counts not required and none saved.
        Path out = export(true, "0", null);
        assertTrue(Files.exists(out.resolve("person.xls")));
        assertFalse(Files.exists(out.resolve("ticketCount.json")), "结果包带上了上一次导出的票数");
    }
}
