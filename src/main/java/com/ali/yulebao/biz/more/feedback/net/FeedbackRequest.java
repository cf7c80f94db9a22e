/*
 * Holds the fields of one feedback request as an IMTOPDataObject: the API name, version and two
 * request flags, plus the feedback payload such as content, title, user and app details and a
 * record id. Every field is private with a plain getter and setter that stores or returns it
 * unchanged, with no validation. The object is filled field by field before it is passed on.
 */
package com.ali.yulebao.biz.more.feedback.net;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackRequest implements IMTOPDataObject{
	

	/**
	 * The API name and version are instance fields with defaults rather than constants, so
	 * setAPI_NAME or setVERSION changes them for this one request only.
	 */
	private String API_NAME = "com.taobao.client.user.feedback2";
	private String VERSION = "1.0";
	/**
	 * The defaults are NEED_ECODE false and NEED_SESSION true, and either can be flipped per
	 * request through its setter.
	 */
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=true;
	
	/**
	 * String fields start as null and long fields as 0, so any field that is never set keeps that
	 * value.
	 */
	private String content=null;
	private String title=null;
	private String alipayUserId=null;
	private String appInfo=null;
	private long originRecordId=0;
	private String extra=null;
	private String outterUserNick=null;
	private String apptype=null;
	private String semanticCategory=null;
	private long commentTimeSecond=0; 
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		this.API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAlipayUserId() {
		return alipayUserId;
	}
	public void setAlipayUserId(String alipayUserId) {
		this.alipayUserId = alipayUserId;
	}
	public String getAppInfo() {
		return appInfo;
	}
	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
	public long getOriginRecordId() {
		return originRecordId;
	}
	public void setOriginRecordId(long originRecordId) {
		this.originRecordId = originRecordId;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getOutterUserNick() {
		return outterUserNick;
	}
	public void setOutterUserNick(String outterUserNick) {
		this.outterUserNick = outterUserNick;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getSemanticCategory() {
		return semanticCategory;
	}
	public void setSemanticCategory(String semanticCategory) {
		this.semanticCategory = semanticCategory;
	}
	public long getCommentTimeSecond() {
		return commentTimeSecond;
	}
	public void setCommentTimeSecond(long commentTimeSecond) {
		this.commentTimeSecond = commentTimeSecond;
	}

}
