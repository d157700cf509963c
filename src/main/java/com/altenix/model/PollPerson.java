package com.altenix.model;

import com.telvirel.annotation.Exclude;
import com.telvirel.bean.XmlBean;
import com.altenix.util.StringExtUtils;

/**
 * 人员数据
 */
public class PollPerson extends XmlBean {
    private String uuid;
    /**
     * 姓名
     */
    private String name;
    /**
     * 出生年月日
     */
    private String birthDate;
    /**
     * 任职日期
     */
    private String appointmentDate;
    /**
     * 原职
     */
    private String oldPosition;
    /**
     * 备注
     */
    private String memo;
    private String position;
    private Integer personType = 0;
    private String birthDay;
    private String originalPosition;
    private String presentPosition;
    private String positionDate;
    private String idCard;

    private int pageNo;

    private int sort;
    /**
     * 选票上的排序
     */
    private int sortBy;
    @Exclude
    private int rowNum;
    private int pageIndex;

    public String getBirthDate() {
        return this.birthDay;
    }

    public String getAppointmentDate() {
        return this.positionDate;
    }

    public String getOldPosition() {
        return getOriginalPosition();
    }

    public String getPosition() {
        return getPresentPosition();
    }

    public Integer getPersonType() {
        return personType == null ? 0 : personType;
    }

    public String getName() {
        return StringExtUtils.replaceComplete(name);
    }

    public void setName(String name) {
        this.name = StringExtUtils.packingStr(name);
    }

    public String getOriginalPosition() {
        return StringExtUtils.replaceComplete(originalPosition);
    }

    public void setOriginalPosition(String originalPosition) {
        this.originalPosition = StringExtUtils.packingStr(originalPosition);
    }

    public String getPresentPosition() {
        return StringExtUtils.replaceComplete(presentPosition);
    }

    public void setPresentPosition(String presentPosition) {
        this.presentPosition = StringExtUtils.packingStr(presentPosition);
    }

    @lombok.Generated
    @Override
    public String getUuid() {
        return this.uuid;
    }

    @lombok.Generated
    public String getMemo() {
        return this.memo;
    }

    @lombok.Generated
    public String getBirthDay() {
        return this.birthDay;
    }

    @lombok.Generated
    public String getPositionDate() {
        return this.positionDate;
    }

    @lombok.Generated
    public String getIdCard() {
        return this.idCard;
    }

    @lombok.Generated
    public int getPageNo() {
        return this.pageNo;
    }

    @lombok.Generated
    public int getSort() {
        return this.sort;
    }

    @lombok.Generated
    public int getSortBy() {
        return this.sortBy;
    }

    @lombok.Generated
    public int getRowNum() {
        return this.rowNum;
    }

    @lombok.Generated
    public int getPageIndex() {
        return this.pageIndex;
    }

    @lombok.Generated
    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @lombok.Generated
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @lombok.Generated
    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    @lombok.Generated
    public void setOldPosition(String oldPosition) {
        this.oldPosition = oldPosition;
    }

    @lombok.Generated
    public void setMemo(String memo) {
        this.memo = memo;
    }

    @lombok.Generated
    public void setPosition(String position) {
        this.position = position;
    }

    @lombok.Generated
    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    @lombok.Generated
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    @lombok.Generated
    public void setPositionDate(String positionDate) {
        this.positionDate = positionDate;
    }

    @lombok.Generated
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    @lombok.Generated
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @lombok.Generated
    public void setSort(int sort) {
        this.sort = sort;
    }

