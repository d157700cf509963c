/*
 * Vote quota for one ticket type and category, with its count and page.
 */
package com.altenix.model.leave;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

/**
 * 投票职数
 */
@Table("leave_poll_ticket_count")
@Data
public class LeaveTicketCountInfo extends XmlBean {

    @Column(remark = "票种id")
    private String ticketId;

    @Column(remark = "票类 A、B")
    private String ticketCategory;

    /**
     * Held as a string, so callers must parse it before doing arithmetic.
     */
    @Column(remark = "票数")
    private String ticketCount;

    @Column(remark = "票页码")
    private String ticketPageNo;
}
