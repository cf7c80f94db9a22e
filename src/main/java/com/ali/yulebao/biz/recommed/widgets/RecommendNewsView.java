/*
 * Shows one news banner image that opens the item's link when tapped. onFinishInflate wires the
 * click handler on the image. bindData stores the item and loads its image, and setPageIndex
 * supplies the position used in the click's page-action name. Only single-item binding is
 * supported.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class RecommendNewsView extends RelativeLayout implements IDataBind<DbBannerItem> {
    private ImageView mImageView;
    private DbBannerItem mData = null;
    private int mCurrentPageIndex = 0;
    
    public RecommendNewsView(Context context) {
        super(context);
    }

    public RecommendNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews(){
        mImageView = (ImageView)findViewById(R.id.rd_project_img_view);
        
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The index is made 1-based, so page 0 is reported as home_focus_2.0_1.
              UtUtil.pageAction("home_focus_2.0_" + (mCurrentPageIndex+1));     
              naveTo();
            }
        });
    }
    
    private void naveTo(){
        // A tap before any bindData goes nowhere.
        if(mData != null){
            NavController.from(getContext()).toUri(mData.getActualUrl());
        }
    }
    
    public void setPageIndex(int pageIndex){
        mCurrentPageIndex = pageIndex;
    }
    
    @Override
    public void bindData(DbBannerItem data) {
        // A null item is ignored, which keeps the previous item and image.
        if(data != null){
            mData = data;
            String imgUrl = ImageUtils.getImage1_1X(data.getActualImg());
            ImageLoaderHelper.displayImage(imgUrl, mImageView, ImageLoaderHelper.getOptions());
        }
    }

    @Override
    public void bindDataList(List<DbBannerItem> datalist) {
        // List binding is unsupported and always throws.
        throw new UnsupportedOperationException();
    }
}
