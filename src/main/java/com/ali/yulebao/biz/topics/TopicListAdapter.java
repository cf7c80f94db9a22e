/*
 * Supplies an AdapterView with one TopicListItemView row per TopicModel. Each row is wired once,
 * when inflated, to two inner listeners. These forward comment clicks and topic header clicks to
 * whichever outer listeners are set at click time. So the setters can be called before or after
 * rows exist, and recycled rows need no rewiring. setDataList swaps the whole list reference and
 * asks the view to redraw.
 */
package com.ali.yulebao.biz.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.widgets.IOnCommentItemClickListener;
import com.ali.yulebao.biz.topics.widgets.IOnTopicHeaderViewClickedListener;
import com.ali.yulebao.biz.topics.widgets.TopicListItemView;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicModel> mDataList;
    private IOnCommentItemClickListener mOnCommentItemClickListener;
    private IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener;

    /**
     * Forwards each comment callback unchanged; if no outer listener is set, the event is dropped.
     */
    private IOnCommentItemClickListener mInnerCommentClickListner = new IOnCommentItemClickListener() {
        @Override
        public void onItemClicked(View v, TopicModel topicModel, TopicCommentModel commentModel, int suggestInsertPos) {
            if(mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onItemClicked(v, topicModel, commentModel, suggestInsertPos);
        }

        @Override
        public void onItemLongClick(View v, TopicModel topicModel, TopicCommentModel commentModel) {
            if(mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onItemLongClick(v, topicModel, commentModel);
        }

        @Override
        public void onUserClicked(TopicModel topicModel, TopicCommentModel commentModel, TopicUserInfoModel topicUserInfoModel) {
            if(mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onUserClicked(topicModel, commentModel, topicUserInfoModel);
        }

        @Override
        public void onGo2DetailClicked(TopicModel topicModel) {
            if(mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onGo2DetailClicked(topicModel);
        }

        @Override
        public void onShowMoreClicked(TopicModel topicModel) {
            if(mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onShowMoreClicked(topicModel);
        }

        @Override
        public void onTopicCommentFollowed(TopicCommentModel topicCommentModel, boolean turn2UnFollowed) {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onTopicCommentFollowed(topicCommentModel, turn2UnFollowed);
            }
        }
    };

    /**
     * Forwards topic header events the same way: link text, follow, comment button, image and
     * header taps.
     */
    private IOnTopicHeaderViewClickedListener mInnerHeadListener = new IOnTopicHeaderViewClickedListener() {
        @Override
        public void onTopicLinkTextClicked(TopicModel topicModel, long starId, String content) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicLinkTextClicked(topicModel, starId, content);
            }
        }

        @Override
        public void onTopicFollowClicked(TopicModel topicModel, long starId, boolean cancelFollow) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicFollowClicked(topicModel, starId, cancelFollow);
            }
        }

        @Override
        public void onTopicCommentBtnClicked(TopicModel topicModel, long starId) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicCommentBtnClicked(topicModel, starId);
            }
        }

        @Override
        public void onTopicImageClicked(TopicModel topicModel, List<ImageInfoModel> topicImgInfoList, ImageInfoModel imageInfoModel, int index, View imgView) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicImageClicked(topicModel, topicImgInfoList, imageInfoModel, index, imgView);
            }
        }

        @Override
        public void onTopicHeadClicked(TopicModel topicModel) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicHeadClicked(topicModel);
            }
        }
    };

    private List<TopicModel> getDataList() {
        return mDataList;
    }

    public IOnCommentItemClickListener getOnCommentItemClickListener() {
        return mOnCommentItemClickListener;
    }

    /**
     * Takes effect at once for existing rows, because the inner listener reads this field on each
     * event.
     */
    public void setOnCommentItemClickListener(IOnCommentItemClickListener onCommentItemClickListener) {
        this.mOnCommentItemClickListener = onCommentItemClickListener;
    }

    public IOnTopicHeaderViewClickedListener getOnTopicHeadViewClickedListener() {
        return mOnTopicHeadViewClickedListener;
    }

    public void setOnTopicHeadViewClickedListener(IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener) {
        this.mOnTopicHeadViewClickedListener = mOnTopicHeadViewClickedListener;
    }

    /**
     * The list is kept by reference, not copied; later changes to it show only after
     * notifyDataSetChanged.
     */
    public void setDataList(List<TopicModel> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public TopicListAdapter(Context ctx) {
        super();
        mContext = ctx;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicListItemView itemView;
        // A recycled row keeps the inner listeners it got when first inflated; only new rows have
        // them attached.
        if(view != null) {
            itemView = (TopicListItemView)view;
        } else {
            itemView = (TopicListItemView) LayoutInflater
                        .from(viewGroup.getContext()).inflate(R.layout.view_topic_list_item, null);
            itemView.setOnTopicHeadViewClickedListener(mInnerHeadListener);
            itemView.setOnCommentItemClickListener(mInnerCommentClickListner);
        }

        // Binding runs for new and recycled rows alike, so each row shows the model at its current
        // position.
        itemView.bindData(mDataList.get(i));
        return itemView;
    }
}
