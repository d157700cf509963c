/*
 * Bundles six TicketPDFInfo export settings, one per ticket kind, so a single object can carry
 * every PDF layout choice together. Each slot is read and written through its own getter and
 * setter with no defaults, so an unset slot stays null. equals, hashCode and toString walk the six
 * slots in declaration order and hand each one to TicketPDFInfo, which in turn reaches its
 * templates and PDF settings.
 */
package com.altenix.model;

public class TicketPDFSettingsBean {

  /**
   * Slots hold references, not copies, so storing one TicketPDFInfo in two slots makes a later
   * change to it visible through both getters.
   */
  private TicketPDFInfo choosePersonTicket; //选人用票

  private TicketPDFInfo newPromotedCadreTicket; //新提拔中层干部

  private TicketPDFInfo newPromotedCommitteeTicket; //新提拔常委

  private TicketPDFInfo newPromotedSchoolTicket; //新提拔校级领导

  private TicketPDFInfo leaveJobTicket; //按照空缺岗位

  private TicketPDFInfo leavePersonTicket; //按照离任人员

  public TicketPDFInfo getChoosePersonTicket() {
    return choosePersonTicket;
  }

  public TicketPDFInfo getNewPromotedCadreTicket() {
    return newPromotedCadreTicket;
  }

  public TicketPDFInfo getNewPromotedCommitteeTicket() {
    return newPromotedCommitteeTicket;
  }

  public TicketPDFInfo getNewPromotedSchoolTicket() {
    return newPromotedSchoolTicket;
  }

  public TicketPDFInfo getLeaveJobTicket() {
    return leaveJobTicket;
  }

  public TicketPDFInfo getLeavePersonTicket() {
    return leavePersonTicket;
  }

  public void setChoosePersonTicket(TicketPDFInfo choosePersonTicket) {
    this.choosePersonTicket = choosePersonTicket;
  }

  public void setNewPromotedCadreTicket(TicketPDFInfo newPromotedCadreTicket) {
    this.newPromotedCadreTicket = newPromotedCadreTicket;
  }

  public void setNewPromotedCommitteeTicket(TicketPDFInfo newPromotedCommitteeTicket) {
    this.newPromotedCommitteeTicket = newPromotedCommitteeTicket;
  }

  public void setNewPromotedSchoolTicket(TicketPDFInfo newPromotedSchoolTicket) {
    this.newPromotedSchoolTicket = newPromotedSchoolTicket;
  }

  public void setLeaveJobTicket(TicketPDFInfo leaveJobTicket) {
    this.leaveJobTicket = leaveJobTicket;
  }

  public void setLeavePersonTicket(TicketPDFInfo leavePersonTicket) {
    this.leavePersonTicket = leavePersonTicket;
  }

  /**
   * Compares the six slots in order through TicketPDFInfo.equals and stops at the first mismatch;
   * a null slot equals only a null slot, so a settings object with a slot set and another with
   * that slot unset are never equal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TicketPDFSettingsBean)) {
      return false;
    }
    final TicketPDFSettingsBean other = (TicketPDFSettingsBean) o;
    // The argument's canEqual is asked rather than this object's, so a subclass that restricts
    // canEqual stays unequal to this class from both sides, which keeps equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$choosePersonTicket = this.getChoosePersonTicket();
    final Object other$choosePersonTicket = other.getChoosePersonTicket();
    if (this$choosePersonTicket == null ? other$choosePersonTicket != null
        : !this$choosePersonTicket.equals(other$choosePersonTicket)) {
      return false;
    }
    final Object this$newPromotedCadreTicket = this.getNewPromotedCadreTicket();
    final Object other$newPromotedCadreTicket = other.getNewPromotedCadreTicket();
    if (this$newPromotedCadreTicket == null ? other$newPromotedCadreTicket != null
        : !this$newPromotedCadreTicket.equals(other$newPromotedCadreTicket)) {
      return false;
    }
    final Object this$newPromotedCommitteeTicket = this.getNewPromotedCommitteeTicket();
    final Object other$newPromotedCommitteeTicket = other.getNewPromotedCommitteeTicket();
    if (this$newPromotedCommitteeTicket == null ? other$newPromotedCommitteeTicket != null
        : !this$newPromotedCommitteeTicket.equals(other$newPromotedCommitteeTicket)) {
      return false;
    }
    final Object this$newPromotedSchoolTicket = this.getNewPromotedSchoolTicket();
    final Object other$newPromotedSchoolTicket = other.getNewPromotedSchoolTicket();
    if (this$newPromotedSchoolTicket == null ? other$newPromotedSchoolTicket != null
        : !this$newPromotedSchoolTicket.equals(other$newPromotedSchoolTicket)) {
      return false;
    }
    final Object this$leaveJobTicket = this.getLeaveJobTicket();
    final Object other$leaveJobTicket = other.getLeaveJobTicket();
    if (this$leaveJobTicket == null ? other$leaveJobTicket != null
        : !this$leaveJobTicket.equals(other$leaveJobTicket)) {
      return false;
    }
    final Object this$leavePersonTicket = this.getLeavePersonTicket();
    final Object other$leavePersonTicket = other.getLeavePersonTicket();
    if (this$leavePersonTicket == null ? other$leavePersonTicket != null
        : !this$leavePersonTicket.equals(other$leavePersonTicket)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof TicketPDFSettingsBean;
  }

  /**
   * Combines the six slot hashes as result * 59 + hash, with 43 for null, and int arithmetic wraps
   * on overflow. With every slot null the running value is 102, 6061, 357642, 21100921 and then
   * 1244954382 after five slots; the sixth step, 1244954382 * 59 + 43, passes the int range and
   * wraps to 437864549.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $choosePersonTicket = this.getChoosePersonTicket();
    result = result * PRIME + ($choosePersonTicket == null ? 43 : $choosePersonTicket.hashCode());
    final Object $newPromotedCadreTicket = this.getNewPromotedCadreTicket();
    result =
        result * PRIME + ($newPromotedCadreTicket == null ? 43 : $newPromotedCadreTicket.hashCode());
    final Object $newPromotedCommitteeTicket = this.getNewPromotedCommitteeTicket();
    result = result * PRIME + ($newPromotedCommitteeTicket == null ? 43
        : $newPromotedCommitteeTicket.hashCode());
    final Object $newPromotedSchoolTicket = this.getNewPromotedSchoolTicket();
    result =
        result * PRIME + ($newPromotedSchoolTicket == null ? 43 : $newPromotedSchoolTicket.hashCode());
    final Object $leaveJobTicket = this.getLeaveJobTicket();
    result = result * PRIME + ($leaveJobTicket == null ? 43 : $leaveJobTicket.hashCode());
    final Object $leavePersonTicket = this.getLeavePersonTicket();
    result = result * PRIME + ($leavePersonTicket == null ? 43 : $leavePersonTicket.hashCode());
    return result;
  }

  /**
   * Each slot's text comes from TicketPDFInfo.toString, which itself prints its three held
   * objects, so the result nests the text of every held template and settings object.
   */
  @Override
  public String toString() {
    return "TicketPDFSettingsBean(choosePersonTicket=" + this.getChoosePersonTicket()
        + ", newPromotedCadreTicket=" + this.getNewPromotedCadreTicket()
        + ", newPromotedCommitteeTicket=" + this.getNewPromotedCommitteeTicket()
        + ", newPromotedSchoolTicket=" + this.getNewPromotedSchoolTicket() + ", leaveJobTicket="
        + this.getLeaveJobTicket() + ", leavePersonTicket=" + this.getLeavePersonTicket() + ")";
  }
}
