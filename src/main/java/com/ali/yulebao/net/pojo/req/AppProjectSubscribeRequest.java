/*
 * Gathers the arguments of a subscribe call for one id, with two notification flags and a mobile
 * string, in a mutable bean that the mtop SDK can take as a request object. Every field has a
 * plain getter and setter, and no setter validates its input.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppProjectSubscribeRequest implements IMTOPDataObject {

	private String API_NAME = "com.de.ylb.app.project.subscribe";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Left at 0 unless setId is called; the class does not reject 0 or negative ids.
	 */
	private long id = 0;

	private boolean msgNotify = false;

	private String appVersion = null;

	private boolean appNotify = false;

	/**
	 * May stay null, and msgNotify and appNotify both stay false unless their setters are called.
	 */
	private String mobile = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isMsgNotify() {
		return msgNotify;
	}

	public void setMsgNotify(boolean msgNotify) {
		this.msgNotify = msgNotify;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public boolean isAppNotify() {
		return appNotify;
	}

	public void setAppNotify(boolean appNotify) {
		this.appNotify = appNotify;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
