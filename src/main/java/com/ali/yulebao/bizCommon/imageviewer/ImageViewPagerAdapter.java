/*
 * Supplies full-screen GestureImageView pages to a ViewPager, one per ImageInfoModel in the list.
 * Views removed in destroyItem go into a pool that instantiateItem draws from, so only a few views
 * exist at once. The pager reports its current page through setPrimaryItem, which getPrimaryItem
 * hands back. Listeners, the double-click flag and the scale type are applied only when a view is
 * first created, so they must be set before pages are built.
 */
package com.ali.yulebao.bizCommon.imageviewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.widget.gestureimageview.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
	
	public static final int CLICK_ID = 1192227;
    /**
     * Pool of detached page views waiting for reuse.
     */
    private List<GestureImageView> imageViewList;
    private ArrayList<ImageInfoModel> imgList;
    /**
     * Last view the pager reported as its current page; null until the pager first reports one.
     */
    private View mCurrentView = null;
    
    private OnClickListener click = null;
	private OnLongClickListener longClick = null;
	private boolean isEnableDoubleClick = true;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

    public ImageViewPagerAdapter(ArrayList<ImageInfoModel> l) {
    	imageViewList = new ArrayList<GestureImageView>();
    	imgList = l;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return imgList != null ? imgList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison is enough.
        return (View)object == view;
    }
    
	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		mCurrentView = (View)object;
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
    	GestureImageView childView = null;

        // Reuse a recycled view when one is available
        if(imageViewList.size() > 0){
        	// Taking from the end of the pool avoids shifting the list on removal.
        	childView = imageViewList.get(imageViewList.size() - 1);
            imageViewList.remove(imageViewList.size() - 1);
        }

        // A reused view keeps the settings it was created with, so later setter calls do not reach
        // it.
        if(childView == null){
        	childView = new GestureImageView(container.getContext());
        	childView.setId(CLICK_ID);
        	childView.setScaleType(scaleType);
        	childView.setOnLongClickListener(longClick);
        	childView.setOnClickListener(click);
        	childView.setIsEnableDoubleClick(isEnableDoubleClick);
        }
        
        String imgUrl = imgList.get(position).getImgUrl();
        // URLs starting with "file" point to local images and use the local-image loader options;
        // null and remote URLs use the default options.
        if(imgUrl != null && imgUrl.startsWith("file")){
        	ImageLoaderHelper.displayImage(imgUrl, childView, ImageLoaderHelper.getLocalImagePreOps(), false);
        }
        else{
        	ImageLoaderHelper.displayImage(imgUrl, childView, ImageLoaderHelper.getOptions(), false);
        }
        container.addView(childView, new  ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only image views return to the pool, so every pooled entry can be handed back out in
        // instantiateItem.
        if(object instanceof ImageView){
        	imageViewList.add((GestureImageView) object);
        }
    }
    
    public View getPrimaryItem(){
    	return mCurrentView;
    }
    
	public void setsetOnClickListener(OnClickListener l){
		click = l;
	}
	
	public void setsetOnLongClickListener(OnLongClickListener l){
		longClick = l;
	}

	public boolean isEnableDoubleClick() {
		return isEnableDoubleClick;
	}

	public void setIsEnableDoubleClick(boolean isEnableDoubleClick) {
		this.isEnableDoubleClick = isEnableDoubleClick;
	}
	
	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}
	
	public ScaleType getScaleType() {
		return scaleType;
	}
}
