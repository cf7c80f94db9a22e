/*
 * Holds the appkey, ttid and environment type that LoginManager.init passes on to TbLoginManager.
 */
package com.ali.yulebao.bizCommon.login;

import android.text.TextUtils;

public class LoginProviderBuilder {
	private String appkey;
	private String ttid;
	private int envType;
	
	public LoginProviderBuilder(String appkey, String ttid, int envType)
	{
		this.appkey = appkey;
		this.ttid = ttid;
		this.envType = envType;
	}
	/**
	 * Only the appkey is checked, so a builder with an empty ttid still counts as available.
	 */
	public boolean isAvailable()
	{
		return !TextUtils.isEmpty(appkey);
	}
	public String getAppkey() {
		return appkey;
	}
	public String getTtid() {
		return ttid;
	}
	public int getEnvType() {
		return envType;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public void setTtid(String ttid) {
		this.ttid = ttid;
	}
	public void setEnvType(int env) {
		this.envType = env;
	}
	
}
