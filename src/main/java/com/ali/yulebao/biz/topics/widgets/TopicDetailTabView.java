/*
 * Header bar above a topic's comments. It has an "all" tab and a "picture" tab with an indicator
 * that slides between them, a count for each tab, a follow button for the topic and a "show all"
 * entry. Tab taps change the selection, move the indicator and notify IDetailTabListener only when
 * the selection actually changes. Follow toggles update the bound TopicModel's follow flag and
 * praise count before the listener is told. The indicator animators are created in onSizeChanged
 * once a non-zero width is known, and the animate methods do nothing until then.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.widgets.StarFollowRoundView;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.util.FormatUtil;
import com.taobao.android.taotv.yulebao.R;

public class TopicDetailTabView extends LinearLayout implements View.OnClickListener,
        StarFollowRoundView.IFollowClickListener {

    public interface IDetailTabListener {
        void onTabAllSelected();

        void onTabPicSelected();

        void onFollowClicked(TopicModel topicModel, boolean follwed);

        void onShowAllClicked();
    }

    private View vShowAllComment;
    private StarFollowRoundView sfrFollowView;
    private View vTabAllHolder;
    private View vTabPicHolder;
    private View vIndicator;

    private TextView tvAllCount;
    private TextView tvAllPicCount;

    /**
     * true means the all tab is selected. It starts true and is set true again in initViews.
     */
    private boolean mTabAllSelected = true;

    private TopicModel mTopicModel;

    /**
     * Null until the first non-zero size. The animate methods need both animators to be non-null.
     */
    private ObjectAnimator toPicAnimator;
    private ObjectAnimator toAllAmimator;

    public TopicDetailTabView(Context context) {
        super(context);
    }

    public TopicDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width of 0 means the bar has no size yet, so the all tab's measured width, used as the
        // indicator's travel distance, would not be ready.
        if (w != 0) {
            initAnimators();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private IDetailTabListener mIDetailTabListener;

    public IDetailTabListener getIDetailTabListener() {
        return mIDetailTabListener;
    }

    public void setIDetailTabListener(IDetailTabListener iDetailTabListener) {
        this.mIDetailTabListener = iDetailTabListener;
    }

    /**
     * 设置点击查看全部评论的可见性
     * 
     * @param visiable
     */
    public void setItemShowAllVisiable(boolean visiable) {
        if (vShowAllComment != null) {
            vShowAllComment.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setIndicatorVisiable(boolean visiable) {
        if (vIndicator != null) {
            vIndicator.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing when the all tab is already selected, so repeated taps neither restart the
     * animation nor notify the listener again.
     */
    public void setTabAllSelected() {
        if (!mTabAllSelected) {
            mTabAllSelected = true;
            vTabAllHolder.setSelected(true);
            vTabPicHolder.setSelected(false);
            animIndToTabAll();
            if (mIDetailTabListener != null) {
                mIDetailTabListener.onTabAllSelected();
            }
        }

    }

    public void setTabPicSelected() {
        if (mTabAllSelected) {
            mTabAllSelected = false;
            vTabAllHolder.setSelected(false);
            vTabPicHolder.setSelected(true);
            animIndToTabPic();
            if (mIDetailTabListener != null) {
                mIDetailTabListener.onTabPicSelected();
            }
        }

    }

    /**
     * A null topic also clears mTopicModel but leaves the displayed counts unchanged. When
     * isShowPicComment is false the picture tab is hidden; the current selection is not changed.
     */
    public void bindData(TopicModel topicModel) {
        mTopicModel = topicModel;

        if (topicModel != null) {
            long allReplyCount = topicModel.getReplyNum();
            long picReplyCount = topicModel.getImgNum();

            tvAllCount.setText(FormatUtil.getYlbFormattedCount(allReplyCount));
            tvAllPicCount.setText(FormatUtil.getYlbFormattedCount(picReplyCount));
            sfrFollowView.setIsFollowed(topicModel.getFollow() == 1);
            sfrFollowView.setFollowCount(topicModel.getPraise());

            boolean bShowPicTab = TopicModel.isShowPicComment(topicModel);
            vTabPicHolder.setVisibility(bShowPicTab ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 指示器移动到图片评论Tab
     */
    private void animIndToTabPic() {
        // Both animators are cancelled first so that two animations never drive translationX at
        // the same time.
        if (vIndicator != null && toPicAnimator != null && toAllAmimator != null) {
            toPicAnimator.cancel();
            toAllAmimator.cancel();
            toPicAnimator.start();
        }
    }

    /**
     * 指示器移动到全部评论Tab
     */
    private void animIndToTabAll() {
        if (vIndicator != null && toPicAnimator != null && toAllAmimator != null) {
            toPicAnimator.cancel();
            toAllAmimator.cancel();
            toAllAmimator.start();
        }
    }

    private void initAnimators() {
        // If the all tab measures 180 px, the picture animator moves the indicator to translationX
        // 180 and the all animator moves it back to 0, each in 200 ms. The animators are built
        // only once, so later size changes keep the first distance. The indicator then animates to
        // the current tab so it sits under the selected tab after layout.
        int tabPicXDiff = vTabAllHolder.getMeasuredWidth();
        if (toPicAnimator == null) {
            toPicAnimator = ObjectAnimator.ofFloat(vIndicator, "translationX", tabPicXDiff).setDuration(200);
        }
        if (toAllAmimator == null) {
            toAllAmimator = ObjectAnimator.ofFloat(vIndicator, "translationX", 0.f).setDuration(200);
        }
        if (mTabAllSelected) {
            animIndToTabAll();
        } else {
            animIndToTabPic();
        }
    }

    private void initViews() {
        vTabAllHolder = findViewById(R.id.ll_topic_comment_tab_all);
        vTabPicHolder = findViewById(R.id.ll_topic_comment_tab_pic);
        vIndicator = findViewById(R.id.iv_tab_indicator);
        tvAllCount = (TextView) findViewById(R.id.tv_topic_tab_comment_all_count);
        tvAllPicCount = (TextView) findViewById(R.id.tv_topic_tab_comment_pic_count);
        sfrFollowView = (StarFollowRoundView) findViewById(R.id.sfr_topic_comment_tab_follow_view);
        vShowAllComment = findViewById(R.id.ll_show_all_comment);
        vTabAllHolder.setOnClickListener(this);
        vTabPicHolder.setOnClickListener(this);
        sfrFollowView.setOnFollowClickListener(this);
        vShowAllComment.setOnClickListener(this);
        // The selected states are set explicitly so the tab backgrounds match mTabAllSelected from
        // the start.
        mTabAllSelected = true;
        vTabAllHolder.setSelected(true);
        vTabPicHolder.setSelected(false);
    }

    @Override
    public void onFollowClicked(boolean followed) {
        // Follow adds 1 to praise and unfollow subtracts 1; for example, 10 becomes 11. The
        // listener is called even when no topic is bound, and then receives null.
        if (mTopicModel != null) {
            mTopicModel.setFollow(followed ? 1 : 0);
            int delta = followed ? 1 : -1;
            mTopicModel.setPraise(mTopicModel.getPraise() + delta);
        }

        if (mIDetailTabListener != null) {
            mIDetailTabListener.onFollowClicked(mTopicModel, followed);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topic_comment_tab_all:
                setTabAllSelected();
                break;
            case R.id.ll_topic_comment_tab_pic:
                setTabPicSelected();
                break;
            case R.id.ll_show_all_comment:
                if (mIDetailTabListener != null) {
                    mIDetailTabListener.onShowAllClicked();
                }
                break;
            default:
                break;
        }
    }
}
