/*
 * Cross-fades between two stacked ImageViews whenever a new bitmap is set. onFinishInflate looks
 * up both images and builds two 500 ms alpha animators. setImageBitmap loads the bitmap into the
 * view held in mImageViewBack and calls switchView. switchView fades mImageViewFront from 0.8 to
 * 0, fades mImageViewBack from 0 to 0.8, then swaps the two references so the next bitmap goes
 * into the view that just faded out.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.taotv.yulebao.R;

public class AnimationChangedViews extends FrameLayout {
	private ImageView mImageViewFront = null;
	private ImageView mImageViewBack = null;
	private View      mShadow = null;
	private final int  ANIMATION_TIME = 500; //ms
	private ObjectAnimator mObjectAnimatorShow = null;
	private ObjectAnimator mObjectAnimatorHide = null;
	
	public AnimationChangedViews(Context context) {
		super(context);
	}

	public AnimationChangedViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationChangedViews(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	mImageViewFront = (ImageView)findViewById(R.id.image_view_back);
    	mImageViewBack  = (ImageView)findViewById(R.id.image_view_front);
    	mShadow  = findViewById(R.id.view_shadow);
    	
    	mObjectAnimatorShow = ObjectAnimator.ofFloat(mImageViewFront, "alpha", 
    			new float[]{0.8f, 0.0f}).setDuration(ANIMATION_TIME);
    	
    	mObjectAnimatorHide = ObjectAnimator.ofFloat(mImageViewBack, "alpha", 
    			new float[]{0.0f, 0.8f}).setDuration(ANIMATION_TIME);
    }

	private void switchView(){
		mObjectAnimatorShow.cancel();
		mObjectAnimatorHide.cancel();
		
		// Retargeting after cancel keeps each animator on the view that its field holds now,
		// because the references were swapped at the end of the previous call.
		mObjectAnimatorShow.setTarget(mImageViewFront);
		mObjectAnimatorHide.setTarget(mImageViewBack);
		mObjectAnimatorShow.start();
		mObjectAnimatorHide.start();
		
		ImageView temp = mImageViewFront;
        mImageViewFront = mImageViewBack;
        mImageViewBack = temp;
	}
	
	public void setImageBitmap(Bitmap bitmap){
		// Before onFinishInflate both fields are null and the bitmap is dropped.
		if(mImageViewBack != null && mImageViewFront != null){
			mImageViewBack.setImageBitmap(bitmap);
			switchView();
		}
	}
}
