/*
 * Plain data holder for one banner row, with one field per column and a getter and setter for
 * each. Every field uses a wrapper type, so any column, the id included, can be null. The full
 * constructor takes its values in the order the fields are declared. Besides storage, getActualImg
 * and getActualUrl each choose between a priority value and a default one, so views get a single
 * image and a single link.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

/**
 * Banner 数据库实体Bean
 */
@ObfuscateKeepAll
public class DbBannerItem {

    /**
     * Nullable key; the no-argument constructor leaves it null and the one-argument constructor
     * sets nothing else.
     */
    private Long id;

    /**
     * Nullable Integer like the other numeric fields, so an absent value reads back as null rather
     * than 0 and must be checked before unboxing.
     */
    private Integer dataBindedPage;

    /**
     * 多个Banner的显示顺序。
     */
    private Integer orderIndex;

    private Integer bannerType;
    private Integer resourceType;

    private Long resourceId;
    /**
     * When StringUtils reports this as non-empty, getActualImg returns it in place of img.
     */
    private String priorImg;
    /**
     * When StringUtils reports this as non-empty, getActualUrl returns it in place of url.
     */
    private String priorUrl;
    /**
     * Stored as Long next to the text fields startEndTime and startTimeText; nothing in this class
     * converts between the numeric and text forms.
     */
    private Long startTime;
    private Long endTime;

    private String img;
    private Long praise;
    private String title;
    private String longSummary;
    private String tips;

    /**
     * Unboxing any of these Integer fields into an int throws NullPointerException when the column
     * was null.
     */
    private Integer status;

    private Integer price;
    private Integer dreamMoney;
    private Integer dreamUsersNum;
    private Integer dreamDaysNum;

    private Integer percent;


    private Integer type;
    private String startEndTime;
    private Long itemId;
    private Long dreamProjectId;
    /**
     * A Boolean wrapper has three states: true, false, and null when no value was stored.
     */
    private Boolean subscribed;
    private String url;

    /**
     * Kept as text; this class never parses it.
     */
    private String gmtCreateTime;
    private Boolean hasPraise;
    /**
     * 活动是否正在进行中
     */
    private Boolean underWay;
    private String startTimeText;

    /**
     * Leaves every field null; code that fills the object field by field through the setters
     * starts here.
     */
    public DbBannerItem() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public DbBannerItem(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order exactly; swapping two of the same type, such as
     * price and dreamMoney, still compiles but stores each value in the other's field.
     */
    public DbBannerItem(Long id, Integer dataBindedPage, Integer orderIndex, Integer bannerType, Integer resourceType, Long resourceId, String priorImg, String priorUrl, Long startTime, Long endTime, String img, Long praise, String title, String longSummary, String tips, Integer status, Integer price, Integer dreamMoney, Integer dreamUsersNum, Integer dreamDaysNum, Integer percent, Integer type, String startEndTime, Long itemId, Long dreamProjectId, Boolean subscribed, String url, String gmtCreateTime, Boolean hasPraise, Boolean underWay, String startTimeText) {
        this.id = id;
        this.dataBindedPage = dataBindedPage;
        this.orderIndex = orderIndex;
        this.bannerType = bannerType;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.priorImg = priorImg;
        this.priorUrl = priorUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.img = img;
        this.praise = praise;
        this.title = title;
        this.longSummary = longSummary;
        this.tips = tips;
        this.status = status;
        this.price = price;
        this.dreamMoney = dreamMoney;
        this.dreamUsersNum = dreamUsersNum;
        this.dreamDaysNum = dreamDaysNum;
        this.percent= percent;
        this.type = type;
        this.startEndTime = startEndTime;
        this.itemId = itemId;
        this.dreamProjectId = dreamProjectId;
        this.subscribed = subscribed;
        this.url = url;
        this.gmtCreateTime = gmtCreateTime;
        this.hasPraise = hasPraise;
        this.underWay = underWay;
        this.startTimeText = startTimeText;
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

    public Integer getBannerType() {
        return bannerType;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getPriorImg() {
        return priorImg;
    }

    public void setPriorImg(String priorImg) {
        this.priorImg = priorImg;
    }

    public String getPriorUrl() {
        return priorUrl;
    }

    public void setPriorUrl(String priorUrl) {
        this.priorUrl = priorUrl;
    }

    /**
     * Returns the raw Long; it may be null, so callers must check before unboxing or comparing.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Long getPraise() {
        return praise;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongSummary() {
        return longSummary;
    }

    public void setLongSummary(String longSummary) {
        this.longSummary = longSummary;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getDreamMoney() {
        return dreamMoney;
    }

    public void setDreamMoney(Integer dreamMoney) {
        this.dreamMoney = dreamMoney;
    }

    public Integer getDreamUsersNum() {
        return dreamUsersNum;
    }

    public void setDreamUsersNum(Integer dreamUsersNum) {
        this.dreamUsersNum = dreamUsersNum;
    }

    public Integer getDreamDaysNum() {
        return dreamDaysNum;
    }

    public void setDreamDaysNum(Integer dreamDaysNum) {
        this.dreamDaysNum = dreamDaysNum;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStartEndTime() {
        return startEndTime;
    }

    public void setStartEndTime(String startEndTime) {
        this.startEndTime = startEndTime;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getDreamProjectId() {
        return dreamProjectId;
    }

    public void setDreamProjectId(Long dreamProjectId) {
        this.dreamProjectId = dreamProjectId;
    }

    /**
     * May return null, so a plain if on the result can throw NullPointerException on unboxing.
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGmtCreateTime() {
        return gmtCreateTime;
    }

    public void setGmtCreateTime(String gmtCreateTime) {
        this.gmtCreateTime = gmtCreateTime;
    }

    public Boolean getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(Boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public Boolean getUnderWay() {
        return underWay;
    }

    public void setUnderWay(Boolean underWay) {
        this.underWay = underWay;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    /**
     * 获取实际显示的图片url，priorImg 为空时使用 img
     */
    public String getActualImg() {
        // Only priorImg is checked: when it counts as empty, img is returned unchecked, so the
        // result can still be null. With priorImg "a.jpg" the result is "a.jpg" whatever img
        // holds; with priorImg null and img "b.jpg" it is "b.jpg".
        return StringUtils.isEmpty(priorImg) ? img : priorImg;
    }

    /**
     * 获取实际跳转的url，priorUrl 为空时使用 url
     */
    public String getActualUrl() {
        // Same choice as getActualImg: priorUrl wins when non-empty, otherwise url is returned as
        // is, even if it is null too.
        return StringUtils.isEmpty(priorUrl) ? url : priorUrl;
    }
}
