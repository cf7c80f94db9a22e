package com.ali.yulebao.biz.star.models;

/**
 * 
 * 明星的MetaInfo的model
 **/
public class StarMetaInfoModel {
    /**
     * metaId and hot default to 0 and the strings to null, so an id of 0 can't be told apart from
     * an unset one.
     */
    private long metaId;
    private String metaCode;
    private String metaShowText;
    private int hot;

    /**
     * 获取metaId
     * 
     * @return metaId
     * @see metaId
     */
    public long getMetaId() {
        return metaId;
    }

    /**
     * 设置metaId
     * 
     * @param metaId metaId
     * @see metaId
     */
    public void setMetaId(long metaId) {
        this.metaId = metaId;
    }

    /**
     * 获取metaCode
     * 
     * @return metaCode
     * @see metaCode
     */
    public String getMetaCode() {
        return metaCode;
    }

    /**
     * 设置metaCode
     * 
     * @param metaCode metaCode
     * @see metaCode
     */
    public void setMetaCode(String metaCode) {
        // metaCode is stored as given, with no check for empty or null.
        this.metaCode = metaCode;
    }

    /**
     * 获取metaShowText
     * 
     * @return metaShowText
     * @see metaShowText
     */
    public String getMetaShowText() {
        return metaShowText;
    }

    /**
     * 设置metaShowText
     * 
     * @param metaShowText metaShowText
     * @see metaShowText
     */
    public void setMetaShowText(String metaShowText) {
        this.metaShowText = metaShowText;
    }

    /**
     * 获取hot
     * 
     * @return hot
     * @see hot
     */
    public int getHot() {
        // hot is a plain int with no range check. Negative values are kept as given.
        return hot;
    }

    /**
     * 设置hot
     * 
     * @param hot hot
     * @see hot
     */
    public void setHot(int hot) {
        this.hot = hot;
    }

}
