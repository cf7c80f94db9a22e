package com.ali.yulebao.biz.star.models;

/**
 * 明星列表的附加
 */
public class StarListExtraModel {

    /** 推荐的明星。**/
    private TopStarModel topStar = null;

    /**
     * The three topic strings have no defaults and stay null until set.
     */
    private String topicText;
    private String topicBtnText;
    private String topicLinkUrl;

    /**
     * 获取topicBtnText
     * 
     * @return topicBtnText
     * @see topicBtnText
     */
    public String getTopicBtnText() {
        // Returns null if setTopicBtnText was never called.
        return topicBtnText;
    }

    /**
     * 获取topStar
     * 
     * @return topStar
     * @see topStar
     */
    public TopStarModel getTopStar() {
        return topStar;
    }

    /**
     * 设置topStar
     * 
     * @param topStar1 topStar
     * @see topStar
     */
    public void setTopStar(TopStarModel topStar1) {
        // Stores the given reference, so later changes to that TopStarModel show through
        // getTopStar.
        this.topStar = topStar1;
    }

    /**
     * 设置topicBtnText
     * 
     * @param topicBtnText1 topicBtnText
     * @see topicBtnText
     */
    public void setTopicBtnText(String topicBtnText1) {
        this.topicBtnText = topicBtnText1;
    }

    /**
     * 获取topicLinkUrl
     * 
     * @return topicLinkUrl
     * @see topicLinkUrl
     */
    public String getTopicLinkUrl() {
        return topicLinkUrl;
    }

    /**
     * 设置topicLinkUrl
     * 
     * @param topicLinkUrl1 topicLinkUrl
     * @see topicLinkUrl
     */
    public void setTopicLinkUrl(String topicLinkUrl1) {
        // The link is stored as given, with no format check. Empty and null values pass through.
        this.topicLinkUrl = topicLinkUrl1;
    }

    /**
     * 获取topicText
     * 
     * @return topicText
     * @see topicText
     */
    public String getTopicText() {
        return topicText;
    }

    /**
     * 设置topicText
     * 
     * @param topicText1 topicText
     * @see topicText
     */
    public void setTopicText(String topicText1) {
        this.topicText = topicText1;
    }

}
