package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppStarDetailResult;

/**
 * @Description 明星详情-resp
 * 
 */
public class AppStarDetailResp extends YlbBaseResp<AppStarDetailResult> {

}
