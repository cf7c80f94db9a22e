/*
 * Persists the logged-in user's session and profile fields in one private SharedPreferences file
 * through a lazily created singleton. Every typed setter funnels into setStringValue, which writes
 * through a single shared editor and commits at once. Every getter reads through getStringVaue
 * with its own default. The two setLoginResult overloads copy a login response into these keys,
 * logout overwrites them with empty or zero values, and isValid reports whether the four core
 * session fields are all present. Integer fields are kept as decimal strings and parsed back on
 * read.
 */
package com.ali.yulebao.bizCommon.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.yulebao.bizCommon.login.model.LoginResponseData;
import com.ali.yulebao.bizCommon.login.model.LoginTbRspModel;
import com.ali.yulebao.utils.StringUtils;
import com.google.gson.Gson;

public class LoginSetting {
	private static final String SETING_NAME = "taotv_user_setting";
	private static final String KEY_TOP_SESSION = "topSession";
	private static final String KEY_NICK = "nick";
	private static final String KEY_USER_ID = "userid";
	private static final String KEY_SID = "sid";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_ECODE = "ecode";
	private static final String KEY_SSO_TOKEN = "ssotoken";
	private static final String KEY_COOKIES = "cookies";
	private static final String KEY_LOGIN_DATE = "logindate";
	private static final String KEY_LOGIN_TIME = "loginTime";
	private static final String KEY_MOBILE_NUM = "mobile_num";
	private static final String KEY_USER_DREAM_NUM = "buy_dream_num";
	private static final String KEY_USER_PROJECT_NUM = "buy_project_num";
	private static final String KEY_USER_WELFARE_NUM = "buy_welfare_num";
	private static final String KEY_USER_HEAD_IMG = "user_header";
	private static final String KEY_USER_SIGN = "user_sign";
	private static final String KEY_USER_PROJECT_INFO_1 = "user_projects_info_1";
	private static final String KEY_USER_PROJECT_INFO_2 = "user_projects_info_2";

	/**
	 * Opened once in the constructor and shared by every setter; the same editor is reused rather
	 * than created per write.
	 */
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

	private static LoginSetting mInstance = null;