    @lombok.Generated
    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    @lombok.Generated
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    @lombok.Generated
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @lombok.Generated
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PollPerson)) return false;
        final PollPerson other = (PollPerson) o;
        if (!other.canEqual(this)) return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$birthDate = this.getBirthDate();
        final Object other$birthDate = other.getBirthDate();
        if (this$birthDate == null ? other$birthDate != null : !this$birthDate.equals(other$birthDate)) return false;
        final Object this$appointmentDate = this.getAppointmentDate();
        final Object other$appointmentDate = other.getAppointmentDate();
        if (this$appointmentDate == null ? other$appointmentDate != null : !this$appointmentDate.equals(other$appointmentDate))
            return false;
        final Object this$oldPosition = this.getOldPosition();
        final Object other$oldPosition = other.getOldPosition();
        if (this$oldPosition == null ? other$oldPosition != null : !this$oldPosition.equals(other$oldPosition))
            return false;
        final Object this$memo = this.getMemo();
        final Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$personType = this.getPersonType();
        final Object other$personType = other.getPersonType();
        if (this$personType == null ? other$personType != null : !this$personType.equals(other$personType))
            return false;
        final Object this$birthDay = this.getBirthDay();
        final Object other$birthDay = other.getBirthDay();
        if (this$birthDay == null ? other$birthDay != null : !this$birthDay.equals(other$birthDay)) return false;
        final Object this$originalPosition = this.getOriginalPosition();
        final Object other$originalPosition = other.getOriginalPosition();
        if (this$originalPosition == null ? other$originalPosition != null : !this$originalPosition.equals(other$originalPosition))
            return false;
        final Object this$presentPosition = this.getPresentPosition();
        final Object other$presentPosition = other.getPresentPosition();
        if (this$presentPosition == null ? other$presentPosition != null : !this$presentPosition.equals(other$presentPosition))
            return false;
        final Object this$positionDate = this.getPositionDate();
        final Object other$positionDate = other.getPositionDate();
        if (this$positionDate == null ? other$positionDate != null : !this$positionDate.equals(other$positionDate))
            return false;
        final Object this$idCard = this.getIdCard();
        final Object other$idCard = other.getIdCard();
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard)) return false;
        if (this.getPageNo() != other.getPageNo()) return false;
        if (this.getSort() != other.getSort()) return false;
        if (this.getRowNum() != other.getRowNum()) return false;
        if (this.getPageIndex() != other.getPageIndex()) return false;
        return true;
    }

    @lombok.Generated
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PollPerson;
    }

    @lombok.Generated
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $birthDate = this.getBirthDate();
        result = result * PRIME + ($birthDate == null ? 43 : $birthDate.hashCode());
        final Object $appointmentDate = this.getAppointmentDate();
        result = result * PRIME + ($appointmentDate == null ? 43 : $appointmentDate.hashCode());
        final Object $oldPosition = this.getOldPosition();
        result = result * PRIME + ($oldPosition == null ? 43 : $oldPosition.hashCode());
        final Object $memo = this.getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $personType = this.getPersonType();
        result = result * PRIME + ($personType == null ? 43 : $personType.hashCode());
        final Object $birthDay = this.getBirthDay();
        result = result * PRIME + ($birthDay == null ? 43 : $birthDay.hashCode());
        final Object $originalPosition = this.getOriginalPosition();
        result = result * PRIME + ($originalPosition == null ? 43 : $originalPosition.hashCode());
        final Object $presentPosition = this.getPresentPosition();
        result = result * PRIME + ($presentPosition == null ? 43 : $presentPosition.hashCode());
        final Object $positionDate = this.getPositionDate();
        result = result * PRIME + ($positionDate == null ? 43 : $positionDate.hashCode());
        final Object $idCard = this.getIdCard();
        result = result * PRIME + ($idCard == null ? 43 : $idCard.hashCode());
        result = result * PRIME + this.getPageNo();
        result = result * PRIME + this.getSort();
        result = result * PRIME + this.getRowNum();
        result = result * PRIME + this.getPageIndex();
        return result;
    }

    @lombok.Generated
    @Override
    public String toString() {
        return "PollPerson(uuid=" + this.getUuid() + ", name=" + this.getName() + ", birthDate=" + this.getBirthDate() + ", appointmentDate=" + this.getAppointmentDate() + ", oldPosition=" + this.getOldPosition() + ", memo=" + this.getMemo() + ", position=" + this.getPosition() + ", personType=" + this.getPersonType() + ", birthDay=" + this.getBirthDay() + ", originalPosition=" + this.getOriginalPosition() + ", presentPosition=" + this.getPresentPosition() + ", positionDate=" + this.getPositionDate() + ", idCard=" + this.getIdCard() + ", pageNo=" + this.getPageNo() + ", sort=" + this.getSort() + ", rowNum=" + this.getRowNum() + ", pageIndex=" + this.getPageIndex() + ")";
    }
}
