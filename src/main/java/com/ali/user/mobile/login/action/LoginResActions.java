package com.ali.user.mobile.login.action;

/**
 * 登录相关的Action,方便使用者进行监听
 *
 * 登录成功：LOGIN_SUCCESS_ACTION
 * 登录失败：LOGIN_FAIL_ACTION
 * 登录收起：LOGIN_CANCEL_ACTION
 * 登录界面打开： LOGIN_OPEN_ACTION
 *
 */
public class LoginResActions {

	/**login page cancelled*/
	public static final String LOGIN_CANCEL_ACTION = "com.ali.user.sdk.login.CANCEL";

	/**login success*/
	public static final String LOGIN_SUCCESS_ACTION = "com.ali.user.sdk.login.SUCCESS";
	
	/**login failed*/
	public static final String LOGIN_FAIL_ACTION = "com.ali.user.sdk.login.FAIL";
	
	/**login page open*/
	public static final String LOGIN_OPEN_ACTION = "com.ali.user.sdk.login.OPEN";
	
	/** change account*/
	public static final String CHANGE_ACCOUNT_ACTION = "com.ali.user.sdk.login.CHANGE";
}
