/*
 * Mutable bean for one badge. Values are stored as given, so neither the color format nor any
 * other field is checked, and each field may be null.
 */
package com.ali.yulebao.biz.star.models;

/**
 * 徽章：图标、文字颜色（不带#的十六进制）、名称和排名描述。
 */
public class StarBadgeDesc {
	private String icon;
	private String color;
	private String title;
	private String rankDesc;

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRankDesc() {
		return rankDesc;
	}
	public void setRankDesc(String rankDesc) {
		this.rankDesc = rankDesc;
	}
}
