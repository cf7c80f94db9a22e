package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

/**
 * 删除评论返回
 */
public class AppCommentRemoveResult extends YlbBaseResp.YlbBaseResult{
}
