/*
 * Tells the page whether ticket counts must be reported and, when they must, which ticket entries
 * to report. The decision combines a global switch with the unit's poll type, read from the first
 * stored DeptEffectiveBean record. Entries come from the stored ticket templates: one-report units
 * get one page-1 entry per category of the first choose-person ticket, while other units get
 * entries for the ticket types their poll type allows, with page counts for cadre, committee and
 * school tickets taken from the highest page number among the stored persons of that kind.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.DeptEffectiveBean;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManageCadreBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.PollPerson;
import com.altenix.model.TicketShortInfo;
import com.altenix.model.TicketTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * @description : 是否需要上报票数，需要时返回各票的分类和页码
 */
public class TicketCountRequireFlagExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Units whose type read falls back to NOT_POLL, including when no unit record exists,
        // answer required "0" just as when reporting is switched off.
        if (Global.shouldReportTicketCount() && !Global.AppraisalType.NOT_POLL.equals(getDeptPollType())) {
            map.put("required", "1");
            map.put("data", generateTicketListData());
            // Null means building the list threw; an empty list is not an error and is returned as
            // data with required "1".
            if (map.get("data") == null) {
                callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("获取选票信息失败")));
                return;
            }
            ReturnMsg ret = ReturnMsg.consSuccess(map);
            callback.success(JSON.toJSONString(ret));
        } else {
            map.put("required", "0");
            ReturnMsg ret = ReturnMsg.consSuccess(map);
            callback.success(JSON.toJSONString(ret));
        }
    }

    /**
     * Returns an empty list when no templates exist and null when any exception escapes, such as
     * the one-report path finding no choose-person ticket; the poll type is read again here rather
     * than passed in.
     */
    private List<TicketShortInfo> generateTicketListData() {
        try {
            XmlUtils<TicketTemplate> ticketTemplateQueryObj = new XmlUtils<>(TicketTemplate.class);
            List<TicketTemplate> ticketTemplateList = ticketTemplateQueryObj.selectAll();
            if (ticketTemplateList.isEmpty()) {
                return Collections.emptyList();
            }
            String pollType = getDeptPollType();

            if (Global.AppraisalType.ONE_REPORT.equals(pollType)) {
                return createOneReportTicketListData(ticketTemplateList);
            }

            List<TicketShortInfo> result = new ArrayList<>();
            ticketTemplateList = filterInterestTicketTemplates(pollType, ticketTemplateList);
            // Entries are appended in the stored template order, each template expanding into its
            // own category and page entries.
            ticketTemplateList.forEach((TicketTemplate t) -> {
                // 1-选人用人工作评议票 2-新任干部 3-换届党委 4-学校
                Integer ticketType = t.getType();
                if (Global.TicketType.CHOOSE_PERSON_TICKET == ticketType) {
                    result.addAll(generateCategorizedTicketShortInfo(t));
                } else if (Global.TicketType.NEW_PROMOTED_CADRE_TICKET == ticketType) {
                    result.addAll(generateNewCadreTicketShortInfo(t));
                } else if (Global.TicketType.NEW_PROMOTED_COMMITTEE_TICKET == ticketType) {
                    result.addAll(generateNewCommitteeTicketShortInfo(t));
                } else if (Global.TicketType.NEW_PROMOTED_SCHOOL_TICKET == ticketType) {
                    result.addAll(generateNewSchoolTicketShortInfo(t));
                }
            });
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no stored cadres max() is empty and getAsInt throws, so this ticket contributes no
     * entries instead of failing the whole list.
     */
    private List<TicketShortInfo> generateNewCadreTicketShortInfo(TicketTemplate t) {
        try {
            XmlUtils<ManageCadreBean> searchObj = new XmlUtils<>(ManageCadreBean.class);
            List<ManageCadreBean> personList = searchObj.selectAll();
            int maxPageNo = personList.stream()
                    .mapToInt(PollPerson::getPageNo)
                    .max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Produces every category and page pairing, category first: categories "A,B" with maxPageNo 2
     * give A/1, A/2, B/1, B/2. A maxPageNo below 1 yields nothing.
     */
    private List<TicketShortInfo> generateTicketShortInfo(TicketTemplate t, int maxPageNo) {
        // split drops trailing empty pieces, so "A,B," still gives two categories.
        String[] categories = t.getCategory().split(",");
        List<TicketShortInfo> result = new ArrayList<>();
        for (String category : categories) {
            for (int pageNo = 1; pageNo <= maxPageNo; pageNo++) {
                result.add(generateTicketInfoFromTicketTemplate(t, category, pageNo));
            }
        }
        return result;
    }

    /**
     * Same as the cadre version but over party committee members; an empty member list gives no
     * entries.
     */
    private List<TicketShortInfo> generateNewCommitteeTicketShortInfo(TicketTemplate t) {
        try {
            XmlUtils<ManagePartyCommitteeBean> searchObj = new XmlUtils<>(ManagePartyCommitteeBean.class);
            List<ManagePartyCommitteeBean> personList = searchObj.selectAll();
            int maxPageNo = personList.stream()
                    .mapToInt(PollPerson::getPageNo)
                    .max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Same page-count rule applied to the associate school list.
     */
    private List<TicketShortInfo> generateNewSchoolTicketShortInfo(TicketTemplate t) {
        try {
            XmlUtils<ManageAssociateSchoolBean> searchObj = new XmlUtils<>(ManageAssociateSchoolBean.class);
            List<ManageAssociateSchoolBean> personList = searchObj.selectAll();
            int maxPageNo = personList.stream()
                    .mapToInt(PollPerson::getPageNo)
                    .max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Any poll type other than TWO_REPORT_CADRE falls to the second filter; ONE_REPORT never
     * reaches here because it returns earlier.
     */
    private List<TicketTemplate> filterInterestTicketTemplates(String pollType, List<TicketTemplate> ticketTemplateList) {
        if (Global.AppraisalType.TWO_REPORT_CADRE.equals(pollType)) {
            // 类型1的单位上报票类型1、2
            return ticketTemplateList.stream()
                    .filter(t -> t.getType() == Global.TicketType.CHOOSE_PERSON_TICKET || t.getType() == Global.TicketType.NEW_PROMOTED_CADRE_TICKET)
                    .collect(Collectors.toList());
        } else {
            // 其他单位上报票类型1、3、4
            return ticketTemplateList.stream()
                    .filter(t -> t.getType() == Global.TicketType.CHOOSE_PERSON_TICKET || t.getType() == Global.TicketType.NEW_PROMOTED_COMMITTEE_TICKET || t.getType() == Global.TicketType.NEW_PROMOTED_SCHOOL_TICKET)
                    .collect(Collectors.toList());
        }
    }

    private List<TicketShortInfo> createOneReportTicketListData(List<TicketTemplate> ticketTemplateList) {
        // 只取第一张选人用人工作评议票，每个分类一页
        List<TicketTemplate> jobTicketList = ticketTemplateList.stream()
                .filter(t -> Global.TicketType.CHOOSE_PERSON_TICKET == t.getType())
                .collect(Collectors.toList());
        // Throwing here makes generateTicketListData return null, which the caller reports as a
        // failure.
        if (jobTicketList.isEmpty()) {
            throw new IllegalStateException("没有找到选人用人工作评议票");
        }
        TicketTemplate jobTicket = jobTicketList.get(0);
        return generateCategorizedTicketShortInfo(jobTicket);
    }

    /**
     * Every category gets exactly one entry on page 1, so a template with categories "A,B,C"
     * yields three entries.
     */
    private List<TicketShortInfo> generateCategorizedTicketShortInfo(TicketTemplate ticket) {
        String[] categories = ticket.getCategory().split(",");
        List<TicketShortInfo> result = new ArrayList<>();
        for (String category : categories) {
            TicketShortInfo info = generateTicketInfoFromTicketTemplate(ticket, category, 1);
            info.setTicketCategory(category);
            result.add(info);
        }
        return result;
    }

    private TicketShortInfo generateTicketInfoFromTicketTemplate(TicketTemplate ticket, String category, int pageNo) {
        TicketShortInfo info = new TicketShortInfo();
        // The template's type number doubles as the ticket id sent to the page.
        info.setTicketId(ticket.getType());
        info.setTicketName(ticket.getTitle());
        info.setTicketPageNo(pageNo);
        info.setTicketCategory(category);
        return info;
    }
    /**
     * Returns the import type of the first stored unit record; an empty store makes get(0) throw,
     * which lands in the fallback below.
     */
    private String getDeptPollType() {
        try {
            // 获取会议所属单位的类型，读取失败时按"4"处理
            XmlUtils<DeptEffectiveBean> deptEffectiveBeanXmlUtils = new XmlUtils<>(DeptEffectiveBean.class);
            DeptEffectiveBean deptEffectiveBean = deptEffectiveBeanXmlUtils.selectAll().get(0);
            return deptEffectiveBean.getImportType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Global.AppraisalType.NOT_POLL;
    }
}
