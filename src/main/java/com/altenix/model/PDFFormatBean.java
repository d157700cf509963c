/*
 * Holds one row of PDF layout settings, mapped by the @Table annotation to tbl_pdf_settings and
 * extending XmlBean. Each @Column field has a remark, and Lombok @Data generates the accessors,
 * equals and hashCode.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

/**
 * 生成PDF文件格式Bean类
 */
@Data
@Table("tbl_pdf_settings")
public class PDFFormatBean extends XmlBean {

    @Column(remark = "评议模板ID")
    private String evalTypeID;

    /**
     * The font size, style and name fields are unset by default, so an unset size or style reads
     * as 0 and an unset name reads as null.
     */
    @Column(remark = "标题字体大小")
    private int titleFontSize;

    @Column(remark = "标题字体名称")
    private String titleFontName;

    @Column(remark = "标题字体样式")
    private int titleFontStyle;

    @Column(remark = "表头字体大小")
    private int headFontSize;

    @Column(remark = "表头字体名称")
    private String headFontName;

    @Column(remark = "表头字体样式")
    private int headFontStyle;

    @Column(remark = "评议项字体大小")
    private int itemFontSize;

    @Column(remark = "评议项字体名称")
    private String itemFontName;

    @Column(remark = "评议项字体样式")
    private int itemFontStyle;

    @Column(remark = "评议项内容字体大小")
    private int contentFontSize;

    @Column(remark = "评议项内容字体名称")
    private String contentFontName;

    @Column(remark = "评议项内容字体样式")
    private int contentFontStyle;

    /**
     * The margins are boxed Float, so unlike the primitive fields they can be null when unset, and
     * unboxing them without a check throws.
     */
    @Column(remark = "左边距")
    private Float marginLeft;

    @Column(remark = "上边距")
    private Float marginTop;

    @Column(remark = "右边距")
    private Float marginRight;

    @Column(remark = "下边距")
    private Float marginBottom;

    @Column(remark = "行高")
    private float rowHeight;

    /**
     * A primitive int, so an unset count reads as 0.
     */
    @Column(remark = "每页记录数")
    private int countPerPage;


}
