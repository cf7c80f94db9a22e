/*
 * Holds one MyWelfare entry, which can be converted to a DbWelfaresItem for SQLite and is
 * Serializable. The expired state is derived, not stored: isExpired compares status with the outer
 * constant STATUS_EXPIRED. MyWelfare reaches that constant directly because it is nested in this
 * class.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppWelfareMyResult extends YlbBaseResp.YlbBaseResult{

	public static final int STATUS_EXPIRED=0;
	
	private MyWelfare myWelfare;
	
	public MyWelfare getMyWelfare() {
		return myWelfare;
	}

	public void setMyWelfare(MyWelfare myWelfare) {
		this.myWelfare = myWelfare;
	}

	/**
	 * Being a static nested class, MyWelfare carries no reference to an enclosing
	 * AppWelfareMyResult. Java serialization of a MyWelfare therefore covers only its own String
	 * and int fields.
	 */
	public static class MyWelfare implements ISqlitData<DbWelfaresItem>,Serializable{

		private static final long serialVersionUID = 3019278865810428808L;

		@Expose
		private String welfareId;
		
		@Expose
		private String img;
		
		@Expose
		private String title;
		
		@Expose
		private String winInfo;
		
		@Expose
		private String prizeStatus;
		
		@Expose
		private String url;
		
		@Expose
		private int status;

		private String prizeName;
		
		private String winTime;
		
		
		public String getWelfareId() {
			return welfareId;
		}
		public void setWelfareId(String welfareId) {
			this.welfareId = welfareId;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getWinInfo() {
			return winInfo;
		}
		public void setWinInfo(String winInfo) {
			this.winInfo = winInfo;
		}
		public String getPrizeStatus() {
			return prizeStatus;
		}
		public void setPrizeStatus(String prizeStatus) {
			this.prizeStatus = prizeStatus;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		
		/**
		 * True only when status is 0. For example, status 1 gives false. The separate prizeStatus
		 * string is not consulted.
		 */
		public boolean isExpired(){
			return status==STATUS_EXPIRED;
		}
		
		
		
		public String getPrizeName() {
			return prizeName;
		}
		
		
		public void setPrizeName(String prizeName) {
			this.prizeName = prizeName;
		}
		public String getWinTime() {
			return winTime;
		}
		
		
		public void setWinTime(String winTime) {
			this.winTime = winTime;
		}
		/**
		 * Copies all nine fields one to one into a fresh row; only some names change (welfareId
		 * becomes itemId, img becomes imgUrl). Null strings pass through unchanged.
		 */
		@Override
		public DbWelfaresItem convertToSqliteModel() {
			
			DbWelfaresItem item = new DbWelfaresItem();
			
			item.setItemId(welfareId);
			item.setImgUrl(img);
			item.setTitle(title);
			item.setStatus(status);
			item.setUrl(url);
			item.setWinInfo(winInfo);
			item.setPrizeStatus(prizeStatus);
			item.setWinTime(getWinTime());
			item.setPrizeName(getPrizeName());
			
			return item;
		}
		
		
		
	}
	
}
