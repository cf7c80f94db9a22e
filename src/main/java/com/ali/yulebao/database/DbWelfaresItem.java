/*
 * Holds one welfare item record as a plain mutable bean. Each of its twenty-six fields is a boxed
 * type or a String, so null stands for an unset value. Values are set through one of three
 * constructors or through the matching setter, and are read back through the getter with no
 * conversion, validation or cross-field check.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DbWelfaresItem {

	/**
	 * Boxed Long rather than long, so a record built with the no-argument constructor reports null
	 * here instead of zero.
	 */
	private Long id;
	private Integer dataBindedPage;
	private String groupTitle;
	private String flagIcon;
	private Integer orderIndex;
	private String itemId;
	/**
	 * startTime, endTime and gmtCreateTime are kept as raw Long values. The class records no unit
	 * and never compares them, so nothing stops endTime from being earlier than startTime.
	 */
	private Long startTime;
	private String imgUrl;
	private String title;
	private String tips;
	private Integer status;
	private Integer type;
	private Long endTime;
	private Long gmtCreateTime;
	private Boolean subscribed;
	private String url;
	/**
	 * Held apart from startTime and endTime. No code here derives it from them or updates it when
	 * they change, so callers must keep the two in step themselves.
	 */
	private String startEndTime;
	/**
	 * The praise count and the hasPraise flag below are separate fields, and setting one never
	 * changes the other.
	 */
	private Long praise;
	private String longSummary;
	private Boolean underWay;
	private Boolean hasPraise;
	private String winInfo;
	private String prizeStatus;
	private String prizeName;
	/**
	 * Stored as text, unlike the Long time fields above, so it cannot be compared with them
	 * directly.
	 */
	private String winTime;
	private String userId;

	/**
	 * Leaves every field null.
	 */
	public DbWelfaresItem() {
	}
	/**
	 * Sets only id, and the other twenty-five fields stay null.
	 */
	public DbWelfaresItem(Long id) {
		this.id = id;
	}
	/**
	 * Arguments are positional and follow the field declaration order. Many neighbours share a
	 * type; for example imgUrl, title and tips are all String. Swapping two of them still compiles
	 * and stores the values under the wrong fields.
	 */
	public DbWelfaresItem(Long id, Integer dataBindedPage, String groupTitle,
			String flagIcon, Integer orderIndex, String itemId,
			Long startTime, String imgUrl, String title, String tips,
			Integer status, Integer type, Long endTime,
			Long gmtCreateTime, Boolean subscribed, String url,
			String startEndTime, Long praise, String longSummary,
			Boolean underWay, Boolean hasPraise, String winInfo,
			String prizeStatus, String prizeName, String winTime, String userId) {
		this.id = id;
		this.dataBindedPage = dataBindedPage;
		this.groupTitle = groupTitle;
		this.flagIcon = flagIcon;
		this.orderIndex = orderIndex;
		this.itemId = itemId;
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
		this.startEndTime = startEndTime;
		this.praise = praise;
		this.longSummary = longSummary;
		this.underWay = underWay;
		this.hasPraise = hasPraise;
		this.winInfo = winInfo;
		this.prizeStatus = prizeStatus;
		this.prizeName = prizeName;
		this.winTime = winTime;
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
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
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
	 * Returns the Boolean as stored, and assigning a null result to a primitive boolean throws
	 * NullPointerException. The same holds for getUnderWay and getHasPraise.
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
	public String getStartEndTime() {
		return startEndTime;
	}
	public void setStartEndTime(String startEndTime) {
		this.startEndTime = startEndTime;
	}
	public Long getPraise() {
		return praise;
	}
	public void setPraise(Long praise) {
		this.praise = praise;
	}
	public String getLongSummary() {
		return longSummary;
	}
	public void setLongSummary(String longSummary) {
		this.longSummary = longSummary;
	}
	public Boolean getUnderWay() {
		return underWay;
	}
	public void setUnderWay(Boolean underWay) {
		this.underWay = underWay;
	}
	public Boolean getHasPraise() {
		return hasPraise;
	}
	public void setHasPraise(Boolean hasPraise) {
		this.hasPraise = hasPraise;
	}
	public String getWinInfo() {
		return winInfo;
	}
	public void setWinInfo(String winInfo) {
		this.winInfo = winInfo;
	}
	public String getPrizeStatus() {
		return prizeStatus;
	}
	public void setPrizeStatus(String prizeStatus) {
		this.prizeStatus = prizeStatus;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getWinTime() {
		return winTime;
	}
	public void setWinTime(String winTime) {
		this.winTime = winTime;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Like every setter here, this stores the argument as given, including null, with no check.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
