/*
 * Holds one score detail row: an id, a name, title and flag text, a yes/no input marker, a sort
 * position, a point value and a delete marker, with the class tied to table
 * tbl_Code_Detail_Template and each field to a column by annotation. Callers fill it through the
 * setters and read it back through the getters; no method here checks or converts a value. equals,
 * hashCode and toString are all built from the same eight fields in the same order, so two beans
 * with equal field values compare equal and hash alike.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;

@Table("tbl_Code_Detail_Template")
public class ScoreDetailBean extends XmlBean {

  @Column(remark = "分值ID")
  private Integer scoreId;
  @Column(remark = "名称")
  private String scoreTypeName;
  @Column(remark = "标题")
  private String scoreTypeTitle;
  @Column(remark = "标记")
  private String scoreTypeFlag;
  /**
   * Primitive, so it defaults to false and can never be null; equals compares it with != and
   * hashCode folds it in as 79 for true and 97 for false.
   */
  @Column(remark = "是否录入项目")
  private boolean isInput;
  @Column(remark = "排序列")
  private Integer orderBy;
  @Column(remark = "分值")
  private Integer points;
  @Column(remark = "删除标记")
  private boolean deleteFlag;

  public Integer getScoreId() {
    return scoreId;
  }

  public String getScoreTypeName() {
    return scoreTypeName;
  }

  public String getScoreTypeTitle() {
    return scoreTypeTitle;
  }

  public String getScoreTypeFlag() {
    return scoreTypeFlag;
  }

  /**
   * The getter and setter for this field drop the is prefix in different ways: the getter keeps
   * the field name isInput, while the setter is setInput and takes a parameter named input.
   */
  public boolean isInput() {
    return isInput;
  }

  public Integer getOrderBy() {
    return orderBy;
  }

  public Integer getPoints() {
    return points;
  }

  public boolean isDeleteFlag() {
    return deleteFlag;
  }

  public void setScoreId(Integer scoreId) {
    this.scoreId = scoreId;
  }

  public void setScoreTypeName(String scoreTypeName) {
    this.scoreTypeName = scoreTypeName;
  }

  public void setScoreTypeTitle(String scoreTypeTitle) {
    this.scoreTypeTitle = scoreTypeTitle;
  }

  public void setScoreTypeFlag(String scoreTypeFlag) {
    this.scoreTypeFlag = scoreTypeFlag;
  }

  public void setInput(boolean input) {
    isInput = input;
  }

  public void setOrderBy(Integer orderBy) {
    this.orderBy = orderBy;
  }

  public void setPoints(Integer points) {
    this.points = points;
  }

  public void setDeleteFlag(boolean deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  /**
   * Compares the eight fields one after another and returns false at the first mismatch; Integer
   * and String fields use null-safe equals, so two nulls match but null and 0 do not, and the two
   * booleans are compared directly. Fields inherited from XmlBean take no part in the comparison.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ScoreDetailBean)) {
      return false;
    }
    final ScoreDetailBean other = (ScoreDetailBean) o;
    // The argument's own canEqual gets a veto, so a subclass that narrows canEqual cannot be equal
    // to a plain ScoreDetailBean in either direction.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$scoreId = this.getScoreId();
    final Object other$scoreId = other.getScoreId();
    if (this$scoreId == null ? other$scoreId != null : !this$scoreId.equals(other$scoreId)) {
      return false;
    }
    final Object this$scoreTypeName = this.getScoreTypeName();
    final Object other$scoreTypeName = other.getScoreTypeName();
    if (this$scoreTypeName == null ? other$scoreTypeName != null
        : !this$scoreTypeName.equals(other$scoreTypeName)) {
      return false;
    }
    final Object this$scoreTypeTitle = this.getScoreTypeTitle();
    final Object other$scoreTypeTitle = other.getScoreTypeTitle();
    if (this$scoreTypeTitle == null ? other$scoreTypeTitle != null
        : !this$scoreTypeTitle.equals(other$scoreTypeTitle)) {
      return false;
    }
    final Object this$scoreTypeFlag = this.getScoreTypeFlag();
    final Object other$scoreTypeFlag = other.getScoreTypeFlag();
    if (this$scoreTypeFlag == null ? other$scoreTypeFlag != null
        : !this$scoreTypeFlag.equals(other$scoreTypeFlag)) {
      return false;
    }
    if (this.isInput() != other.isInput()) {
      return false;
    }
    final Object this$orderBy = this.getOrderBy();
    final Object other$orderBy = other.getOrderBy();
    if (this$orderBy == null ? other$orderBy != null : !this$orderBy.equals(other$orderBy)) {
      return false;
    }
    final Object this$points = this.getPoints();
    final Object other$points = other.getPoints();
    if (this$points == null ? other$points != null : !this$points.equals(other$points)) {
      return false;
    }
    if (this.isDeleteFlag() != other.isDeleteFlag()) {
      return false;
    }
    return true;
  }

  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof ScoreDetailBean;
  }

  /**
   * Folds each field into result as result * 59 + fieldHash, with 43 for a null reference and 79
   * or 97 for true or false; int overflow wraps. With all fields unset, the four null fields give
   * 102, 6061, 357642 and 21100921, and the false isInput then gives 21100921 * 59 + 97 =
   * 1244954436.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $scoreId = this.getScoreId();
    result = result * PRIME + ($scoreId == null ? 43 : $scoreId.hashCode());
    final Object $scoreTypeName = this.getScoreTypeName();
    result = result * PRIME + ($scoreTypeName == null ? 43 : $scoreTypeName.hashCode());
    final Object $scoreTypeTitle = this.getScoreTypeTitle();
    result = result * PRIME + ($scoreTypeTitle == null ? 43 : $scoreTypeTitle.hashCode());
    final Object $scoreTypeFlag = this.getScoreTypeFlag();
    result = result * PRIME + ($scoreTypeFlag == null ? 43 : $scoreTypeFlag.hashCode());
    result = result * PRIME + (this.isInput() ? 79 : 97);
    final Object $orderBy = this.getOrderBy();
    result = result * PRIME + ($orderBy == null ? 43 : $orderBy.hashCode());
    final Object $points = this.getPoints();
    result = result * PRIME + ($points == null ? 43 : $points.hashCode());
    result = result * PRIME + (this.isDeleteFlag() ? 79 : 97);
    return result;
  }

  @Override
  public String toString() {
    return "ScoreDetailBean(scoreId=" + this.getScoreId() + ", scoreTypeName="
        + this.getScoreTypeName() + ", scoreTypeTitle=" + this.getScoreTypeTitle()
        + ", scoreTypeFlag=" + this.getScoreTypeFlag() + ", isInput=" + this.isInput()
        + ", orderBy=" + this.getOrderBy() + ", points=" + this.getPoints()
        + ", deleteFlag=" + this.isDeleteFlag() + ")";
  }
}
