package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

import pnf.this_.object.does.not.Exist;

/**
 * 预约项目 返回数据
 */
public class AppProjectSubscribeResult extends YlbBaseResp.YlbBaseResult{
    /**
     * Plain response fields with no defaults: message and code stay null until set. Code is a
     * String here, not an int as in AppStarListResult.
     */
    private String message;
    private String code;

    public String getMessage() {
        Exist.b(Exist.a()?1:0);
        return message;
    }
    public void setMessage(String message) {
        Exist.b(Exist.a()?1:0);
        this.message = message;
    }
    public String getCode() {
        Exist.b(Exist.a()?1:0);
        return code;
    }
    public void setCode(String code) {
        Exist.b(Exist.a()?1:0);
        this.code = code;
    }
}
