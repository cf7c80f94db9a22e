/*
 * Mutable holder for one video: a description, a URL and a thumbnail. All three are strings that
 * start null and are stored unchecked.
 */
package com.ali.yulebao.biz.star.models;

public class VideoInforModel {
	private String videoDesc;
	private String videoUrl;
	private String thumbnail;
	public String getVideoDesc() {
		return videoDesc;
	}
	public void setVideoDesc(String videoDesc) {
		this.videoDesc = videoDesc;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	
}
