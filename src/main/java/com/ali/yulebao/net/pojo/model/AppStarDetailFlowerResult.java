/*
 * Carries three reply values (a flower count, a toast text and a business status) as fields with
 * plain getters and setters.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

/**
 * 送花信息
 */
public class AppStarDetailFlowerResult extends YlbBaseResp.YlbBaseResult {

    //明星鲜花数量
    private Integer flowerNum;

    //鲜花提示信息
    private String toast;

    //业务状态
    private Integer bizStatus = 0;

    public Integer getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(Integer flowerNum) {
        this.flowerNum = flowerNum;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * bizStatus starts at 0 rather than null, so an instance that never has it set still reports
     * 0; flowerNum has no such default and can be null.
     */
    public Integer getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(Integer bizStatus) {
        this.bizStatus = bizStatus;
    }

}
