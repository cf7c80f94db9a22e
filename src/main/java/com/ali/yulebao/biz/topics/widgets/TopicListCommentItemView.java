/*
 * Renders one comment row of a topic: a single text line made of the commenter's name, optionally
 * "回复" and the reply target's name, a colon and the decoded message with emoticons, plus up to
 * three thumbnails. setData or bindData stores the model in mData and rebuilds both the text and
 * the image area. The child views are found only in onFinishInflate, so binding must come after
 * inflation: before it the text part is skipped and bindImgs reaches vImgHolder directly. Tapping
 * a thumbnail opens ImageViewerActivity on the model's whole image list, starting at that
 * thumbnail's position, with each of the first three images' screen rectangle taken from its
 * ImageView.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicTextDecoder;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群 评论item
 */
public class TopicListCommentItemView extends LinearLayout implements View.OnClickListener {
    /**
     * 评论人及评论内容
     */
    private TextView tvComment;

    /**
     * Container of the three thumbnails; visible only for a picture comment that is not under
     * checking and has at least one URL.
     */
    private View vImgHolder;

    /**
     * 评论图片审核中提示
     */
    private TextView tvImgChecking;

    /**
     * Slots for the first three URLs of the image list; further URLs get no thumbnail but still
     * reach the image viewer when a slot is tapped.
     */
    private ImageView ivPic1;
    private ImageView ivPic2;
    private ImageView ivPic3;

    /**
     * Last bound model; read by the thumbnail click handling to get the URL list, and returned by
     * getData.
     */
    private TopicCommentModel mData;

    /**
     * 设置数据
     *
     * @param model TopicCommentModel
     */
    public void setData(TopicCommentModel model) {
        // bindData assigns mData as well, so calling bindData directly leaves the view in the same
        // state.
        mData = model;
        bindData(model);
    }

    public TopicCommentModel getData() {
        return mData;
    }

    public TopicListCommentItemView(Context context) {
        super(context);
    }

