package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppProjectMyResult;

/**
 * @Description 我的项目-resp
 * 
 */
public class AppProjectMyResp extends YlbBaseResp<AppProjectMyResult> {

}
