/*
 * Six project-detail states, each with a numeric code, a label, a hex text color and whether a
 * button is shown. toNumbericValue returns the code.
 */
package com.ali.yulebao.biz.my.model;

public enum MyProjectDetailStatus {
	Selling(1, "继续抢购", "#fe3b3f", true),
	WaitingWelfare(2, "待发放特权", "#666666", false),
	WelfarePlaying(3, "特权活动进行中", "#666666", false),
	WaitingProfit(4, "去领取", "#fe3b3f", true),
	PartOfProfit(5, "继续领取", "#fe3b3f", true),
	ProfitFinished(6, "领取收益完成", "#666666", false);
	
	public int value;
	public String statusText;
	public boolean showBtn;
	public String textColor;
	
	/**
	 * The color is the third argument but is assigned to the fourth field.
	 */
	MyProjectDetailStatus(int v, String t, String c, boolean bShow){
		value = v;
		statusText = t;
		textColor = c;
		showBtn = bShow;
	}
	
	public int toNumbericValue() {
        return this.value;
    }
}
