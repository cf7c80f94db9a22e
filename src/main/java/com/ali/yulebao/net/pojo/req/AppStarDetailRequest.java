/*
 * Collects the arguments of a star detail call: a star id plus six size counts, for comments,
 * dreams, news, topics, projects and welfare entries. These sit alongside the API name, version,
 * flags and app version. It is a mutable bean with a getter and setter per field, usable wherever
 * the mtop SDK takes a request object, and nothing in it computes or checks values.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 明星详情请求
 * 
 * 
 */
public class AppStarDetailRequest implements IMTOPDataObject {

	private String API_NAME = "com.de.ylb.app.star.detail";

	private String VERSION = "1.0";

	/**
	 * Starts false here, as in the list and topic detail requests, while AppProjectMyRequest and
	 * the subscribe, praise and flower requests start it true.
	 */
	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	/**
	 * All six size fields default to 0, and each setter stores its argument unchanged, so a caller
	 * has to set every size it wants non-zero.
	 */
	private long commentSize = 0;

	private long dreamSize = 0;

	private String appVersion = null;

	private long newsSize = 0;

	private long topicSize = 0;

	private long projectSize = 0;

	private long welfareSize = 0;

	/**
	 * Defaults to 0, and no check stops an instance from being used before setStarId is called.
	 */
	private long starId = 0;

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

	public long getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(long commentSize) {
		this.commentSize = commentSize;
	}

	public long getDreamSize() {
		return dreamSize;
	}

	public void setDreamSize(long dreamSize) {
		this.dreamSize = dreamSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public long getNewsSize() {
		return newsSize;
	}

	public void setNewsSize(long newsSize) {
		this.newsSize = newsSize;
	}

	public long getTopicSize() {
		return topicSize;
	}

	public void setTopicSize(long topicSize) {
		this.topicSize = topicSize;
	}

	public long getProjectSize() {
		return projectSize;
	}

	public void setProjectSize(long projectSize) {
		this.projectSize = projectSize;
	}

	public long getWelfareSize() {
		return welfareSize;
	}

	public void setWelfareSize(long welfareSize) {
		this.welfareSize = welfareSize;
	}

	public long getStarId() {
		return starId;
	}

	public void setStarId(long starId) {
		this.starId = starId;
	}

}
