/*
 * Holds the print layout of an evaluation template as plain values: font size, name and style for
 * the title, the table header, the evaluation items and the item content, plus four page margins,
 * a row height and a records-per-page count. Lombok @Data generates its accessors, and the class
 * adds no logic of its own.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

@Data
@Table("tbl_evaltypeset_template")
public class EvalVoteTemplateBean extends XmlBean {

    @Column(remark = "评议模板Id")
    private String evalTypeId;

    @Column(remark = "标题字体大小")
    private Integer titleFontSize;

    @Column(remark = "标题字体名称")
    private String titleFontName;

    @Column(remark = "标题字体样式")
    private String titleFontStyle;

    @Column(remark = "表头字体大小")
    private Integer headFontSize;

    @Column(remark = "表头字体名称")
    private String headFontName;

    @Column(remark = "表头字体样式")
    private String headFontStyle;

    @Column(remark = "评议项字体大小")
    private Integer evalItemFontSize;

    @Column(remark = "评议项字体名称")
    private String evalItemFontName;

    @Column(remark = "评议项字体样式")
    private String evalItemFontStyle;

    @Column(remark = "评议项内容字体大小")
    private Integer contentFontSize;

    @Column(remark = "评议项内容字体名称")
    private String contentFontName;

    @Column(remark = "评议项内容字体样式")
    private String contentFontStyle;

    @Column(remark = "左边距")
    private Integer marginLeft;

    @Column(remark = "上边距")
    private Integer marginTop;

    @Column(remark = "右边距")
    private Integer marginRight;

    @Column(remark = "下边距")
    private Integer marginBottom;

    @Column(remark = "行高")
    private Double rowHeight;

    @Column(remark = "每页记录数")
    private Integer countPerPage;
}
