/*
 * Covers the four candidate lists, which share one command set under different prefixes: save,
 * getList, modify, swap, delete and spreadsheet import. It also checks that a failed validation
 * leaves the list untouched. ValidationUtil and the generic XmlUtils store are tested directly as
 * well. Spreadsheets are written on the fly by xls into fresh temp directories, and each test
 * calls Page.reset first.
 */
package com.altenix.handler;

import static com.altenix.handler.AccountTest.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altenix.common.Global;
import com.altenix.model.ManageCadreBean;
import com.altenix.util.ValidationUtil;
import com.telvirel.util.XmlUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.dom4j.Element;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 任务11: 候选人名单 (干部、党委、关联院校、离任干部)
 */
class CandidateListTest {

    /**
     * Command prefixes; each command is a prefix plus a name, such as api/cadre/save.
     */
    private static final String[] LISTS = {"api/cadre/", "api/partyCommittee/", "api/associateSchool/", "api/leave/cadre/"};
    /**
     * Header row in the column order the importer reads: name, birth month, former post, current
     * post, ID number.
     */
    private static final String[] HEAD = {"姓名", "出生年月", "原任职务及任职时间", "现任职务及任职时间", "身份证号"};
    /**
     * The same import parameter serves every list; DownloadTest uses rowNum 1 with the downloaded
     * template.
     */
    private static final String IMPORT = "{\"rowNum\":0}";

    @BeforeEach
    void setUp() throws IOException {
        Page.reset();
    }

    @Test
    void everyListSavesModifiesSwapsDeletesAndImports() throws IOException {
        // The second person leaves the former-post cell absent rather than empty, to check that
        // the later columns still line up.
        String file = xls(HEAD, new String[] {"王五", "1980.01", "科长2010.01", "处长2015.01", "11010119800101001X"},
                new String[] {"赵六", "1981年02月", null, "副处长2016.03", "110101198102020011"});
        for (String api : LISTS) {
            save(api, "甲");
            save(api, "乙");
            JSONArray list = list(api);
            // New entries are appended in save order.
            assertEquals(Arrays.asList("甲", "乙"), names(list), api);
            // 没有填的文本不存成文字 null
            assertFalse(list.toJSONString().contains("\"null\""), list.toJSONString());

            // Modify sends the whole fetched record back with one field changed.
            JSONObject first = list.getJSONObject(0);
            first.put("presentPosition", "副局长");
            Page.Reply modify = Page.send(api + "modify", first.toJSONString());
            assertEquals("修改成功", modify.json().getString("data"), modify.text);
            assertEquals("副局长", list(api).getJSONObject(0).getString("presentPosition"), api);

            // Swap takes two uuids as id0 and id1 and exchanges their positions.
            Page.Reply swap = Page.send(api + "swap", swapParam(list.getJSONObject(0), list.getJSONObject(1)));
            assertEquals("移动成功", swap.json().getString("data"), swap.text);
            assertEquals(Arrays.asList("乙", "甲"), names(list(api)), api);

            // list is the snapshot taken before the swap, so index 1 is the second saved entry.
            // Once it is deleted, only the first remains.
            Page.Reply delete = Page.send(api + "delete", "{\"id\":\"" + list.getJSONObject(1).getString("uuid") + "\"}");
            assertEquals("删除成功", delete.json().getString("data"), delete.text);
            assertEquals(Arrays.asList("甲"), names(list(api)), api);

            // 导入替换整个名单
            Page.Reply imported = Page.send(api + "importPerson", IMPORT, file);
            // The third argument of Page.send supplies the file path for commands that read or
            // write a file.
            assertEquals("导入成功", imported.json().getString("data"), api + imported.text);
            JSONArray people = list(api);
            assertEquals(Arrays.asList("王五", "赵六"), names(people), api);
            // Position text is kept as written, including its embedded date.
            assertEquals("科长2010.01", people.getJSONObject(0).getString("originalPosition"), api);
            assertEquals("处长2015.01", people.getJSONObject(0).getString("presentPosition"), api);
            assertEquals("11010119800101001X", people.getJSONObject(0).getString("idCard"), api);
            // 缺少的单元格之后的列照常读取
            assertEquals("110101198102020011", people.getJSONObject(1).getString("idCard"), api);
        }
    }

