package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppWelfareMyResult;

/**
 * @Description 我的福利列表
 * 
 * com.de.ylb.app.welfare.my
 * 
 */
public class AppWelfareMyResp extends YlbBaseResp<AppWelfareMyResult> {

}
