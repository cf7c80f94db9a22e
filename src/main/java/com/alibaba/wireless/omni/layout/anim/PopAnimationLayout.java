/*
 * Turns one child into a pop-up panel that slides in and out by scrolling this layout's content,
 * with an optional black cover behind it whose alpha follows the scroll. measureAfter wraps the
 * child in a single TouchViewModel and registers it together with the scroll listener that init
 * creates, so it relies on init having run. Touch handling intercepts downs outside the panel,
 * follows drags past a 10 px dead zone, and on release settles through mScroller at either offset
 * 0 or one panel width or height away. hiddenView and the smoothScrollFrom methods drive the same
 * scroller from code, toggling between those two offsets.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.wireless.omni.layout.effect.AnimatorManager;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;
import com.alibaba.wireless.omni.layout.listener.AnimationLayoutChangedListener;

@TargetApi(14)
public class PopAnimationLayout extends OneAnimationLayout {

	/**
	 * Current cover alpha, kept in 0..255; set by resetCover and moved by the scroll listener.
	 */
	private int alpha;
	/**
	 * When false, the scroll listener returns early, so the cover stays at whatever resetCover
	 * set, which is 0.
	 */
	boolean mIsShowCover;
	private AnimationLayoutChangedListener mAnimationLayoutChangedListener;
	private ColorDrawable mColorDrawable;
	/**
	 * The only touch model this layout registers; setMode and measureAfter update it under its own
	 * lock.
	 */
	TouchViewModel mTouchViewModel = new TouchViewModel();
	public PopAnimationLayout(Context context) {
		super(context);
	}
	
	public PopAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public void init() {
		super.init();
		// The cover starts fully transparent and stays the layout background; later code only
		// changes its color and alpha.
		mColorDrawable = new ColorDrawable();
		mColorDrawable.setColor(Color.argb(0, 0, 0, 0));
		setBackgroundDrawable(mColorDrawable);
		mAnimationLayoutChangedListener = new AnimationLayoutChangedListener() {
			public void onScrollChanged(float l, float t, float oldl, float oldt) {
				if(getVisibility() == View.INVISIBLE){
					return;
				}
				if(!mIsShowCover){
					return;
				}
				// delt is positive when the scroll moves back toward offset 0 in the current mode,
				// so the cover darkens as the panel opens and fades as it leaves.
				float delt = 0;
				if (mMode == Mode.PULL_FROM_RIGHT) {
					delt = (oldl - l);
				} else if (mMode == Mode.PULL_FROM_LEFT) {
					delt = (l - oldl);
				} else if (mMode == Mode.PULL_FROM_BOTTOM) {
					delt = (oldt - t);
				} else if (mMode == Mode.PULL_FROM_TOP) {
					delt = (t - oldt);
				}
				// Two thirds of the scroll step is added; alpha is an int, so the sum is
				// truncated, e.g. alpha 100 and delt 30 give 120.
				alpha += delt * 2 / 3;
				if (alpha >= 255) {
					alpha = 255;
				} else if (alpha <= 0) {
					alpha = 0;
				}
				// An offset of 0 on the mode's axis means the panel is fully shown, which forces a
				// full cover whatever the running total was.
				if ((l == 0 && mMode == Mode.PULL_FROM_RIGHT) || (l == 0 && mMode == Mode.PULL_FROM_LEFT) || (t == 0 && mMode == Mode.PULL_FROM_BOTTOM) || (t == 0 && mMode == Mode.PULL_FROM_TOP)) {
					alpha = 255;
				}else if (oldl != 0 && l == mTouchViewWidth && mMode == Mode.PULL_FROM_RIGHT || l == -mTouchViewWidth && mMode == Mode.PULL_FROM_LEFT || t == mTouchViewHeight && mMode == Mode.PULL_FROM_BOTTOM || t == -mTouchViewHeight && mMode == Mode.PULL_FROM_TOP) {
					alpha = 0;
					setVisibility(View.INVISIBLE);
				}
				mColorDrawable.setAlpha(alpha);
			};
		};

	}

	public void setAdapterView(ViewGroup view){
		mTouchViewModel.adapterView = view;
	}
	
	public void showCover(boolean isCover){
		mIsShowCover = isCover;
		resetCover();
	}
	private void resetCover(){
		// Each cover reset starts at alpha 100 of 255, or 0 when the cover is off.
		alpha = mIsShowCover ? 100 : 0;
		// Resets the drawable's color with the new alpha, so a later showCover call cancels any
		// alpha the listener had reached.
		mColorDrawable.setColor(Color.argb(alpha, 0, 0, 0));
		setBackgroundDrawable(mColorDrawable);
	}
	
	public void setMode(Mode mode) {
		mMode = mode;
		// The model's mode is written under the model's lock, the same lock measureAfter holds
		// while it rebuilds the model.
		synchronized (mTouchViewModel) {
			mTouchViewModel.mode = mMode;
		}
	}

	protected void measureAfter() {
		super.measureAfter();
		synchronized (mTouchViewModel) {
			mTouchViewModel.setTouchView(mChildView);
			mTouchViewModel.setMode(mMode);
			mTouchViewModel.setAnimationLayoutChangedListener(mAnimationLayoutChangedListener);
			// The two values reported for the child are stored as mTouchViewWidth and
			// mTouchViewHeight, the travel distance that every scroll target in this class uses.
			AnimatorManager.getInstance().viewInitListener(mChildView, new LocationOnScreenListener() {
				public void setLocation(int[] location) {
					mTouchViewWidth = location[0];
					mTouchViewHeight = location[1];
				}
			});
		}
		// Registration happens outside the lock; mIsOneTouchView then marks that only this one
		// model is in use.
		addTouchView(mTouchViewModel);
		mIsOneTouchView = true;
	};
	
	@Override
	protected boolean interceptTouchEventForDown(MotionEvent event) {
		TouchViewModel tvModel = getTouchView(event);
		boolean isIntercept = false;;
		if(tvModel != null && tvModel.touchView != null) {
			View touchView = tvModel.touchView;
			// The model's mode becomes the active mode at each down, so a later setMode only takes
			// effect from the next gesture.
			mMode = tvModel.mode;
			Rect rect = new Rect(touchView.getLeft(), touchView.getTop(), touchView.getRight(), touchView.getBottom());
			// Both the panel bounds (relative to this layout) and getX/getY are in this layout's
			// coordinates, so only a down outside the panel is intercepted.
			if(!rect.contains((int) event.getX(), (int) event.getY())) {
				isIntercept = true;
			}
		}
		
		return isIntercept;
	}

	protected boolean touchEventForMove(Mode mode, float downX, float downY, float moveX, float moveY) {
		// Offsets are measured from the down point: a finger moved 50 px down from the start gives
		// tempY -50.
		int tempY = (int) (downY - moveY);
		int tempX = (int) (downX - moveX);
		switch (mode) {
		case PULL_FROM_TOP:
			// A drag in the mode's direction, or a layout already scrolled more than 10 px that
			// way, follows the finger; otherwise the offset snaps back to 0, giving a dead zone
			// near rest.
			if (tempY < 0 || getScrollY() < -10) {
				scrollBy(0, tempY);
			} else {
				if (getScrollY() != 0) {
					setScrollY(0);
				}
			}
			break;
		case PULL_FROM_RIGHT:
			if (tempX > 0 || getScrollX() > 10) {
				scrollBy(tempX, 0);
			} else {
				if (getScrollX() != 0) {
					setScrollX(0);
				}
			}
			break;
		case PULL_FROM_LEFT:
			if (tempX < 0 || getScrollX() < -10) {
				scrollBy(tempX, 0);
			} else {
				if (getScrollX() != 0) {
					setScrollX(0);
				}
			}
			break;
		case PULL_FROM_BOTTOM:
			if (tempY > 0 || getScrollY() > 10) {
				scrollBy(0, tempY);
			} else {
				if (getScrollY() != 0) {
					setScrollY(0);
				}
			}
			break;
		}
		// Every move is consumed, whatever the mode.
		return true;

	}

	@Override
	protected boolean touchEventForUp(Mode mode, int XVelocity) {
		int tempX = getScrollX();
		int tempY = getScrollY();
		switch (mode) {
		case PULL_FROM_TOP:
			// The single velocity value is compared for both horizontal and vertical modes; past
			// 600 in the dismiss direction the panel leaves at once.
			if (XVelocity > 600) {
				// dy of -tempY - mTouchViewHeight makes the final offset -mTouchViewHeight
				// whatever the current offset is.
				mScroller.startScroll(0, tempY, 0, -tempY - mTouchViewHeight, 500);
			} else if (Math.abs(tempY) > mHeight / 3) {
				mScroller.startScroll(0, tempY, 0, -tempY - mTouchViewHeight, 500);
			} else {
				mScroller.startScroll(0, tempY, 0, -tempY, 500);
			}
			invalidate();
			break;
		case PULL_FROM_RIGHT:
			if (XVelocity < -600) {
				// In right mode a fast swipe has negative velocity; the scroll ends at
				// mTouchViewWidth.
				mScroller.startScroll(tempX, 0, mTouchViewWidth - tempX, 0, 500);
			} else if (Math.abs(tempX) > mWidth / 3) {
				mScroller.startScroll(tempX, 0, mTouchViewWidth - tempX, 0, 500);
			} else {
				mScroller.startScroll(tempX, 0, -tempX, 0, 500);
			}
			invalidate();
			break;
		case PULL_FROM_LEFT:
			if (XVelocity > 600) {
				mScroller.startScroll(tempX, 0, -tempX - mTouchViewWidth, 0, 500);
			} else if (Math.abs(tempX) > mWidth / 3) {
				mScroller.startScroll(tempX, 0, -tempX - mTouchViewWidth, 0, 500);
			} else {
				mScroller.startScroll(tempX, 0, -tempX, 0, 500);
			}
			invalidate();
			break;
		case PULL_FROM_BOTTOM:
			if (XVelocity < -600) {
				mScroller.startScroll(0, tempY, 0, mTouchViewHeight - tempY, 500);
			} else if (Math.abs(tempY) > mTouchViewHeight / 3) {
				mScroller.startScroll(0, tempY, 0, mTouchViewHeight - tempY, 500);
			} else {
				mScroller.startScroll(0, tempY, 0, -tempY, 500);
			}
			invalidate();
			break;
		}
		
		return true;
	}

	public void hiddenView(int visibility) {
		hiddenView(visibility, false);
	}
	
	/**
	 * 已有宽高时直接处理，否则在绘制前（通过监听器）获取宽高后再处理
	 */
	public void hiddenView(final int visibility, final boolean isSmooth) {
		// mWidth and mHeight are both needed for the margins in handlerInit, so when either is not
		// yet positive the work waits for the next draw pass.
		if(mWidth > 0 && mHeight > 0){
			handlerInit(visibility, isSmooth);
		} else {
			getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				
				@Override
				public boolean onPreDraw() {
					handlerInit(visibility, isSmooth);
					
					// The pre-draw listener removes itself after one run, and returning true lets
					// that frame draw.
					getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
		}
		
	}

	private void handlerInit(int visibility, boolean isSmooth) {
		int fromXDelta = 0;
		int fromYDelta = 0;
		int animDuration = 0;
		// Start points come from the scroller's final offsets, so a call during a running scroll
		// builds on where that scroll would end.
		int tempY2 = mScroller.getFinalY();
		int tempX2 = mScroller.getFinalX();
		// A duration of 0 moves the panel in a single step; isSmooth gives 500 ms.
		if(isSmooth) {
			animDuration = 500;
		}
		TouchViewModel tvModel = getTouchView(null);
		ViewGroup.LayoutParams layoutParams = null;
		if(tvModel != null && tvModel.touchView != null) {
			layoutParams = tvModel.touchView.getLayoutParams();
		} else {
			return;
		}
		if(layoutParams == null) {
			// With no params yet, new margin params the size of this layout are created; existing
			// params must be MarginLayoutParams for the casts below to work.
			layoutParams = new ViewGroup.MarginLayoutParams(mWidth, mHeight); 
		}
		// 1: from top, 2: from bottom, 3: from left, 4: from right
		switch (visibility) {
		case 1:
			((ViewGroup.MarginLayoutParams) layoutParams).topMargin = mHeight - mTouchViewHeight;
			tvModel.touchView.setLayoutParams(layoutParams);
			// The scroll moves by minus one panel height, the same end offset that a top-mode
			// dismiss reaches.
			mScroller.startScroll(fromXDelta, tempY2, fromXDelta, -mTouchViewHeight, animDuration);
			invalidate();
			mMode = Mode.PULL_FROM_TOP;
			break;
		case 2:
			((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = mHeight - mTouchViewHeight;
			tvModel.touchView.setLayoutParams(layoutParams);
			mScroller.startScroll(fromXDelta, tempY2, fromXDelta, mTouchViewHeight, animDuration);
			invalidate();
			mMode = Mode.PULL_FROM_BOTTOM;
			break;
		case 3:
			((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = mWidth - mTouchViewWidth;
			tvModel.touchView.setLayoutParams(layoutParams);
			// Code 3 moves by minus the panel width and code 4 by plus it, matching the left and
			// right dismiss offsets.
			fromXDelta = -mTouchViewWidth;
			mScroller.startScroll(tempX2, fromYDelta, fromXDelta, fromYDelta, animDuration);
			invalidate();
			mMode = Mode.PULL_FROM_LEFT;
			break;
		case 4:
			((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = mWidth - mTouchViewWidth;
			tvModel.touchView.setLayoutParams(layoutParams);
			fromXDelta = mTouchViewWidth;
			mScroller.startScroll(tempX2, fromYDelta, fromXDelta, fromYDelta, animDuration);
			invalidate();
			mMode = Mode.PULL_FROM_RIGHT;
			break;
		}
 	}

	public void smoothScrollFromTop(){
		smoothScrollFromTop(false, false);
	}
	
	public void smoothScrollFromTop(boolean isHidden, boolean isClose) {
		TouchViewModel tvModel = getTouchView(null);
		if(tvModel != null && tvModel.touchView != null && mScroller != null) {
			// A running scroll is stopped first so that getFinalY reflects where the layout
			// actually is.
			if(!mScroller.isFinished()){  
				mScroller.abortAnimation();
			}
			setVisibility(View.VISIBLE);
			bringToFront();
			int tempY = mScroller.getFinalY();
			// A final offset of 0 means shown: with isHidden the panel hides through code 2 (plus
			// one height). Any other offset scrolls back by minus one height, unless isClose.
			// Paired this way, repeated calls toggle the panel.
			if (tempY == 0) {
				if (isHidden) {
					hiddenView(2, true);
				}
			} else if (!isClose) {
				mScroller.startScroll(0, tempY, 0, -mTouchViewHeight, 500);
				invalidate();
			}
		}
	}

	public void smoothScrollFromBottom(){
		smoothScrollFromBottom(false, false);
	}
	
	public void smoothScrollFromBottom(boolean isHidden, boolean isClose) {
		TouchViewModel tvModel = getTouchView(null);
		if(tvModel != null && tvModel.touchView != null && mScroller != null) {
			if(!mScroller.isFinished()){
				mScroller.abortAnimation();
			}
			setVisibility(View.VISIBLE);
			bringToFront();
			int tempY = mScroller.getFinalY();
			if (tempY == 0) {
				if (isHidden) {
					// Code 1 moves to minus one height, and the else branch's plus one height
					// brings that back to 0.
					hiddenView(1, true);
				}
			} else if (!isClose) {
				mScroller.startScroll(0, tempY, 0, mTouchViewHeight, 500);
				invalidate();
			}
		}
	}

	public void smoothScrollFromRight(){
		smoothScrollFromRight(false, false);
	}
	public void smoothScrollFromRight(boolean isHidden, boolean isClose) {
		TouchViewModel tvModel = getTouchView(null);
		if(tvModel != null && tvModel.touchView != null && mScroller != null) {
			if(!mScroller.isFinished()){
				mScroller.abortAnimation();
			}
			setVisibility(View.VISIBLE);
			bringToFront();
			int tempX = mScroller.getFinalX();
			if (tempX == 0) {
				if (isHidden) {
					// Code 3 moves to minus one width, and the else branch's plus one width
					// returns that to 0.
					hiddenView(3, true);
				}
			} else if (!isClose) {
				mScroller.startScroll(tempX, 0, mTouchViewWidth, 0, 500);
				invalidate();
			}
		}
	}

	public void smoothScrollFromLeft(){
		smoothScrollFromLeft(false, false);
	}
	public void smoothScrollFromLeft(boolean isHidden, boolean isClose) {
		TouchViewModel tvModel = getTouchView(null);
		if(tvModel != null && tvModel.touchView != null && mScroller != null) {
			if(!mScroller.isFinished()){
				mScroller.abortAnimation();
			}
			setVisibility(View.VISIBLE);
			bringToFront();
			int tempX = mScroller.getFinalX();
			if (tempX == 0) {
				if (isHidden) {
					// Code 4 moves to plus one width, and the else branch's minus one width
					// returns that to 0.
					hiddenView(4, true);
				}
			} else if (!isClose) {
				mScroller.startScroll(tempX, 0, -mTouchViewWidth, 0, 500);
				invalidate();
			}
		}
	}

}
