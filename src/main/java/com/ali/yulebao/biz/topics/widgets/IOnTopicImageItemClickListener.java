/*
 * Callback for a tap on one image in a topic's image list, passing the whole list, the tapped
 * item, its index and its view.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.view.View;

import com.ali.yulebao.biz.star.models.ImageInfoModel;

import java.util.List;

public interface IOnTopicImageItemClickListener {
	void onTopicImageItemClickedListener(List<ImageInfoModel> imageInfoModels, ImageInfoModel imageInfoModel, int imageIndex, View targetView);

}
