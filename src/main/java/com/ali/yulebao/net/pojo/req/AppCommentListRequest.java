/*
 * Describes one page request to com.de.ylb.app.comment.list, holding topicId, type, pageSize and
 * requestTime with the fixed API name, version and flags. Unlike the add and remove comment
 * requests, NEED_ECODE starts false here. The class only stores values, and each getter returns
 * exactly what the matching setter last received.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppCommentListRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.comment.list";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private long requestTime = 0;
	private String appVersion = null;
	private long pageSize = 0;
	private long topicId = 0;
	private long type = 0;
	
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

	
	public long getRequestTime() {
		return requestTime;
	}
	
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	
	public String getAppVersion() {
		return appVersion;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	
	public long getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	
	public long getTopicId() {
		return topicId;
	}

	
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	
	public long getType() {
		return type;
	}

	
	public void setType(long type) {
		this.type = type;
	}

}
