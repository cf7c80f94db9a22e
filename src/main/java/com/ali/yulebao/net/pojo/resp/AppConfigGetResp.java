package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppConfigGetResult;

/**
 * @Description  获取服务端配置结果-resp
 * 
 */
public class AppConfigGetResp extends YlbBaseResp<AppConfigGetResult> {
    
}
