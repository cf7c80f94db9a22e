/*
 * Response result carrying the id of a newly added comment as a long, which stays 0 until set.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

public class AppCommentAddResult extends YlbBaseResp.YlbBaseResult {
    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    private long commentId;

}
