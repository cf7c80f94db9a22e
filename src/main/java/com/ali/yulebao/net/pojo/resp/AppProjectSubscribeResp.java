package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppProjectSubscribeResult;

/**
 * @Description 关注项目
 * 
 */
public class AppProjectSubscribeResp extends YlbBaseResp<AppProjectSubscribeResult> {

}
