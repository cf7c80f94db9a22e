/*
 * Callback contract for the topic header. It covers a tap on the header, on the link text with its
 * URL, on follow with the desired state, and on the comment button, plus a tap on one image of the
 * topic's image list with its index and view.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.view.View;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.models.TopicModel;

import java.util.List;

public interface IOnTopicHeaderViewClickedListener {
	void onTopicHeadClicked(TopicModel model);

	void onTopicLinkTextClicked(TopicModel model, long userId, String url);

	void onTopicFollowClicked(TopicModel model, long userId, boolean isFollow);

	void onTopicCommentBtnClicked(TopicModel model, long fromUserId);
    
    void onTopicImageClicked(TopicModel topicModel,List<ImageInfoModel> imageInfoModels, ImageInfoModel imageInfoModel, int imageIndex, View targetView);
    
}
