/*
 * Replaces the stored ticket counts with the list the page submits, one LeaveTicketCountInfo per
 * JSON element. The write is a delete-all followed by an add, and the page is answered with
 * success or with the exception message.
 */
package com.altenix.handler.executor.leave;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.JSONArrayParamCommandExecutor;
import com.altenix.model.leave.LeaveTicketCountInfo;

import java.util.ArrayList;
import java.util.List;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class LeaveTicketCountSaveExecutor extends JSONArrayParamCommandExecutor {
    /**
     * 保存各票的票数，先清空原有记录再写入。
     */
    @Override
    public void executeWithJSONArrayParam(JSONArray param, CefBrowser browser, CefQueryCallback callback) {
        List<LeaveTicketCountInfo> infoList = new ArrayList<>();

        // Every element is cast to JSONObject. A non-object element throws here, before the try
        // block below, so that catch does not handle it.
        param.forEach(obj -> {
            JSONObject json = (JSONObject)obj;
            LeaveTicketCountInfo info = new LeaveTicketCountInfo();
            // All four fields are stored as the strings received. Missing keys become null, and no
            // value is checked.
            info.setTicketId(json.getString("ticketId"));
            info.setTicketCategory(json.getString("ticketCategory"));
            info.setTicketPageNo(json.getString("ticketPageNo"));
            info.setTicketCount(json.getString("ticketCount"));
            infoList.add(info);
        });

        try {
            XmlUtils<LeaveTicketCountInfo> xml = new XmlUtils<>(LeaveTicketCountInfo.class);
            // Deleting before adding makes each save a full replacement. If add fails after
            // deleteAll, the old counts are already removed when the failure is reported.
            xml.deleteAll();
            xml.add(infoList);
            callback.success(JSON.toJSONString(ReturnMsg.consSuccess()));
        } catch (Exception e) {
            e.printStackTrace();
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail(e.getMessage())));
        }
    }
}
