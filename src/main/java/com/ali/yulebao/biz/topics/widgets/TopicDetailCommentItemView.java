/*
 * Renders one comment row of a topic detail list. setData or bindData stores the topic and
 * comment, then fills in the author name, the publish time, an optional "回复name:" prefix followed
 * by the decoded message with emoticons, the follow widget and up to three thumbnails. Tapping a
 * thumbnail opens ImageViewerActivity at that index, passing each image's on-screen rect. Taps and
 * long presses elsewhere on the row, and follow toggles, are forwarded to an
 * IOnCommentItemClickListener when one is set. Child views are looked up in onFinishInflate, so
 * the row must be inflated from a layout holding those ids before any bind call.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.TopicCommentFollowView;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicTextDecoder;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailCommentItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        TopicCommentFollowView.IFollowClickListener {

    /**
     * The comment bound last. The click, long-click and follow handlers all read it, and
     * onFollowClicked changes its follow flag and praise count in place.
     */
    private TopicCommentModel topicCommentModel;

    private TextView tvTime;

    private TextView tvFrom;

    private TextView tvComment;

    private ImageView ivPic1;

    private ImageView ivPic2;

    private ImageView ivPic3;

    private View vImgHolder;

    private View vDivideLine;

    private TopicCommentFollowView topicCommentFollowView;

    private TopicModel topicModel;

    /**
     * Shown in place of the thumbnail holder while a picture comment is still in STATUS_CHECKING.
     */
    private View tvImgChecking;

    // 高亮时的背景动画
    private View vAnimBg;

    public IOnCommentItemClickListener getOnCommentItemClickListener() {
        return mOnCommentItemClickListener;
    }

    public void setOnCommentItemClickListener(IOnCommentItemClickListener onCommentItemClickListener) {
        this.mOnCommentItemClickListener = onCommentItemClickListener;
    }

    /**
     * Optional. Every use checks it for null, so a row without a listener still opens images on
     * its own.
     */
    private IOnCommentItemClickListener mOnCommentItemClickListener;

    public TopicCommentModel getData() {
        return topicCommentModel;
    }

    /**
     * Goes through bindData with isTop and isBottom both false, so the divider line stays visible.
     */
    public void setData(TopicModel topicModel, TopicCommentModel data) {
        topicCommentModel = data;
        this.topicModel = topicModel;
        bindData(topicModel, data);
    }

    public TopicDetailCommentItemView(Context context) {
        super(context);
    }

    public TopicDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The row itself gets this object as its click and long-click listener, so taps outside the
     * three thumbnails reach the default branch of onClick. Only vAnimBg is null-checked later;
     * every other view found here is used directly.
     */
    private void initViews() {
        vAnimBg = findViewById(R.id.v_anim_bg);
        vDivideLine = findViewById(R.id.coment_item_divide_line);
        tvTime = (TextView) findViewById(R.id.tv_topic_comment_time);
        tvFrom = (TextView) findViewById(R.id.tv_topic_comment_from);
        tvComment = (TextView) findViewById(R.id.tv_topic_comment_content);
        vImgHolder = findViewById(R.id.topic_comment_item_img_holder);
        tvImgChecking = findViewById(R.id.tv_img_checking);
        ivPic1 = (ImageView) findViewById(R.id.iv_topic_comment_item_1);
        ivPic2 = (ImageView) findViewById(R.id.iv_topic_comment_item_2);
        ivPic3 = (ImageView) findViewById(R.id.iv_topic_comment_item_3);
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        ivPic3.setOnClickListener(this);
        setOnClickListener(this);
        this.setOnLongClickListener(this);
        topicCommentFollowView = (TopicCommentFollowView) findViewById(R.id.topic_comment_follow);
        topicCommentFollowView.setOnFollowClickListener(this);
    }

    public void bindData(TopicModel topicModel, TopicCommentModel data) {
        bindData(topicModel, data, false, false);
    }

    /**
     * Fades the overlay from alpha 1 to 0 over 700 ms, slowing toward the end. The overlay is left
     * VISIBLE at alpha 0 afterwards rather than hidden.
     */
    private void animBackGround() {
        if (vAnimBg != null) {
            vAnimBg.setVisibility(View.VISIBLE);
            ObjectAnimator animator = new ObjectAnimator().setDuration(700);
            animator.setPropertyName("alpha");
            animator.setFloatValues(1.0f, 0.f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setTarget(vAnimBg);
            animator.start();
        }
    }

    /**
     * isBottom hides the divider for the last row. When data is null, nothing is rebound, so the
     * children keep whatever an earlier bind put in them.
     */
    public void bindData(TopicModel topicModel, TopicCommentModel data, boolean isTop, boolean isBottom) {

        this.topicModel = topicModel;
        topicCommentModel = data;

        if (topicCommentModel != null) {

            // The follow widget is hidden while the comment is under review.
            if (data.isCommentUnderChecking()) {
                topicCommentFollowView.setVisibility(View.GONE);
            } else {
                topicCommentFollowView.setVisibility(View.VISIBLE);
            }

            if (data.isHighlight()) {
                animBackGround();
            }
            // Clearing the flag right after the check means the highlight fades only once.
            // Rebinding the same model, for example when the row is recycled, does not replay it.
            data.setIsHighlight(false);

            TopicUserInfoModel userFrom = topicCommentModel.getFromUser();
            TopicUserInfoModel userTo = topicCommentModel.getToUser();

            if (isValidUser(userFrom)) {
                tvFrom.setText(userFrom.getName());
            } else {
                tvFrom.setText("");
            }

            tvTime.setText(topicCommentModel.getPublishTimeStr());

            // The text is built with append, so it must be cleared first; otherwise each rebind
            // would add to the previous text. With a reply target named Ann and a decoded message
            // hi, the result is 回复Ann:hi, with toClickSpan over Ann only.
            tvComment.setText("");
            if (isValidUser(userTo)) {
                tvComment.append("回复");
                SpannableString spanStr = new SpannableString(userTo.getName());
                // The span covers exactly the name's characters: from 0 to the name's length
                // within spanStr.
                spanStr.setSpan(toClickSpan, 0, userTo.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvComment.append(spanStr);
                tvComment.append(":");
            }

            String decodeString = TopicTextDecoder.getDecodeString(topicCommentModel.getMsg());

            // A fresh builder over the decoded text. setTextFace is given both this builder and
            // the plain string so it can place its emoticon spans on the builder before the
            // builder is appended.
            SpannableStringBuilder style = new SpannableStringBuilder(decodeString);
            style.clearSpans();

            EmoticonsRexgexUtils.setTextFace(getContext(), tvComment, decodeString, style, -2,
                    -2);

            tvComment.append(style);
            // The check uses the raw message, not the decoded one. The text view is hidden only
            // when there is no valid reply target and the message is blank.
            boolean needShowCommnet = (isValidUser(userTo) || !StringUtils.isBlank(topicCommentModel.getMsg()));
            tvComment.setVisibility(needShowCommnet ? View.VISIBLE : View.GONE);
            if (isBottom) {
                vDivideLine.setVisibility(View.GONE);
            } else {
                vDivideLine.setVisibility(View.VISIBLE);
            }

            if (topicCommentModel != null) {
                // A follow value of exactly 1 counts as followed. The praise count is shown as the
                // follow count.
                topicCommentFollowView.setIsFollowed(topicCommentModel.getFollow() == 1);
                topicCommentFollowView.setFollowCount(topicCommentModel.getPraise());
            } else {
                topicCommentFollowView.setIsFollowed(false);
                topicCommentFollowView.setFollowCount(0);
            }

            bindImgs();

        }
    }

    /**
     * Picture comments under review show only the checking label. Picture comments with a null or
     * empty list hide both. Otherwise the holder shows up to three thumbnails, and list entries
     * past the third are not shown. Non-picture comments hide both the holder and the label.
     */
    private void bindImgs() {
        if (topicCommentModel != null && topicCommentModel.getType() == TopicCommentModel.TYPE_PIC) {
            if (topicCommentModel.getStatus() == TopicCommentModel.STATUS_CHECKING) {
                tvImgChecking.setVisibility(View.VISIBLE);
                vImgHolder.setVisibility(View.GONE);
            } else if (topicCommentModel.getImgList() == null || topicCommentModel.getImgList().size() == 0) {
                vImgHolder.setVisibility(View.GONE);
                tvImgChecking.setVisibility(View.GONE);
            } else {

                List<String> imgList = topicCommentModel.getImgList();

                // A shorter list leaves the later URLs null, which hides those slots; a null entry
                // in the list also hides its slot. For example, two URLs show ivPic1 and ivPic2,
                // hide ivPic3, and load only the first two.
                String imgUrl1 = imgList.size() >= 1 ? imgList.get(0) : null;
                String imgUrl2 = imgList.size() >= 2 ? imgList.get(1) : null;
                String imgUrl3 = imgList.size() >= 3 ? imgList.get(2) : null;

                ivPic1.setVisibility(imgUrl1 != null ? View.VISIBLE : View.GONE);
                ivPic2.setVisibility(imgUrl2 != null ? View.VISIBLE : View.GONE);
                ivPic3.setVisibility(imgUrl3 != null ? View.VISIBLE : View.GONE);
                tvImgChecking.setVisibility(View.GONE);
                vImgHolder.setVisibility(View.VISIBLE);

                if (imgUrl1 != null) {
                    ImageLoaderHelper.displayImage(imgUrl1, ivPic1, ImageLoaderHelper.getOptions(), false);
                }
                if (imgUrl2 != null) {
                    ImageLoaderHelper.displayImage(imgUrl2, ivPic2, ImageLoaderHelper.getOptions(), false);
                }
                if (imgUrl3 != null) {
                    ImageLoaderHelper.displayImage(imgUrl3, ivPic3, ImageLoaderHelper.getOptions(), false);
                }
            }
        } else {
            vImgHolder.setVisibility(View.GONE);
            tvImgChecking.setVisibility(View.GONE);
        }
    }

    /**
     * A user counts as valid only when it is non-null and has a non-null, non-empty name.
     */
    private boolean isValidUser(TopicUserInfoModel model) {
        return model != null && model.getName() != null && model.getName().length() > 0;
    }

    /**
     * The empty onClick means a tap on the reply-target name runs no action of its own.
     */
    private NameColorClickSpan toClickSpan = new NameColorClickSpan() {
        @Override
        public void onClick(View widget) {

        }
    };

    @Override
    public void onClick(View v) {
        // Each thumbnail passes its own slot index, 0 to 2, so the viewer opens on the tapped
        // image.
        switch (v.getId()) {
            case R.id.iv_topic_comment_item_1:
                if (topicCommentModel != null) {
                    fireShowImage(topicCommentModel.getImgList(), 0, v);
                }
                break;
            case R.id.iv_topic_comment_item_2:
                if (topicCommentModel != null) {
                    fireShowImage(topicCommentModel.getImgList(), 1, v);
                }
                break;
            case R.id.iv_topic_comment_item_3:
                if (topicCommentModel != null) {
                    fireShowImage(topicCommentModel.getImgList(), 2, v);
                }
                break;
            default:
                if (mOnCommentItemClickListener != null) {
                    // This view always passes -1 as the suggested insert position.
                    final int suggestInsertPos = -1;
                    mOnCommentItemClickListener.onItemClicked(v, topicModel, topicCommentModel, suggestInsertPos);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnCommentItemClickListener != null) {
            mOnCommentItemClickListener.onItemLongClick(v, topicModel, topicCommentModel);
        }
        // Returning false lets View open the context menu that TopicDetailAdapter sets on this
        // row; the shown menu consumes the press, so no click follows.
        return false;
    }

    @Override
    public void onFollowClicked(boolean followed) {

        // The model is updated locally before the listener hears of it, so a later bindData of the
        // same model shows the new state. For example, praise 5 with follow becomes follow 1 and
        // praise 6; unfollowing then brings it back to 5.
        if (topicCommentModel != null) {
            topicCommentModel.setFollow(followed ? 1 : 0);
            int delta = followed ? 1 : -1;
            topicCommentModel.setPraise(topicCommentModel.getPraise() + delta);
        }

        if (mOnCommentItemClickListener != null && topicCommentModel != null) {
            mOnCommentItemClickListener.onTopicCommentFollowed(topicCommentModel, followed);
        }
    }

    /**
     * An index beyond the list size does nothing. The viewer gets every image in the list, not
     * only the one tapped.
     */
    private void fireShowImage(List<String> list, int index, View view) {
        if (list != null && index >= 0 && index < list.size()) {
            ImageViewerActivity.start(getContext(), getImgModelList(list), index, view);
        }
    }

    /**
     * The list order is kept. The first three entries get the visible rect of the matching
     * thumbnail; later entries get no location.
     */
    private ArrayList<ImageInfoModel> getImgModelList(List<String> list) {
        ArrayList<ImageInfoModel> imgModelList = new ArrayList<ImageInfoModel>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ImageInfoModel item = new ImageInfoModel();
                item.setImgUrl(list.get(i));
                switch (i) {
                    case 0:
                        item.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic1));
                        break;
                    case 1:
                        item.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic2));
                        break;
                    case 2:
                        item.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic3));
                        break;
                    default:
                        break;
                }
                imgModelList.add(item);
            }
        }
        return imgModelList;
    }
}
