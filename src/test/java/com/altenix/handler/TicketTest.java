/*
 * Covers ballot making, saving the ballot PDF and ticket counts for the regular and the leave
 * flow. Each case first builds a package from Pkg.config with chosen flags, imports it, saves a
 * unit with an import type, adds candidates and calls make_ticket. The results are read from the
 * text of the PDF pages in the reply: titles from the first line, page numbers from the last.
 * Count tests read requireTicketCount as ticketId+category+pageNo keys and check stored counts
 * directly through XmlUtils.
 */
package com.altenix.handler;

import static com.altenix.handler.AccountTest.assertRefused;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.gardania.util.Util;
import com.telvirel.util.XmlUtils;
import com.altenix.model.TicketCountInfo;
import com.altenix.model.leave.LeaveTicketCountInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 13. 制票 make_ticket, 14. 保存选票 makeAppraisal/export, 15. 票数 requireTicketCount / saveTicketCount (含离任)
 */
class TicketTest {

    private Path dir;

    @BeforeEach
    void setUp() throws Exception {
        Page.reset();
        dir = Files.createTempDirectory("ticket");
    }

    /** 导入数据包, 选定单位(评议类型 importType), 添加候选人, 制票; 返回每页文字 */
    private List<String> make(boolean leave, String importType, String zzb, String countRequired, int cadres)
            throws Exception {
        // countRequired and zzb become the ticketCountRequired and zzbDeptFlag fields of the poll
        // config.
        Page.Reply reply = make(leave, importType, Pkg.config(leave, countRequired, zzb), cadres);
        assertTrue(reply.ok, reply.toString());
        // flag 0 is taken as the normal make result; the reply must also be ok.
        assertEquals(0, reply.json().getJSONObject("data").getIntValue("flag"));
        return Pkg.pages(reply);
    }

    /** 用给定的配置文件导入数据包, 选定单位, 添加候选人, 制票; 返回制票的回复 */
    private Page.Reply make(boolean leave, String importType, String config, int cadres) throws Exception {
        String p = leave ? "api/leave/" : "api/";
        assertTrue(Page.send(p + "dept/import", "", Pkg.build(dir.resolve("p.ndata"), Util.getResourceString("zipPassword"),
                Pkg.deptXls(leave, "测试单位"), config).getPath()).ok);
        assertTrue(Page.send(p + "dept/save", Pkg.unit(importType)).ok);
        for (int i = 1; i <= cadres; i++) {
            assertTrue(Page.send(p + "cadre/save", Pkg.person("干部" + i)).ok);
        }
        // Only the regular flow gets a party-committee member and an associated-school candidate;
        // they appear only when the zzb flag is "1", as the committee test shows.
        if (!leave) {
            assertTrue(Page.send("api/partyCommittee/save", Pkg.person("委员甲")).ok);
            assertTrue(Page.send("api/associateSchool/save", Pkg.person("校长乙")).ok);
        }
        return Page.send(p + "ticket/make_ticket", "");
    }

    /** 每页的首行(选票标题) */
    private static String[] titles(List<String> pages) {
        // Takes the text before the first newline of each page, trimmed.
        return pages.stream().map(t -> t.split("\n")[0].trim()).toArray(String[]::new);
    }

    @Test
    void makeTicketAndSavePdf() throws Exception {
        // importType 1, zzb "0", two candidates: eight pages. Ballot type 1 gives two pages for
        // each of classes A and B, then type 2 gives two for each class; types 3 and 4 are absent.
        List<String> pages = make(false, "1", "0", "0", 2);
        assertArrayEquals(new String[] {"选人用人工作民主评议表（A类）", "选人用人工作民主评议表（A类）",
                "选人用人工作民主评议表（B类）", "选人用人工作民主评议表（B类）", "新提拔干部民主评议表（A类）",
                "新提拔干部民主评议表（A类）", "新提拔干部民主评议表（B类）", "新提拔干部民主评议表（B类）"}, titles(pages));
        assertTrue(pages.get(0).contains("评议单位：测试单位") && pages.get(0).contains("（一）执行干部选拔任用政策法规情况")
                && pages.get(0).contains("（1）任人唯亲、拉帮结派"), pages.get(0));
        assertTrue(pages.get(1).contains("对选人用人工作的意见建议"));
        // Page index 4 is the first page of the new-cadre class A ballot; it lists both candidates
        // and shows page number 1/2.
        assertTrue(pages.get(4).contains("干部1") && pages.get(4).contains("干部2") && pages.get(4).contains("1/2"));
        assertTrue(pages.get(5).contains("对新提拔干部的意见"));

        // 14. 保存到选择的位置, 工作流记录制票
        Path pdf = dir.resolve("out/选票.pdf");
        assertTrue(Page.send("api/makeAppraisal/export", "", pdf.toString()).ok);
        // The saved file must carry the same page texts as the PDF returned by make_ticket.
        assertEquals(pages, Pkg.pages(Files.readAllBytes(pdf)));
        assertEquals("1", Page.send("api/sys/workflow", "").json().getJSONObject("data").getString("makeAppraisalStatus"));
    }

