/*
 * Holds one row's values as plain mutable fields, with one getter and one setter per field and no
 * logic of its own. Every field is a boxed type, so null can mark an unset value and stays
 * distinct from false or zero. An object can be built in three ways: the no-argument constructor
 * followed by setters, the id-only constructor, or the all-fields constructor, whose parameters
 * follow the field declaration order. Nothing is validated or copied: each setter stores exactly
 * the reference it receives, and each getter returns it unchanged.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

/**
 * Entity mapped to table "DB_PROJECT_ITEM": one row of a project, crowdfunding or welfare list,
 * all values boxed so that unset columns stay null.
 */
@ObfuscateKeepAll
public class DbProjectItem {

    /**
     * Because id is a boxed Long, an object made with the no-argument constructor has a null id,
     * not 0.
     */
    private Long id;
    /**
     * Integer fields such as dataType, dataBindedPage, orderIndex, status and type accept any int
     * or null; no range is enforced anywhere in this class.
     */
    private Integer dataType;
    private Integer dataBindedPage;
    /**
     * String fields may be null or empty; the class does not distinguish the two or trim them.
     */
    private String itemId;
    private String groupTitle;
    private String flagIcon;
    private Integer orderIndex;
    /**
     * startTime, endTime and gmtCreateTime are numeric Longs, while createTime, profitTime and
     * startTimeText further down are Strings. The two kinds are stored separately, and nothing
     * here converts one into the other.
     */
    private Long startTime;
    private String imgUrl;
    private String title;
    private String tips;
    private Integer status;
    private Integer type;
    private Long endTime;
    private Long gmtCreateTime;
    /**
     * The Boolean fields (subscribed, underWay, hasPraise and isTfSelectSeat) have three states:
     * true, false and null. Auto-unboxing a null one into a boolean throws NullPointerException.
     */
    private Boolean subscribed;
    private String url;
    private Boolean underWay;
    private Boolean hasPraise;
    private String startTimeText;
    /**
     * praise, price, dreamMoney, dreamUsersNum, targeMoney and uniPrice are Longs; no unit or
     * scale is recorded in this class.
     */
    private Long praise;
    private Long price;
    private String longSummary;
    private Long dreamMoney;
    private Long dreamUsersNum;
    private Integer dreamDaysNum;
    private String dreamProjId;
    /**
     * percent is the only floating-point field; every other number is an Integer or a Long.
     */
    private Float percent;
    private Long targeMoney;
    private String createTime;
    private String profitTime;
    /**
     * buyCount and maxCount are set independently, and nothing here keeps one within the other.
     */
    private Integer buyCount;
    private Long uniPrice;
    private Integer maxCount;
    private String buttonUrl;
    private Integer detailStatus;
    private String detailStatusText;
    private String redeemH5Url;
    private String projectId;
    private String auctionId;
    private String projectStatusText;
    private Integer orderStatus;
    private String orderStatusText;
    private String rewardText;
    private String detailUrl;
    private String logisticsUrl;
    /**
     * isExpress and isSelectSeat are Integers, not Booleans like isTfSelectSeat, so they hold a
     * number rather than true or false.
     */
    private Integer isExpress;
    private Integer isSelectSeat;
    private Integer selectSeatStatus;
    private String selectSeatStatusMean;
    private String selectSeatDesc;
    private String selectSeatJumpUrl;
    /**
     * selectSeatStartTime and selectSeatEndTime are set separately: either may be null, and no
     * start-before-end order is checked.
     */
    private Long selectSeatStartTime;
    private Long selectSeatEndTime;
    private Boolean isTfSelectSeat;
    private Integer tfSelectSeatStatus;
    private String tfSelectSeatStatusMean;
    private String tfSelectSeatDesc;
    private String tfSelectSeatUrl;
    private String tfMySeatUrl;
    /**
     * The same applies to tfSelectSeatStartTime and tfSelectSeatEndTime: each may be null, and
     * their order is not checked.
     */
    private Long tfSelectSeatStartTime;
    private Long tfSelectSeatEndTime;
    /**
     * Nothing keeps tfSelectedSeatCount at or below tfTotalSeatCount.
     */
    private Integer tfSelectedSeatCount;
    private Integer tfTotalSeatCount;
    private String tfNoticeLinkUrl;
    private String userId;

    /**
     * Leaves all 66 fields null.
     */
    public DbProjectItem() {
    }

