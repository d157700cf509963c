/*
 * Groups what one PDF ticket export needs: a TicketTemplate, a LeaveTicketTemplate and a
 * PDFSettingsBean. It only holds references; the setters store the objects given, with no copy or
 * check, so later changes to those objects show through the getters, equals and hashCode.
 */
package com.altenix.model;

import com.altenix.model.leave.LeaveTicketTemplate;

import domain.bean.PDFSettingsBean;

public class TicketPDFInfo {

  private TicketTemplate ticketTemplate;
  private LeaveTicketTemplate leaveTicketTemplate;
  private PDFSettingsBean pdfSettingsBean; //pdf导出配置

  public TicketTemplate getTicketTemplate() {
    return ticketTemplate;
  }

  public LeaveTicketTemplate getLeaveTicketTemplate() {
    return leaveTicketTemplate;
  }

  public PDFSettingsBean getPdfSettingsBean() {
    return pdfSettingsBean;
  }

  public void setTicketTemplate(TicketTemplate ticketTemplate) {
    this.ticketTemplate = ticketTemplate;
  }

  public void setLeaveTicketTemplate(LeaveTicketTemplate leaveTicketTemplate) {
    this.leaveTicketTemplate = leaveTicketTemplate;
  }

  public void setPdfSettingsBean(PDFSettingsBean pdfSettingsBean) {
    this.pdfSettingsBean = pdfSettingsBean;
  }

  /**
   * Delegates to the equals of each of the three held objects, so whether two instances match
   * depends on how TicketTemplate, LeaveTicketTemplate and PDFSettingsBean define equality; null
   * matches only null.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TicketPDFInfo)) {
      return false;
    }
    final TicketPDFInfo other = (TicketPDFInfo) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$ticketTemplate = this.getTicketTemplate();
    final Object other$ticketTemplate = other.getTicketTemplate();
    if (this$ticketTemplate == null ? other$ticketTemplate != null
        : !this$ticketTemplate.equals(other$ticketTemplate)) {
      return false;
    }
    final Object this$leaveTicketTemplate = this.getLeaveTicketTemplate();
    final Object other$leaveTicketTemplate = other.getLeaveTicketTemplate();
    if (this$leaveTicketTemplate == null ? other$leaveTicketTemplate != null
        : !this$leaveTicketTemplate.equals(other$leaveTicketTemplate)) {
      return false;
    }
    final Object this$pdfSettingsBean = this.getPdfSettingsBean();
    final Object other$pdfSettingsBean = other.getPdfSettingsBean();
    if (this$pdfSettingsBean == null ? other$pdfSettingsBean != null
        : !this$pdfSettingsBean.equals(other$pdfSettingsBean)) {
      return false;
    }
    return true;
  }

  /**
   * Not an override, since the class extends only Object; equals calls it on the argument so that
   * a subclass can refuse equality.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof TicketPDFInfo;
  }

  /**
   * Uses the same field order as equals: result * 59 plus the held object's hashCode, or 43 for
   * null, so all three null gives 102, then 6061, then 357642.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $ticketTemplate = this.getTicketTemplate();
    result = result * PRIME + ($ticketTemplate == null ? 43 : $ticketTemplate.hashCode());
    final Object $leaveTicketTemplate = this.getLeaveTicketTemplate();
    result = result * PRIME + ($leaveTicketTemplate == null ? 43 : $leaveTicketTemplate.hashCode());
    final Object $pdfSettingsBean = this.getPdfSettingsBean();
    result = result * PRIME + ($pdfSettingsBean == null ? 43 : $pdfSettingsBean.hashCode());
    return result;
  }

  /**
   * Embeds the toString of each held object, so the text is as long as those objects make it.
   */
  @Override
  public String toString() {
    return "TicketPDFInfo(ticketTemplate=" + this.getTicketTemplate() + ", leaveTicketTemplate="
        + this.getLeaveTicketTemplate() + ", pdfSettingsBean=" + this.getPdfSettingsBean() + ")";
  }
}