	/**
	 * The empty commit leaves the shared editor with no pending changes before any setter uses it.
	 */
	private LoginSetting(Context context) {
		mPref = context.getSharedPreferences(SETING_NAME, Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.commit();
	}

	/**
	 * Only the context passed on the first call is used; later calls return the existing instance
	 * and ignore their argument.
	 */
	public static LoginSetting getPreferences(Context context) {
		if (null == mInstance) {
			mInstance = new LoginSetting(context);
		}
		return mInstance;
	}

	/**
	 * Because each setter commits on its own, a bulk method such as logout notifies listeners once
	 * for every key whose value it changes.
	 */
	public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
		mPref.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unRegisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
		mPref.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * commit() writes to disk synchronously on the calling thread before returning, so every
	 * setter in this class blocks on storage I/O.
	 */
	public void setStringValue(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	/**
	 * Returns defaultValue only when the key is absent; a key holding a value of another type
	 * makes getString throw ClassCastException.
	 */
	public String getStringVaue(String key, String defaultValue) {
		return mPref.getString(key, defaultValue);
	}

	public void setTopSession(String topSession) {
		setStringValue(KEY_TOP_SESSION, topSession);
	}

	public String getTopSession() {
		return getStringVaue(KEY_TOP_SESSION, null);
	}

	/**
	 * An id that StringUtils.isEmpty rejects is stored as "0", the same value getUserId falls back
	 * to.
	 */
	public void setUserId(String userid) {
		if (StringUtils.isEmpty(userid)) {
			setStringValue(KEY_USER_ID , "0");
			return;
		}
		setStringValue(KEY_USER_ID, userid);
	}

	public String getUserId() {
		return getStringVaue(KEY_USER_ID, "0");
	}

	public void setNick(String nick) {
		setStringValue(KEY_NICK, nick);
	}

	public String getNick() {
		return getStringVaue(KEY_NICK, null);
	}

	public void setSid(String sid) {
		setStringValue(KEY_SID, sid);
	}

	public String getSid() {
		return getStringVaue(KEY_SID, null);
	}

	public void setEcode(String ecode) {
		setStringValue(KEY_ECODE, ecode);
	}

	public String getEcode() {
		return getStringVaue(KEY_ECODE, null);
	}

	public void setToken(String token) {
		setStringValue(KEY_TOKEN, token);
	}

	public String getToken() {
		return getStringVaue(KEY_TOKEN, null);
	}

	public void setSSOToken(String ssoToken) {
		setStringValue(KEY_SSO_TOKEN, ssoToken);
	}

	public String getSSOToken() {
		return getStringVaue(KEY_SSO_TOKEN, null);
	}

	public void setCookies(String cookies) {
		setStringValue(KEY_COOKIES, cookies);
	}

	public String getCookies() {
		return getStringVaue(KEY_COOKIES, null);
	}

	public void setLoginDate(String date) {
		setStringValue(KEY_LOGIN_DATE, date);
	}

	public String getLoginDate() {
		return getStringVaue(KEY_LOGIN_DATE, null);
	}

	public void setLoginTime(String loginTime) {
		setStringValue(KEY_LOGIN_TIME, loginTime);
	}

	public String getLoginTime() {
		return getStringVaue(KEY_LOGIN_TIME, null);
	}

	public void setMobileNumber(String mobileNumber){
		setStringValue(KEY_MOBILE_NUM, mobileNumber);
	}

	public String getMobileNumber(){
		return getStringVaue(KEY_MOBILE_NUM, null);
	}

	public void setUserHeader(String userHeaderUrl){
		setStringValue(KEY_USER_HEAD_IMG, userHeaderUrl);
	}
	
	public String getUserheader(){
		return getStringVaue(KEY_USER_HEAD_IMG, null);
	}
	
    /**
     * 用户购买梦想数目
     * @param buyDreamNum
     */
	public void setUserBuyDreamNum(int buyDreamNum){
		// Stored as a decimal string, e.g. 3 becomes "3"; getUserBuyDreamNum parses it back.
		setStringValue(KEY_USER_DREAM_NUM, buyDreamNum + "");
	}
	
	/**
	 * 获得用户购买梦想数
	 */
	public int getUserBuyDreamNum(){
		// Falls back to "0" when the key is absent; a stored value that is not a decimal int makes
		// Integer.valueOf throw NumberFormatException, and the Integer is auto-unboxed to int.
		return Integer.valueOf(getStringVaue(KEY_USER_DREAM_NUM, "0"));
	}
	
	/**
	 * 设置用户购买项目数目
	 */
	public void setUserBuyProjectNum(int buyProjectNum){
		setStringValue(KEY_USER_PROJECT_NUM, buyProjectNum + "");
	}
	
	/**
	 *   获得用户购买项目数
	 */
	public int getUserBuyProjectNum(){
		return Integer.valueOf(getStringVaue(KEY_USER_PROJECT_NUM, "0"));
	}
	
	/**
	 *   设置用户购买福利数
	 */
	public void setUserBuyWelfareNum(int buyWelfareNum){
		setStringValue(KEY_USER_WELFARE_NUM, buyWelfareNum + "");
	}
	
	/**
	 *  获得用户购买福利数
	 */
	public int getUserBuyWelfareNum(){
		return Integer.valueOf(getStringVaue(KEY_USER_WELFARE_NUM, "0"));
	}
	
	/**
	 *   设置用户签到状态
	 */
	public void setUserSigned(int signed){
		// The flag is stored as text, e.g. 1 becomes "1", and getUserSigned parses it with the
		// same "0" default.
		setStringValue(KEY_USER_SIGN, signed + "");
	}
	
	/**
	 *  获得用户签到状态
	 */
	public int getUserSigned(){
		return Integer.valueOf(getStringVaue(KEY_USER_SIGN, "0"));
	}
	
	/**
	 *   设置用户项目参与信息  1
	 */
	public void setProjectInfo1(String info){
		setStringValue(KEY_USER_PROJECT_INFO_1, info);
	}
	
	/**
	 *  获得用户项目参与信息  1
	 */
	public String getProjectInfo1(){
		// Unlike the other string getters, this one defaults to an empty string rather than null.
		return getStringVaue(KEY_USER_PROJECT_INFO_1, "");
	}
	
	/**
	 *   设置用户项目参与信息  2
	 */
	public void setProjectInfo2(String info){
		setStringValue(KEY_USER_PROJECT_INFO_2, info);
	}
	
	/**
	 *  获得用户项目参与信息  2
	 */
	public String getProjectInfo2(){
		return getStringVaue(KEY_USER_PROJECT_INFO_2, "");
	}
	
	public boolean isValid() {
		// True only when user id, nick, token and sid are all non-empty; logout stores empty
		// strings for the last three, so it returns false right after logout.
		return !(mtopsdk.common.util.StringUtils.isEmpty(getUserId()) || mtopsdk.common.util.StringUtils.isEmpty(getNick())
				|| mtopsdk.common.util.StringUtils.isEmpty(getToken())|| mtopsdk.common.util.StringUtils.isEmpty(getSid()));
	}

	public String getUserAvatarUrl() {
		// Builds the avatar URL from the stored user id, requesting a 160 by 160 image; with no id
		// stored the id part is "0".
		return "http://wwc.taobaocdn.com/avatar/getAvatar.do?userId=" + getUserId() + "&width=160&height=160&type=sns";
	}

	public void setLoginResult(LoginTbRspModel loginModel){
		// Only a response with a non-empty sid is stored; a null model or a missing sid clears the
		// whole session through logout instead.
		if(loginModel!= null&&!TextUtils.isEmpty(loginModel.getSid())){
			setUserId(loginModel.getUserId());
			setNick(loginModel.getNick());
			setSid(loginModel.getSid());
			setToken(loginModel.getAutoLoginToken());
			// Cookies are serialized to JSON with Gson so they fit in a single string preference.
			setCookies(new Gson().toJson(loginModel.getCookies()));
			setEcode(loginModel.getEcode());
			setSSOToken(loginModel.getSsoToken());
			// String.valueOf turns the login time into its text form for storage.
			setLoginTime(String.valueOf(loginModel.getLoginTime()));
		}else{
			logout();
		}

	}
	/**
	 * Unlike the other overload, this one checks only for null and stores the fields even when sid
	 * is empty.
	 */
	public void setLoginResult(LoginResponseData loginResponseData){
		if(loginResponseData == null){
			logout();
			return;
		}

		setUserId(loginResponseData.userId);
		setNick(loginResponseData.nick);
		setSid(loginResponseData.sid);
		setToken(loginResponseData.autoLoginToken);
		setCookies(new Gson().toJson(loginResponseData.cookies));
		setEcode(loginResponseData.ecode);
		setSSOToken(loginResponseData.ssoToken);
		setLoginTime(String.valueOf(loginResponseData.loginTime));
	}

	/**
	 * Overwrites every key this class defines, each with its own commit, so listeners may observe
	 * a partly cleared state between writes; setUserId("") stores "0" and the counters store "0".
	 */
	public void logout(){
		setUserId("");
		setNick("");
		setSid("");
		setToken("");
		setCookies("");
		setEcode("");
		setSSOToken("");
		setTopSession("");
		setLoginDate("");
		setLoginTime("");
		setUserHeader("");
		setUserBuyDreamNum(0);
		setUserBuyProjectNum(0);
		setUserBuyWelfareNum(0);
		// Passing null to putString removes the key, so getMobileNumber returns its null default
		// afterwards.
		setMobileNumber(null);
		setUserSigned(0);
		setProjectInfo1("");
		setProjectInfo2("");
	}

	/**
	 * 兼容旧版本登陆
	 */
	public void copyOldVersionLoginState(Context context) {
		// This local mPref shadows the field and points at the legacy preferences file.
		SharedPreferences mPref = context.getSharedPreferences("yulebaosetting", Context.MODE_PRIVATE);
		String userId = mPref.getString("tbuserid", "");
		String nick = mPref.getString("tbusernick", "");
		String token = mPref.getString("token", "");
		String sid = mPref.getString("sid", "");
		// Only non-empty legacy values are copied, so an empty legacy field never overwrites a
		// value already stored here.
		if (!mtopsdk.common.util.StringUtils.isEmpty(userId)) {
			setUserId(userId);
		}
		if (!mtopsdk.common.util.StringUtils.isEmpty(nick)) {
			setNick(nick);
		}
		if (!mtopsdk.common.util.StringUtils.isEmpty(token)) {
			setToken(token);
		}
		if (!mtopsdk.common.util.StringUtils.isEmpty(sid)) {
			setSid(sid);
		}
		// Clearing the legacy file means later calls find only empty values and copy nothing.
		mPref.edit().clear().commit();
	}
}
