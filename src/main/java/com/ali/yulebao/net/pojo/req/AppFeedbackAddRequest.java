/*
 * Request bean for com.de.ylb.app.feedback.add, carrying the app version and jsonStr beside the
 * fixed API name, version and flags. NEED_ECODE starts false, unlike the comment add and remove
 * requests.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppFeedbackAddRequest implements IMTOPDataObject {

	//必须properties
	private String API_NAME = "com.de.ylb.app.feedback.add";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	//可选properties
	private String appVersion = null;
	/**
	 * Kept as a single String with no parsing or checks, so whatever text the caller passes to
	 * setJsonStr is what getJsonStr returns.
	 */
	private String jsonStr = null;

	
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

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	
}
