/*
 * Mutable bean for a star's summary, pictures and videos. Only the picture list has a default;
 * summary and videoList stay null until set, and setPictureExtList can still store null.
 */
package com.ali.yulebao.biz.star.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星基本信息：简介、图片列表和视频列表。
 */
public class StarBasicInfoModel {
	private String summary;
	/**
	 * Starts empty, so it stays non-null when the response has no pictureExtList key.
	 */
	private List<PictureExtList> pictureExtList = new ArrayList<PictureExtList>();
	/**
	 * This list has no default, so it is null until setVideoList is called.
	 */
	private List<VideoInforModel> videoList;

	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public List<PictureExtList> getPictureExtList() {
		return pictureExtList;
	}
	public void setPictureExtList(List<PictureExtList> pictureExtList) {
		this.pictureExtList = pictureExtList;
	}
	public List<VideoInforModel> getVideoList() {
		return videoList;
	}
	public void setVideoList(List<VideoInforModel> videoList) {
		this.videoList = videoList;
	}
}
