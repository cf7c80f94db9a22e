/*
 * Mutable holder for one display entry: a head image, a title and subtitle, and a link split into
 * a label and a URL. All fields start null, and each setter stores its value as given, with no
 * checks.
 */
package com.ali.yulebao.biz.star.models;

public class TopStarModel {

	private String imgHead;
	private String title;
	private String subTitle;
	private String linkLabel;
	private String linkUrl;
	public String getImgHead() {
		return imgHead;
	}
	public void setImgHead(String imgHead) {
		this.imgHead = imgHead;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getLinkLabel() {
		return linkLabel;
	}
	public void setLinkLabel(String linkLabel) {
		this.linkLabel = linkLabel;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	
}
