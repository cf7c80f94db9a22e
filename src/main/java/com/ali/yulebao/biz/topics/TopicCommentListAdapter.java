/*
 * Supplies comment rows for a topic list from a list the caller owns. It reuses a recycled row
 * when the list view offers one and otherwise inflates a new row, then binds the comment at that
 * position.
 */
package com.ali.yulebao.biz.topics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.widgets.TopicListCommentItemView;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class TopicCommentListAdapter extends BaseAdapter {

	public List<TopicCommentModel> mDataList;

	public List<TopicCommentModel> getDataList() {
		return mDataList;
	}

	/**
	 * Keeps the caller's list reference without copying it and notifies so the list redraws. Null
	 * is allowed and gives zero rows.
	 */
	public void setDataList(List<TopicCommentModel> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay fixed when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TopicListCommentItemView itemView = null;
        if (convertView != null) {
            // Recycled views are cast straight to the comment row type, since this adapter has
            // only one row type.
            itemView = (TopicListCommentItemView) convertView;
        } else {
            itemView = (TopicListCommentItemView)
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_topic_list_comment_item, null);
        }
        itemView.bindData(mDataList.get(i));
        return itemView;
    }
}
