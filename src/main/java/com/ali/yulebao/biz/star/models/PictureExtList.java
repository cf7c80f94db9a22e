/*
 * Mutable bean for one picture entry; url and desc start null and are stored without checks.
 */
package com.ali.yulebao.biz.star.models;

/**
 * 明星图片：图片地址和描述。
 */
public class PictureExtList {
	private String url;
	private String desc;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
