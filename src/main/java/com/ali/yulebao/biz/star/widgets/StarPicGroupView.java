/*
 * Shows the first three images of a list in three StarVideoItemView slots, each with its title,
 * play icon and count hidden. Taps on a filled slot go to an IOnObjectViewClickListener along with
 * the slot's ImageInfoModel. setDataList stores the list and binds it, but binding waits for the
 * inflated flag, so a list set before onFinishInflate is bound there instead. onMeasure makes each
 * slot's image square using the first slot's width, and a list with more than three entries also
 * gives the third slot the total count.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class StarPicGroupView extends LinearLayout implements View.OnClickListener{
    
    private StarVideoItemView svi1, svi2, svi3;
    
    private List<ImageInfoModel> imgList;
    private IOnObjectViewClickListener mOnObjectViewClickListener;
    
    /**
     * Set only after the slots are found, so bindDatas never touches null slots when setDataList
     * is called early.
     */
    private boolean inflated = false;

    public StarPicGroupView(Context context) {
        super(context);
    }

    public StarPicGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarPicGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        inflated = true;
        bindDatas();
    }


    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener onObjectViewClickListener) {
        this.mOnObjectViewClickListener = onObjectViewClickListener;
    }

    private void initViews() {
        svi1 = (StarVideoItemView) findViewById(R.id.svi_1);
        svi2 = (StarVideoItemView) findViewById(R.id.svi_2);
        svi3 = (StarVideoItemView) findViewById(R.id.svi_3);
        
        svi1.setOnClickListener(this);
        svi2.setOnClickListener(this);
        svi3.setOnClickListener(this);
    }

    public List<ImageInfoModel> getImgList() {
        return imgList;
    }

    public void setDataList(List<ImageInfoModel> imgList) {
        this.imgList = imgList;
        bindDatas();
    }
    
    private void updateImageSize(int width) {
        svi1.updateImageViewSize(width, width);
        svi2.updateImageViewSize(width, width);
        svi3.updateImageViewSize(width, width);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // All three slots take the first slot's measured width, so they stay equal squares. The
        // second measure applies the new size.
        updateImageSize(svi1.getMeasuredWidth());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    

    private void bindDatas() {
        if (inflated) {
            int count = imgList != null ? imgList.size() : 0;
            
            bindDataToStarVideoItem(svi1, getInfoOfPos(0));
            bindDataToStarVideoItem(svi2, getInfoOfPos(1));
            bindDataToStarVideoItem(svi3, getInfoOfPos(2));
            
            // This runs after binding because binding calls hideCount, which would otherwise clear
            // it. For example, 5 images show positions 0 to 2 and svi3 gets setCount(5).
            if (svi3 != null && count > 3) {
                svi3.setCount(count);
            }
            
        }
    }
    
    private ImageInfoModel getInfoOfPos(int pos) {
        ImageInfoModel ret = null;
        // A missing list or a position out of range gives null, which the binder turns into an
        // empty slot.
        if (imgList != null && pos < imgList.size() && pos >= 0) {
            ret = imgList.get(pos);
        }
        return ret;
    }
    
    private void bindDataToStarVideoItem(StarVideoItemView svi, ImageInfoModel model) {
        if (svi != null) {
            // An empty slot has its image URL cleared and is hidden with INVISIBLE to keep the row
            // spacing. Its tag is set to null so clicks on it are ignored.
            if (model == null) {
                svi.setImgUrl(null);
                svi.hideTitleView();
                svi.hideVideoPlayIcon();
                svi.hideCount();
                svi.setVisibility(View.INVISIBLE);
                svi.setTag(null);
            } else {
                svi.setImgUrl(model.getImgUrl());
                svi.hideTitleView();
                svi.hideVideoPlayIcon();
                svi.hideCount();
                svi.setVisibility(View.VISIBLE);
                // The tag carries the model to onClick.
                svi.setTag(model);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Only ImageInfoModel tags are reported, so empty slots with a null tag produce no
        // callback.
        if (mOnObjectViewClickListener != null && object instanceof ImageInfoModel) {
            mOnObjectViewClickListener.onObjectClicked(v, object);
        }
    }

}
