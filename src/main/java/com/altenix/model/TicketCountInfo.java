/*
 * Carries a vote-ticket tally for table poll_ticket_count: which ticket type, its category, the
 * count and the page number, all kept as text. Values go in through the setters unchanged, and
 * equals, hashCode and toString read the four fields in the same order through the getters.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;

/**
 * 统计票数
 */
@Table("poll_ticket_count")
public class TicketCountInfo extends XmlBean {

  @Column(remark = "票种id")
  private String ticketId; //票种id

  @Column(remark = "票类 A、B")
  private String ticketCategory; //票类 A、B

  /**
   * Stored as a String, so nothing here parses or checks that it is a number, and "5" and "05" are
   * different values to equals.
   */
  @Column(remark = "票数")
  private String ticketCount; //票数

  @Column(remark = "票页码")
  private String ticketPageNo; //票页码

  public String getTicketId() {
    return ticketId;
  }

  public String getTicketCategory() {
    return ticketCategory;
  }

  public String getTicketCount() {
    return ticketCount;
  }

  public String getTicketPageNo() {
    return ticketPageNo;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }

  public void setTicketCategory(String ticketCategory) {
    this.ticketCategory = ticketCategory;
  }

  public void setTicketCount(String ticketCount) {
    this.ticketCount = ticketCount;
  }

  public void setTicketPageNo(String ticketPageNo) {
    this.ticketPageNo = ticketPageNo;
  }

  /**
   * Returns true only when the argument is a TicketCountInfo whose canEqual accepts this object
   * and all four strings match by String.equals, with two nulls counting as a match; the
   * comparison is sensitive to case and whitespace.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TicketCountInfo)) {
      return false;
    }
    final TicketCountInfo other = (TicketCountInfo) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$ticketId = this.getTicketId();
    final Object other$ticketId = other.getTicketId();
    if (this$ticketId == null ? other$ticketId != null : !this$ticketId.equals(other$ticketId)) {
      return false;
    }
    final Object this$ticketCategory = this.getTicketCategory();
    final Object other$ticketCategory = other.getTicketCategory();
    if (this$ticketCategory == null ? other$ticketCategory != null
        : !this$ticketCategory.equals(other$ticketCategory)) {
      return false;
    }
    final Object this$ticketCount = this.getTicketCount();
    final Object other$ticketCount = other.getTicketCount();
    if (this$ticketCount == null ? other$ticketCount != null
        : !this$ticketCount.equals(other$ticketCount)) {
      return false;
    }
    final Object this$ticketPageNo = this.getTicketPageNo();
    final Object other$ticketPageNo = other.getTicketPageNo();
    if (this$ticketPageNo == null ? other$ticketPageNo != null
        : !this$ticketPageNo.equals(other$ticketPageNo)) {
      return false;
    }
    return true;
  }

  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof TicketCountInfo;
  }

  /**
   * Each field adds to result as result * 59 + its hash, with 43 for null. With all four null: 1 *
   * 59 + 43 = 102, 102 * 59 + 43 = 6061, 6061 * 59 + 43 = 357642, 357642 * 59 + 43 = 21100921.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $ticketId = this.getTicketId();
    result = result * PRIME + ($ticketId == null ? 43 : $ticketId.hashCode());
    final Object $ticketCategory = this.getTicketCategory();
    result = result * PRIME + ($ticketCategory == null ? 43 : $ticketCategory.hashCode());
    final Object $ticketCount = this.getTicketCount();
    result = result * PRIME + ($ticketCount == null ? 43 : $ticketCount.hashCode());
    final Object $ticketPageNo = this.getTicketPageNo();
    result = result * PRIME + ($ticketPageNo == null ? 43 : $ticketPageNo.hashCode());
    return result;
  }

  /**
   * Null fields print as the text null, since string concatenation turns a null reference into
   * "null".
   */
  @Override
  public String toString() {
    return "TicketCountInfo(ticketId=" + this.getTicketId() + ", ticketCategory="
        + this.getTicketCategory() + ", ticketCount=" + this.getTicketCount()
        + ", ticketPageNo=" + this.getTicketPageNo() + ")";
  }
}
