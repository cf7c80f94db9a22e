/*
 * Bean for com.de.ylb.app.message.getAllNewsNum, the only request in this package whose API name
 * uses the message segment instead of msg. It carries two Alipay identifiers, a device id and the
 * app version, all strings starting null, next to the fixed API name, version and flags.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取各域的消息数量
 *
 */
public class AppMsgNumGetAllRequest implements IMTOPDataObject {

	// 必须properties
	private String API_NAME = "com.de.ylb.app.message.getAllNewsNum";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	// 可选properties
	private String alipayId = null;
	private String appVersion = null;
	/**
	 * alipayId and alipayLoginId are kept as separate fields with separate setters. Nothing here
	 * links them, so each one must be set on its own.
	 */
	private String alipayLoginId = null;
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

	public String getAlipayLoginId() {
		return alipayLoginId;
	}

	public void setAlipayLoginId(String alipayLoginId) {
		this.alipayLoginId = alipayLoginId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}	
}
