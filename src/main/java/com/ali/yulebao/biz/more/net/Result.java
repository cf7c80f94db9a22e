/*
 * Holds a set of settings values: version strings, URLs, contact details, an AndroidPages page
 * list and two flags. The getters and setters return and store each field unchanged.
 */
package com.ali.yulebao.biz.more.net;

import com.google.gson.annotations.Expose;

public class Result {
	
	/**
	 * Expose only takes effect with a Gson built with excludeFieldsWithoutExposeAnnotation. With
	 * such a Gson, androidPages, maxStep, shareEnabled and simplePay are skipped in both
	 * directions, while a plain Gson reads and writes every field.
	 */
	@Expose
	private String aboutUrl;
	private AndroidPages androidPages;
	@Expose
	private String contactEmail;
	@Expose
	private String contactTel;
	private String maxStep;
	@Expose
	private String mediaUrl;
	private boolean shareEnabled;
	@Expose
	private String versionLatest;
	@Expose
	private String versionLatestForced;
	@Expose
	private String versionLatestStr;
	/**
	 * simplePay starts as true while shareEnabled starts as false. When Gson builds the object
	 * through its no-argument constructor and the key is absent, these initial values stay.
	 */
	private boolean simplePay=true;
	
	public AndroidPages getAndroidPages() {
		return androidPages;
	}
	public void setAndroidPages(AndroidPages androidPages) {
		this.androidPages = androidPages;
	}
	public String getVersionLatest() {
		return versionLatest;
	}
	public void setVersionLatest(String versionLatest) {
		this.versionLatest = versionLatest;
	}
	public String getVersionLatestStr() {
		return versionLatestStr;
	}
	public void setVersionLatestStr(String versionLatestStr) {
		this.versionLatestStr = versionLatestStr;
	}
	public String getVersionLatestForced() {
		return versionLatestForced;
	}
	public void setVersionLatestForced(String versionLatestForced) {
		this.versionLatestForced = versionLatestForced;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public String getAboutUrl() {
		return aboutUrl;
	}
	public void setAboutUrl(String aboutUrl) {
		this.aboutUrl = aboutUrl;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getMaxStep() {
		return maxStep;
	}
	public void setMaxStep(String maxStep) {
		this.maxStep = maxStep;
	}
	public boolean isShareEnabled() {
		return shareEnabled;
	}
	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}
	public boolean isSimplePay() {
		return simplePay;
	}
	public void setSimplePay(boolean simplePay) {
		this.simplePay = simplePay;
	}


}
