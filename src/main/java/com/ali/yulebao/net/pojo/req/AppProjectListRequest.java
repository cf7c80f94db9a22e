/*
 * Holds the parameters of a paged list call as a mutable bean: API name, version, two flags, app
 * version, page number and page size, each with a plain getter and setter. Implementing
 * IMTOPDataObject lets it be passed where the mtop SDK takes a request object.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppProjectListRequest implements IMTOPDataObject{

	private String API_NAME = "com.de.ylb.app.project.list";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	private String appVersion = null;

	/**
	 * Both paging fields start at 0, and no setter checks its argument, so zero or negative values
	 * are kept as given.
	 */
	private long pageNo = 0;

	private long pageSize = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * API_NAME is not final, so this setter can point the instance at another name; the string
	 * above is only its starting value.
	 */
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

	public long getPageNo() {
		return pageNo;
	}

	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
}
