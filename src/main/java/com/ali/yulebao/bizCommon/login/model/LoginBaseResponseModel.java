/*
 * Base holder for login result fields: session id, nick, user ids, tokens, cookies, avatar link,
 * and login and expiry times. The fields are filled through plain setters, and
 * LoginTbRspModel.formatData copies a LoginResponseData into them. Success is judged only by
 * whether a session id is present.
 */
package com.ali.yulebao.bizCommon.login.model;

import android.text.TextUtils;

public abstract class LoginBaseResponseModel {

    private String sid;
    private String ecode;
    private String nick;
    /**
     * Kept as a String here, while the auto-login request sends the user id as a long.
     */
    private String userId;
    private long havanaId;
    //登录时间
    private long loginTime;
    //自动登录时的token
    private String autoLoginToken;
    //服务器接口返回的cookie
    private String[] cookies;
    private String ssoToken;

    //头像地址
    private String headPicLink;

    //过期时间
    private long expires;

    //havana的登陆token
    private String havanaSsoToken;


    /**
     * True when sid is neither null nor empty, as TextUtils.isEmpty decides. Tokens and cookies
     * are not checked, so a result that has an autoLoginToken but no sid counts as failed.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(sid);
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getHavanaId() {
        return havanaId;
    }

    public void setHavanaId(long havanaId) {
        this.havanaId = havanaId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    public String[] getCookies() {
        return cookies;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getCookies.
     */
    public void setCookies(String[] cookies) {
        this.cookies = cookies;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getHeadPicLink() {
        return headPicLink;
    }

    public void setHeadPicLink(String headPicLink) {
        this.headPicLink = headPicLink;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getHavanaSsoToken() {
        return havanaSsoToken;
    }

    public void setHavanaSsoToken(String havanaSsoToken) {
        this.havanaSsoToken = havanaSsoToken;
    }
}
