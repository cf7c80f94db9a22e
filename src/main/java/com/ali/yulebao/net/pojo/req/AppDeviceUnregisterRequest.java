/*
 * Mirror of the device register bean with the API name com.de.ylb.app.device.unregister. It has
 * the same appVersion and deviceId fields and the same default flags, but VERSION starts at 1.0.
 * Every accessor reads or writes one field directly, with no checks.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * deviceUnregister
 * 请求:appVersion; deviceId
 *
 */
public class AppDeviceUnregisterRequest implements IMTOPDataObject {
	
	//必须properties
	private String API_NAME = "com.de.ylb.app.device.unregister";
	private String VERSION	="1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;
	/**
	 * Starts null and stays null unless setDeviceId is called. The getter returns the value
	 * unchanged, so a caller that never set an id gets null back.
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

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
