package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppCommentRemoveResult;

/**
 * @Description 删除评论-resp
 * 
 */
public class AppCommentRemoveResp extends YlbBaseResp<AppCommentRemoveResult> {

}
