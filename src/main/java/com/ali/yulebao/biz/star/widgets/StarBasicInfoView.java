/*
 * Shows a star's pictures, videos and summary text from a StarBasicInfoModel. Both setData and
 * onFinishInflate call bindData. bindData only works once a model is set and the children have
 * been found, so data may be set before or after inflation. The click listener is stored and
 * handed on to the picture and video group views, either at once if inflated or later in
 * initViews. A section holder is hidden when its list is empty.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.models.PictureExtList;
import com.ali.yulebao.biz.star.models.StarBasicInfoModel;
import com.ali.yulebao.biz.star.models.VideoInforModel;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class StarBasicInfoView extends LinearLayout {
    /**
     * Shared with the picture and video group views; may be null.
     */
    IOnObjectViewClickListener mOnObjectViewClickListener;
    private View vImgHolder;
    private View vVideoHolder;
    private StarVideoGroupView starVideoGroupView;
    private StarPicGroupView starPicGroupView;
    private TextView tvDescription;

    /**
     * Set only after initViews has found the children; it guards bindData and the listener
     * hand-off against null child references.
     */
    private boolean inflated;
    private String description;

    public StarBasicInfoView(Context context) {
        super(context);
    }

    public StarBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        inflated = true;
        bindData();
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener onObjectViewClickListener) {
        mOnObjectViewClickListener = onObjectViewClickListener;
        // Before inflation the children are still null; initViews hands on the stored listener
        // instead.
        if (inflated) {
            starPicGroupView.setOnObjectViewClickListener(mOnObjectViewClickListener);
            starVideoGroupView.setOnObjectViewClickListener(mOnObjectViewClickListener);
        }
    }

    public StarBasicInfoModel getData() {
        return data;
    }

    public void setData(StarBasicInfoModel data) {
        this.data = data;
        bindData();
    }

    private StarBasicInfoModel data;

    private void initViews() {
        vImgHolder = findViewById(R.id.ll_img_holder);
        vVideoHolder = findViewById(R.id.ll_video_holder);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        starPicGroupView = (StarPicGroupView) findViewById(R.id.star_pic_group);
        starVideoGroupView = (StarVideoGroupView) findViewById(R.id.star_video_group);
        // Hands on any listener set before inflation, which may still be null.
        starPicGroupView.setOnObjectViewClickListener(mOnObjectViewClickListener);
        starVideoGroupView.setOnObjectViewClickListener(mOnObjectViewClickListener);
    }

    private void bindData() {
        if (data != null && inflated) {

            ArrayList<ImageInfoModel> imgList = new ArrayList<>();
            // The picture list is read directly with no null check, so the model must supply a
            // non-null list.
            List<PictureExtList> list =data.getPictureExtList();
            for (int i=0;i<list.size();i++){
                // Each picture becomes an ImageInfoModel with its url, its position in the list
                // and its desc; for example, the third entry gets index 2.
                imgList.add(new ImageInfoModel(list.get(i).getUrl(),i,list.get(i).getDesc()));
            }
            List<VideoInforModel> videoList = data.getVideoList();
            // imgList is never null here, so only the size check matters: with no pictures, the
            // whole picture holder is hidden.
            if (imgList != null && imgList.size() != 0) {
                starPicGroupView.setDataList(imgList);
                vImgHolder.setVisibility(View.VISIBLE);
            } else {
                vImgHolder.setVisibility(View.GONE);
            }
            // A null or empty video list hides the video holder and leaves the group view's
            // earlier data in place.
            if (videoList != null && videoList.size() != 0) {
                starVideoGroupView.setDataList(videoList);
                vVideoHolder.setVisibility(View.VISIBLE);
            } else {
                vVideoHolder.setVisibility(View.GONE);
            }
            setDescription(data.getSummary());
        }
    }

    /**
     * Keeps the summary and shows it; a null summary is passed straight to the TextView.
     */
    private void setDescription(String summary) {
        description = summary;
        tvDescription.setText(description);
    }
}
