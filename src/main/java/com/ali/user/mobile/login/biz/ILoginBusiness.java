/*
 * Declares the login operations an implementation supplies: submitting login parameters, reloading
 * the check code, and opening the forgot-password and registration flows from a Context.
 */
package com.ali.user.mobile.login.biz;

import android.content.Context;

import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.register.param.RegistParam;

/**
 * 登录方法接口
 *
 */
public interface ILoginBusiness {
	
	/**
	 * 登录方法
	 * @param loginParam 登陆参数
	 */
	void login(LoginParam loginParam);
	
	/**
	 * 刷新验证码
	 */
	void reloadCheckCode();
	
	/**
	 * 找回密码
	 * @param context
	 */
	void toForgetPassword(Context context);
	
	/**
	 * Like toForgetPassword, it needs a Context, and it also takes a RegistParam.
	 */
	void toRegist(Context context, RegistParam registParam);
}
