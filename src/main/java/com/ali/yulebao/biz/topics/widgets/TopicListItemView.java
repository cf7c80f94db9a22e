/*
 * Renders one topic in a topic list: a TopicHeaderView for the topic, a fixed-height comment list
 * fed by TopicCommentListAdapter, a "see more" footer and a blank footer. onFinishInflate finds
 * the children and wires the adapter, so it must run before bindData, which stores the TopicModel
 * in model, binds the header and refreshes the comment list. Taps are passed to two listeners set
 * from outside, together with the bound model: header taps to the header listener, and comment-row
 * and footer taps to the comment listener. The static CREATOR inflates the layout for use through
 * ViewFactory.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.topics.TopicCommentListAdapter;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

/**
 * 社群列表-item
 */
public class TopicListItemView extends LinearLayout {
    private TopicHeaderView headerView;

    private View bottomDivider;

    /**
     * 评论列表
     */
    private FixedHeightListView commentListView;
    /**
     * 评论脚部外层view
     */
    private View vCommentFooterHolder;
    /**
     * 评论内容部分 图片+文字
     */
    private View vCommentHolder;
    /**
     * 评论内容部分点击区域
     */
    private View vCommentHolderClicker;

    /**
     * 评论脚部文字
     */
    private TextView tvCommentFooter;

    private View vBlankFooter;

    /**
     * 评论列表数据源
     */
    private List<TopicCommentModel> mCommentList;

    private IOnCommentItemClickListener mOnCommentItemClickListener;

    /**
     * May be set before or after inflation; the setter hands it to headerView when present, and
     * onFinishInflate hands over whatever was set earlier.
     */
    private IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener;

    private TopicCommentListAdapter mCommentAdapter;

    @Deprecated
    public IOnCommentItemClickListener getOnCommentItemClickListener() {
        return mOnCommentItemClickListener;
    }

    @Deprecated
    public void setOnCommentItemClickListener(IOnCommentItemClickListener onCommentItemClickListener) {
        mOnCommentItemClickListener = onCommentItemClickListener;
    }

    public IOnTopicHeaderViewClickedListener getOnTopicHeadViewClickedListener() {
        return mOnTopicHeadViewClickedListener;
    }

    public void setOnTopicHeadViewClickedListener(IOnTopicHeaderViewClickedListener l) {
        mOnTopicHeadViewClickedListener = l;
        if (headerView != null)
            headerView.setOnTopicHeadViewClickedListener(l);
    }

    /**
     * Last bound topic; read by every click listener and by bindCommentList.
     */
    private TopicModel model;

    public TopicListItemView(Context context) {

        super(context);
    }

    public TopicListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerView = (TopicHeaderView) findViewById(R.id.topic_head);
        // Passes on a listener set before inflation, which may still be null.
        headerView.setOnTopicHeadViewClickedListener(this.mOnTopicHeadViewClickedListener);
        commentListView = (FixedHeightListView) findViewById(R.id.topic_comment_holder);
        mCommentAdapter = new TopicCommentListAdapter();
        commentListView.setAdapter(mCommentAdapter);
        commentListView.setOnItemClickListener(mCommentOnItemClickListener);

        vCommentFooterHolder = findViewById(R.id.topic_comment_footer_holder);
        tvCommentFooter = (TextView) findViewById(R.id.topic_comment_footer_text);
        // The whole footer holder, not only its text, is the tap target.
        vCommentFooterHolder.setOnClickListener(mCommentFooterOnClickListener);

        vCommentHolder = findViewById(R.id.comment_holder);
        vCommentHolderClicker = findViewById(R.id.content_holder_click_view);

        bottomDivider = findViewById(R.id.topic_list_item_bottom_divider);

