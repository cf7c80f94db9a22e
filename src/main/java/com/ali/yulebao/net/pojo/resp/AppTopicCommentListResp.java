package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppTopicCommentListResult;

/**
 * @Description  获取主题下评论列表
 * 
 */
public class AppTopicCommentListResp extends YlbBaseResp<AppTopicCommentListResult> {

}
