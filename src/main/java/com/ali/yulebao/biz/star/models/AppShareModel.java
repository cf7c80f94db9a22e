/*
 * Mutable bean for share data with no validation; each field stays null until set, and setters
 * store values as given.
 */
package com.ali.yulebao.biz.star.models;

/**
 * 分享信息：标题、内容、图片和链接。
 */
public class AppShareModel {
	private String title;
	private String content;
	private String imgUrl;
	private String linkUrl;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
