/*
 * Holds the values sent when asking the server to invalidate an SSO token, and exposes them
 * through the ISsoRemoteRequestParam getters plus its own API name and version, all of which
 * InvalidSsoTokenRequest reads. The constructor fills every client field except the token itself.
 * setSsoToken must therefore be called before the request assembles its data, or the ssoToken
 * entry goes out as null.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

/**
 * 作废SsoToken
 */
public class InvalidSsoTokenParam implements ISsoRemoteRequestParam
{
	/** 接口名称*/
	private  String API_NAME="com.taobao.mtop.login.sso.invalidSsoToken";
	/** 接口版本号*/
	private String API_VERSION="1.0";
	
	private String mTtid;
	private String mImei;
	private String mImsi;
	private String mServerTime;
	private String mDeviceId;
	private String mAppKey;
	/**
	 * Left null by the constructor and set only through setSsoToken.
	 */
	private String ssoToken;
	
	/*** [非必须]客户端信息(值非空时，进行补全操作)*/   
	private String apdid;
	/*** [非必须]客户端信息(值非空时，进行补全操作)*/
	private String umidToken; 
	
	/**
	 * 构造函数
	 * @param ttid
	 * @param imei
	 * @param imsi
	 * @param serverTime
	 * @param deviceId
	 * @param appKey
	 * @param apdid
	 * @param umidToken
	 */
	public InvalidSsoTokenParam(String ttid,String imei,String imsi,
			String serverTime, String deviceId, String appKey,String apdid,String umidToken) 
	{
		mTtid = ttid;
		mImei = imei;
	    mImsi = imsi;
	    mServerTime = serverTime;
	    mDeviceId = deviceId;
	    mAppKey = appKey;
	    this.apdid=apdid;
	    this.umidToken=umidToken;
	}
	/**
	 * Not part of the interface overrides; InvalidSsoTokenRequest calls this and getApiVersion
	 * after casting to this class.
	 */
	public String getApiName() {
		return API_NAME;
	}

	public String getApiVersion() {
		return API_VERSION;
	}
	
	@Override
	public String getTtid() 
	{
		return mTtid;
	}
	@Override
	public String getImei() 
	{
		return mImei;
	}
	@Override
	public String getImsi() 
	{
		return mImsi;
	}
	
	@Override
	public String getDeviceId() 
	{
		return mDeviceId;
	}
	@Override
	public String getAppKey() 
	{
		return mAppKey;
	}
	
	public String getSsoToken() 
	{
		return ssoToken;
	}
	public void setSsoToken(String ssoToken) 
	{
		this.ssoToken = ssoToken;
	}
	@Override
	public String getApdid() 
	{
		return apdid;
	}
	public void setApdid(String apdid) 
	{
		this.apdid = apdid;
	}
	@Override
	public String getUmidToken() 
	{
		return umidToken;
	}
	public void setUmidToken(String umidToken) 
	{
		this.umidToken = umidToken;
	}
	@Override
	public String getServerTime() {
		return mServerTime;
	}
}
