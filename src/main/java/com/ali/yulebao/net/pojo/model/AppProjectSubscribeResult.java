/*
 * Holds the reply to a project subscription request as a plain bean: a message and a code, both
 * kept as strings and read back unchanged.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

/**
 * 预约项目 返回数据
 */
public class AppProjectSubscribeResult extends YlbBaseResp.YlbBaseResult{
    private String message;
    private String code;

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
