/*
 * Holds a query for com.de.ylb.app.msg.list, carrying startId and nums as longs and channel,
 * deviceId and appVersion as strings, beside the fixed API name, version and flags. Accessors read
 * and write single fields directly, with no checks and no derived values.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppMsgSysMsgListRequest implements IMTOPDataObject {
	
	//必须properties
	private String API_NAME = "com.de.ylb.app.msg.list";
	private String VERSION	="1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private long startId = 0;
	private String appVersion = null;
	private long nums = 0;
	private String channel = null;
	/**
	 * The device register, unregister and message-count requests carry this field too. Here it
	 * starts null until setDeviceId is called.
	 */
	private String deviceId = null;
	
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

	
	public long getNums() {
		return nums;
	}

	public void setNums(long nums) {
		this.nums = nums;
	}

	
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}	
	
	
}
