package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppProjectListItem;

/**
 * @Description 项目列表-resp
 * 
 */
public class AppProjectListResp extends YlbBaseResp<AppProjectListItem> {

}
