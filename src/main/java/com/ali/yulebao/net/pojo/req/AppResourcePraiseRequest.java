/*
 * Holds the arguments of a praise call: a score and a resource id and type, plus the shared API
 * name, version, flags and app version. These sit in a mutable bean usable as an mtop SDK request
 * object, and each field has one getter and one setter that simply read or overwrite it.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppResourcePraiseRequest implements IMTOPDataObject {

	private String API_NAME = "com.de.ylb.app.resource.praise";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String appVersion = null;

	/**
	 * score, resId and resType all start at 0 and take any long unchecked, so no range is enforced
	 * on score or type here.
	 */
	private long score = 0;

	private long resId = 0;

	private long resType = 0;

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

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getResId() {
		return resId;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public long getResType() {
		return resType;
	}

	public void setResType(long resType) {
		this.resType = resType;
	}
}
