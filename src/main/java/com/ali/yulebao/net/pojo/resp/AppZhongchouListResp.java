package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppZhongchouListItem;

/**
 * @Description 众筹列表请求response类
 * 
 */
public class AppZhongchouListResp extends YlbBaseResp<AppZhongchouListItem> {

}
