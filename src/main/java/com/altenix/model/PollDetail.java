package com.altenix.model;

import java.util.Date;

public class PollDetail {
    private Integer id;


    private Integer pollId;


    private Integer deptId;


    private Integer pollType;


    private Integer pollProcess;


    private String pollDate;


    private String contactName;


    private String contactNumber;


    private Integer feedbackCount;


    private Date ticketMakeDate;


    private Date ticketReadDate;


    private Integer deptType;


    private String deptName;


    private String deptShortName;


    private String code;


    private Integer belongToDept;


    private Integer belongToSystem;


    private String memo;


    private String createBy;


    private Date createTime;


    private String delFlag;


    private String addReceive;


    private String theYear;


    private String pollTarget;


    private String pollTargetPosition;

    public PollDetail(Integer pollId) {
        this.pollId = pollId;
    }

    public PollDetail(Integer pollId, Integer pollType, Integer pollProcess) {
        this.pollId = pollId;
        this.pollType = pollType;
        this.pollProcess = pollProcess;
    }

    public PollDetail() {
    }
    @lombok.Generated
    public Integer getId() {
        return this.id;
    }
    @lombok.Generated
    public Integer getPollId() {
        return this.pollId;
    }
    @lombok.Generated
    public Integer getDeptId() {
        return this.deptId;
    }
    @lombok.Generated
    public Integer getPollType() {
        return this.pollType;
    }
    @lombok.Generated
    public Integer getPollProcess() {
        return this.pollProcess;
    }
    @lombok.Generated
    public String getPollDate() {
        return this.pollDate;
    }
    @lombok.Generated
    public String getContactName() {
        return this.contactName;
    }
    @lombok.Generated
    public String getContactNumber() {
        return this.contactNumber;
    }
    @lombok.Generated
    public Integer getFeedbackCount() {
        return this.feedbackCount;
    }
    @lombok.Generated
    public Date getTicketMakeDate() {
        return this.ticketMakeDate;
    }
    @lombok.Generated
    public Date getTicketReadDate() {
        return this.ticketReadDate;
    }
    @lombok.Generated
    public Integer getDeptType() {
        return this.deptType;
    }
    @lombok.Generated
    public String getDeptName() {
        return this.deptName;
    }
    @lombok.Generated
    public String getDeptShortName() {
        return this.deptShortName;
    }
    @lombok.Generated
    public String getCode() {
        return this.code;
    }
    @lombok.Generated
    public Integer getBelongToDept() {
        return this.belongToDept;
    }
    @lombok.Generated
    public Integer getBelongToSystem() {
        return this.belongToSystem;
    }
    @lombok.Generated
    public String getMemo() {
        return this.memo;
    }
    @lombok.Generated
    public String getCreateBy() {
        return this.createBy;
    }
    @lombok.Generated
    public Date getCreateTime() {
        return this.createTime;
    }
    @lombok.Generated
    public String getDelFlag() {
        return this.delFlag;
    }
    @lombok.Generated
    public String getAddReceive() {
        return this.addReceive;
    }
    @lombok.Generated
    public String getTheYear() {
        return this.theYear;
    }
    @lombok.Generated
    public String getPollTarget() {
        return this.pollTarget;
    }
    @lombok.Generated
    public String getPollTargetPosition() {
        return this.pollTargetPosition;
    }
    @lombok.Generated
    public void setId(Integer id) {
        this.id = id;
    }
    @lombok.Generated
    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }
    @lombok.Generated
    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }
    @lombok.Generated
    public void setPollType(Integer pollType) {
        this.pollType = pollType;
    }
    @lombok.Generated
    public void setPollProcess(Integer pollProcess) {
        this.pollProcess = pollProcess;
    }
    @lombok.Generated
    public void setPollDate(String pollDate) {
        this.pollDate = pollDate;
    }
    @lombok.Generated
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    @lombok.Generated
    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
    @lombok.Generated
    public void setFeedbackCount(Integer feedbackCount) {
        this.feedbackCount = feedbackCount;
    }
    @lombok.Generated
    public void setTicketMakeDate(Date ticketMakeDate) {
        this.ticketMakeDate = ticketMakeDate;
    }
    @lombok.Generated
    public void setTicketReadDate(Date ticketReadDate) {
        this.ticketReadDate = ticketReadDate;
    }
    @lombok.Generated
    public void setDeptType(Integer deptType) {
        this.deptType = deptType;
    }
    @lombok.Generated
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    @lombok.Generated
    public void setDeptShortName(String deptShortName) {
        this.deptShortName = deptShortName;
    }
    @lombok.Generated
    public void setCode(String code) {
        this.code = code;
    }
    @lombok.Generated
    public void setBelongToDept(Integer belongToDept) {
        this.belongToDept = belongToDept;
    }
    @lombok.Generated
    public void setBelongToSystem(Integer belongToSystem) {
        this.belongToSystem = belongToSystem;
    }
    @lombok.Generated
    public void setMemo(String memo) {
        this.memo = memo;
    }
    @lombok.Generated
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
    @lombok.Generated
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    @lombok.Generated
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    @lombok.Generated
    public void setAddReceive(String addReceive) {
        this.addReceive = addReceive;
    }
    @lombok.Generated
    public void setTheYear(String theYear) {
        this.theYear = theYear;
    }
    @lombok.Generated
    public void setPollTarget(String pollTarget) {
        this.pollTarget = pollTarget;
    }
    @lombok.Generated
    public void setPollTargetPosition(String pollTargetPosition) {
        this.pollTargetPosition = pollTargetPosition;
    }
    @lombok.Generated
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PollDetail)) return false;
        final PollDetail other = (PollDetail) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$pollId = this.getPollId();
        final Object other$pollId = other.getPollId();
        if (this$pollId == null ? other$pollId != null : !this$pollId.equals(other$pollId)) return false;
        final Object this$deptId = this.getDeptId();
        final Object other$deptId = other.getDeptId();
        if (this$deptId == null ? other$deptId != null : !this$deptId.equals(other$deptId)) return false;
        final Object this$pollType = this.getPollType();
        final Object other$pollType = other.getPollType();
        if (this$pollType == null ? other$pollType != null : !this$pollType.equals(other$pollType)) return false;
        final Object this$pollProcess = this.getPollProcess();
        final Object other$pollProcess = other.getPollProcess();
        if (this$pollProcess == null ? other$pollProcess != null : !this$pollProcess.equals(other$pollProcess))
            return false;
        final Object this$pollDate = this.getPollDate();
        final Object other$pollDate = other.getPollDate();
        if (this$pollDate == null ? other$pollDate != null : !this$pollDate.equals(other$pollDate)) return false;
        final Object this$contactName = this.getContactName();
        final Object other$contactName = other.getContactName();
        if (this$contactName == null ? other$contactName != null : !this$contactName.equals(other$contactName))
            return false;
        final Object this$contactNumber = this.getContactNumber();
        final Object other$contactNumber = other.getContactNumber();
        if (this$contactNumber == null ? other$contactNumber != null : !this$contactNumber.equals(other$contactNumber))
            return false;
        final Object this$feedbackCount = this.getFeedbackCount();
        final Object other$feedbackCount = other.getFeedbackCount();
        if (this$feedbackCount == null ? other$feedbackCount != null : !this$feedbackCount.equals(other$feedbackCount))
            return false;
        final Object this$ticketMakeDate = this.getTicketMakeDate();
        final Object other$ticketMakeDate = other.getTicketMakeDate();
        if (this$ticketMakeDate == null ? other$ticketMakeDate != null : !this$ticketMakeDate.equals(other$ticketMakeDate))
            return false;
        final Object this$ticketReadDate = this.getTicketReadDate();
        final Object other$ticketReadDate = other.getTicketReadDate();
        if (this$ticketReadDate == null ? other$ticketReadDate != null : !this$ticketReadDate.equals(other$ticketReadDate))
            return false;
        final Object this$deptType = this.getDeptType();
        final Object other$deptType = other.getDeptType();
        if (this$deptType == null ? other$deptType != null : !this$deptType.equals(other$deptType)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$deptShortName = this.getDeptShortName();
        final Object other$deptShortName = other.getDeptShortName();
        if (this$deptShortName == null ? other$deptShortName != null : !this$deptShortName.equals(other$deptShortName))
            return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$belongToDept = this.getBelongToDept();
        final Object other$belongToDept = other.getBelongToDept();
        if (this$belongToDept == null ? other$belongToDept != null : !this$belongToDept.equals(other$belongToDept))
            return false;
        final Object this$belongToSystem = this.getBelongToSystem();
        final Object other$belongToSystem = other.getBelongToSystem();
        if (this$belongToSystem == null ? other$belongToSystem != null : !this$belongToSystem.equals(other$belongToSystem))
            return false;
        final Object this$memo = this.getMemo();
        final Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo)) return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$delFlag = this.getDelFlag();
        final Object other$delFlag = other.getDelFlag();
        if (this$delFlag == null ? other$delFlag != null : !this$delFlag.equals(other$delFlag)) return false;
        final Object this$addReceive = this.getAddReceive();
        final Object other$addReceive = other.getAddReceive();
        if (this$addReceive == null ? other$addReceive != null : !this$addReceive.equals(other$addReceive))
            return false;
        final Object this$theYear = this.getTheYear();
        final Object other$theYear = other.getTheYear();
        if (this$theYear == null ? other$theYear != null : !this$theYear.equals(other$theYear)) return false;
        final Object this$pollTarget = this.getPollTarget();
        final Object other$pollTarget = other.getPollTarget();
        if (this$pollTarget == null ? other$pollTarget != null : !this$pollTarget.equals(other$pollTarget))
            return false;
        final Object this$pollTargetPosition = this.getPollTargetPosition();
        final Object other$pollTargetPosition = other.getPollTargetPosition();
        if (this$pollTargetPosition == null ? other$pollTargetPosition != null : !this$pollTargetPosition.equals(other$pollTargetPosition))
            return false;
        return true;
    }
    @lombok.Generated
    protected boolean canEqual(final Object other) {
        return other instanceof PollDetail;
    }
    @lombok.Generated
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $pollId = this.getPollId();
        result = result * PRIME + ($pollId == null ? 43 : $pollId.hashCode());
        final Object $deptId = this.getDeptId();
        result = result * PRIME + ($deptId == null ? 43 : $deptId.hashCode());
        final Object $pollType = this.getPollType();
        result = result * PRIME + ($pollType == null ? 43 : $pollType.hashCode());
        final Object $pollProcess = this.getPollProcess();
        result = result * PRIME + ($pollProcess == null ? 43 : $pollProcess.hashCode());
        final Object $pollDate = this.getPollDate();
        result = result * PRIME + ($pollDate == null ? 43 : $pollDate.hashCode());
        final Object $contactName = this.getContactName();
        result = result * PRIME + ($contactName == null ? 43 : $contactName.hashCode());
        final Object $contactNumber = this.getContactNumber();
        result = result * PRIME + ($contactNumber == null ? 43 : $contactNumber.hashCode());
        final Object $feedbackCount = this.getFeedbackCount();
        result = result * PRIME + ($feedbackCount == null ? 43 : $feedbackCount.hashCode());
        final Object $ticketMakeDate = this.getTicketMakeDate();
        result = result * PRIME + ($ticketMakeDate == null ? 43 : $ticketMakeDate.hashCode());
        final Object $ticketReadDate = this.getTicketReadDate();
        result = result * PRIME + ($ticketReadDate == null ? 43 : $ticketReadDate.hashCode());
        final Object $deptType = this.getDeptType();
        result = result * PRIME + ($deptType == null ? 43 : $deptType.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $deptShortName = this.getDeptShortName();
        result = result * PRIME + ($deptShortName == null ? 43 : $deptShortName.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $belongToDept = this.getBelongToDept();
        result = result * PRIME + ($belongToDept == null ? 43 : $belongToDept.hashCode());
        final Object $belongToSystem = this.getBelongToSystem();
        result = result * PRIME + ($belongToSystem == null ? 43 : $belongToSystem.hashCode());
        final Object $memo = this.getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $delFlag = this.getDelFlag();
        result = result * PRIME + ($delFlag == null ? 43 : $delFlag.hashCode());
        final Object $addReceive = this.getAddReceive();
        result = result * PRIME + ($addReceive == null ? 43 : $addReceive.hashCode());
        final Object $theYear = this.getTheYear();
        result = result * PRIME + ($theYear == null ? 43 : $theYear.hashCode());
        final Object $pollTarget = this.getPollTarget();
        result = result * PRIME + ($pollTarget == null ? 43 : $pollTarget.hashCode());
        final Object $pollTargetPosition = this.getPollTargetPosition();
        result = result * PRIME + ($pollTargetPosition == null ? 43 : $pollTargetPosition.hashCode());
        return result;
    }
    @lombok.Generated
    @Override
    public String toString() {
        return "PollDetail(id=" + this.getId() + ", pollId=" + this.getPollId() + ", deptId=" + this.getDeptId() + ", pollType=" + this.getPollType() + ", pollProcess=" + this.getPollProcess() + ", pollDate=" + this.getPollDate() + ", contactName=" + this.getContactName() + ", contactNumber=" + this.getContactNumber() + ", feedbackCount=" + this.getFeedbackCount() + ", ticketMakeDate=" + this.getTicketMakeDate() + ", ticketReadDate=" + this.getTicketReadDate() + ", deptType=" + this.getDeptType() + ", deptName=" + this.getDeptName() + ", deptShortName=" + this.getDeptShortName() + ", code=" + this.getCode() + ", belongToDept=" + this.getBelongToDept() + ", belongToSystem=" + this.getBelongToSystem() + ", memo=" + this.getMemo() + ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", delFlag=" + this.getDelFlag() + ", addReceive=" + this.getAddReceive() + ", theYear=" + this.getTheYear() + ", pollTarget=" + this.getPollTarget() + ", pollTargetPosition=" + this.getPollTargetPosition() + ")";
    }
}