        this.vBlankFooter = findViewById(R.id.blank_footer);
    }

    /**
     * Forwards a tap to the header listener with the bound topic; does nothing when either is
     * missing.
     */
    private View.OnClickListener onListCoverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (model != null && mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicHeadClicked(model);
            }
        }
    };

    private View.OnClickListener mCommentFooterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A footer tap means "see more" and is forwarded as a request to open the topic's
            // detail.
            if (model != null && mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onGo2DetailClicked(model);
            }
        }
    };

    private AdapterView.OnItemClickListener mCommentOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean bEnableMenu = false;
            if (bEnableMenu && isMyComment(mCommentList.get(position).getFromUser())) {
                view.showContextMenu();
            } else if (mOnCommentItemClickListener != null) {
                // 点击 评论列表Item 监听
                // 计算评论位置 当前最上部可见的view的index
                int suggestInsertPos = searchFirstVisiableView();
                // The suggested position is the first child below the threshold, capped at the
                // last comment index. Example: search returns 3 with two comments, so min(3, 1)
                // passes 1.
                mOnCommentItemClickListener.onItemClicked(view, model, mCommentList.get(position),
                        Math.min(suggestInsertPos, mCommentList.size() - 1));
            }
        }
    };

    /**
     * Forwards a long press with the row's comment; returning false leaves the event unconsumed,
     * so the list's default long-press handling still follows.
     */
    private AdapterView.OnItemLongClickListener mCommentOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnCommentItemClickListener != null)
                mOnCommentItemClickListener.onItemLongClick(view, model, mCommentList.get(position));
            return false;
        }
    };

    /**
     * Builds the comment menu: delete only for the user's own comment, copy always, share unless
     * the comment is under checking. Only a TopicDetailCommentItemView row supplies owner and
     * checking state; any other row gets copy and share.
     */
    private final View.OnCreateContextMenuListener mCommentListOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                TopicUserInfoModel userToCheckOwner = null;
                boolean checking = false;
                if (view instanceof TopicDetailCommentItemView) {
                    TopicDetailCommentItemView actualView = (TopicDetailCommentItemView) view;
                    userToCheckOwner = actualView.getData().getFromUser();
                    checking = actualView.getData().isCommentUnderChecking();
                }

                // All items use order 0; the ids FIRST, FIRST+1 and FIRST+2 let the menu handler
                // tell copy, delete and share apart.
                if (isMyComment(userToCheckOwner))
                    contextMenu.add(Menu.NONE, Menu.FIRST + 1, 0, R.string.topic_comment_menu_delete);
                contextMenu.add(Menu.NONE, Menu.FIRST, 0, R.string.topic_comment_menu_copy);

                if (!checking)
                    // 分享作为第三个出现
                    contextMenu.add(Menu.NONE, Menu.FIRST + 2, 0, R.string.topic_comment_menu_share);
            }

        }
    };

    /**
     * 用数据绑定
     *
     * @param object TopicModel
     */
    public void bindData(TopicModel object) {
        model = object;
        headerView.bindData(object);
        // The blank footer is hidden on the main page and shown everywhere else.
        if (object.isMainPage()) {
            vBlankFooter.setVisibility(View.GONE);
        } else {
            vBlankFooter.setVisibility(View.VISIBLE);
        }
        bindCommentList();
    }

    private void bindCommentList() {
        this.mCommentList = model.getCommentList();

        // With no comments the comment block and the footer are both hidden, so no empty frame
        // remains.
        if (model == null || mCommentList == null || mCommentList.size() == 0) {
            // 评论区域数据为空时，评论+底部加载更多，同时隐藏
            vCommentHolder.setVisibility(View.GONE);
            vCommentFooterHolder.setVisibility(View.GONE);
            return;
        }

        this.mCommentAdapter.setDataList(mCommentList);

        // The footer shows only when fewer comments are loaded than the reply count. Example: 3
        // loaded of 10 replies shows it; 3 of 3 hides it.
        if (mCommentList.size() < model.getReplyNum()) {
            vCommentFooterHolder.setVisibility(View.VISIBLE);
        } else {
            vCommentFooterHolder.setVisibility(View.GONE);
        }

        // The footer text is set whenever comments exist, even while the footer stays hidden.
        String seeMores = getContext().getResources().getString(R.string.topic_comment_see_more);
        tvCommentFooter.setText(seeMores);

        vCommentHolder.setVisibility(View.VISIBLE);
    }


    /**
     * 计算最上部可见的view的评论index
     *
     * @return 最上部view的索引
     */
    private int searchFirstVisiableView() {
        // Stays 0 when no child lies below the threshold, or when the list has no children.
        int firstAVCommentOnScreen = 0;
        int[] l = new int[2];
        for (int i = 0; i < commentListView.getChildCount(); i++) {
            View commentItem = commentListView.getChildAt(i);
            commentItem.getLocationInWindow(l);
            // l[1] is the child's top in window coordinates; the first child whose top is more
            // than 20 pixels down is picked. Example: tops at -40, 10 and 60 return 2.
            if (l[1] > 20) {
                firstAVCommentOnScreen = i;
                break;
            }
        }
        return firstAVCommentOnScreen;
    }

    /**
     * 根据评论的用户ID，判断是否是当前登录用户
     *
     * @param fromUser TopicUserInfoModel
     * @return boolean true:是；false：不是
     */
    private boolean isMyComment(TopicUserInfoModel fromUser) {
        // True only with a logged-in session and a stored user id that is non-null, not "0" and
        // equal, ignoring case, to the user's id as text. Example: stored "123" and id 123 match.
        boolean bIsMyself = false;
        if (fromUser != null && LoginManager.isLogin()
                ) {
            String myId = LoginSetting.getPreferences(getContext()).getUserId();
            String userId = String.valueOf(fromUser.getId());
            if (myId != null && !myId.equalsIgnoreCase("0") && myId.equalsIgnoreCase(userId)) {
                bIsMyself = true;
            }
        }
        return bIsMyself;
    }

    public void setBottomDividerVisible(boolean vis) {
        // Skipped before inflation, when the divider has not been found.
        if (this.bottomDivider != null)
            if (vis) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
    }

    public static final ViewFactory.Creator<TopicListItemView> CREATOR = new ViewFactory.Creator<TopicListItemView>() {
        @Override
        public TopicListItemView makeView(Context context) {
            // With a null parent the view gets no layout params from the layout's root; the
            // container it is added to supplies them.
            return (TopicListItemView) LayoutInflater.from(context).inflate(R.layout.view_topic_list_item, null);
        }
    };
}
