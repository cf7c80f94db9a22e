/*
 * Holds a list of TopicCommentModel entries together with a long nextTime and an int hasMore, each
 * with a plain getter and setter.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

import java.util.List;

/**
 * 评论列表
 */
public class AppTopicCommentListResult extends YlbBaseResp.YlbBaseResult {


    public List<TopicCommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TopicCommentModel> commentList) {
        this.commentList = commentList;
    }

    //评论列表
    private List<TopicCommentModel> commentList;

    private long nextTime;

    //是否还有更多
    private int hasMore;

    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    /**
     * hasMore is an int, not a boolean, so callers compare numbers. This class gives its values no
     * meaning.
     */
    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
