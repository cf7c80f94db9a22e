/*
 * Wraps an inner ViewPager, found by id when inflated, and adds a scale-and-fade page transform
 * and dragging from touches on the surrounding frame. onFinishInflate configures the pager and
 * installs its own change listener and transformer. These read the optional listener and
 * transformer fields when each event fires, so the setters work before or after inflation.
 * onTouchEvent turns raw touch movement into fake-drag calls on the pager.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.taotv.yulebao.R;

public class AnimationViewPager extends FrameLayout {
  private       float INVALID_POS = -1;
	private       float lastTouchX = INVALID_POS;
	private       ViewPager mViewPager = null;
	private       ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = null;
	private       ViewPager.PageTransformer            mPageTransformer = null;
	
	public AnimationViewPager(Context context) {
		super(context);
	}

	public AnimationViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnPageChangeListener(ViewPager.SimpleOnPageChangeListener listener){
        mOnPageChangeListener = listener;
    }
	
	public void setPageTransformer(ViewPager.PageTransformer transformer){
	    mPageTransformer = transformer;
	}
	
	private void checkBeginFakeDrag(ViewPager pager){
		if(pager != null && !pager.isFakeDragging()){
			pager.beginFakeDrag();
		}
	}
	
	private void checkEndFakeDrag(ViewPager pager){
		if(pager != null && pager.isFakeDragging()){
			pager.endFakeDrag();
		}
	}
	
	public void setAdapter(PagerAdapter adapter){
		// mViewPager is assigned only in onFinishInflate, so this must not be called before
		// inflation.
		mViewPager.setAdapter(adapter);
	}
	
	public void setCurrentItem(int pos){
		if(mViewPager != null){
			mViewPager.setCurrentItem(pos);
		}
	}
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	mViewPager = (ViewPager)findViewById(R.id.wrappered_viewpager);
    	// Keeps up to two pages on each side attached, which matches the two-position range that
    	// applyScale shrinks and dims.
    	mViewPager.setOffscreenPageLimit(2);
    	mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.home_banner_page_margin));
    	mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
                if(mOnPageChangeListener != null){
                	mOnPageChangeListener.onPageScrollStateChanged(state);
                }
			}
			
			@Override
			public void onPageSelected(int position) {
				if(mOnPageChangeListener != null){
                	mOnPageChangeListener.onPageSelected(position);
                }
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			    invalidate();
			    if(mOnPageChangeListener != null){
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
			}
    	});
    	mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {		
			@Override
			public void transformPage(View view, float position) {
			    // The built-in scale runs first, so a caller's transformer can override any
			    // property it sets.
			    applyScale(view, position);
			    //other transformer
			    if(mPageTransformer != null){
	                mPageTransformer.transformPage(view, position);
	            }
			}
		});
    }
    
    private void applyScale(View view, float position){
        final int MAX_POS = 2;
        float scaleValue = 1.0f;
        // The distance from centre is clamped to [0, 2] and alpha falls linearly from 1 to 0.
        // Scale follows alpha but not below 0.85, and alpha is floored at 0.4. For example, 0.2
        // gives alpha 0.9 and scale 0.9, 1 gives alpha 0.5 and scale 0.85, and 1.5 gives alpha
        // 0.25, raised to 0.4, with scale 0.85.
        position = Math.abs(position) > MAX_POS ? MAX_POS : Math.abs(position);
        float alphaValue = (MAX_POS - position) / MAX_POS;
        if(alphaValue < 0.85f){
            scaleValue = 0.85f;
        }else{
            scaleValue = 1.0f * alphaValue;
        }
        if(alphaValue < 0.4f){
            alphaValue = 0.4f;
        }
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setAlpha(alphaValue);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onDrag = false;
        // With no adapter or zero pages, the event goes to the default FrameLayout handling.
        if(mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0){
            float currX = ev.getRawX();
            switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN :
                onDrag = true;
                lastTouchX = currX;
                checkBeginFakeDrag(mViewPager);
                  break;
            case MotionEvent.ACTION_MOVE:
                onDrag = true;
                // A move with no recorded start, such as after a missed DOWN, records the point
                // and starts a drag instead of jumping by a stale delta.
                if(lastTouchX != INVALID_POS){
                    float diffX = currX - lastTouchX;
                    lastTouchX = currX;
                    mViewPager.fakeDragBy(diffX);
                }else{
                    lastTouchX = currX;
                    checkBeginFakeDrag(mViewPager);
                }
                  break;
            // Every other action, including UP and CANCEL, ends the fake drag and clears the last
            // position.
            default: //UP
                lastTouchX = INVALID_POS;
                onDrag = true;
                checkEndFakeDrag(mViewPager);
                  break;
            }
        }else{
            onDrag = super.onTouchEvent(ev);
        }
        // Returning true for every handled action keeps the rest of the gesture coming to this
        // view.
        return onDrag;
    }
    
    public ViewPager getViewPager(){
    	return mViewPager;
    }
}
