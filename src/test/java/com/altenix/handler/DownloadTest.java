/*
 * Checks the commands that produce files. Each is sent with a target path, and the written file
 * must match the bundled resource byte for byte. The test also fills a downloaded import template
 * with two people and imports it, once validly and once with a bad birth month. Finally it checks
 * that a null path is answered as cancelled.
 */
package com.altenix.handler;

import static com.altenix.handler.AccountTest.assertRefused;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 下载: 导入模板、操作手册、离任评议票, 常规和离任
 */
class DownloadTest {

    /**
     * A fresh temp directory per test, which receives the saved files.
     */
    private Path dir;

    @BeforeEach
    void setUp() throws Exception {
        Page.reset();
        dir = Files.createTempDirectory("download");
    }

    private void assertSaved(String cmd, String resource, String name) throws Exception {
        Path saved = dir.resolve(name);
        // The empty string is the command parameter; the third argument is where the file is
        // saved.
        Page.Reply reply = Page.send(cmd, "", saved.toString());
        assertTrue(reply.ok, reply.toString());
        assertEquals("下载成功", reply.json().getString("data"));
        // The expected bytes come from the test classpath at the given resource path.
        try (InputStream in = getClass().getResourceAsStream(resource)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved), cmd);
        }
    }

    @Test
    void manualAndRetirementBallotAreSaved() throws Exception {
        // The plain and leave commands share one manual and one ticket archive.
        String manual = "/document/“一报告两评议”工作制票系统操作手册.doc";
        assertSaved("api/dept/exportDocument", manual, "手册.doc");
        assertSaved("api/leave/dept/exportDocument", manual, "离任手册.doc");
        assertSaved("api/ticket/downloadRetireTicket", "/template/retireTicket.zip", "retire.zip");
        assertSaved("api/leave/ticket/downloadRetireTicket", "/template/retireTicket.zip", "leave-retire.zip");
    }

    @Test
    void cancelledTemplateSaveIsAnswered() {
        assertRefused("已取消", Page.send("api/cadre/importPersonTemplate", "", null));
    }

    @Test
    void filledImportTemplateImports() throws Exception {
        assertSaved("api/cadre/importPersonTemplate", "/template/importTemplate.xls", "模板.xls");
        assertSaved("api/leave/cadre/importPersonTemplate", "/template/importTemplate.xls", "离任模板.xls");

        // The filled copy is written beside the template, leaving the downloaded file unchanged.
        Path filled = fill("模板.xls", "张三", "1980.01", "李四", "1975.05");
        // rowNum 1 here matches the data that fill writes from sheet row 1 onward.
        Page.Reply imported = Page.send("api/cadre/importPerson", "{\"rowNum\":1}", filled.toString());
        assertTrue(imported.ok, imported.toString());
        assertEquals(2, Page.send("api/cadre/getList", "").json().getJSONArray("data").size());

        // '1975年' has no month, so the leave import is refused with a birth-month format message.
        Path bad = fill("离任模板.xls", "王五", "1980.01", "赵六", "1975年");
        Page.Reply refused = Page.send("api/leave/cadre/importPerson", "{\"rowNum\":1}", bad.toString());
        assertFalse(refused.ok);
        assertTrue(refused.text.contains("出生年月格式"), refused.text);
    }

    /** 在下载的模板里填两人 */
    private Path fill(String template, String name1, String birth1, String name2, String birth2) throws Exception {
        Path out = dir.resolve("填写-" + template);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(dir.resolve(template).toFile()))) {
            Sheet sheet = book.getSheetAt(0);
            // Writes two people into sheet rows 1 and 2. The second leaves the former post empty,
            // and both leave the ID number empty.
            String[][] rows = {{name1, birth1, "科长2019.01", "副局长2023.06", ""},
                    {name2, birth2, "", "处长2022.01", ""}};
            for (int r = 0; r < rows.length; r++) {
                // Rows and cells are reused when present and created otherwise, since POI's getRow
                // and getCell return null for absent ones.
                Row row = sheet.getRow(r + 1) == null ? sheet.createRow(r + 1) : sheet.getRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    (row.getCell(c) == null ? row.createCell(c) : row.getCell(c)).setCellValue(rows[r][c]);
                }
            }
            try (FileOutputStream os = new FileOutputStream(out.toFile())) {
                book.write(os);
            }
        }
        return out;
    }
}
