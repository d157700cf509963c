/*
 * Replaces all stored ticket count records with the list the page sends. Each array element is
 * read as an object whose four fields are taken as strings, then the store is cleared and the new
 * list written inside one try block, so a storage error reaches the page as a failure carrying the
 * exception message.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.TicketCountInfo;

import java.util.ArrayList;
import java.util.List;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * @description : 保存上报的票数，覆盖已有记录
 */
public class TicketCountSaveExecutor extends JSONArrayParamCommandExecutor {
    @Override
    public void executeWithJSONArrayParam(JSONArray param, CefBrowser browser, CefQueryCallback callback) {
        List<TicketCountInfo> infoList = new ArrayList<>();
        param.forEach((Object obj) -> {
            JSONObject json = (JSONObject) obj;
            TicketCountInfo info = new TicketCountInfo();
            info.setTicketId(json.getString("ticketId"));
            info.setTicketCategory(json.getString("ticketCategory"));
            info.setTicketPageNo(json.getString("ticketPageNo"));
            info.setTicketCount(json.getString("ticketCount"));
            infoList.add(info);
        });
        try {
            XmlUtils<TicketCountInfo> xml = new XmlUtils<>(TicketCountInfo.class);
            // Deleting first makes the save a full replacement; an empty array leaves the store
            // with no records.
            xml.deleteAll();
            xml.add(infoList);
            callback.success(JSON.toJSONString(ReturnMsg.consSuccess()));
        } catch (Exception e) {
            e.printStackTrace();
            callback.failure(ReturnMsg.FAIL,
                    JSON.toJSONString(ReturnMsg.consFail(e.getMessage())));
        }
    }
}
