/*
 * Carries the arguments of the call named by API_NAME: a flower count, a start id, two alipay
 * identifiers and a channel. These sit alongside the API name, version and flags in a mutable bean
 * for the mtop SDK. Its API name differs from the star detail name used by AppStarDetailRequest,
 * despite the similar class name.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppStarDetailFlowerRequest implements IMTOPDataObject {

	private String API_NAME = "com.de.ylb.app.flower.give";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * flowerNum and startId default to 0 and are stored as given, with no lower or upper bound.
	 */
	private long flowerNum = 0;

	private long startId = 0;

	/**
	 * alipayId, alipayLoginId and channel all start null, and the setters accept null, so any of
	 * them can stay unset.
	 */
	private String alipayId = null;

	private String appVersion = null;
	
	private String alipayLoginId = null;

	private String channel = null;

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

	public long getFlowerNum() {
		return flowerNum;
	}

	public void setFlowerNum(long flowerNum) {
		this.flowerNum = flowerNum;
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

	public String getAlipayLoginId() {
		return alipayLoginId;
	}

	public void setAlipayLoginId(String alipayLoginId) {
		this.alipayLoginId = alipayLoginId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
