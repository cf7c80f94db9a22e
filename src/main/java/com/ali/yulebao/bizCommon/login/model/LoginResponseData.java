/*
 * Public-field record of the login data with the same fields, names and types as
 * LoginBaseResponseModel. LoginTbRspModel.formatData reads it to build a model.
 */
package com.ali.yulebao.bizCommon.login.model;

// 实际的登录数据
public class LoginResponseData {

    public String sid;
    public String ecode;
    public String nick;
    public String userId;
    public long havanaId;
    //登录时间
    public long loginTime;
    //自动登录时的token
    public String autoLoginToken;
    //服务器接口返回的cookie
    public String[] cookies;
    public String ssoToken;

    //头像地址
    public String headPicLink;

    //过期时间
    public long expires;

    //havana的登陆token
    public String havanaSsoToken;



}
