package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppResourcePraiseResult;

/**
 * @Description  点赞结果-resp
 * 
 */
public class AppResourcePraiseResp extends YlbBaseResp<AppResourcePraiseResult> {

}
