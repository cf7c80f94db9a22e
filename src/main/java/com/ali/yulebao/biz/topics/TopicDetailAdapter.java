/*
 * Feeds the topic detail comment list and sits between each comment row and the screen's listener.
 * Each newly inflated row gets the same inner click listener and context menu builder. The inner
 * listener forwards most events unchanged, but a plain tap on the user's own comment opens the
 * context menu and reports a long click. isMyComment decides ownership by comparing the logged-in
 * user id with the author id. Rows are bound with the shared topic model and flags for the first
 * and last positions.
 */
package com.ali.yulebao.biz.topics;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.widgets.IOnCommentItemClickListener;
import com.ali.yulebao.biz.topics.widgets.IOnTopicHeaderViewClickedListener;
import com.ali.yulebao.biz.topics.widgets.TopicDetailCommentItemView;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class TopicDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicCommentModel> mDataList;
    private TopicModel mTopicModel;
    private IOnCommentItemClickListener mOnCommentItemClickListener;
    private IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener;

    /**
     * Builds the long-press menu from the row's data. Copy is always added, delete only for the
     * user's own comment with a positive id, and share unless the comment is under review. The
     * item ids are 1 for copy, 2 for delete and 3 for share, and the code handling menu selection
     * must use the same ids.
     */
    private final View.OnCreateContextMenuListener mCommentListOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
		public void onCreateContextMenu(ContextMenu contextMenu, View view,
                                        ContextMenu.ContextMenuInfo contextMenuInfo) {
            TopicUserInfoModel tmpUserInfo = null;
            boolean tmpUnderChecking = false;
            // Starts as true, but a view that is not a comment row still gets no delete item,
            // because tmpUserInfo stays null and isMyComment then returns false.
            boolean hasSetCommentId=true;
            if(view instanceof TopicDetailCommentItemView){
                tmpUserInfo =
                        ((TopicDetailCommentItemView) view).getData().getFromUser();
                tmpUnderChecking=((TopicDetailCommentItemView) view).getData().isCommentUnderChecking();
                // A comment id of zero or less hides delete even on the user's own comment.
                if(((TopicDetailCommentItemView) view).getData().getCommentId() > 0){
                    hasSetCommentId =true;
                }else {
                    hasSetCommentId=false;
                }
            }

            if (isMyComment(tmpUserInfo) && hasSetCommentId) {
                contextMenu.add(0, 2, 0, R.string.topic_comment_menu_delete);
            }
            contextMenu.add(0, 1, 0, R.string.topic_comment_menu_copy);
            if(!tmpUnderChecking) {
                contextMenu.add(0, 3, 0, R.string.topic_comment_menu_share);
            }
        }
    };

    /**
     * Rows hold this wrapper rather than the outside listener. Each call reads the current field,
     * so the outside listener can be set or replaced after rows exist.
     */
    private IOnCommentItemClickListener mInnerCommentClickListner = new IOnCommentItemClickListener() {

        @Override
        public void onUserClicked(TopicModel model, TopicCommentModel commentModel, TopicUserInfoModel userInfoModel) {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onUserClicked(model, commentModel, userInfoModel);
            }
        }

        @Override
        public void onItemClicked(View view, TopicModel topicModel, TopicCommentModel commentModel, int curHeaderViewCount) {
            // A tap on the user's own comment opens the same menu as a long press and reports
            // onItemLongClick instead of onItemClicked.
            if (isMyComment(commentModel.getFromUser())) {
                view.showContextMenu();
                if (mOnCommentItemClickListener != null) {
                    mOnCommentItemClickListener.onItemLongClick(view, topicModel, commentModel);
                }
            } else if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onItemClicked(view, topicModel, commentModel, curHeaderViewCount);
            }
        }

        @Override
        public void onItemLongClick(View view, TopicModel topicModel, TopicCommentModel commentModel) {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onItemLongClick(view, topicModel, commentModel);
            }
        }

        // Show-more events are not forwarded, and go-to-detail events below are not forwarded
        // either.
        @Override
        public void onShowMoreClicked(TopicModel topicModel) {

        }

        @Override
        public void onTopicCommentFollowed(TopicCommentModel model, boolean isNeedFollowed) {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onTopicCommentFollowed(model, isNeedFollowed);
            }
        }

        @Override
        public void onGo2DetailClicked(TopicModel model) {


        }
    };

    public TopicDetailAdapter(Context context) {
        this.mContext = context;
    }

    public List<TopicCommentModel> getDataList() {
        return mDataList;
    }

    /**
     * Stores the caller's list and redraws. setTopicModel does not notify, so when both the topic
     * and the comments change, set the topic first.
     */
    public void bindData(List<TopicCommentModel> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public TopicModel getTopicModel() {
        return mTopicModel;
    }

    public void setTopicModel(TopicModel topicModel) {
        mTopicModel = topicModel;
    }

    public IOnCommentItemClickListener getOnCommentItemClickListener() {
        return mOnCommentItemClickListener;
    }

    public void setOnCommentItemClickListener(IOnCommentItemClickListener onCommentItemClickListener) {
        mOnCommentItemClickListener = onCommentItemClickListener;
    }

    public IOnTopicHeaderViewClickedListener getOnTopicHeadViewClickedListener() {
        return mOnTopicHeadViewClickedListener;
    }

    public void setOnTopicHeadViewClickedListener(IOnTopicHeaderViewClickedListener onTopicHeadViewClickedListener) {
        mOnTopicHeadViewClickedListener = onTopicHeadViewClickedListener;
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TopicDetailCommentItemView itemView = null;
        if (convertView != null) {
            itemView = (TopicDetailCommentItemView) convertView;
        } else {
            itemView = (TopicDetailCommentItemView) LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.view_topic_detail_comment_item, null);
            // Listeners are attached only when a row is first inflated. Recycled rows keep them,
            // which is enough because both listeners are fields of this adapter.
            itemView.setOnCommentItemClickListener(mInnerCommentClickListner);
            itemView.setOnCreateContextMenuListener(mCommentListOnCreateContextMenuListener);
        }
        // For example, with 3 comments, position 0 gets isTop and position 2 gets isLast; a single
        // comment gets both flags.
        boolean isTop = i == 0;
        boolean isLast = i == (mDataList.size() - 1);
        itemView.bindData(mTopicModel, mDataList.get(i), isTop, isLast);
        return itemView;
    }

    private boolean isMyComment(TopicUserInfoModel model) {
        boolean isMyComment = false;
        // A null author or a logged-out user means the comment is not the user's own.
        if (model != null && LoginManager.isLogin()) {
            String loginUserId = LoginSetting.getPreferences(mContext).getUserId();
            String userId = String.valueOf(model.getId());
            // The stored id must be present and must not be "0". Ids are compared as strings,
            // ignoring case, so an author id of 42 matches a stored "42".
            if (loginUserId != null && !loginUserId.equalsIgnoreCase("0")
                    && loginUserId.equalsIgnoreCase(userId)) {
                isMyComment = true;
            }
        }
        return isMyComment;
    }
}
