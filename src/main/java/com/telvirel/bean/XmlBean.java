package com.telvirel.bean;

import lombok.Data;

/**
 * 所有存储到xml数据表的Bean的父类
 */
@Data
public class XmlBean {

    /**
     * 行数据主键
     */
    private String uuid;

}
