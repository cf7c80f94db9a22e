/*
 * Carries a praise count for one resource, keyed by the pair resType and resId; all fields are
 * plain get/set with no checks, and praise is a long.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

public class AppResourcePraiseResult extends YlbBaseResp.YlbBaseResult {
	private int resType;
	private long resId;
	private long praise;
	
	public int getResType() {
		return resType;
	}
	public void setResType(int resType) {
		this.resType = resType;
	}
	public long getResId() {
		return resId;
	}
	public void setResId(long resId) {
		this.resId = resId;
	}
	public long getPraise() {
		return praise;
	}
	public void setPraise(long praise) {
		this.praise = praise;
	}
	
}
