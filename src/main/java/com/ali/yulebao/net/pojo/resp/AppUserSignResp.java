package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.UserSignResult;

/**
 * @Description 用户签到或查询状态
 * 
 * com.de.ylb.app.user.signIn 
 * 
 */
public class AppUserSignResp extends YlbBaseResp<UserSignResult> {

}
