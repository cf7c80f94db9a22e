package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppIndexGetResult;

/**
 * @Description 首页response
 * 
 */
public class AppIndexGetResp extends YlbBaseResp<AppIndexGetResult> {

}
