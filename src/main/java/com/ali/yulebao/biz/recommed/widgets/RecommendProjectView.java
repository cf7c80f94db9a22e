/*
 * Shows one project banner: a title, a long summary and a 16:9 image. Depending on the item's
 * status code it also shows an action button, a divider and start-time text, or an end-state image
 * instead. onFinishInflate finds the child views, sizes the image and makes the content holder
 * open the item's link on tap. bindData fills everything from one item, and setPageIndex supplies
 * the position used in the tap's page-action name.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class RecommendProjectView extends LinearLayout implements IDataBind<DbBannerItem> {
	private TextView  mTvTitle = null;
	private TextView  mTvContent = null;
	private ImageView mImageView;
	private TextView  mBtnAction = null;
	private DbBannerItem mData = null;
	private ImageView mStatusImg     = null;
	private View      mDividerView   = null;
	private TextView  mSaleTimeView  = null;
	private int mCurrentPageIndex = 0;
	
	public RecommendProjectView(Context context) {
		super(context);
	}

	public RecommendProjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendProjectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        initViews();
    }
    
    private void initViews(){
    	mTvTitle   = (TextView)findViewById(R.id.rd_project_title);
    	mTvContent = (TextView)findViewById(R.id.rd_project_content);
    	mImageView = (ImageView)findViewById(R.id.rd_project_img_view);
    	
    	mStatusImg    = (ImageView)findViewById(R.id.rd_project_status_img);
    	mDividerView  = findViewById(R.id.rd_project_divider);
    	mSaleTimeView = (TextView)findViewById(R.id.rd_project_sale_time);
    	
    	// The width comes from home_banner_width and the height is 9/16 of it, truncated to int; a
    	// 640 px width gives 360 px.
    	ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
    	float imageWidth = getContext().getResources().getDimensionPixelSize(
    			R.dimen.home_banner_width);
    	float imageHeight = 9.0f * imageWidth / 16;
    	lp.width = (int)imageWidth;
    	lp.height = (int)imageHeight;
    	mImageView.setLayoutParams(lp);
    	
    	mBtnAction = (TextView)findViewById(R.id.rd_btn_action);
    	View rootView = findViewById(R.id.rd_project_content_holder);
    	rootView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    		    // The index is made 1-based for the recorded page action.
    		    UtUtil.pageAction("home_focus_2.0_" + (mCurrentPageIndex+1));
    			naveTo();
    		}
		});
    }
    
    private void naveTo(){
    	// A tap before any bindData does nothing.
    	if(mData != null){
    		NavController.from(getContext()).toUri(mData.getActualUrl());
    	}
    }
    
    public void setPageIndex(int pageIndex){
        mCurrentPageIndex = pageIndex;
    }
    
	@Override
	public void bindData(DbBannerItem data) {
	    Resources res = this.getContext().getResources();
		// A null item leaves every view unchanged.
		if(data != null){
			mData = data;
			String title    = data.getTitle();
			mTvTitle.setText(title);
			mTvContent.setText(data.getLongSummary());
			
			int status = mData.getStatus();
			// Each branch sets the visibility of all four status views, so a view that the pager
			// adapter reuses after another status carries none of that status's layout over.
			switch (status) {
            // Status 1 shows the start time and a button whose look follows the subscribed flag.
            // When subscribed it uses btn_date_down with the preordered text and dated colour;
            // otherwise it uses the selector background with the preorder text in white.
            case 1:{
                mBtnAction.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                mSaleTimeView.setVisibility(View.VISIBLE);
                mStatusImg.setVisibility(View.GONE);
                boolean isBooked = mData.getSubscribed();
                if(isBooked){
                    mBtnAction.setBackgroundDrawable(res.getDrawable(R.drawable.btn_date_down));
                    mBtnAction.setText(R.string.project_item_action_preordered);
                    mBtnAction.setTextColor(res.getColor(R.color.text_color_dated));
                }else{
                    mBtnAction.setBackgroundDrawable(res.getDrawable(R.drawable.home_date_button_selector));
                    mBtnAction.setText(R.string.project_item_action_preorder);
                    mBtnAction.setTextColor(Color.WHITE);
                }
                mSaleTimeView.setText(mData.getStartTimeText());
                }
                  break;
            // Status 2 uses the same visible set as status 1 but shows the sale_soon label without
            // checking the subscribed flag.
            case 2:{
                mBtnAction.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                mSaleTimeView.setVisibility(View.VISIBLE);
                mStatusImg.setVisibility(View.GONE);
                mBtnAction.setBackgroundDrawable(res.getDrawable(R.drawable.home_date_button_selector));
                mBtnAction.setText(R.string.project_item_action_sale_soon);
                mBtnAction.setTextColor(Color.WHITE);
                mSaleTimeView.setText(mData.getStartTimeText());
                }
                  break;
            // Statuses 3 and 4 hide the start time and share the btn_buy background; 3 shows the
            // buy label in white and 4 shows the sold-out label in its own colour.
            case 3:{
                mBtnAction.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                mStatusImg.setVisibility(View.GONE);
                mSaleTimeView.setVisibility(View.GONE);
                mBtnAction.setBackgroundDrawable(res.getDrawable(R.drawable.btn_buy));
                mBtnAction.setTextColor(Color.WHITE);
                mBtnAction.setText(R.string.project_item_action_buy);
                }
                  break;
            case 4:{
                mBtnAction.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                mStatusImg.setVisibility(View.GONE);
                mSaleTimeView.setVisibility(View.GONE);
                mBtnAction.setBackgroundDrawable(res.getDrawable(R.drawable.btn_buy));
                mBtnAction.setText(R.string.project_item_action_sold_out);
                mBtnAction.setTextColor(res.getColor(R.color.text_color_sold_out));
                }
                 break;
            // Statuses 5 and 6 replace the button, divider and time with an end image: xiangmu_end
            // for 5 and welfare_end for 6. The button's old text and background stay but are
            // hidden.
            case 5:{
                mBtnAction.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                mSaleTimeView.setVisibility(View.GONE);
                mStatusImg.setVisibility(View.VISIBLE);
                mStatusImg.setImageResource(R.drawable.xiangmu_end);
                }
                  break;
            case 6:{
                mBtnAction.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                mSaleTimeView.setVisibility(View.GONE);
                mStatusImg.setVisibility(View.VISIBLE);
                mStatusImg.setImageResource(R.drawable.welfare_end);
                }
                  break;
            // Any other status hides all four, leaving only the title, summary and image.
            default:{
                mStatusImg.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                mBtnAction.setVisibility(View.GONE);
                mSaleTimeView.setVisibility(View.GONE);
              }
                  break;
            }
            
			// The image loads for every non-null item whatever its status.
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
