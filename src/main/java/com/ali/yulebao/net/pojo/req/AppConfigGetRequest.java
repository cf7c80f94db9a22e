/*
 * Request object for com.de.ylb.app.config.get, built with NEED_ECODE false and NEED_SESSION true
 * by default. Besides appVersion it carries a single double, imgScaleValue, which the caller fills
 * in before passing the object on.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取app config
 *
 */
public class AppConfigGetRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.config.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;
	/**
	 * Held as a double starting at 0.0, so a fractional value such as 1.5 passes through
	 * setImgScaleValue and getImgScaleValue unchanged.
	 */
	private double imgScaleValue = 0.0;

	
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

	
	public double getImgScaleValue() {
		return imgScaleValue;
	}
	
	public void setImgScaleValue(double imgScaleValue) {
		this.imgScaleValue = imgScaleValue;
	}	
	
	
}
