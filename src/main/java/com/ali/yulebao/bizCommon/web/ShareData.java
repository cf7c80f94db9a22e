/*
 * Plain holder for the share details a web page hands to the app: whether sharing is allowed, the
 * link to share, its image URL and its text. Nothing is validated, and unset fields stay false or
 * null.
 */
package com.ali.yulebao.bizCommon.web;

/**
 * Web到APP的分享信息
 */
public class ShareData {
	public boolean isSharedEnabled() {
		return isSharedEnabled;
	}

	public void setSharedEnabled(boolean isSharedEnabled) {
		this.isSharedEnabled = isSharedEnabled;
	}

	private boolean isSharedEnabled;// 是否允许分享

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetImageUrl() {
		return targetImageUrl;
	}

	public void setTargetImageUrl(String targetImageUrl) {
		this.targetImageUrl = targetImageUrl;
	}

	public String getTargetContent() {
		return targetContent;
	}

	public void setTargetContent(String targetContent) {
		this.targetContent = targetContent;
	}

	private String targetUrl;// 分享目的地址
	private String targetImageUrl;// 分享内容的图片
	private String targetContent;// 分享目的内容
}
