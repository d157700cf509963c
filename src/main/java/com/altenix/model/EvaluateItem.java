/*
 * Describes one evaluation item: its name, a scope code, a display-type code that matches one of
 * the four constants, and an optional list of nested child items.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 组织服务于评议的项内容
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Table("evaluate_item")
@NoArgsConstructor
public class EvaluateItem extends XmlBean {

    // 显示类型常量

    /** 多个评价选项 */
    public static final int DISPLAY_TYPE_MULTI_OPTIONS = 1;

    /** 一个评价选项  */
    public static final int DISPLAY_TYPE_SINGLE_OPTION = 2;

    /** 无评价选项 */
    public static final int DISPLAY_TYPE_NONE_OPTION = 3;

    /** 手写评价 */
    public static final int DISPLAY_TYPE_HANDWRITTEN = 4;

    /** 显示类型：1- 多个评价选项， 2-一个评价选项, 3-无评价选项， 4-手写评价 */
    @Column(remark = "显示类型：1- 多个评价选项，   2-一个评价选项  3-无评价选项  4-手写评价")
    private int displayType;

    /** 评议项名称 */
    @Column(remark = "评议项名称")
    private String evalItemName;

    /** 评议项显示类型：1-单位 , 2-人员 , 3-单位 */
    @Column(remark = "评议项类型：1-单位 , 2-人员 , 3-单位 ")
    private String showScope;

    private List<EvaluateItem> childItems;

    /**
     * Arguments come in the order name, scope, type, which differs from the field order, and
     * childItems is left null.
     */
    public EvaluateItem(String evalItemName, String showScope, int displayType) {
        this.displayType = displayType;
        this.evalItemName = evalItemName;
        this.showScope = showScope;
    }

}
