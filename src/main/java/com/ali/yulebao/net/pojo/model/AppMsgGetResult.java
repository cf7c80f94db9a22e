package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

/**
 * 消息列表项
 * 
 */
public class AppMsgGetResult extends YlbBaseResp.YlbBaseResult {
	@Expose
	private long id;//消息ID
	
	@Expose
	private String title;//标题
	
	@Expose
	private int type;//消息类型
	
	@Expose
	private String content;//消息内容
	
	@Expose
	private String url;//点击消息要跳转到的url
	
	@Expose
	private long ts;//消息发送时间
	
	@Expose
	private int scope;//显示的对象
	
	/**
	 * This is a primitive, so it defaults to false and getIsNew never returns null.
	 */
	@Expose
	private boolean isNew;

	/**
	 * 获取消息ID
	 * @return
	 */
	public long getId() {
		return id;
	}



	/**
	 * 设置消息ID
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}



	/**
	 * 获取标题 
	 * @return
	 */
	public String getTitle() {
		return title;
	}



	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}



	/**
	 * 获取消息类型
	 * @return
	 */
	public int getType() {
		return type;
	}



	/**
	 * 设置消息类型
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}



	/**
	 * 获取消息内容
	 * @return
	 */
	public String getContent() {
		return content;
	}



	/**
	 * 设置消息内容
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}



	/**
	 * 获取消息点开的URL
	 * @return
	 */
	public String getUrl() {
		return url;
	}



	/**
	 * 设置消息点开的URL
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}



	/**
	 * 获取消息时间
	 * @return
	 */
	public long getTs() {
		return ts;
	}



	/**
	 * 设置消息时间
	 * @param ts
	 */
	public void setTs(long ts) {
		this.ts = ts;
	}



	/**
	 * 获取可见度
	 * @return
	 */
	public int getScope() {
		return scope;
	}



	/**
	 * 设置可见度
	 * @param scope
	 */
	public void setScope(int scope) {
		this.scope = scope;
	}



	/**
	 * 获取消息是否为最新
	 * @return the isNew
	 */
	public Boolean getIsNew() {
		return isNew;
	}


	/**
	 * 设置是否为最新
	 * @param isNew
	 */
	public void setIsNew(Boolean isNew) {
		// Unboxing the Boolean here throws NullPointerException when null is passed.
		this.isNew = isNew;
	}
	
	

}
