/*
 * Bean for the com.de.ylb.app.comment.remove call, pairing a comment id with a topic id. It keeps
 * NEED_ECODE true, like the add-comment request, and its setters copy values in without
 * validation.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除评论
 * 请求参数：appVersion, topicId, commentId
 *
 */
public class AppCommentRemoveRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.comment.remove";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;
	private long topicId = 0;
	/**
	 * Both ids default to 0 and are set independently. Nothing here derives one from the other, so
	 * the caller must supply each one.
	 */
	private long commentId = 0;

	
	public String getAPI_NAME() {
		return API_NAME;
	}
	
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	
	public String getVERSION() {
		return VERSION;
	}
	
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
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

	
	public long getCommentId() {
		return commentId;
	}

	
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	
}
