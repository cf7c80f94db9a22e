/*
 * Holds the parameters for one call to the topic message list API as a mutable bean implementing
 * IMTOPDataObject. The API name, version and the encryption and session flags start with fixed
 * defaults. The start id, Alipay id, app version and count start at 0 or null until their setters
 * are called. Each field is private and is reached through a plain getter/setter pair with no
 * validation, so any value, including zero or negative counts, is stored as given.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 话题消息列表(Topic Message List)
 */
public class AppMsgTopicMsgListRequest implements IMTOPDataObject {
	/**
     * api
     */
    private String API_NAME = "com.de.ylb.app.shuomessage.listMessage";  

    /**
     * Version
     */
    private String VERSION = "1.0";               

    /**
     * 是否需要加密
     */
    private boolean  NEED_ECODE = true; 

    /**
	 * 是否需要session
	 */
    private boolean  NEED_SESSION = true;

    /**
	 * 父话题ID
	 */
    private long startId = 0;

    /**
	 * 登录者支付宝id
	 */
    private String alipayId = null;

    /**
	 * app版本
	 */
    private String appVersion = null;

    /**
	 * 获取条数
	 */
    private long nums = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * API_NAME is an instance field, not a constant, so this changes the endpoint name only for
	 * this object; new instances still start with the default.
	 */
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

	/**
	 * Encryption defaults to true here, unlike the news list request, which starts with it off.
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

	public long getStartId() {
		return startId;
	}

	public void setStartId(long startId) {
		this.startId = startId;
	}

	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public long getNums() {
		return nums;
	}

	/**
	 * There is no bound check, so a count left at the default 0 is sent as 0 unless this is
	 * called.
	 */
	public void setNums(long nums) {
		this.nums = nums;
	}

    
}
