/*
 * Plain data holder for one hot-news row: a nullable key, the page and display position it belongs
 * to, and the news fields, each with a getter and setter. All fields are wrapper types, so every
 * value, the key included, may be null.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DbHotNewsItem {

    /**
     * Nullable key; only the one-argument and full constructors set it.
     */
    private Long id;
    private Integer dataBindedPage;
    /**
     * 多个item的显示顺序。
     */
    private Integer orderIndex;

    private Long newsId;
    private String newsTitle;
    private String newsTime;
    private Long likeCount;
    /**
     * Kept as an Integer, unlike the Boolean flags in DbBannerItem, so callers compare numbers;
     * null means no value was stored.
     */
    private Integer isLike;
    private String newsImg;
    private String linkUrl;
    /**
     * Raw Long with no conversion done in this class; it may be null.
     */
    private Long ts;
    /**
     * Stored as text rather than a number.
     */
    private String userId;

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public DbHotNewsItem() {
    }

    public DbHotNewsItem(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order; several share a type (Long, String), so a swap
     * compiles but stores values in the wrong fields.
     */
    public DbHotNewsItem(Long id, Integer dataBindedPage, Integer orderIndex, Long newsId, String newsTitle, String newsTime, Long likeCount, Integer isLike, String newsImg, String linkUrl, Long ts, String userId) {
        this.id = id;
        this.dataBindedPage = dataBindedPage;
        this.orderIndex = orderIndex;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsTime = newsTime;
        this.likeCount = likeCount;
        this.isLike = isLike;
        this.newsImg = newsImg;
        this.linkUrl = linkUrl;
        this.ts = ts;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public String getNewsImg() {
        return newsImg;
    }

    public void setNewsImg(String newsImg) {
        this.newsImg = newsImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
