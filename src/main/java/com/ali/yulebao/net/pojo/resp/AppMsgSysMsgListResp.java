package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppMsgGetResult;

/**
 * @Description  系统消息列表
 * 
 */
public class AppMsgSysMsgListResp extends YlbBaseResp<AppMsgGetResult> {

}
