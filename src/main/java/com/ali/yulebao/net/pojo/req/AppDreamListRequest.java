/*
 * Holds a paged query for com.de.ylb.app.dream.list, identifying a resource by id and type and
 * selecting a page by pageNo and pageSize. Its fixed API name, version and flags sit beside those
 * inputs, and every accessor simply reads or writes one field.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 梦想列表
 * 入参:resourceId, pageNo, pageSize, resourceType
 *
 */
public class AppDreamListRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.dream.list";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private long resourceId = 0;
	private String appVersion = null;
	/**
	 * pageNo and pageSize default to 0. For example, a caller that sets only pageSize to 20 leaves
	 * pageNo at 0 in the object.
	 */
	private long pageNo = 0;
	private long pageSize = 0;
	private long resourceType = 0;

	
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

	
	public long getResourceId() {
		return resourceId;
	}
	
	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	
	public String getAppVersion() {
		return appVersion;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	
	public long getPageNo() {
		return pageNo;
	}
	
	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}

	
	public long getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	
	public long getResourceType() {
		return resourceType;
	}

	
	public void setResourceType(long resourceType) {
		this.resourceType = resourceType;
	}

}
