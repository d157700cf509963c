package com.altenix.model;

import lombok.Data;

/**
 * 评议项分类
 */
@Data
public class PollEvaluateItemCategory {

    /**
     * 分类数据类型：2-负面清单
     */
    private Integer dataType;
}
