package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppStarDetailFlowerResult;

/**
 * @Description  明星相关：获取鲜花列表
 * 
 */
public class AppStarDetailFlowerResp extends YlbBaseResp<AppStarDetailFlowerResult> {

}
