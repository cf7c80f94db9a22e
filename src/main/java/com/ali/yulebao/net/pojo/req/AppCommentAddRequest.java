/*
 * Carries the inputs of the com.de.ylb.app.comment.add call: the message text, an image list kept
 * as one string, a topic id and a referer id. These sit beside the fixed API name, version and two
 * flags. Every setter stores its argument unchanged, so all filling has to happen before the
 * object is passed on.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppCommentAddRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.comment.add";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String imgList = null;
	/**
	 * These ids are primitive longs that default to 0 rather than null, so a caller that never
	 * calls setRefererId or setTopicId leaves 0 in the object.
	 */
	private long refererId = 0;
	private String appVersion = null;
	private long topicId = 0;
	private String msg = null;

	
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

	
	public String getImgList() {
		return imgList;
	}
	
	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	
	public long getRefererId() {
		return refererId;
	}
	
	public void setRefererId(long refererId) {
		this.refererId = refererId;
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

	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
