/*
 * Holds one print layout row of the ticket_template table: the ticket type it prints, title and
 * footer text, table grid size, people per page, line height, the four page margins, and font
 * family, size and bold flag for the title, header, content and evaluation-item text. It extends
 * XmlBean, so each row also carries the uuid key. The Table and Column annotations map it to
 * storage. With callSuper = false, Lombok's equals and hashCode compare only the fields declared
 * here and ignore uuid.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 选票模板（打印配置）
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Table("ticket_template")
public class TicketTemplate extends XmlBean {

    @Column(remark = "票种：1-遴选意见表 2-新提拔干部测评表 3-新提拔委员测评表 4-关联院校测评表 5-离任岗位表 6-离任个人表")
    private int type;

    @Column(remark = "标题，@br@表示换行")
    private String title;

    @Column(remark = "票类，多个用逗号分隔，如 A,B")
    private String category;

    @Column(remark = "页脚备注，@br@表示换行")
    private String bottomMemo;

    @Column(remark = "表格行数")
    private int rowCount;

    @Column(remark = "表格列数")
    private int colCount;

    @Column(remark = "每页人数")
    private int pageSize;

    @Column(remark = "行高")
    private float lineHeight;

    @Column(remark = "上边距")
    private float marginTop;

    @Column(remark = "下边距")
    private float marginBottom;

    @Column(remark = "左边距")
    private float marginLeft;

    @Column(remark = "右边距")
    private float marginRight;

    @Column(remark = "标题字体（Fonts目录下的字体文件名）")
    private String titleFontFamily;

    @Column(remark = "标题字号")
    private float titleFontSize;

    @Column(remark = "标题字体样式：0-常规 1-加粗")
    private int titleFontBold;

    @Column(remark = "表头字体")
    private String headerFontFamily;

    @Column(remark = "表头字号")
    private float headerFontSize;

    @Column(remark = "表头字体样式：0-常规 1-加粗")
    private int headerFontBold;

    @Column(remark = "内容字体")
    private String contentFontFamily;

    @Column(remark = "内容字号")
    private float contentFontSize;

    @Column(remark = "内容字体样式：0-常规 1-加粗")
    private int contentFontBold;

    @Column(remark = "评议项字体")
    private String itemFontFamily;

    @Column(remark = "评议项字号")
    private float itemFontSize;

    @Column(remark = "评议项字体样式：0-常规 1-加粗")
    private int itemFontBold;
}