    @Test
    void leaveMakeTicketAndSavePdf() throws Exception {
        // Leave flow, one candidate: one page each for type 5 A and B, then two pages each for
        // type 6 A and B, six in all.
        List<String> pages = make(true, "1", "0", "0", 1);
        assertArrayEquals(new String[] {"主要负责人离任评议表（A类）", "主要负责人离任评议表（B类）",
                "离任主要负责人近期新提任干部评议表（A类）", "离任主要负责人近期新提任干部评议表（A类）",
                "离任主要负责人近期新提任干部评议表（B类）", "离任主要负责人近期新提任干部评议表（B类）"}, titles(pages));
        assertTrue(pages.get(0).contains("评议对象：王五（原任职务：局长）")
                && pages.get(0).contains("（一）任职期间选人用人工作总体评价") && pages.get(0).contains("对选人用人工作的意见建议"));
        assertTrue(pages.get(2).contains("干部1") && pages.get(3).contains("对新提任干部的意见"));

        Path pdf = dir.resolve("离任选票.pdf");
        assertTrue(Page.send("api/leave/makeAppraisal/export", "", pdf.toString()).ok);
        assertEquals(pages, Pkg.pages(Files.readAllBytes(pdf)));
        assertEquals("1", Page.send("api/leave/sys/workflow", "").json().getJSONObject("data").getString("makeAppraisalStatus"));
    }

    @Test
    void committeeAndSchoolBallotsOnlyForZzbDept() throws Exception {
        // importType 2 with zzb "1" must still produce the class B job ballot and add the type 3
        // and type 4 ballots naming the committee member and the school candidate.
        String all = String.join("\n", make(false, "2", "1", "0", 1));
        for (String s : new String[] {"选人用人工作民主评议表（B类）", "新提拔干部民主评议表（A类）", "新提拔党委委员民主评议表（A类）",
                "委员甲", "关联院校干部民主评议表（A类）", "校长乙"}) {
            assertTrue(all.contains(s), s);
        }
        all = String.join("\n", make(false, "2", "0", "0", 1));
        assertTrue(all.contains("新提拔干部民主评议表（A类）"));
        assertFalse(all.contains("新提拔党委委员民主评议表") || all.contains("关联院校干部民主评议表"));
    }