    /**
     * Sets only id; the other 65 fields stay null.
     */
    public DbProjectItem(Long id) {
        this.id = id;
    }

    /**
     * Assigns all 66 fields from parameters given in field declaration order. Many neighbouring
     * parameters share a type, for example the runs of String and Long values, so swapping two of
     * them still compiles but silently stores values in the wrong fields. Callers must pass
     * arguments in exactly this order, and adding a field means adding its parameter at the
     * matching position.
     */
    public DbProjectItem(Long id, Integer dataType, Integer dataBindedPage, String itemId, String groupTitle, String flagIcon, Integer orderIndex, Long startTime, String imgUrl, String title, String tips, Integer status, Integer type, Long endTime, Long gmtCreateTime, Boolean subscribed, String url, Boolean underWay, Boolean hasPraise, String startTimeText, Long praise, Long price, String longSummary, Long dreamMoney, Long dreamUsersNum, Integer dreamDaysNum, String dreamProjId, Float percent, Long targeMoney, String createTime, String profitTime, Integer buyCount, Long uniPrice, Integer maxCount, String buttonUrl, Integer detailStatus, String detailStatusText, String redeemH5Url, String projectId, String auctionId, String projectStatusText, Integer orderStatus, String orderStatusText, String rewardText, String detailUrl, String logisticsUrl, Integer isExpress, Integer isSelectSeat, Integer selectSeatStatus, String selectSeatStatusMean, String selectSeatDesc, String selectSeatJumpUrl, Long selectSeatStartTime, Long selectSeatEndTime, Boolean isTfSelectSeat, Integer tfSelectSeatStatus, String tfSelectSeatStatusMean, String tfSelectSeatDesc, String tfSelectSeatUrl, String tfMySeatUrl, Long tfSelectSeatStartTime, Long tfSelectSeatEndTime, Integer tfSelectedSeatCount, Integer tfTotalSeatCount, String tfNoticeLinkUrl, String userId) {
        this.id = id;
        this.dataType = dataType;
        this.dataBindedPage = dataBindedPage;
        this.itemId = itemId;
        this.groupTitle = groupTitle;
        this.flagIcon = flagIcon;
        this.orderIndex = orderIndex;
        this.startTime = startTime;
        this.imgUrl = imgUrl;
        this.title = title;
        this.tips = tips;
        this.status = status;
        this.type = type;
        this.endTime = endTime;
        this.gmtCreateTime = gmtCreateTime;
        this.subscribed = subscribed;
        this.url = url;
        this.underWay = underWay;
        this.hasPraise = hasPraise;
        this.startTimeText = startTimeText;
        this.praise = praise;
        this.price = price;
        this.longSummary = longSummary;
        this.dreamMoney = dreamMoney;
        this.dreamUsersNum = dreamUsersNum;
        this.dreamDaysNum = dreamDaysNum;
        this.dreamProjId = dreamProjId;
        this.percent = percent;
        this.targeMoney = targeMoney;
        this.createTime = createTime;
        this.profitTime = profitTime;
        this.buyCount = buyCount;
        this.uniPrice = uniPrice;
        this.maxCount = maxCount;
        this.buttonUrl = buttonUrl;
        this.detailStatus = detailStatus;
        this.detailStatusText = detailStatusText;
        this.redeemH5Url = redeemH5Url;
        this.projectId = projectId;
        this.auctionId = auctionId;
        this.projectStatusText = projectStatusText;
        this.orderStatus = orderStatus;
        this.orderStatusText = orderStatusText;
        this.rewardText = rewardText;
        this.detailUrl = detailUrl;
        this.logisticsUrl = logisticsUrl;
        this.isExpress = isExpress;
        this.isSelectSeat = isSelectSeat;
        this.selectSeatStatus = selectSeatStatus;
        this.selectSeatStatusMean = selectSeatStatusMean;
        this.selectSeatDesc = selectSeatDesc;
        this.selectSeatJumpUrl = selectSeatJumpUrl;
        this.selectSeatStartTime = selectSeatStartTime;
        this.selectSeatEndTime = selectSeatEndTime;
        this.isTfSelectSeat = isTfSelectSeat;
        this.tfSelectSeatStatus = tfSelectSeatStatus;
        this.tfSelectSeatStatusMean = tfSelectSeatStatusMean;
        this.tfSelectSeatDesc = tfSelectSeatDesc;
        this.tfSelectSeatUrl = tfSelectSeatUrl;
        this.tfMySeatUrl = tfMySeatUrl;
        this.tfSelectSeatStartTime = tfSelectSeatStartTime;
        this.tfSelectSeatEndTime = tfSelectSeatEndTime;
        this.tfSelectedSeatCount = tfSelectedSeatCount;
        this.tfTotalSeatCount = tfTotalSeatCount;
        this.tfNoticeLinkUrl = tfNoticeLinkUrl;
        this.userId = userId;
    }

