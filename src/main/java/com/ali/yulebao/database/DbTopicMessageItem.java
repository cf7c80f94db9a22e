/*
 * Holds one record of 39 nullable fields and moves them between callers with no logic of its own;
 * apart from uid, the fields fall by name prefix into a message part, a topic part, a comment part
 * and a beCommented part. Values enter through one of three constructors or the setters and leave
 * through the getters. Each getter returns its field as stored, and each setter overwrites it
 * without checks. No call order is needed, but any field not yet set reads back as null.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DbTopicMessageItem {

	/**
	 * Boxed Long rather than long, so the no-arg constructor leaves id null; the same holds for
	 * every field below, since none is primitive or initialized.
	 */
	private Long id;
	/**
	 * Integer, not int: unboxing it into an int while it is still null throws
	 * NullPointerException, so callers must check it before arithmetic, and comparing two Integer
	 * values with == compares references.
	 */
	private Integer dataBindedPage;
	private String messageId;
	private Long targetId;
	private Long forwardId;
	private Long fromTaobaoId;
	private String fromUsernick;
	private String type;
	private Long refTime;
	/**
	 * Boolean with three states, TRUE, FALSE and null when never set: if (item.getIsNew()) throws
	 * NullPointerException in the null case, while Boolean.TRUE.equals(item.getIsNew()) treats
	 * null as false.
	 */
	private Boolean isNew;
	private Boolean topicDeleted;
	private String topicDeletedMessage;
	private Long topicId;
	private String topicContent;
	private String topicLinkUrl;
	private Integer topicType;
	private Integer topicAllowImg;
	private String topicImageList;
	/**
	 * The ten fields from here to commentPublishTime share the comment prefix; nothing in this
	 * class ties them to hasComment, so they may be filled while hasComment is false or null.
	 */
	private Boolean hasComment;
	private Boolean commentDeleted;
	private String commentDeletedMessage;
	private Long commentId;
	private String commentMsg;
	private String commentFromUser;
	private Long commentFromUid;
	private String commentToUser;
	private Long commentToUid;
	private Long commentPublishTime;
	/**
	 * The ten beCommented fields mirror the comment fields one for one, with the same types in the
	 * same order: flag, deleted flag, deleted message, id, message, from user, from uid, to user,
	 * to uid and publish time.
	 */
	private Boolean hasBeComment;
	private Boolean beCommentedDeleted;
	private String beCommentedDeletedMessage;
	private Long beCommentedId;
	private String beCommentedMsg;
	private String beCommentedFromUser;
	private Long beCommentedFromUid;
	private String beCommentedToUser;
	private Long beCommentedToUid;
	private Long beCommentedPublishTime;
	/**
	 * Unlike the Long uid fields above, such as commentFromUid and beCommentedToUid, this one is a
	 * String, so comparing it with them needs an explicit conversion.
	 */
	private String uid;

	/**
	 * Leaves all 39 fields null; callers can fill them through the setters in any order.
	 */
	public DbTopicMessageItem() {
	}

	/**
	 * Sets only id and leaves the other 38 fields null.
	 */
	public DbTopicMessageItem(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow the field declaration order exactly, so adding, removing or reordering a
	 * field means changing this signature and every call site. Many neighbours share a type, such
	 * as runs of Long and String parameters, so swapped arguments still compile and silently land
	 * in the wrong field.
	 */
	public DbTopicMessageItem(Long id, Integer dataBindedPage,
			String messageId, Long targetId, Long forwardId,
			Long fromTaobaoId, String fromUsernick, String type, Long refTime,
			Boolean isNew, Boolean topicDeleted, String topicDeletedMessage,
			Long topicId, String topicContent, String topicLinkUrl,
			Integer topicType, Integer topicAllowImg, String topicImageList,
			Boolean hasComment, Boolean commentDeleted,
			String commentDeletedMessage, Long commentId, String commentMsg,
			String commentFromUser, Long commentFromUid,
			String commentToUser, Long commentToUid, Long commentPublishTime,
			Boolean hasBeComment, Boolean beCommentedDeleted,
			String beCommentedDeletedMessage, Long beCommentedId,
			String beCommentedMsg, String beCommentedFromUser,
			Long beCommentedFromUid, String beCommentedToUser,
			Long beCommentedToUid, Long beCommentedPublishTime, String uid) {
		// Assigns each argument straight to its field with no null check or default, so a null
		// argument leaves that field null, just as the no-arg constructor would.
		this.id = id;
		this.dataBindedPage = dataBindedPage;
		this.messageId = messageId;
		this.targetId = targetId;
		this.forwardId = forwardId;
		this.fromTaobaoId = fromTaobaoId;
		this.fromUsernick = fromUsernick;
		this.type = type;
		this.refTime = refTime;
		this.isNew = isNew;
		this.topicDeleted = topicDeleted;
		this.topicDeletedMessage = topicDeletedMessage;
		this.topicId = topicId;
		this.topicContent = topicContent;
		this.topicLinkUrl = topicLinkUrl;
		this.topicType = topicType;
		this.topicAllowImg = topicAllowImg;
		this.topicImageList = topicImageList;
		this.hasComment = hasComment;
		this.commentDeleted = commentDeleted;
		this.commentDeletedMessage = commentDeletedMessage;
		this.commentId = commentId;
		this.commentMsg = commentMsg;
		this.commentFromUser = commentFromUser;
		this.commentFromUid = commentFromUid;
		this.commentToUser = commentToUser;
		this.commentToUid = commentToUid;
		this.commentPublishTime = commentPublishTime;
		this.hasBeComment = hasBeComment;
		this.beCommentedDeleted = beCommentedDeleted;
		this.beCommentedDeletedMessage = beCommentedDeletedMessage;
		this.beCommentedId = beCommentedId;
		this.beCommentedMsg = beCommentedMsg;
		this.beCommentedFromUser = beCommentedFromUser;
		this.beCommentedFromUid = beCommentedFromUid;
		this.beCommentedToUser = beCommentedToUser;
		this.beCommentedToUid = beCommentedToUid;
		this.beCommentedPublishTime = beCommentedPublishTime;
		// uid is the last of the 39 parameters, matching its place as the last declared field.
		this.uid = uid;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getDataBindedPage() {
		return this.dataBindedPage;
	}

	public void setDataBindedPage(Integer dataBindedPage) {
		this.dataBindedPage = dataBindedPage;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public Long getTargetId() {
		return this.targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}

	public Long getForwardId() {
		return this.forwardId;
	}

	public void setForwardId(Long forwardId) {
		this.forwardId = forwardId;
	}

	public Long getFromTaobaoId() {
		return this.fromTaobaoId;
	}

	public void setFromTaobaoId(Long fromTaobaoId) {
		this.fromTaobaoId = fromTaobaoId;
	}

	public String getFromUsernick() {
		return this.fromUsernick;
	}

	public void setFromUsernick(String fromUsernick) {
		this.fromUsernick = fromUsernick;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getRefTime() {
		return this.refTime;
	}

	public void setRefTime(Long refTime) {
		this.refTime = refTime;
	}

	/**
	 * Named getIsNew rather than isIsNew because the field is a Boolean object; it returns null
	 * when nothing was set.
	 */
	public Boolean getIsNew() {
		return this.isNew;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public Boolean getTopicDeleted() {
		return this.topicDeleted;
	}

	public void setTopicDeleted(Boolean topicDeleted) {
		this.topicDeleted = topicDeleted;
	}

	public String getTopicDeletedMessage() {
		return this.topicDeletedMessage;
	}

	public void setTopicDeletedMessage(String topicDeletedMessage) {
		this.topicDeletedMessage = topicDeletedMessage;
	}

	public Long getTopicId() {
		return this.topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public String getTopicContent() {
		return this.topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicLinkUrl() {
		return this.topicLinkUrl;
	}

	public void setTopicLinkUrl(String topicLinkUrl) {
		this.topicLinkUrl = topicLinkUrl;
	}

	public Integer getTopicType() {
		return this.topicType;
	}

	public void setTopicType(Integer topicType) {
		this.topicType = topicType;
	}

	public Integer getTopicAllowImg() {
		return this.topicAllowImg;
	}

	public void setTopicAllowImg(Integer topicAllowImg) {
		this.topicAllowImg = topicAllowImg;
	}

	public String getTopicImageList() {
		return this.topicImageList;
	}

	public void setTopicImageList(String topicImageList) {
		this.topicImageList = topicImageList;
	}

	/**
	 * Returns the stored flag only; it is not computed from commentId or commentMsg, so it can
	 * disagree with them.
	 */
	public Boolean getHasComment() {
		return this.hasComment;
	}

	public void setHasComment(Boolean hasComment) {
		this.hasComment = hasComment;
	}

	public Boolean getCommentDeleted() {
		return this.commentDeleted;
	}

	public void setCommentDeleted(Boolean commentDeleted) {
		this.commentDeleted = commentDeleted;
	}

	public String getCommentDeletedMessage() {
		return this.commentDeletedMessage;
	}

	public void setCommentDeletedMessage(String commentDeletedMessage) {
		this.commentDeletedMessage = commentDeletedMessage;
	}

	public Long getCommentId() {
		return this.commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public String getCommentMsg() {
		return this.commentMsg;
	}

	public void setCommentMsg(String commentMsg) {
		this.commentMsg = commentMsg;
	}

	public String getCommentFromUser() {
		return this.commentFromUser;
	}

	public void setCommentFromUser(String commentFromUser) {
		this.commentFromUser = commentFromUser;
	}

	public Long getCommentFromUid() {
		return this.commentFromUid;
	}

	public void setCommentFromUid(Long commentFromUid) {
		this.commentFromUid = commentFromUid;
	}
	
	public String getCommentToUser() {
		return this.commentToUser;
	}

	public void setCommentToUser(String commentToUser) {
		this.commentToUser = commentToUser;
	}

	public Long getCommentToUid() {
		return this.commentToUid;
	}

	public void setCommentToUid(Long commentToUid) {
		this.commentToUid = commentToUid;
	}

	public Long getCommentPublishTime() {
		return this.commentPublishTime;
	}

	public void setCommentPublishTime(Long commentPublishTime) {
		this.commentPublishTime = commentPublishTime;
	}

	/**
	 * Like getHasComment, this returns only what was stored and is not derived from the
	 * beCommented fields.
	 */
	public Boolean getHasBeComment() {
		return this.hasBeComment;
	}

	public void setHasBeComment(Boolean hasBeComment) {
		this.hasBeComment = hasBeComment;
	}

	public Boolean getBeCommentedDeleted() {
		return this.beCommentedDeleted;
	}

	public void setBeCommentedDeleted(Boolean beCommentedDeleted) {
		this.beCommentedDeleted = beCommentedDeleted;
	}
	
	public String getBeCommentedDeletedMessage() {
		return this.beCommentedDeletedMessage;
	}

	public void setBeCommentedDeletedMessage(String beCommentedDeletedMessage) {
		this.beCommentedDeletedMessage = beCommentedDeletedMessage;
	}

	public Long getBeCommentedId() {
		return this.beCommentedId;
	}

	public void setBeCommentedId(Long beCommentedId) {
		this.beCommentedId = beCommentedId;
	}

	public String getBeCommentedMsg() {
		return this.beCommentedMsg;
	}

	public void setBeCommentedMsg(String beCommentedMsg) {
		this.beCommentedMsg = beCommentedMsg;
	}

	public String getBeCommentedFromUser() {
		return this.beCommentedFromUser;
	}

	public void setBeCommentedFromUser(String beCommentedFromUser) {
		this.beCommentedFromUser = beCommentedFromUser;
	}

	public Long getBeCommentedFromUid() {
		return this.beCommentedFromUid;
	}

	public void setBeCommentedFromUid(Long beCommentedFromUid) {
		this.beCommentedFromUid = beCommentedFromUid;
	}
	
	public String getBeCommentedToUser() {
		return this.beCommentedToUser;
	}

	public void setBeCommentedToUser(String beCommentedToUser) {
		this.beCommentedToUser = beCommentedToUser;
	}

	public Long getBeCommentedToUid() {
		return this.beCommentedToUid;
	}

	public void setBeCommentedToUid(Long beCommentedToUid) {
		this.beCommentedToUid = beCommentedToUid;
	}

	/**
	 * Returns the raw Long as stored; this class applies no unit conversion, so callers must know
	 * the unit used by whoever set it.
	 */
	public Long getBeCommentedPublishTime() {
		return this.beCommentedPublishTime;
	}

	public void setBeCommentedPublishTime(Long beCommentedPublishTime) {
		this.beCommentedPublishTime = beCommentedPublishTime;
	}

	public String getUid() {
		return this.uid;
	}

	/**
	 * Stores the String as given, including null or empty; no format is checked.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
    
}
