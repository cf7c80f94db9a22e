package com.ali.yulebao.biz.topics.widgets;

import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;

public interface IOnTopicCommentClickListener {
    /**
     * Sends content from the given user as a comment on the topic, addressed to toUserId and
     * toUserName.
     */
    void onCommentSend(TopicModel topicModel, TopicUserInfoModel from, long toUserId, String content, String toUserName);
}
