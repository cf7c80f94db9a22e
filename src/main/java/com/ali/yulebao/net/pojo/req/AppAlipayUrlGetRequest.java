/*
 * Holds the parameters for one call to the com.de.ylb.app.alipayurl.get API as a plain bean of
 * paired getters and setters, with no checks and no shared state. A caller sets appVersion,
 * phaseId and alipayOrderId and then passes it on as an IMTOPDataObject. The API name, version and
 * both flags start with fixed defaults but remain writable.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppAlipayUrlGetRequest implements IMTOPDataObject {
	
	//必须properties
	private String API_NAME = "com.de.ylb.app.alipayurl.get";
	private String VERSION	="1.0";
	/**
	 * Starts true here, unlike the config, device, list and message requests in this package,
	 * which start it false.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;	
	
	//可选properties	
	private String appVersion = null;
	private String phaseId = null;
	private String alipayOrderId = null;
		
	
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

	public String getPhaseId() {
		return phaseId;
	}
	
	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}

	public String getAlipayOrderId() {
		return alipayOrderId;
	}

	public void setAlipayOrderId(String alipayOrderId) {
		this.alipayOrderId = alipayOrderId;
	}		
}
