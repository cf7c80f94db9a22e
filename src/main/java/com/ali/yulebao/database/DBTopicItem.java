/*
 * Holds one topic record as flat, nullable fields for storage in the database package. Nested data
 * such as the publisher, the images and the comments is stored as strings, so callers have to
 * convert it both ways themselves. Every field uses a boxed type, so a missing value is null
 * instead of a default such as 0 or false, and the setters store whatever they get without
 * checking it.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DBTopicItem {

	/**
	 * Stays null until the caller or the storage layer assigns it.
	 */
	private Long id;
	private Integer resType;
	private Long resId;
    /**
     * Boxed Boolean, so it has three states: null, true and false.
     */
    private Boolean isExpanded;
    private Long topicId;
	private String userVO;// 发布者VO
	private String content;// 内容
	private String imgList;// 图片list
	private String commentList;// 评论列表
	private String linkUrl;// 连接url
	private Long praise;// 赞个数
	private Long replyNum;// 回复个数
	/**
	 * Kept as a raw string, separate from publishTimeStr; nothing here checks that the two agree.
	 */
	private String publishTime;// 发布时间
	private String publishTimeStr;// 发布时间字符串
	private Integer follow;// 是否是关注内容
	private Integer type;// 类型
	private Long imgNum;// 图片数目
	private String shareUrl;// 分享url
    private Integer allowImg;//是否允许添加图片
    private Integer dataBindedPage;//已经绑定到的page

	/**
	 * Leaves every field null, so each getter returns null until its setter is called.
	 */
	public DBTopicItem() {
	}

	/**
	 * Sets only the id; all other fields stay null.
	 */
	public DBTopicItem(Long id) {
		this.id = id;
	}

    /**
     * Assigns each argument to the field of the same name in this order. Neighbouring arguments of
     * the same type, such as praise and replyNum (both Long) or follow and type (both Integer),
     * compile even when swapped, so check the order at call sites.
     */
    public DBTopicItem(Long id, Integer resType, Long resId, Boolean isExpanded, Long topicId, String userVO,
                       String content, String imgList, String commentList, String linkUrl, Long praise, Long replyNum,
                       String publishTime, String publishTimeStr, Integer follow, Integer type, Long imgNum, String shareUrl,
                       Integer allowImg, Integer dataBindedPage) {
        this.id = id;
        this.resType = resType;
        this.resId = resId;
        this.isExpanded = isExpanded;
        this.topicId = topicId;
        this.userVO = userVO;
		this.content = content;
		this.imgList = imgList;
		this.commentList = commentList;
		this.linkUrl = linkUrl;
		this.praise = praise;
		this.replyNum = replyNum;
		this.publishTime = publishTime;
		this.publishTimeStr = publishTimeStr;
		this.follow = follow;
		this.type = type;
		this.imgNum = imgNum;
		this.shareUrl = shareUrl;
        this.allowImg = allowImg;
        this.dataBindedPage = dataBindedPage;

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getResType() {
		return resType;
	}

	public void setResType(Integer resType) {
		this.resType = resType;
	}

	public Long getResId() {
		return resId;
	}

	public void setResId(Long resId) {
		this.resId = resId;
	}

    /**
     * Returns the boxed value, so unboxing it into a primitive boolean throws a
     * NullPointerException when it was never set.
     */
    public Boolean getIsExpanded() {
        return isExpanded;
	}

    public void setIsExpanded(Boolean isExpanded) {
        this.isExpanded = isExpanded;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public String getUserVO() {
		return userVO;
	}

	public void setUserVO(String userVO) {
		this.userVO = userVO;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public String getCommentList() {
		return commentList;
	}

	public void setCommentList(String commentList) {
		this.commentList = commentList;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * Returns null when no count was stored; callers doing arithmetic must check for null first.
	 */
	public Long getPraise() {
		return praise;
	}

	public void setPraise(Long praise) {
		this.praise = praise;
	}

	public Long getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(Long replyNum) {
		this.replyNum = replyNum;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	public Integer getFollow() {
		return follow;
	}

	public void setFollow(Integer follow) {
		this.follow = follow;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getImgNum() {
		return imgNum;
	}

	public void setImgNum(Long imgNum) {
		this.imgNum = imgNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

    public Integer getAllowImg() {
        return allowImg;
	}

    public void setAllowImg(Integer allowImg) {
        this.allowImg = allowImg;
	}

    /**
     * Null means no page was recorded; unboxing it straight into an int throws a
     * NullPointerException.
     */
    public Integer getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

}
