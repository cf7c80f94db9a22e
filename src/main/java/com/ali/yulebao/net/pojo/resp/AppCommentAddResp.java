package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppCommentAddResult;

/**
 * @Description  添加评论-resp
 * 
 */
public class AppCommentAddResp extends YlbBaseResp<AppCommentAddResult> {

}