    public TopicListCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicListCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation is finished; until then every view field is null.
        initViews();
    }

    private void initViews() {
        tvComment = (TextView) findViewById(R.id.tv_comment);

        vImgHolder = findViewById(R.id.topic_comment_item_img_holder);
        tvImgChecking = (TextView) findViewById(R.id.tv_img_checking);

        ivPic1 = (ImageView) findViewById(R.id.iv_topic_comment_item_1);
        ivPic2 = (ImageView) findViewById(R.id.iv_topic_comment_item_2);
        ivPic3 = (ImageView) findViewById(R.id.iv_topic_comment_item_3);

        // All three slots share this view's onClick, which tells them apart by view id.
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        ivPic3.setOnClickListener(this);
    }

    /**
     * 绑定数据
     *
     * @param commentModel TopicCommentModel
     */
    public void bindData(TopicCommentModel commentModel) {
        mData = commentModel;

        // With a null model or unfound views the text is left untouched, but bindImgs still runs
        // and hides the image area for a null model.
        if (mData != null && tvComment != null) {
            TopicUserInfoModel fromModel = mData.getFromUser();
            TopicUserInfoModel toModel = mData.getToUser();

            // Everything below appends, so the text is cleared first; a reused row would otherwise
            // keep the previous comment's text.
            tvComment.setText("");

            if (isValidUser(fromModel)) {
                SpannableString spanString = new SpannableString(fromModel.getName());
                // The span covers exactly the name's characters; being exclusive at its end, text
                // appended after the name is not pulled into it.
                spanString.setSpan(fromClickSpan, 0, fromModel.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvComment.append(spanString);
            }

            // Example: from "A", to "B", message "hi" gives "A回复B:hi"; without a valid from-user
            // the text starts with "回复B:".
            if (isValidUser(toModel)) {
                tvComment.append("回复");

                SpannableString spanString = new SpannableString(toModel.getName());
                spanString.setSpan(toClickSpan, 0, toModel.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvComment.append(spanString);
            }
            // The colon is appended in every case, so with neither user valid the text reads
            // ":hi".
            tvComment.append(":");

            String msg = TopicTextDecoder.getDecodeString(mData.getMsg());
            // The builder starts from the decoded text with no spans and is handed to setTextFace
            // before being appended, so any spans that call puts on it show up in the final text.
            SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
            ssb.clearSpans();
            EmoticonsRexgexUtils.setTextFace(getContext(), tvComment, msg, ssb, -2, -2);
            tvComment.append(ssb);

        }

        bindImgs();
    }

    private void bindImgs() {

        // Checks run in order: a null or non-picture comment hides everything, a comment under
        // checking shows only the notice, and an empty list hides everything.
        if (mData == null || mData.getType() != TopicCommentModel.TYPE_PIC) {
            vImgHolder.setVisibility(GONE);
            tvImgChecking.setVisibility(GONE);
            return;
        }

        if (mData.getStatus() == TopicCommentModel.STATUS_CHECKING) {
            tvImgChecking.setVisibility(VISIBLE);
            vImgHolder.setVisibility(GONE);
            return;
        }

        List<String> imgList = mData.getImgList();
        if (imgList == null || imgList.size() == 0) {
            vImgHolder.setVisibility(GONE);
            tvImgChecking.setVisibility(GONE);
            return;
        }

        // Example: with two URLs, url1 and url2 are set and url3 stays null, so the third slot is
        // GONE and only two images load.
        String url1, url2, url3;
        url1 = url2 = url3 = null;

        if (imgList.size() >= 1) {
            url1 = imgList.get(0);
        }
        if (imgList.size() >= 2) {
            url2 = imgList.get(1);
        }
        if (imgList.size() >= 3) {
            url3 = imgList.get(2);
        }

        // A null entry inside the list also hides its slot.
        ivPic1.setVisibility(url1 != null ? VISIBLE : GONE);
        ivPic2.setVisibility(url2 != null ? VISIBLE : GONE);
        ivPic3.setVisibility(url3 != null ? VISIBLE : GONE);

        tvImgChecking.setVisibility(GONE);
        vImgHolder.setVisibility(VISIBLE);

        if (url1 != null)
            ImageLoaderHelper.displayImage(url1, ivPic1, ImageLoaderHelper.getOptions(), false);
        if (url2 != null)
            ImageLoaderHelper.displayImage(url2, ivPic2, ImageLoaderHelper.getOptions(), false);
        if (url3 != null)
            ImageLoaderHelper.displayImage(url3, ivPic3, ImageLoaderHelper.getOptions(), false);

    }

    /**
     * A user counts only with a non-null, non-empty name, which also keeps the name spans from
     * being zero-length.
     */
    private boolean isValidUser(TopicUserInfoModel model) {
        return model != null && model.getName() != null && model.getName().length() > 0;
    }

    /**
     * Both name spans have empty click bodies, so a tap on either name triggers no action from
     * this class.
     */
    private NameColorClickSpan fromClickSpan = new NameColorClickSpan() {
        @Override
        public void onClick(View view) {

        }

    };

    private NameColorClickSpan toClickSpan = new NameColorClickSpan() {
        @Override
        public void onClick(View view) {

        }

    };

    @Override
    public void onClick(View v) {
        // The three slot ids map to list indices 0, 1 and 2.
        switch (v.getId()) {
            case R.id.iv_topic_comment_item_1:
                if (mData != null) {
                    fireShowImage(mData.getImgList(), 0, v);
                }
                break;
            case R.id.iv_topic_comment_item_2:
                if (mData != null) {
                    fireShowImage(mData.getImgList(), 1, v);
                }
                break;
            case R.id.iv_topic_comment_item_3:
                if (mData != null) {
                    fireShowImage(mData.getImgList(), 2, v);
                }
                break;
        }
    }

    private void fireShowImage(List<String> urls, int index, View fromView) {
        // Example: a tap on the third slot with a two-URL list gives index 2 past the end, and the
        // viewer is not opened.
        if (urls == null || index < 0 || index >= urls.size())
            return;

        ImageViewerActivity.start(getContext(), getImgModelList(urls), index, fromView);
    }

    /**
     * Builds one ImageInfoModel per URL in list order; only the first three get a location, from
     * the matching slot's visible rectangle. Example: five URLs yield five models, the last two
     * without a location.
     */
    private ArrayList<ImageInfoModel> getImgModelList(List<String> urls) {
        ArrayList<ImageInfoModel> result = new ArrayList<ImageInfoModel>();
        if (urls == null)
            return result;
        for (int i = 0; i < urls.size(); i++) {
            ImageInfoModel m = new ImageInfoModel();
            m.setImgUrl(urls.get(i));
            switch (i) {
                case 0:
                    m.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic1));
                    break;
                case 1:
                    m.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic2));
                    break;
                case 2:
                    m.setImgLocation(PhotoPickerUtils.getViewVisibleRect(ivPic3));
                    break;
            }
            result.add(m);
        }
        return result;
    }
}
