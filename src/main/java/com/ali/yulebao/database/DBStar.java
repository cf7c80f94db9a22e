/*
 * Carries one star record as seventeen nullable boxed fields and has no logic of its own. Values
 * come in through the empty constructor plus setters, the id-only constructor or the all-fields
 * constructor, and go out unchanged through the matching getters. Nothing is checked or derived.
 * Any field may be null, including both the id and the separate starId, so callers must check
 * before unboxing.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DBStar {

    /**
     * Kept apart from starId. Both are Long, and nothing here keeps them equal or ties one to the
     * other.
     */
    private Long id;
    private String extraLinkInfo;
    private Integer dataBindedPage;
    private Long starId;
    private String name;
    private String recommend;
    private String recommendReason;
    /**
     * Held as a String, unlike the Long praise field in DBTopicComment, so any arithmetic on it
     * needs the caller to parse it first.
     */
    private String praise;
    private String imgRecommendBackground;
    private String imgRecommendHead;
    private String imgHead;
    /**
     * A boxed Integer: a missing value stays null, and auto-unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer iLove;
    private String linkUrl;
    private String flowers;
    private Integer partner;
    /**
     * Stored beside imgRecommendBackground as a separate field, so setting one never updates the
     * other.
     */
    private String imgRecommendBackgroundNew;
    private String nameEn;

    public DBStar() {
    }

    /**
     * Sets only the id, so every other field starts as null, not as zero or an empty string.
     */
    public DBStar(Long id) {
        this.id = id;
    }

    /**
     * Assigns arguments by position with no checks. Twelve of them are Strings, so swapping two,
     * such as recommend and recommendReason, still compiles and quietly stores each value in the
     * wrong field.
     */
    public DBStar(Long id, String extraLinkInfo, Integer dataBindedPage, Long starId, String name, String recommend, String recommendReason, String praise, String imgRecommendBackground, String imgRecommendHead, String imgHead, Integer iLove, String linkUrl, String flowers, Integer partner, String imgRecommendBackgroundNew, String nameEn) {
        this.id = id;
        this.extraLinkInfo = extraLinkInfo;
        this.dataBindedPage = dataBindedPage;
        this.starId = starId;
        this.name = name;
        this.recommend = recommend;
        this.recommendReason = recommendReason;
        this.praise = praise;
        this.imgRecommendBackground = imgRecommendBackground;
        this.imgRecommendHead = imgRecommendHead;
        this.imgHead = imgHead;
        this.iLove = iLove;
        this.linkUrl = linkUrl;
        this.flowers = flowers;
        this.partner = partner;
        this.imgRecommendBackgroundNew = imgRecommendBackgroundNew;
        this.nameEn = nameEn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExtraLinkInfo() {
        return extraLinkInfo;
    }

    public void setExtraLinkInfo(String extraLinkInfo) {
        this.extraLinkInfo = extraLinkInfo;
    }

    public Integer getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

    public Long getStarId() {
        return starId;
    }

    public void setStarId(Long starId) {
        this.starId = starId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getImgRecommendBackground() {
        return imgRecommendBackground;
    }

    public void setImgRecommendBackground(String imgRecommendBackground) {
        this.imgRecommendBackground = imgRecommendBackground;
    }

    public String getImgRecommendHead() {
        return imgRecommendHead;
    }

    public void setImgRecommendHead(String imgRecommendHead) {
        this.imgRecommendHead = imgRecommendHead;
    }

    public String getImgHead() {
        return imgHead;
    }

    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    /**
     * The iLove accessors capitalise the field's leading i, which gives getILove and setILove.
     */
    public Integer getILove() {
        return iLove;
    }

    public void setILove(Integer iLove) {
        this.iLove = iLove;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public Integer getPartner() {
        return partner;
    }

    public void setPartner(Integer partner) {
        this.partner = partner;
    }

    public String getImgRecommendBackgroundNew() {
        return imgRecommendBackgroundNew;
    }

    public void setImgRecommendBackgroundNew(String imgRecommendBackgroundNew) {
        this.imgRecommendBackgroundNew = imgRecommendBackgroundNew;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

}
