/*
 * Holds a short ticket summary of id, name, category, count and page number, with id, count and
 * page kept as Integer rather than text. Setters store values as given and getters return them;
 * equals, hashCode and toString all use the five fields in the same order.
 */
package com.altenix.model;

public class TicketShortInfo {

  private Integer ticketId;
  private String ticketName;
  private String ticketCategory;
  /**
   * Boxed Integer, so null stands for an unset count and stays distinct from 0 both in equals and
   * in hashCode, where null contributes 43 and 0 contributes 0.
   */
  private Integer ticketCount;
  private Integer ticketPageNo;

  public Integer getTicketId() {
    return ticketId;
  }

  public String getTicketName() {
    return ticketName;
  }

  public String getTicketCategory() {
    return ticketCategory;
  }

  public Integer getTicketCount() {
    return ticketCount;
  }

  public Integer getTicketPageNo() {
    return ticketPageNo;
  }

  public void setTicketId(Integer ticketId) {
    this.ticketId = ticketId;
  }

  public void setTicketName(String ticketName) {
    this.ticketName = ticketName;
  }

  public void setTicketCategory(String ticketCategory) {
    this.ticketCategory = ticketCategory;
  }

  public void setTicketCount(Integer ticketCount) {
    this.ticketCount = ticketCount;
  }

  public void setTicketPageNo(Integer ticketPageNo) {
    this.ticketPageNo = ticketPageNo;
  }

  /**
   * Checks id, name, category, count and page in that order and returns false at the first
   * difference; Integer values compare by numeric value through Integer.equals, so two separately
   * boxed 300s still match.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TicketShortInfo)) {
      return false;
    }
    final TicketShortInfo other = (TicketShortInfo) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$ticketId = this.getTicketId();
    final Object other$ticketId = other.getTicketId();
    if (this$ticketId == null ? other$ticketId != null : !this$ticketId.equals(other$ticketId)) {
      return false;
    }
    final Object this$ticketName = this.getTicketName();
    final Object other$ticketName = other.getTicketName();
    if (this$ticketName == null ? other$ticketName != null
        : !this$ticketName.equals(other$ticketName)) {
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

  protected boolean canEqual(final Object other) {
    return other instanceof TicketShortInfo;
  }

  /**
   * Starts at 1 and applies result * 59 + hash for each field, with null counted as 43. All five
   * null gives 102, 6061, 357642, 21100921 and finally 21100921 * 59 + 43 = 1244954382, which
   * still fits in an int.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $ticketId = this.getTicketId();
    result = result * PRIME + ($ticketId == null ? 43 : $ticketId.hashCode());
    final Object $ticketName = this.getTicketName();
    result = result * PRIME + ($ticketName == null ? 43 : $ticketName.hashCode());
    final Object $ticketCategory = this.getTicketCategory();
    result = result * PRIME + ($ticketCategory == null ? 43 : $ticketCategory.hashCode());
    final Object $ticketCount = this.getTicketCount();
    result = result * PRIME + ($ticketCount == null ? 43 : $ticketCount.hashCode());
    final Object $ticketPageNo = this.getTicketPageNo();
    result = result * PRIME + ($ticketPageNo == null ? 43 : $ticketPageNo.hashCode());
    return result;
  }

  /**
   * Fields are joined in declaration order with null printed as the word null, so the string shows
   * unset fields rather than hiding them.
   */
  @Override
  public String toString() {
    return "TicketShortInfo(ticketId=" + this.getTicketId() + ", ticketName=" + this.getTicketName()
        + ", ticketCategory=" + this.getTicketCategory() + ", ticketCount=" + this.getTicketCount()
        + ", ticketPageNo=" + this.getTicketPageNo() + ")";
  }
}
