package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppWelfareListItem;

/**
 * @Description 福利列表请求response类
 * 
 * com.de.ylb.app.welfare.list
 * 
 */
public class AppWelfareListResp extends YlbBaseResp<AppWelfareListItem> {

}
