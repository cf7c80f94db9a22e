/*
 * Callback contract for interactions with a topic's comments. It covers a tap on a comment item
 * with its position, a long press, opening the topic detail, expanding more comments, following a
 * comment (with its lit state), and tapping a user on a topic or comment.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.view.View;

import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;

public interface IOnCommentItemClickListener {
	void onItemClicked(View targetView, TopicModel model,
			TopicCommentModel commentModel, int position);

	void onItemLongClick(View targetView, TopicModel topicModel,
			TopicCommentModel commentModel);

	void onGo2DetailClicked(TopicModel model);

	void onShowMoreClicked(TopicModel model);

	void onTopicCommentFollowed(TopicCommentModel model, boolean isLightd);

	void onUserClicked(TopicModel topicModel,
			TopicCommentModel topicCommentModel,
			TopicUserInfoModel topicUserInfoModel);
}
