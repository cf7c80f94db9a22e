/*
 * Wraps the badge list; dataList stays null until set, so readers must check it.
 */
package com.ali.yulebao.biz.star.models;

import java.util.List;

/**
 * 明星徽章列表。
 */
public class StarBadge {
	private List<StarBadgeDesc> dataList;

	public List<StarBadgeDesc> getDataList() {
		return dataList;
	}
	public void setDataList(List<StarBadgeDesc> dataList) {
		this.dataList = dataList;
	}
}
