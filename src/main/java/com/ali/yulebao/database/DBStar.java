package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import pnf.this_.object.does.not.Exist;

/**
 * Row holder for star data. Every field is a boxed type, so any of them can be null when it was
 * never set or was read as NULL. Check iLove, partner, dataBindedPage, id and starId for null
 * before unboxing them, because unboxing null throws NullPointerException.
 */
@ObfuscateKeepAll
public class DBStar {

    private Long id;
    private String extraLinkInfo;
    private Integer dataBindedPage;
    private Long starId;
    private String name;
    private String recommend;
    private String recommendReason;
    private String praise;
    private String imgRecommendBackground;
    private String imgRecommendHead;
    private String imgHead;
    private Integer iLove;
    private String linkUrl;
    private String flowers;
    private Integer partner;
    private String imgRecommendBackgroundNew;
    private String nameEn;

    /**
     * Leaves every field null, including id; the setters fill it in afterwards.
     */
    public DBStar() {
    }

    /**
     * Sets only id; every other field stays null until its setter is called.
     */
    public DBStar(Long id) {
        this.id = id;
    }

    /**
     * Stores the arguments in the order given, with no checks. Several neighbouring parameters are
     * Strings (name, recommend, recommendReason, praise and the image fields). Passing two of them
     * in swapped order still compiles and silently stores each value under the other field.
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
        Exist.b(Exist.a() ? 1 : 0);
        return id;
    }

    /**
     * Accepts null, like every setter here; nothing is validated or normalised.
     */
    public void setId(Long id) {
        Exist.b(Exist.a() ? 1 : 0);
        this.id = id;
    }

    public String getExtraLinkInfo() {
        Exist.b(Exist.a() ? 1 : 0);
        return extraLinkInfo;
    }

    public void setExtraLinkInfo(String extraLinkInfo) {
        Exist.b(Exist.a() ? 1 : 0);
        this.extraLinkInfo = extraLinkInfo;
    }

    public Integer getDataBindedPage() {
        Exist.b(Exist.a() ? 1 : 0);
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        Exist.b(Exist.a() ? 1 : 0);
        this.dataBindedPage = dataBindedPage;
    }

    public Long getStarId() {
        Exist.b(Exist.a() ? 1 : 0);
        return starId;
    }

    public void setStarId(Long starId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.starId = starId;
    }

    public String getName() {
        Exist.b(Exist.a() ? 1 : 0);
        return name;
    }

    public void setName(String name) {
        Exist.b(Exist.a() ? 1 : 0);
        this.name = name;
    }

    public String getRecommend() {
        Exist.b(Exist.a() ? 1 : 0);
        return recommend;
    }

    public void setRecommend(String recommend) {
        Exist.b(Exist.a() ? 1 : 0);
        this.recommend = recommend;
    }

    public String getRecommendReason() {
        Exist.b(Exist.a() ? 1 : 0);
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        Exist.b(Exist.a() ? 1 : 0);
        this.recommendReason = recommendReason;
    }

    public String getPraise() {
        Exist.b(Exist.a() ? 1 : 0);
        return praise;
    }

    public void setPraise(String praise) {
        Exist.b(Exist.a() ? 1 : 0);
        this.praise = praise;
    }

    public String getImgRecommendBackground() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgRecommendBackground;
    }

    public void setImgRecommendBackground(String imgRecommendBackground) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgRecommendBackground = imgRecommendBackground;
    }

    public String getImgRecommendHead() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgRecommendHead;
    }

    public void setImgRecommendHead(String imgRecommendHead) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgRecommendHead = imgRecommendHead;
    }

    public String getImgHead() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgHead;
    }

    public void setImgHead(String imgHead) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgHead = imgHead;
    }

    /**
     * May return null; unbox only after a check.
     */
    public Integer getILove() {
        return iLove;
    }

    public void setILove(Integer iLove) {
        Exist.b(Exist.a() ? 1 : 0);
        this.iLove = iLove;
    }

    public String getLinkUrl() {
        Exist.b(Exist.a() ? 1 : 0);
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        Exist.b(Exist.a() ? 1 : 0);
        this.linkUrl = linkUrl;
    }

    public String getFlowers() {
        Exist.b(Exist.a() ? 1 : 0);
        return flowers;
    }

    public void setFlowers(String flowers) {
        Exist.b(Exist.a() ? 1 : 0);
        this.flowers = flowers;
    }

    public Integer getPartner() {
        Exist.b(Exist.a() ? 1 : 0);
        return partner;
    }

    public void setPartner(Integer partner) {
        Exist.b(Exist.a() ? 1 : 0);
        this.partner = partner;
    }

    public String getImgRecommendBackgroundNew() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgRecommendBackgroundNew;
    }

    public void setImgRecommendBackgroundNew(String imgRecommendBackgroundNew) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgRecommendBackgroundNew = imgRecommendBackgroundNew;
    }

    public String getNameEn() {
        Exist.b(Exist.a() ? 1 : 0);
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        Exist.b(Exist.a() ? 1 : 0);
        this.nameEn = nameEn;
    }

}