    @Test
    void swapAtTheEndsOfAList() {
        save("api/cadre/", "甲");
        save("api/cadre/", "乙");
        save("api/cadre/", "丙");
        JSONArray list = list("api/cadre/");
        // Swapping the first and last entries leaves the middle one in place.
        assertTrue(Page.send("api/cadre/swap", swapParam(list.getJSONObject(0), list.getJSONObject(2))).ok);
        assertEquals(Arrays.asList("丙", "乙", "甲"), names(list("api/cadre/")));

        // 第一个没有上一个: 没有第二个id时拒绝, 名单不变
        Page.Reply refused = Page.send("api/cadre/swap", "{\"id0\":\"" + list.getJSONObject(2).getString("uuid") + "\",\"id1\":\"\"}");
        // This refusal is checked through the status field of the JSON body, with the same code
        // 40.
        assertFalse(refused.ok, refused.text);
        assertEquals(40, refused.json().getIntValue("status"));
        assertEquals(Arrays.asList("丙", "乙", "甲"), names(list("api/cadre/")));
    }

    @Test
    void validationRefusalsReachThePage() throws IOException {
        // The first data row passes and the second fails four rules, so only the second is
        // reported, as row 2. Each failed rule is followed by ；. An empty former post raises
        // nothing.
        String bad = xls(HEAD, new String[] {"王五", "1980.01", "", "处长", "110101198001010011"},
                new String[] {"", "1980-01", "", "", "1101-01"});
        for (String api : LISTS) {
            save(api, "甲");
            Page.Reply reply = Page.send(api + "importPerson", IMPORT, bad);
            assertFalse(reply.ok, api);
            assertEquals(40, reply.code);
            // When validation fails, msg holds the generic 失败 and data holds one string per bad
            // row.
            assertEquals("失败", reply.json().getString("msg"));
            assertEquals(Arrays.asList("第2行数据：姓名不能为空；出生年月格式为XXXX年XX月或XXXX.XX；现任职务及任职时间不能为空；身份证信息有误；"),
                    reply.json().getJSONArray("data").toJavaList(String.class), api);
            // 校验不过时原名单保留
            assertEquals(Arrays.asList("甲"), names(list(api)), api);
        }
        // A one-byte .txt file checks the refusal of an unreadable file.
        Path txt = Files.createTempDirectory("txt").resolve("人员.txt");
        Files.write(txt, new byte[] {1});
        assertRefused("不能识别该文件 或文件已损坏", Page.send("api/cadre/importPerson", IMPORT, txt.toString()));
    }

    @Test
    void cancelledImportIsAnswered() {
        for (String api : new String[] {"api/cadre/", "api/associateSchool/"}) {
            // A null file path is expected to be answered as a cancellation rather than left
            // unanswered.
            assertRefused("已取消", Page.send(api + "importPerson", IMPORT, null));
        }
    }

    @Test
    void validationUtilChecks() {
        // A blank name counts as empty.
        assertEquals("姓名不能为空", ValidationUtil.checkName(" "));
        // Seventeen characters exceed the limit of sixteen, while the sixteen-character name on
        // the next line passes.
        assertEquals("姓名不能超过16个字", ValidationUtil.checkName("一二三四五六七八九十一二三四五六七"));
        assertEquals("", ValidationUtil.checkName("一二三四五六七八九十一二三四五六"));

        assertEquals("出生年月不能为空", ValidationUtil.checkBirthDay(""));
        // A single-digit month is accepted, month 13 is not, and a hyphen separator is rejected.
        assertEquals("", ValidationUtil.checkBirthDay("1980.1"));
        assertEquals("", ValidationUtil.checkBirthDay("1980年01月"));
        assertEquals("出生年月格式为XXXX年XX月或XXXX.XX", ValidationUtil.checkBirthDay("1980.13"));
        assertEquals("出生年月格式为XXXX年XX月或XXXX.XX", ValidationUtil.checkBirthDay("1980-01"));

        assertEquals("现任职务及任职时间不能为空", ValidationUtil.checkPresentPosition(null));
        // sysTagName 不是 TJSW 时原任职务可以为空
        assertEquals("", ValidationUtil.checkOriginalPosition(""));

        assertEquals("", ValidationUtil.checkIdCard("11010119800101001X"));
        assertEquals("身份证信息有误", ValidationUtil.checkIdCard("1101-01"));
        // Nineteen characters fail even though the first eighteen form a valid number.
        assertEquals("身份证信息有误", ValidationUtil.checkIdCard("11010119800101001X1"));
        // Global.idcardRequired is shared static state, so it is restored in finally for the tests
        // that follow.
        String required = Global.idcardRequired;
        try {
            Global.idcardRequired = "0";
            // A value of '0' lets an empty ID pass; '1' makes the ID required.
            assertEquals("", ValidationUtil.checkIdCard(""));
            Global.idcardRequired = "1";
            assertEquals("身份证号不能为空", ValidationUtil.checkIdCard(""));
        } finally {
            Global.idcardRequired = required;
        }

        ManageCadreBean bean = new ManageCadreBean();
        assertTrue(ValidationUtil.isContinueManageCadreBean(bean));
        bean.setName("王五");
        bean.setBirthDay("1980.01");
        assertFalse(ValidationUtil.isContinueManageCadreBean(bean));
        // Validating that bean as row 3 reports only the missing current post. Afterwards
        // getIdCard returns an empty string.
        assertEquals("第3行数据：现任职务及任职时间不能为空；", ValidationUtil.validateManageCadreBean(bean, 3));
        assertEquals("", bean.getIdCard());
    }

