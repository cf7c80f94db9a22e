/*
 * Holds the arguments of a topic detail call: topic id, a comment count, start id, comment type
 * and channel, plus the shared API name, version, flags and app version. It is a mutable bean
 * whose getters and setters only read and overwrite fields, for use as an mtop SDK request object.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 话题详情请求
 * 
 */
public class AppTopicDetailRequest implements IMTOPDataObject {

	private String API_NAME = "com.de.ylb.app.topic.detail";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	/**
	 * commentNum, startId and commentType all default to 0 and accept any long; this class gives
	 * no meaning to particular commentType values.
	 */
	private long commentNum = 0;

	private long startId = 0;

	private String appVersion = null;

	private long topicId = 0;

	private long commentType = 0;

	/**
	 * Stays null unless setChannel is called, as does appVersion.
	 */
	private String channel = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}

	public long getStartId() {
		return startId;
	}

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getCommentType() {
		return commentType;
	}

	public void setCommentType(long commentType) {
		this.commentType = commentType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
