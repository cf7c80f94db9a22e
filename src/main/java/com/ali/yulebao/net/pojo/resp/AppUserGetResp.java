package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppUserGetResult;

/**
 * @Description 用户数据
 * 
 * com.de.ylb.app.user.get
 * 
 */
public class AppUserGetResp extends YlbBaseResp<AppUserGetResult> {

}
