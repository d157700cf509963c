/*
 * Tells the page whether ticket counts must be entered and, if so, lists every ticket, category
 * and page slot to fill in. execute decides from a global flag and from the import type of the
 * first department record. generateTicketListData then reads the ticket templates and keeps the
 * types that fit that import type. It expands each template into TicketShortInfo rows: one per
 * category for job tickets, and one per category and page for the other kept types. Department,
 * template and person lists are read from the XML store on every call, and getDeptPollType runs
 * twice per request.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.telvirel.util.XmlUtils;
import com.altenix.common.Global;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.PollPerson;
import com.altenix.model.TicketShortInfo;
import com.altenix.model.leave.LeaveDeptEffectiveBean;
import com.altenix.model.leave.LeaveManageCadreBean;
import com.altenix.model.leave.LeaveTicketTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 查询是否需要填报票数，需要时一并返回各票的填报项
 */
public class LeaveTicketCountRequireFlagExecutor extends CommandExecutor {
    @Override
    public void execute(String param, CefBrowser browser, CefQueryCallback callback) {
        Map<String, Object> map = new HashMap<>();

        // 不需要汇报票数或导入类型为 4 时，不用填报
        if (Global.leaveShouldReportTicketCount() && !Global.AppraisalType.NOT_POLL.equals(getDeptPollType())) {
            map.put("required", "1");
            map.put("data", generateTicketListData());
            // null only comes from an exception in generateTicketListData. An empty list, as when
            // no templates exist, is still a success with required "1" and no items.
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
     * The result depends on the data. With no templates it returns an empty list, and for
     * ONE_REPORT it returns the one-report rows. Otherwise it returns the filtered templates
     * expanded by type. Any exception yields null, including the IllegalStateException from
     * createOneReportTicketListData.
     */
    private List<TicketShortInfo> generateTicketListData() {
        try {
            XmlUtils<LeaveTicketTemplate> ticketTemplateQueryObj = new XmlUtils<>(LeaveTicketTemplate.class);
            List<LeaveTicketTemplate> ticketTemplateList = ticketTemplateQueryObj.selectAll();
            if (ticketTemplateList.isEmpty()) {
                return Collections.emptyList();
            }

            String pollType = getDeptPollType();
            // 导入类型 3 只取选人用人工作评议票
            if (Global.AppraisalType.ONE_REPORT.equals(pollType)) {
                return createOneReportTicketListData(ticketTemplateList);
            }

            List<TicketShortInfo> result = new ArrayList<>();
            // After filtering, only the types handled in the branches below remain. Every other
            // template type is dropped.
            ticketTemplateList = filterInterestTicketTemplates(pollType, ticketTemplateList);
            ticketTemplateList.forEach(t -> {
                Integer ticketType = t.getType();
                if (Global.TicketType.LEAVE_JOB_TICKET == ticketType) {
                    result.addAll(generateCategorizedTicketShortInfo(t));
                } else if (Global.TicketType.LEAVE_PERSON_TICKET == ticketType) {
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
            return null;
        }
    }

    /**
     * Rows for this template span pages 1 to the highest page number among cadre records. With an
     * empty cadre list, getAsInt throws; the exception is caught and this template adds no rows
     * instead of failing the request.
     */
    private List<TicketShortInfo> generateNewCadreTicketShortInfo(LeaveTicketTemplate t) {
        try {
            List<LeaveManageCadreBean> personList = new XmlUtils<>(LeaveManageCadreBean.class).selectAll();
            // For example, cadres on pages 1, 1 and 3 give maxPageNo 3.
            int maxPageNo = personList.stream().mapToInt(PollPerson::getPageNo).max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Builds one row per category per page, in category-major order. For example, categories "A,B"
     * with maxPageNo 3 give six rows: A1, A2, A3, B1, B2, B3. Categories are split on commas
     * without trimming, so any spaces stay part of the category text.
     */
    private List<TicketShortInfo> generateTicketShortInfo(LeaveTicketTemplate t, int maxPageNo) {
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
     * Same page expansion as the cadre case, with the highest page number taken from the committee
     * records. An empty list likewise yields no rows.
     */
    private List<TicketShortInfo> generateNewCommitteeTicketShortInfo(LeaveTicketTemplate t) {
        try {
            List<ManagePartyCommitteeBean> personList = new XmlUtils<>(ManagePartyCommitteeBean.class).selectAll();
            int maxPageNo = personList.stream().mapToInt(PollPerson::getPageNo).max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Same page expansion, with the highest page number taken from the school records. An empty
     * list yields no rows.
     */
    private List<TicketShortInfo> generateNewSchoolTicketShortInfo(LeaveTicketTemplate t) {
        try {
            List<ManageAssociateSchoolBean> personList = new XmlUtils<>(ManageAssociateSchoolBean.class).selectAll();
            int maxPageNo = personList.stream().mapToInt(PollPerson::getPageNo).max().getAsInt();
            return generateTicketShortInfo(t, maxPageNo);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * TWO_REPORT_CADRE keeps job and person tickets. Every other import type keeps job, committee
     * and school tickets.
     */
    private List<LeaveTicketTemplate> filterInterestTicketTemplates(String pollType, List<LeaveTicketTemplate> ticketTemplateList) {
        // 导入类型 1 只保留票型 5、6
        if (Global.AppraisalType.TWO_REPORT_CADRE.equals(pollType)) {
            return ticketTemplateList.stream().filter(t -> t.getType() == Global.TicketType.LEAVE_JOB_TICKET || t.getType() == Global.TicketType.LEAVE_PERSON_TICKET).collect(Collectors.toList());
        }
        // 其余类型保留票型 5、3、4
        return ticketTemplateList.stream().filter(t -> t.getType() == Global.TicketType.LEAVE_JOB_TICKET || t.getType() == Global.TicketType.NEW_PROMOTED_COMMITTEE_TICKET || t.getType() == Global.TicketType.NEW_PROMOTED_SCHOOL_TICKET).collect(Collectors.toList());
    }

    /**
     * Only the first job-ticket template is used, even if several exist. Having none throws, which
     * generateTicketListData turns into null and the page into a failure reply.
     */
    private List<TicketShortInfo> createOneReportTicketListData(List<LeaveTicketTemplate> ticketTemplateList) {
        List<LeaveTicketTemplate> jobTicketList = ticketTemplateList.stream().filter(t -> Global.TicketType.LEAVE_JOB_TICKET == t.getType()).collect(Collectors.toList());
        if (jobTicketList.isEmpty()) {
            throw new IllegalStateException("没有找到选人用人工作评议票");
        }

        LeaveTicketTemplate jobTicket = jobTicketList.get(0);
        return generateCategorizedTicketShortInfo(jobTicket);
    }

    /**
     * Job tickets get one row per category, always on page 1.
     */
    private List<TicketShortInfo> generateCategorizedTicketShortInfo(LeaveTicketTemplate ticket) {
        String[] categories = ticket.getCategory().split(",");
        List<TicketShortInfo> result = new ArrayList<>();
        for (String category : categories) {
            TicketShortInfo info = generateTicketInfoFromTicketTemplate(ticket, category, 1);
            info.setTicketCategory(category);
            result.add(info);
        }
        return result;
    }

    /**
     * The ticket id is the template's type number. Rows from one template therefore share an id
     * and differ only by category and page.
     */
    private TicketShortInfo generateTicketInfoFromTicketTemplate(LeaveTicketTemplate ticket, String category, int pageNo) {
        TicketShortInfo info = new TicketShortInfo();
        info.setTicketId(ticket.getType());
        info.setTicketName(ticket.getTitle());
        info.setTicketPageNo(pageNo);
        info.setTicketCategory(category);
        return info;
    }

    /**
     * Import type of the first department record. An empty store or a read error is printed and
     * mapped to NOT_POLL.
     */
    private String getDeptPollType() {
        try {
            XmlUtils<LeaveDeptEffectiveBean> deptEffectiveBeanXmlUtils = new XmlUtils<>(LeaveDeptEffectiveBean.class);
            LeaveDeptEffectiveBean deptEffectiveBean = deptEffectiveBeanXmlUtils.selectAll().get(0);
            return deptEffectiveBean.getImportType();
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常时按类型 4 处理
            return Global.AppraisalType.NOT_POLL;
        }
    }

}
