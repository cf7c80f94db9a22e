/*
 * Parameters for com.de.ylb.app.device.register: the app version and a device id, alongside the
 * API name, version and flags that every request bean in this package carries. The getters and
 * setters simply mirror the private fields.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * deviceRegister
 * 请求:appVersion; deviceId
 *
 */
public class AppDeviceRegisterRequest implements IMTOPDataObject {
	
	//必须properties
	private String API_NAME = "com.de.ylb.app.device.register";
	/**
	 * Starts at 1.1 here, while the matching unregister request and the rest of the package start
	 * at 1.0. setVERSION can overwrite it.
	 */
	private String VERSION	="1.1";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;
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
