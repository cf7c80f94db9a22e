/*
 * Lays out a list of videos either as one large item or as a grid of up to six small items in two
 * lines of three. Taps on any item go to an IOnObjectViewClickListener along with its
 * VideoInforModel. setDataList stores the list and calls bindData, which does nothing until
 * onFinishInflate has found the child views and set inflated, then binds again. bindData picks the
 * layout from the list size, fills item views by position, and gives the sixth small item the
 * total when there are more than six. onMeasure sizes every item image at 16:9 from the measured
 * widths of the top item and the first small item.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.yulebao.biz.star.models.VideoInforModel;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class StarVideoGroupView extends LinearLayout implements View.OnClickListener{
    
    private StarVideoItemView sviTop;
    private StarVideoItemView sviSmall1, sviSmall2, sviSmall3;
    private StarVideoItemView sviSmall4, sviSmall5, sviSmall6;
    
    private View vSmallItemsHolder;
    private View vSmallItemsHolderLin1, vSmallItemsHolderLin2;
    
    private List<VideoInforModel> mDataList;
    private IOnObjectViewClickListener mOnObjectViewClickListener;

    private final int COUNT_MAX_SHOW = 6;
    
    /**
     * Guards bindData so a list set before inflation is not bound to views that are still null.
     * onFinishInflate binds that list once the views exist.
     */
    private boolean inflated = false;

    public StarVideoGroupView(Context context) {
        super(context);
    }

    public StarVideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarVideoGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        this.mOnObjectViewClickListener = onObjectViewClickListener;
    }

    private void initViews() {
        sviTop      = (StarVideoItemView) findViewById(R.id.svi_top);
        sviSmall1   = (StarVideoItemView) findViewById(R.id.svi_small_1);
        sviSmall2   = (StarVideoItemView) findViewById(R.id.svi_small_2);
        sviSmall3   = (StarVideoItemView) findViewById(R.id.svi_small_3);
        sviSmall4   = (StarVideoItemView) findViewById(R.id.svi_small_4);
        sviSmall5   = (StarVideoItemView) findViewById(R.id.svi_small_5);
        sviSmall6   = (StarVideoItemView) findViewById(R.id.svi_small_6);
        
        vSmallItemsHolder = findViewById(R.id.ll_small_items_holder);
        vSmallItemsHolderLin1 = findViewById(R.id.ll_small_items_holder_line1);
        vSmallItemsHolderLin2 = findViewById(R.id.ll_small_items_holder_line2);
        
        sviSmall1.setOnClickListener(this);
        sviSmall2.setOnClickListener(this);
        sviSmall3.setOnClickListener(this);
        sviSmall4.setOnClickListener(this);
        sviSmall5.setOnClickListener(this);
        sviSmall6.setOnClickListener(this);
        // All seven items share this class as their listener; the model reported comes from each
        // item's tag.
        sviTop.setOnClickListener(this);
    }

    public List<VideoInforModel> getDataList() {
        return mDataList;
    }

    public void setDataList(List<VideoInforModel> dataList) {
        this.mDataList = dataList;
        bindData();
    }
    
    private void bindData() {
        if (inflated) {
            int count = mDataList == null ? 0 : mDataList.size();
            
            /* 主播视频数量
             * 1. 0        sviTop gone， vSmallItemsHolder gone
             * 2. 1        sviTop show，vSmallItemsHolder gone
             * 3. 2-3      sviTop gone，vSmallItemsHolder show， vsih1 show, vsih2 gone
             * 4. 4+       sviTop gone，vSmallItemsHolder show， vsih1 show, vsih2 show
             */
            if (count < 1) {
                sviTop.setVisibility(View.GONE);
                vSmallItemsHolder.setVisibility(View.GONE);
            } else if (count == 1) {
                // Only the top item is rebound here. The small items keep any older bindings, but
                // their holder is hidden.
                bindDataToStarVideoItem(sviTop, getInfoOfPos(0), true);
                sviTop.setVisibility(View.VISIBLE);
                vSmallItemsHolder.setVisibility(View.GONE);
            } else if (count <= 3) {
                // Two or three videos show only the first line. With 2, small items 1 and 2 are
                // filled and item 3 is INVISIBLE to keep its place. Items 4 to 6 are bound to null
                // inside the hidden second line.
                sviTop.setVisibility(View.GONE);
                vSmallItemsHolder.setVisibility(View.VISIBLE);
                vSmallItemsHolderLin1.setVisibility(View.VISIBLE);
                vSmallItemsHolderLin2.setVisibility(View.GONE);
                
                bindDataToStarVideoItem(sviSmall1, getInfoOfPos(0), false);
                bindDataToStarVideoItem(sviSmall2, getInfoOfPos(1), false);
                bindDataToStarVideoItem(sviSmall3, getInfoOfPos(2), false);
                bindDataToStarVideoItem(sviSmall4, getInfoOfPos(3), false);
                bindDataToStarVideoItem(sviSmall5, getInfoOfPos(4), false);
                bindDataToStarVideoItem(sviSmall6, getInfoOfPos(5), false);
            } else {
                // Four or more videos show both lines, and positions 0 to 5 fill the six small
                // items. Any position past the end of the list leaves its item INVISIBLE.
                sviTop.setVisibility(View.GONE);
                vSmallItemsHolder.setVisibility(View.VISIBLE);
                vSmallItemsHolderLin1.setVisibility(View.VISIBLE);
                vSmallItemsHolderLin2.setVisibility(View.VISIBLE);
                
                bindDataToStarVideoItem(sviSmall1, getInfoOfPos(0), false);
                bindDataToStarVideoItem(sviSmall2, getInfoOfPos(1), false);
                bindDataToStarVideoItem(sviSmall3, getInfoOfPos(2), false);
                
                bindDataToStarVideoItem(sviSmall4, getInfoOfPos(3), false);
                bindDataToStarVideoItem(sviSmall5, getInfoOfPos(4), false);
                bindDataToStarVideoItem(sviSmall6, getInfoOfPos(5), false);
            }
            
            // This runs after binding because binding calls hideCount. For example, with 9 videos
            // sviSmall6 shows position 5 and gets setCount(9).
            if (sviSmall6 != null && count > 6) {
                sviSmall6.setCount(count);
            }
            // Sets the holder's visibility again from the count alone, matching the branches
            // above: hidden for 0 or 1 video, shown for 2 or more.
            vSmallItemsHolder.setVisibility(count<=1 ? View.GONE : View.VISIBLE);
        }
    }
    
    private VideoInforModel getInfoOfPos(int pos) {
        VideoInforModel ret = null;
        // Returns null for any position outside the list, which is how slots beyond the list size
        // become empty.
        if (mDataList != null && pos < mDataList.size() && pos >= 0) {
            ret = mDataList.get(pos);
        }
        return ret;
    }
    
    private void bindDataToStarVideoItem(StarVideoItemView svi, VideoInforModel model, boolean isBigItem) {
        if (svi != null) {
            // The tag is set before the null check, so an empty slot also drops its old model and
            // its clicks are ignored.
            svi.setTag(model);
            if (model == null) {
                // For a null model only visibility changes; the image and title from an earlier
                // bind stay but are not shown.
                svi.setVisibility(View.INVISIBLE);
            } else {
                svi.setImgUrl(model.getThumbnail());
                // The flag tells the item whether it is the large top one. The play icon is shown
                // only on small items.
                svi.setTitle(model.getVideoDesc(), isBigItem);
                svi.showVideoPlayIcon(!isBigItem);
                svi.hideCount();
                svi.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Only VideoInforModel tags are reported, so null tags from empty slots produce no
        // callback.
        if (mOnObjectViewClickListener != null && object instanceof VideoInforModel) {
            mOnObjectViewClickListener.onObjectClicked(v, object);
        }
    }
    
    private void updateImageSize(int widthSmall, int widthBig) {
        // Height is 16:9 with integer division rounding down. A 320 px wide small item gets 180
        // px, and a 1080 px top item gets 607 px.
        int h = widthSmall * 9 / 16;
        sviTop.updateImageViewSize(widthBig, widthBig * 9 / 16);
        sviSmall1.updateImageViewSize(widthSmall, h);
        sviSmall2.updateImageViewSize(widthSmall, h);
        sviSmall3.updateImageViewSize(widthSmall, h);
        sviSmall4.updateImageViewSize(widthSmall, h);
        sviSmall5.updateImageViewSize(widthSmall, h);
        sviSmall6.updateImageViewSize(widthSmall, h);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // The first pass gives the widths, and all small items follow sviSmall1's width. The
        // second pass applies the new image sizes.
        updateImageSize(sviSmall1.getMeasuredWidth(), sviTop.getMeasuredWidth());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
