/*
 * Holds the parameters for one call to the news list API as a mutable bean implementing
 * IMTOPDataObject, in the same shape as the topic message list request. The API name, version and
 * flags have fixed defaults, with encryption off and session on. The app version, page number,
 * page size, resource id and resource type start at null or 0. Each value is read and written
 * through a plain getter/setter pair with no checks.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 获取新闻信息列表(News info List Obtain)
 */
public class AppNewsListRequest implements IMTOPDataObject {
	/**
     * api
     */
    private String API_NAME = "com.de.ylb.app.news.list";  

    /**
     * Version
     */
    private String VERSION = "1.0";               

    /**
     * 是否需要加密
     */
    private boolean  NEED_ECODE = false; 

    /**
	 * 是否需要session
	 */
    private boolean  NEED_SESSION = true;

    /**
	 * 版本
	 */
    private String appVersion = null;

    /**
	 * 页码
	 */
    private long pageNo = 0;

    /**
	 * 每页个数
	 */
    private long pageSize = 0;

    /**
	 * 点赞或公开该条新闻的资源id
	 */
    private long resId = 0;

    /**
	 * 资源类型
	 */
    private long resType = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	/**
	 * The field is not static, so only this instance's version changes.
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	/**
	 * Encryption starts false for this request, so turning it on takes an explicit call to this
	 * setter.
	 */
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

	public long getPageNo() {
		return pageNo;
	}

	/**
	 * Page number and page size are independent; neither setter checks the other or rejects 0 or
	 * negative values.
	 */
	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getResId() {
		return resId;
	}

	/**
	 * resId and resType default to 0 and are stored as given; nothing here ties one to the other.
	 */
	public void setResId(long resId) {
		this.resId = resId;
	}

	public long getResType() {
		return resType;
	}

	public void setResType(long resType) {
		this.resType = resType;
	}

    
}