    /**
     * Returns null until an id has been set, either through a constructor or through setId.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which clears the id; no uniqueness is checked here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getFlagIcon() {
        return flagIcon;
    }

    public void setFlagIcon(String flagIcon) {
        this.flagIcon = flagIcon;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getGmtCreateTime() {
        return gmtCreateTime;
    }

    public void setGmtCreateTime(Long gmtCreateTime) {
        this.gmtCreateTime = gmtCreateTime;
    }

    /**
     * Returns null when unset, so writing if (item.getSubscribed()) throws NullPointerException in
     * that case; comparing with Boolean.TRUE treats null as false.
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

    /**
     * May return null as well as true or false, so the same unboxing rule applies.
     */
    public Boolean getUnderWay() {
        return underWay;
    }

    public void setUnderWay(Boolean underWay) {
        this.underWay = underWay;
    }

    /**
     * Three-state like the other Boolean getters: true, false or null.
     */
    public Boolean getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(Boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public Long getPraise() {
        return praise;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getLongSummary() {
        return longSummary;
    }

    public void setLongSummary(String longSummary) {
        this.longSummary = longSummary;
    }

    public Long getDreamMoney() {
        return dreamMoney;
    }

    public void setDreamMoney(Long dreamMoney) {
        this.dreamMoney = dreamMoney;
    }

    public Long getDreamUsersNum() {
        return dreamUsersNum;
    }

    public void setDreamUsersNum(Long dreamUsersNum) {
        this.dreamUsersNum = dreamUsersNum;
    }

    public Integer getDreamDaysNum() {
        return dreamDaysNum;
    }

    public void setDreamDaysNum(Integer dreamDaysNum) {
        this.dreamDaysNum = dreamDaysNum;
    }

    public String getDreamProjId() {
        return dreamProjId;
    }

    public void setDreamProjId(String dreamProjId) {
        this.dreamProjId = dreamProjId;
    }

    /**
     * Returns a Float or null; callers that need a float must check for null before unboxing.
     */
    public Float getPercent() {
        return percent;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }

    /**
     * Returns the stored Long, or null when unset.
     */
    public Long getTargeMoney() {
        return targeMoney;
    }

    public void setTargeMoney(Long targeMoney) {
        this.targeMoney = targeMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProfitTime() {
        return profitTime;
    }

    public void setProfitTime(String profitTime) {
        this.profitTime = profitTime;
    }

    /**
     * Returns the stored count without comparing it to maxCount.
     */
    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public Long getUniPrice() {
        return uniPrice;
    }

    public void setUniPrice(Long uniPrice) {
        this.uniPrice = uniPrice;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public Integer getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(Integer detailStatus) {
        this.detailStatus = detailStatus;
    }

    public String getDetailStatusText() {
        return detailStatusText;
    }

    public void setDetailStatusText(String detailStatusText) {
        this.detailStatusText = detailStatusText;
    }

    public String getRedeemH5Url() {
        return redeemH5Url;
    }

    public void setRedeemH5Url(String redeemH5Url) {
        this.redeemH5Url = redeemH5Url;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getProjectStatusText() {
        return projectStatusText;
    }

    public void setProjectStatusText(String projectStatusText) {
        this.projectStatusText = projectStatusText;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }

    public void setLogisticsUrl(String logisticsUrl) {
        this.logisticsUrl = logisticsUrl;
    }

    /**
     * Returns an Integer, not a Boolean; null means unset, and any other int value is passed
     * through as stored.
     */
    public Integer getIsExpress() {
        return isExpress;
    }

    public void setIsExpress(Integer isExpress) {
        this.isExpress = isExpress;
    }

    /**
     * Returns an Integer like getIsExpress, not a Boolean.
     */
    public Integer getIsSelectSeat() {
        return isSelectSeat;
    }

    public void setIsSelectSeat(Integer isSelectSeat) {
        this.isSelectSeat = isSelectSeat;
    }

    public Integer getSelectSeatStatus() {
        return selectSeatStatus;
    }

    public void setSelectSeatStatus(Integer selectSeatStatus) {
        this.selectSeatStatus = selectSeatStatus;
    }

    public String getSelectSeatStatusMean() {
        return selectSeatStatusMean;
    }

    public void setSelectSeatStatusMean(String selectSeatStatusMean) {
        this.selectSeatStatusMean = selectSeatStatusMean;
    }

    public String getSelectSeatDesc() {
        return selectSeatDesc;
    }

    public void setSelectSeatDesc(String selectSeatDesc) {
        this.selectSeatDesc = selectSeatDesc;
    }

    public String getSelectSeatJumpUrl() {
        return selectSeatJumpUrl;
    }

    public void setSelectSeatJumpUrl(String selectSeatJumpUrl) {
        this.selectSeatJumpUrl = selectSeatJumpUrl;
    }

    public Long getSelectSeatStartTime() {
        return selectSeatStartTime;
    }

    public void setSelectSeatStartTime(Long selectSeatStartTime) {
        this.selectSeatStartTime = selectSeatStartTime;
    }

    public Long getSelectSeatEndTime() {
        return selectSeatEndTime;
    }

    public void setSelectSeatEndTime(Long selectSeatEndTime) {
        this.selectSeatEndTime = selectSeatEndTime;
    }

    /**
     * Unlike getIsSelectSeat, this returns a Boolean, which may also be null.
     */
    public Boolean getIsTfSelectSeat() {
        return isTfSelectSeat;
    }

    public void setIsTfSelectSeat(Boolean isTfSelectSeat) {
        this.isTfSelectSeat = isTfSelectSeat;
    }

    public Integer getTfSelectSeatStatus() {
        return tfSelectSeatStatus;
    }

    public void setTfSelectSeatStatus(Integer tfSelectSeatStatus) {
        this.tfSelectSeatStatus = tfSelectSeatStatus;
    }

    public String getTfSelectSeatStatusMean() {
        return tfSelectSeatStatusMean;
    }

    public void setTfSelectSeatStatusMean(String tfSelectSeatStatusMean) {
        this.tfSelectSeatStatusMean = tfSelectSeatStatusMean;
    }

    public String getTfSelectSeatDesc() {
        return tfSelectSeatDesc;
    }

    public void setTfSelectSeatDesc(String tfSelectSeatDesc) {
        this.tfSelectSeatDesc = tfSelectSeatDesc;
    }

    public String getTfSelectSeatUrl() {
        return tfSelectSeatUrl;
    }

    public void setTfSelectSeatUrl(String tfSelectSeatUrl) {
        this.tfSelectSeatUrl = tfSelectSeatUrl;
    }

    public String getTfMySeatUrl() {
        return tfMySeatUrl;
    }

    public void setTfMySeatUrl(String tfMySeatUrl) {
        this.tfMySeatUrl = tfMySeatUrl;
    }

    public Long getTfSelectSeatStartTime() {
        return tfSelectSeatStartTime;
    }

    public void setTfSelectSeatStartTime(Long tfSelectSeatStartTime) {
        this.tfSelectSeatStartTime = tfSelectSeatStartTime;
    }

    public Long getTfSelectSeatEndTime() {
        return tfSelectSeatEndTime;
    }

    public void setTfSelectSeatEndTime(Long tfSelectSeatEndTime) {
        this.tfSelectSeatEndTime = tfSelectSeatEndTime;
    }

    /**
     * Returns the stored value as is, unrelated to getTfTotalSeatCount.
     */
    public Integer getTfSelectedSeatCount() {
        return tfSelectedSeatCount;
    }

    public void setTfSelectedSeatCount(Integer tfSelectedSeatCount) {
        this.tfSelectedSeatCount = tfSelectedSeatCount;
    }

    public Integer getTfTotalSeatCount() {
        return tfTotalSeatCount;
    }

    public void setTfTotalSeatCount(Integer tfTotalSeatCount) {
        this.tfTotalSeatCount = tfTotalSeatCount;
    }

    public String getTfNoticeLinkUrl() {
        return tfNoticeLinkUrl;
    }

    public void setTfNoticeLinkUrl(String tfNoticeLinkUrl) {
        this.tfNoticeLinkUrl = tfNoticeLinkUrl;
    }

    /**
     * Returns null when no userId has been set.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
