/*
 * Builds the inputs and reads the outputs of the handler tests. config assembles the import XML
 * from template, item and poll-config rows, and deptXls writes the unit sheet with POI. build zips
 * both with zip4j standard encryption; its path is then handed to the import command through the
 * fake file dialog. On the way out, pages pulls each page's text from a make_ticket PDF with
 * iText, and unzip opens a result package with the same resource password. unit and person give
 * the JSON bodies for the save commands.
 */
package com.altenix.handler;

import com.gardania.util.Util;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 测试用年度评议数据包(.ndata): 单位表 dept.xls 与配置文件 config.xml, 用 zipPassword 加密压缩
 */
public final class Pkg {

    /** 选票模板使用的字体(安装路径/Fonts 下) */
    public static final String FONT = "wqy-zenhei.ttc,0";
    /**
     * Nine columns; LEAVE_HEADER adds two, for eleven, matching the eleven values deptXls prepares
     * for each unit row.
     */
    public static final String HEADER = "评议单位id,评议id,评议名称,评议年度,单位名称,单位简称,联系人,联系方式,备注";
    public static final String LEAVE_HEADER = HEADER + ",评议对象,原任职务";

    private Pkg() {
    }

    /** 选票模板一行(ticket_template / leave_ticket_template) */
    public static String tpl(int type, String title, String category, int rowCount, int colCount, int pageSize) {
        // Values are inserted without escaping, so a title or category containing "<" or "&" would
        // break the XML. TicketTest.category depends on type, title and category staying adjacent
        // and in this order.
        return "<data><type>" + type + "</type><title>" + title + "</title><category>" + category + "</category>"
                + "<bottomMemo>说明：1.请在认可的栏内划“√”。@br@2.本表不署名。</bottomMemo>"
                + "<rowCount>" + rowCount + "</rowCount><colCount>" + colCount + "</colCount><pageSize>" + pageSize + "</pageSize>"
                + "<lineHeight>25</lineHeight><marginTop>0.5</marginTop><marginBottom>0.4</marginBottom>"
                + "<marginLeft>0.6</marginLeft><marginRight>0.6</marginRight>"
                + "<titleFontFamily>" + FONT + "</titleFontFamily><titleFontSize>18</titleFontSize><titleFontBold>1</titleFontBold>"
                + "<headerFontFamily>" + FONT + "</headerFontFamily><headerFontSize>12</headerFontSize><headerFontBold>0</headerFontBold>"
                + "<contentFontFamily>" + FONT + "</contentFontFamily><contentFontSize>10</contentFontSize><contentFontBold>0</contentFontBold>"
                + "<itemFontFamily>" + FONT + "</itemFontFamily><itemFontSize>11</itemFontSize><itemFontBold>1</itemFontBold></data>";
    }

    /** 评议项一行(evaluate_item / leave_evaluate_item) */
    public static String item(int displayType, String name, String showScope) {
        return "<data><displayType>" + displayType + "</displayType><evalItemName>" + name
                + "</evalItemName><showScope>" + showScope + "</showScope></data>";
    }

    /** 评议配置一行(poll_config_info / leave_poll_config_info) */
    public static String pollConfig(String ticketCountRequired, String zzbDeptFlag) {
        // id, year and name are fixed; only the two flags passed in vary between packages.
        return "<data><id>1</id><year>2024</year><name>2024年度“一报告两评议”</name><idcardRequired>0</idcardRequired>"
                + "<ticketCountRequired>" + ticketCountRequired + "</ticketCountRequired><newJobFeedbackPage>1</newJobFeedbackPage>"
                + "<zzbDeptFlag>" + zzbDeptFlag + "</zzbDeptFlag><pollInfoType>1</pollInfoType></data>";
    }

    /** 一个表的节点 */
    public static String table(String name, String... rows) {
        // Rows are joined with no separator; table("t", a, b) gives "<t><datas>ab</datas></t>",
        // and no rows gives an empty datas node.
        return "<" + name + "><datas>" + String.join("", rows) + "</datas></" + name + ">";
    }

    /** 完整的配置文件: 每种选票都有模板 */
    public static String config(boolean leave, String ticketCountRequired, String zzbDeptFlag) {
        // The "leave_" prefix switches the item and poll-config table names. The templates get
        // their own branch because the leave package carries types 5 and 6, while the regular one
        // carries types 1 to 4; the tests use these numbers as ticket ids.
        String p = leave ? "leave_" : "";
        String templates = leave
                ? table("leave_ticket_template",
                        tpl(5, "主要负责人离任评议表", "A,B", 24, 8, 8),
                        tpl(6, "离任主要负责人近期新提任干部评议表", "A,B", 0, 13, 8))
                : table("ticket_template",
                        tpl(1, "选人用人工作民主评议表", "A,B", 20, 9, 0),
                        tpl(2, "新提拔干部民主评议表", "A,B", 0, 13, 8),
                        tpl(3, "新提拔党委委员民主评议表", "A", 0, 13, 8),
                        tpl(4, "关联院校干部民主评议表", "A", 0, 13, 8));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><config>" + templates
                + table(p + "evaluate_item",
                        item(1, leave ? "（一）任职期间选人用人工作总体评价" : "（一）执行干部选拔任用政策法规情况", "1"),
                        item(1, "（二）选人用人工作总体评价", "1"),
                        item(3, "（三）选人用人工作中存在的主要问题（可多选）", "1"),
                        item(2, "（1）任人唯亲、拉帮结派", "1"),
                        item(2, "（2）跑官要官、买官卖官", "1"),
                        item(4, "对选人用人工作的意见建议", "1"),
                        item(4, leave ? "对新提任干部的意见" : "对新提拔干部的意见", "2"))
                + table(p + "poll_config_info", pollConfig(ticketCountRequired, zzbDeptFlag)) + "</config>";
    }

