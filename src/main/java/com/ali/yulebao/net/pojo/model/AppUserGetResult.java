/*
 * Holds a user reply: avatar image and default-picture flag, nickname, mobile, counts and sums for
 * bought projects and dreams, a welfare count, several display texts and a sign-in value. Each
 * field has a plain getter and setter. Nothing here derives, checks or converts a value, so
 * callers read the fields exactly as they were set.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

public class AppUserGetResult extends YlbBaseResp.YlbBaseResult {

	@Expose
	private String img;

	/**
	 * Starts false. With Gson's default field naming the JSON key is isDefaultPic, and the getter
	 * name getIsDefaultPic plays no part in mapping.
	 */
	@Expose
	private boolean isDefaultPic;

	@Expose
	private String userNick;

	@Expose
	private int buyProjectNum;

	/**
	 * Sums are long while the matching counts are int, so a sum can go past int range (for example
	 * 3,000,000,000) without overflowing here.
	 */
	@Expose
	private long buyProjectSum;

	@Expose
	private int buyDreamNum;

	@Expose
	private long buyDreamSum;

	@Expose
	private String mobile;
	
	private int welfareNum;
	
	/**
	 * 项目文案
	 */
	private String projectText;
	/**
	 * 梦想文案
	 */
	private String dreamText;
	/**
	 * 福利文案
	 */
	private String welfareText;
	/**
	 * 是否签到
	 */
	private int signed;
	
	/**
	 * 余额
	 */
	private String realPayPriceFeeText;
	
	/**
	 * 累计赚取
	 */
	private String totalProfitPriceFeeText;
	

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean getIsDefaultPic() {
		return isDefaultPic;
	}

	public void setIsDefaultPic(boolean isDefaultPic) {
		this.isDefaultPic = isDefaultPic;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public int getBuyProjectNum() {
		return buyProjectNum;
	}

	public void setBuyProjectNum(int buyProjectNum) {
		this.buyProjectNum = buyProjectNum;
	}

	public long getBuyProjectSum() {
		return buyProjectSum;
	}

	public void setBuyProjectSum(long buyProjectSum) {
		this.buyProjectSum = buyProjectSum;
	}

	public int getBuyDreamNum() {
		return buyDreamNum;
	}

	public void setBuyDreamNum(int buyDreamNum) {
		this.buyDreamNum = buyDreamNum;
	}

	public long getBuyDreamSum() {
		return buyDreamSum;
	}

	public void setBuyDreamSum(long buyDreamSum) {
		this.buyDreamSum = buyDreamSum;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getWelfareNum() {
		return welfareNum;
	}

	public void setWelfareNum(int welfareNum) {
		this.welfareNum = welfareNum;
	}

	public String getProjectText() {
		return projectText;
	}

	public void setProjectText(String projectText) {
		this.projectText = projectText;
	}

	public String getDreamText() {
		return dreamText;
	}

	public void setDreamText(String dreamText) {
		this.dreamText = dreamText;
	}

	public String getWelfareText() {
		return welfareText;
	}

	public void setWelfareText(String welfareText) {
		this.welfareText = welfareText;
	}

	/**
	 * signed is an int, not a boolean, and this class attaches no meaning to any of its values.
	 */
	public int getSigned() {
		return signed;
	}

	public void setSigned(int signed) {
		this.signed = signed;
	}

	/**
	 * The balance and total-earnings values are kept as text, so no arithmetic is done on them in
	 * this class.
	 */
	public String getRealPayPriceFeeText() {
		return realPayPriceFeeText;
	}

	public void setRealPayPriceFeeText(String realPayPriceFeeText) {
		this.realPayPriceFeeText = realPayPriceFeeText;
	}

	public String getTotalProfitPriceFeeText() {
		return totalProfitPriceFeeText;
	}

	public void setTotalProfitPriceFeeText(String totalProfitPriceFeeText) {
		this.totalProfitPriceFeeText = totalProfitPriceFeeText;
	}

	
	
	
}
