/*
 * An error reply with a numeric code and a message, where @Expose keeps both fields when Gson is
 * set to skip unannotated fields.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

/**
 * 通用服务端错误结果
 */
public class CommonErrorResult extends YlbBaseResp.YlbBaseResult {

    @Expose
    private int code;

    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
