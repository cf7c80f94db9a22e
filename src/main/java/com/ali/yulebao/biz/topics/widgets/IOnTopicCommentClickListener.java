package com.ali.yulebao.biz.topics.widgets;

import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;

public interface IOnTopicCommentClickListener {
    /**
     * Sends content as a comment on the topic, replying to toUser (named toUserName) and to the
     * comment replyedCommentId, which is negative for a reply to the topic itself.
     */
    void onCommentSend(TopicModel topicModel, TopicUserInfoModel toUser, long replyedCommentId, String content, String toUserName);
}
