/*
 * Shows one topic's header: the content text with clickable spans, an image grid, the follow and
 * comment buttons with their counts, and the author row. Every tap is forwarded to a single
 * IOnTopicHeaderViewClickedListener. The child views are looked up in onFinishInflate, so
 * inflation must finish before bindData runs. All click handlers read the shared model field when
 * the tap happens, so they report whichever topic was bound most recently.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.StarFollowRoundView;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicSpanTextMaker;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the image-click interface so the image group can pass item taps through this view,
 * which adds the bound model.
 */
public class TopicHeaderView extends LinearLayout implements IOnTopicImageItemClickListener {
    /**
     * Reports the topic's link URL and id. With no bound model it passes a null URL and id -1. The
     * click sound plays only when a listener is set, so taps with no listener stay silent.
     */
    private LinkColorClickSpan mLinkClickableSpan = new LinkColorClickSpan() {

        @Override
        public void onClick(View widget) {
            if (mOnTopicHeadViewClickedListener != null) {
                widget.playSoundEffect(SoundEffectConstants.CLICK);
                String url = null;
                if (null != model) {
                    url = model.getLinkUrl();
                }
                mOnTopicHeadViewClickedListener.onTopicLinkTextClicked(model, model != null ? model.getTopicId() : -1, url);
            }
        }
    };
    /**
     * Calls the same onTopicHeadClicked as mOnHeadClickListener, so a tap on the plain content
     * text and a tap on the view's background look the same to the listener.
     */
    private ClickableSpan mContentClickSpan = new NormalColorClickSpan() {
        @Override
        public void onClick(View widget) {
            if (mOnTopicHeadViewClickedListener != null) {
                widget.playSoundEffect(SoundEffectConstants.CLICK);
                mOnTopicHeadViewClickedListener.onTopicHeadClicked(model);
            }
        }
    };
    private TopicModel model;
    private TextView tvContent;
    private IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener;
    private StarFollowRoundView followView;
    private TopicCommentRoundBtnView commentView;
    private TopicImageItemGroupView topicImageItemGroupView;
    private TopicUserView userView;
    private View vFooter;
    /**
     * For topics not on the main page, updates the model's follow flag and praise count before
     * notifying. For example, praise 10 followed gives follow=1 and praise 11, and unfollowing
     * returns it to 10. Main-page models are left unchanged, but the listener is still called,
     * with id -1 when no model is bound.
     */
    private StarFollowRoundView.IFollowClickListener mFollowClickListener = new StarFollowRoundView.IFollowClickListener() {
        @Override
        public void onFollowClicked(boolean isFollowed) {
            if (null != model && !model.isMainPage()) {
                model.setFollow(isFollowed ? 1 : 0);
                //更新关注数
                int followNumDelt = isFollowed ? 1 : -1;
                model.setPraise(model.getPraise() + followNumDelt);
            }

            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicFollowClicked(model, model != null ? model.getTopicId() : -1, isFollowed);
            }
        }
    };
    /**
     * Passes the bound model and its topic id, or id -1 when no model is bound.
     */
    private View.OnClickListener mCommentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicCommentBtnClicked(model, model != null ? model.getTopicId() : -1);
            }
        }
    };

    public IOnTopicHeaderViewClickedListener getOnTopicHeadViewClickedListener() {
        return mOnTopicHeadViewClickedListener;
    }

    public void setOnTopicHeadViewClickedListener(IOnTopicHeaderViewClickedListener mOnTopicHeadViewClickedListener) {
        this.mOnTopicHeadViewClickedListener = mOnTopicHeadViewClickedListener;
    }

    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvContent = (TextView) findViewById(R.id.topic_content);
        topicImageItemGroupView = (TopicImageItemGroupView) findViewById(R.id.topic_image_holder);
        topicImageItemGroupView.setOnTopicImageItemClickListener(this);

        vFooter = findViewById(R.id.ll_footer);
        followView = (StarFollowRoundView) findViewById(R.id.topic_follow_btn_view);
        followView.setOnFollowClickListener(mFollowClickListener);
        commentView = (TopicCommentRoundBtnView) findViewById(R.id.topic_comment_btn_view);
        commentView.setOnClickListener(mCommentOnClickListener);
        // Taps on the header's background go to the head-click callback.
        setOnClickListener(mOnHeadClickListener);
        userView = (TopicUserView) findViewById(R.id.topic_user);
        getResources().getColor(R.color.topic_link_url);
        vFooterVerticalDivider = findViewById(R.id.footer_vertical_divider);
    }

    /**
     * Changes visibility only when it differs from the current state. Hiding uses GONE, so the
     * footer takes no space.
     */
    public void showFooter(boolean isShow) {
        if (vFooter != null) {
            if (isShow && vFooter.getVisibility() != View.VISIBLE) {
                vFooter.setVisibility(View.VISIBLE);
            } else if (!isShow && vFooter.getVisibility() != View.GONE) {
                vFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern as showFooter, applied to the author row.
     */
    public void showUserInfo(boolean isShow) {
        if (userView != null) {
            if (isShow && userView.getVisibility() != View.VISIBLE) {
                userView.setVisibility(View.VISIBLE);
            } else if (!isShow && userView.getVisibility() != View.GONE) {
                userView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps each image URL in an ImageInfoModel tagged with the topic id, so image callbacks carry
     * it. A null model gives an empty grid, zero counts, not followed, a null user and an empty
     * publish time.
     */
    public void bindData(TopicModel model) {
        this.model = model;
        List<ImageInfoModel> imgList = new ArrayList<ImageInfoModel>();
        if (model != null) {
            List<String> list = model.getImgList();
            if (null != list) {
                for (String img : list) {
                    ImageInfoModel item = new ImageInfoModel();
                    item.setImgUrl(img);
                    item.setTopicId(model.getTopicId());
                    imgList.add(item);
                }
            }
        }
        topicImageItemGroupView.setDataList(imgList);
        // With no images the group is removed from the layout instead of showing an empty area.
        if (imgList == null || imgList.size() == 0) {
            topicImageItemGroupView.setVisibility(View.GONE);
        } else {
            topicImageItemGroupView.setVisibility(View.VISIBLE);
        }

        bindContent();
        // On the main page, both buttons drop their round backgrounds and the divider between them
        // becomes GONE; elsewhere the divider is VISIBLE.
        boolean isMainPage = false;
        if (null != model) {
            isMainPage =  model.isMainPage();
        }
        followView.setFollowCount(model != null ? model.getPraise() : 0);
        // Only a follow value of exactly 1 counts as followed; any other value shows as not
        // followed.
        followView.setIsFollowed(model != null ? model.getFollow() == 1 : false);
        followView.setHideRoundBg(isMainPage);
        commentView.setCommentCount(model != null ? model.getReplyNum() : 0);
        commentView.setHideRoundBg(isMainPage);
        vFooterVerticalDivider.setVisibility(isMainPage ? View.GONE : View.VISIBLE);
        TopicUserInfoModel userVO = null;
        if (null != model) {
            userVO = model.getUserVO();
        }
        String publishTime = model != null ? model.getPublishTimeStr() : "";
        userView.bindData(userVO, publishTime);
    }

    @Override
    public void onTopicImageItemClickedListener(List<ImageInfoModel> imgList, ImageInfoModel data, int index, View itemView) {
        if (mOnTopicHeadViewClickedListener != null) {
            mOnTopicHeadViewClickedListener.onTopicImageClicked(model, imgList, data, index, itemView);
        }
    }

    /**
     * Builds the spanned text from the model and both click spans, passing the font height
     * measured from tvContent. The movement method must be set, because a TextView's
     * ClickableSpans only receive touches when one is present.
     */
    private void bindContent() {
        SpannableString spanStr = TopicSpanTextMaker.makeContent(this.getContext(), model, mLinkClickableSpan, mContentClickSpan, EmoticonsRexgexUtils.getFontHeight(tvContent));
        tvContent.setText(spanStr);
        tvContent.setMovementMethod(TopicContentLinkMovementMethod.getInstance());
    }

    /**
     * This field is initialized when the view is constructed, which is before onFinishInflate, so
     * it is already non-null when registered there, even though it is declared lower down.
     */
    private View.OnClickListener mOnHeadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnTopicHeadViewClickedListener != null) {
                mOnTopicHeadViewClickedListener.onTopicHeadClicked(model);
            }
        }
    };
    /**
     * Divider between the follow and comment buttons, hidden on main-page topics by bindData.
     */
    private View vFooterVerticalDivider;

}
