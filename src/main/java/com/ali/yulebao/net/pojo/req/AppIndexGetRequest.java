/*
 * Parameters for the com.de.ylb.app.index.get call, holding only appVersion and a channel string
 * plus the fixed API name, version and flags. Accessors copy values in and out directly.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppIndexGetRequest implements IMTOPDataObject {
	
	//必须properties
	private String API_NAME = "com.de.ylb.app.index.get";
	private String VERSION	="1.0";
	private boolean NEED_ECODE = false;
	/**
	 * NEED_SESSION starts true here, as in every request class in this package, while NEED_ECODE
	 * starts false.
	 */
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;

	/**
	 * Starts null like appVersion. setChannel stores whatever string it receives, including null
	 * or empty, without checks.
	 */
	private String channel = null;
	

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

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
