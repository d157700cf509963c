/*
 * Builds the status, message and data result returned to pages, with static factories for success
 * (status 20) and failure (status 40) and a setData that returns the same object for chaining.
 */
package com.altenix.common.vo;

import lombok.Data;

/**
 * 返回给页面的结果信息，通过JSON.toJSONString序列化
 */
@Data
public class ReturnMsg {

    /**
     * 成功状态码
     */
    public static final int SUCCESS = 20;

    /**
     * 失败状态码
     */
    public static final int FAIL = 40;

    /**
     * 状态码：20-成功，40-失败
     */
    private int status;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private Object data;

    public ReturnMsg(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static ReturnMsg consSuccess() {
        return new ReturnMsg(SUCCESS, "成功");
    }

    public static ReturnMsg consSuccess(Object data) {
        // Works in one expression because setData returns this. Lombok does not generate its own
        // setData, since one is declared below.
        return consSuccess().setData(data);
    }

    public static ReturnMsg consFail() {
        return new ReturnMsg(FAIL, "失败");
    }

    public static ReturnMsg consFail(String msg) {
        return new ReturnMsg(FAIL, msg);
    }

    public ReturnMsg setData(Object data) {
        this.data = data;
        return this;
    }
}
