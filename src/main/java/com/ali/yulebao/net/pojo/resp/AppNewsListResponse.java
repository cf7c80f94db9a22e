package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.HotNewsListResult;

/**
 * @ClassName: AppNewsListResponse
 * @Description: 热点新闻列表-resp
 * 
 */
public class AppNewsListResponse extends YlbBaseResp<HotNewsListResult> {
    
}
