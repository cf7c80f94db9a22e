package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppTopicMessageResult;

/**
 * @Description 主题消息列表-请求response类
 * 
 */
public class AppMsgTopicMsgListResp extends YlbBaseResp<AppTopicMessageResult> {

}