    /** 单位表 dept.xls: 表头一行, 每个单位一行 */
    public static byte[] deptXls(boolean leave, String... unitNames) throws IOException {
        try (HSSFWorkbook wb = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet("单位");
            // The header decides how many cells each unit row gets: nine for a regular package, so
            // the last two values of each row are dropped, and eleven for a leave package.
            String[] header = (leave ? LEAVE_HEADER : HEADER).split(",");
            Row head = sheet.createRow(0);
            for (int i = 0; i < header.length; i++) {
                head.createCell(i).setCellValue(header[i]);
            }
            for (int r = 0; r < unitNames.length; r++) {
                // The id is "100" plus the row index, so the first unit gets "1000" and short name
                // "单位0". These match the fixed JSON in unit and the id ResultsExportTest reads
                // back.
                String[] v = {"100" + r, "2024", "2024年度评议", "2024", unitNames[r], "单位" + r, "李四", "010-1234567" + r, "无",
                        "王五", "局长"};
                // Data rows start at 1 because row 0 holds the header.
                Row row = sheet.createRow(r + 1);
                for (int i = 0; i < header.length; i++) {
                    row.createCell(i).setCellValue(v[i]);
                }
            }
            // The workbook is written into the buffer before toByteArray. Both resources are
            // closed only after the bytes are taken.
            wb.write(out);
            return out.toByteArray();
        }
    }

    /** 打包: 单位表与配置文件用给定密码压缩为 file */
    public static File build(Path file, String password, byte[] xls, String config) throws IOException {
        Path dir = Files.createTempDirectory("pkg");
        // Entry names come from the xlsName and importCfgFile resource strings, not from literals
        // here.
        Files.write(dir.resolve(Util.getResourceString("xlsName")), xls);
        Files.write(dir.resolve(Util.getResourceString("importCfgFile")), config.getBytes(StandardCharsets.UTF_8));
        // The tests rebuild p.ndata in the same directory. Deleting first keeps zip4j from adding
        // the entries to the previous archive.
        Files.deleteIfExists(file);
        // Absolute form first, so a bare file name still has a parent directory to create.
        Files.createDirectories(file.toAbsolutePath().getParent());
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        // ZIP_STANDARD is the classic password-based zip encryption, applied to each entry added
        // below.
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipFile zip = new ZipFile(file.toFile(), password.toCharArray())) {
            // The fresh temporary directory holds only the two files written above, so exactly
            // those two entries are added.
            for (File f : dir.toFile().listFiles()) {
                zip.addFile(f, parameters);
            }
        }
        return file.toFile();
    }

    /** 用 zipPassword 打包完整的数据包 */
    public static File build(Path file, boolean leave, String ticketCountRequired, String zzbDeptFlag, String... units)
            throws IOException {
        // Uses the zipPassword resource, the same key unzip reads, so a package built here is
        // opened with the matching password.
        return build(file, Util.getResourceString("zipPassword"), deptXls(leave, units),
                config(leave, ticketCountRequired, zzbDeptFlag));
    }

    /** api/dept/save 的参数: 包中第一个单位, 评议类型 importType(1/2: 两评议, 3: 一评议, 4: 不参与) */
    public static String unit(String importType) {
        // Describes the first unit deptXls writes (id "1000", short name "单位0"). Only importType
        // is inserted, and the unit name is fixed to the one the tests pass to deptXls.
        return "{\"appraisalUnitId\":\"1000\",\"appraisalId\":\"2024\",\"appraisalName\":\"2024年度评议\","
                + "\"appraisalYear\":\"2024\",\"unitName\":\"测试单位\",\"unitShortName\":\"单位0\",\"linkName\":\"李四\","
                + "\"linkTel\":\"010-12345670\",\"remark\":\"无\",\"importType\":\"" + importType + "\","
                + "\"pollTarget\":\"王五\",\"pollTargetPosition\":\"局长\"}";
    }

    /** 候选人保存命令的参数 */
    public static String person(String name) {
        // The name is inserted unescaped into the JSON, so it must not contain quotes. idCard is
        // always empty.
        return "{\"name\":\"" + name + "\",\"birthDay\":\"1980.01\",\"originalPosition\":\"某科科长2019.01\","
                + "\"presentPosition\":\"某处副处长2023.06\",\"positionDate\":\"2023.06\",\"idCard\":\"\"}";
    }

    /** PDF 每页的文字 */
    public static List<String> pages(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        List<String> pages = new ArrayList<>();
        // iText numbers pages from 1, so the loop runs to getNumberOfPages inclusive.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            pages.add(PdfTextExtractor.getTextFromPage(reader, i));
        }
        reader.close();
        return pages;
    }

    /** make_ticket 的回复中 base64 编码的 PDF 的每页文字 */
    public static List<String> pages(Page.Reply reply) throws IOException {
        // data.base64_path in the reply holds the PDF bytes as Base64, which are decoded here
        // before extraction.
        return pages(Base64.getDecoder().decode(reply.json().getJSONObject("data").getString("base64_path")));
    }

    /** 用 zipPassword 解开结果包 */
    public static Path unzip(String file) throws IOException {
        // A new directory per call, so an unzip never mixes files with an earlier one.
        Path dir = Files.createTempDirectory("cc");
        try (ZipFile zip = new ZipFile(file, Util.getResourceString("zipPassword").toCharArray())) {
            zip.extractAll(dir.toString());
        }
        return dir;
    }
}