    @Test
    void oneReportAndNotPollMakeOnlyJobBallots() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            for (String importType : new String[] {"3", "4"}) {
                // importTypes 3 and 4 give only the job ballot: four pages for the regular flow
                // (two per class) and two for the leave flow, and the candidate's name never
                // appears.
                List<String> pages = make(leave, importType, "1", "0", 1);
                assertEquals(leave ? 2 : 4, pages.size());
                assertFalse(String.join("\n", pages).contains("干部1"));
            }
        }
    }

    @Test
    void ticketCountsListPagesAndReplaceEarlierCounts() throws Exception {
        // Nine candidates with counts required. Each key is ticketId+category+page, so "2A2" is
        // ballot 2, class A, page 2, while ballot 1 is listed once per class.
        make(false, "1", "0", "1", 9);
        assertEquals(List.of("1A1", "1B1", "2A1", "2A2", "2B1", "2B2"), countPages("api/"));
        saveCounts("api/", "[{\"ticketId\":\"1\",\"ticketCategory\":\"A\",\"ticketPageNo\":\"1\",\"ticketCount\":\"30\"},"
                + "{\"ticketId\":\"2\",\"ticketCategory\":\"A\",\"ticketPageNo\":\"2\",\"ticketCount\":\"28\"}]");
        // The second save must replace the first rather than add to it: one stored record, class
        // B, count 31.
        saveCounts("api/", "[{\"ticketId\":\"1\",\"ticketCategory\":\"B\",\"ticketPageNo\":\"1\",\"ticketCount\":\"31\"}]");
        List<TicketCountInfo> counts = new XmlUtils<>(TicketCountInfo.class).selectAll();
        assertEquals(1, counts.size());
        assertEquals("B", counts.get(0).getTicketCategory());
        assertEquals("31", counts.get(0).getTicketCount());

        // Same test, no reset: the leave flow keeps its counts in a separate store, and again only
        // the last save survives.
        make(true, "1", "0", "1", 9);
        assertEquals(List.of("5A1", "5B1", "6A1", "6A2", "6B1", "6B2"), countPages("api/leave/"));
        saveCounts("api/leave/", "[{\"ticketId\":\"5\",\"ticketCategory\":\"A\",\"ticketPageNo\":\"1\",\"ticketCount\":\"20\"}]");
        saveCounts("api/leave/", "[{\"ticketId\":\"6\",\"ticketCategory\":\"B\",\"ticketPageNo\":\"2\",\"ticketCount\":\"19\"}]");
        List<LeaveTicketCountInfo> leaveCounts = new XmlUtils<>(LeaveTicketCountInfo.class).selectAll();
        assertEquals(1, leaveCounts.size());
        assertEquals("19", leaveCounts.get(0).getTicketCount());
    }

    @Test
    void ticketCountsNotRequired() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            // importType 3 with counts not required, no candidates: requireTicketCount answers
            // required "0".
            make(leave, "3", "0", "0", 0);
            JSONObject data = Page.send(leave ? "api/leave/ticket/requireTicketCount" : "api/ticket/requireTicketCount", "")
                    .json().getJSONObject("data");
            assertEquals("0", data.getString("required"));
        }
    }

    @Test
    void ticketCountsOfTheJobBallot() throws Exception {
        // 离任评议类型2: 列出主要负责人离任评议表
        make(true, "2", "0", "1", 1);
        assertEquals(List.of("5A1", "5B1"), countPages("api/leave/"));

        // 一评议而包中没有选人用人工作评议票: 回复失败, 不是没有票的成功
        String config = Pkg.config(false, "1", "0").replace(Pkg.tpl(1, "选人用人工作民主评议表", "A,B", 20, 9, 0), "");
        assertTrue(Page.send("api/dept/import", "", Pkg.build(dir.resolve("p.ndata"), Util.getResourceString("zipPassword"),
                Pkg.deptXls(false, "测试单位"), config).getPath()).ok);
        assertTrue(Page.send("api/dept/save", Pkg.unit("3")).ok);
        // The import succeeds, but asking for counts with no job ballot must be refused with this
        // message.
        assertRefused("获取选票信息失败", Page.send("api/ticket/requireTicketCount", ""));
    }

    /** 每页的页码 "x/y" (页面文字的末行) */
    private static List<String> pageNumbers(Page.Reply reply) throws Exception {
        assertTrue(reply.ok, reply.toString());
        // The page number is the text after the last newline; with no newline lastIndexOf gives -1
        // and the whole text is taken.
        return Pkg.pages(reply).stream().map(t -> t.substring(t.lastIndexOf('\n') + 1).trim()).collect(Collectors.toList());
    }

    /** 配置文件中给定票种的票类改为 category */
    private static String category(String config, int type, String category) {
        // Group 1 keeps everything up to the category's opening tag and the value is replaced.
        // With type 1, "A,B" becomes "A". Only the first match changes.
        return config.replaceFirst("(<type>" + type + "</type><title>[^<]*</title><category>)[^<]*", "$1" + category);
    }

    @Test
    void pageTotalsCountTheOpinionPageOnlyWhenItIsMade() throws Exception {
        for (boolean leave : new boolean[] {false, true}) {
            // The non-greedy pattern drops each displayType 4 item (the opinion lines) separately.
            // Then the job ballot (type 1, or 5 for leave) is limited to class A.
            String config = Pkg.config(leave, "0", "0").replaceAll("<data><displayType>4</displayType>.*?</data>", "");
            List<String> numbers = pageNumbers(make(leave, "1", category(config, leave ? 5 : 1, "A"), 9));
            // Five pages for both flows: the job ballot alone as "1/1", then the candidate
            // ballot's A and B classes as "1/2","2/2" each.
            assertEquals(List.of("1/1", "1/2", "2/2", "1/2", "2/2"), numbers);
        }
    }

    /** requireTicketCount 列出的票: 票种+票类+页码 */
    private static List<String> countPages(String p) {
        // Every caller expects counts to be required, so "1" is asserted here before the list is
        // read.
        JSONObject data = Page.send(p + "ticket/requireTicketCount", "").json().getJSONObject("data");
        assertEquals("1", data.getString("required"));
        return data.getJSONArray("data").stream().map(o -> (JSONObject) o)
                .map(o -> o.getString("ticketId") + o.getString("ticketCategory") + o.getString("ticketPageNo"))
                .collect(Collectors.toList());
    }

    /**
     * Uses the reply's toString as the failure message, so a refusal shows its code and text.
     */
    private static void saveCounts(String p, String counts) {
        Page.Reply reply = Page.send(p + "ticket/saveTicketCount", counts);
        assertTrue(reply.ok, reply.toString());
    }
}
