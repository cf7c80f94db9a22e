package com.ali.yulebao.biz.star.models;

/**
 * 
 * 鲜花榜的附加信息。
 */
public class TopFansByFlowersExtra {

    /** 引导信息。**/
    private String notInTopText = null;

    /** 是否不在榜单内。**/
    private int notTnTop = 1;

    /**
     * 获取notInTopText
     * 
     * @return notInTopText
     * @see notInTopText
     */
    public String getNotInTopText() {
        // notInTopText starts as null.
        return notInTopText;
    }

    /**
     * 设置notInTopText
     * 
     * @param notInTopText notInTopText
     * @see notInTopText
     */
    public void setNotInTopText(String notInTopText) {
        this.notInTopText = notInTopText;
    }

    /**
     * 获取notTnTop
     * 
     * @return notTnTop
     * @see notTnTop
     */
    public int getNotTnTop() {
        // notTnTop defaults to 1, so an instance whose value was never set reports the user as
        // outside the list.
        return notTnTop;
    }

    /**
     * 设置notTnTop
     * 
     * @param notTnTop notTnTop
     * @see notTnTop
     */
    public void setNotTnTop(int notTnTop) {
        this.notTnTop = notTnTop;
    }

}