    @Test
    void xmlUtilsRoundTrip() throws Exception {
        // Fresh XmlUtils instances below re-read the stored data, so the checks do not depend on
        // one instance's state.
        XmlUtils<ManageCadreBean> xml = new XmlUtils<>(ManageCadreBean.class);
        assertTrue(xml.add(Arrays.asList(person("甲", 1), person("乙", 2))));
        List<ManageCadreBean> all = xml.selectAll();
        assertEquals(2, all.size());

        ManageCadreBean first = xml.selectById(all.get(0).getUuid());
        assertEquals("甲", first.getName());
        assertEquals(1, first.getSort());
        // Characters that need XML escaping check that update stores them and reads them back
        // intact.
        first.setName("甲<&>\"");
        first.setSort(3);
        assertTrue(xml.update(first));
        ManageCadreBean updated = new XmlUtils<>(ManageCadreBean.class).selectById(first.getUuid());
        assertEquals("甲<&>\"", updated.getName());
        assertEquals(3, updated.getSort());

        // 按对象查询: 基本类型属性的默认值不作条件; 转成xml再读回; 按元素添加写入文件
        ManageCadreBean probe = new ManageCadreBean();
        probe.setName("乙");
        assertEquals(1, xml.selectByObject(probe).size());
        List<ManageCadreBean> copies = xml.changeXmlToBean(xml.changeBeanToXml(all));
        assertEquals(Arrays.asList("甲", "乙"), Arrays.asList(copies.get(0).getName(), copies.get(1).getName()));
        List<Element> elements = new ArrayList<>();
        // dom4j refuses to add an element that still has a parent, so each element is copied off
        // the generated document. Adding the copies takes the store from 2 entries to 4.
        xml.changeBeanToXml(all).getRootElement().element("datas").elements().forEach(e -> elements.add(e.createCopy()));
        assertTrue(xml.addByElementList(elements));
        assertEquals(4, new XmlUtils<>(ManageCadreBean.class).selectAll().size());
        // Removes the two copies just added, leaving the edited entry and the second original.
        assertTrue(xml.delete(xml.selectAll().subList(2, 4)));

        assertTrue(xml.delete(updated));
        assertNull(xml.selectById(first.getUuid()));
        assertEquals(Arrays.asList("乙"), Arrays.asList(xml.selectAll().get(0).getName()));
        // deleteAll empties the store, which a fresh instance confirms.
        assertTrue(xml.deleteAll());
        assertEquals(0, new XmlUtils<>(ManageCadreBean.class).selectAll().size());
    }

    private static ManageCadreBean person(String name, int sort) {
        ManageCadreBean bean = new ManageCadreBean();
        bean.setName(name);
        bean.setSort(sort);
        return bean;
    }

    private static void save(String api, String name) {
        // Save supplies only the name, birth month and current post; the other fields stay unset.
        Page.Reply reply = Page.send(api + "save", "{\"name\":\"" + name + "\",\"birthDay\":\"1970.01\",\"presentPosition\":\"局长\"}");
        assertEquals("新增成功", reply.json().getString("data"), api + reply.text);
    }

    private static JSONArray list(String api) {
        Page.Reply reply = Page.send(api + "getList", "");
        assertTrue(reply.ok, reply.text);
        return reply.json().getJSONArray("data");
    }

    private static List<String> names(JSONArray list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.getJSONObject(i).getString("name"));
        }
        return names;
    }

    /**
     * Builds the swap parameter from the uuid fields of two fetched records.
     */
    private static String swapParam(JSONObject a, JSONObject b) {
        return "{\"id0\":\"" + a.getString("uuid") + "\",\"id1\":\"" + b.getString("uuid") + "\"}";
    }

    /** 在临时目录中生成 .xls */
    static String xls(String[]... rows) throws IOException {
        // Each call makes a new temp directory, so files from earlier calls are never overwritten.
        Path file = Files.createTempDirectory("xls").resolve("人员名单.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Sheet1");
            for (int i = 0; i < rows.length; i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < rows[i].length; j++) {
                    // Null entries create no cell at all, which gives a truly missing cell rather
                    // than an empty one.
                    if (rows[i][j] != null) {
                        row.createCell(j).setCellValue(rows[i][j]);
                    }
                }
            }
            workbook.write(out);
        }
        return file.toString();
    }
}
