/*
 * Extends the drag layout so that a touched model can find the list or scroll view under the
 * finger and can grow a view by a measured distance. addTouchView registers each model once and
 * schedules computeDistance after layout. handlerScrollLayout recomputes that distance on every
 * call, then searches the model's slidingView entries and then the view tree for an AdapterView or
 * ScrollView containing the raw touch point. computeDistance acts only when the distance changes,
 * refreshing the model's bounds and calling resetHeight, which caches its results in the shared
 * fields h and oldh.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.wireless.omni.layout.effect.AnimatorManager;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;

@TargetApi(16)
public class SlidingAnimationLayout extends DragAnimationLayout {

	@SuppressWarnings("unused")
	private static final String TAG = "SlidingAnimationLayout";

	public SlidingAnimationLayout(Context context) {
		super(context);
	}

	public SlidingAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * Registers the model and recomputes its distance once this layout is placed on screen.
	 */
	public void addTouchView(final TouchViewModel touchViewModel) {
		synchronized (mTouchViews) {
			// Null models and duplicates are skipped, so a model is bound to this layout and
			// scheduled only once.
			if (!mTouchViews.contains(touchViewModel) && touchViewModel != null) {
				touchViewModel.setTarget(this);
				mTouchViews.add(touchViewModel);
				AnimatorManager.getInstance().viewInitListener(this, new LocationOnScreenListener() {
					public void setLocation(int[] location) {
						computeDistance(touchViewModel);
					}
				});
			}
		}
	}

	@Override
	public void handlerScrollLayout(ViewGroup vg, MotionEvent event, TouchViewModel touchViewModel) {
		computeDistance(touchViewModel);
		// The previous match is cleared first, so the model holds a scroller only when this touch
		// is over one.
		touchViewModel.adapterView = null;
		if (touchViewModel.slidingView != null) {
			// Only the first non-null slidingView entry is tested; the break ends the loop whether
			// or not that entry matched.
			for (int j = 0; j < touchViewModel.slidingView.length; j++) {
				View sview = touchViewModel.slidingView[j];
				if(sview != null) {
					int[] location = new int[2];  
					sview.getLocationOnScreen(location);  
					Rect rect = new Rect();
					// Screen bounds come from the on-screen location plus the measured size, e.g.
					// location (0, 200) and a size of 1080x600 give (0,200)-(1080,800). They are
					// compared with raw screen coordinates.
					rect.left = location[0];
					rect.right = location[0] + sview.getMeasuredWidth();
					rect.top = location[1];
					rect.bottom = location[1] + sview.getMeasuredHeight();
					if (rect.contains((int) event.getRawX(), (int) event.getRawY())
							&& (sview instanceof AdapterView || sview instanceof ScrollView)) {
						touchViewModel.adapterView = (ViewGroup) sview;
						return;
					}
					break;
				}
			}
		}
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View subView = vg.getChildAt(i);
			
			int[] location = new int[2];  
            subView.getLocationOnScreen(location);  
            Rect rect = new Rect();
            rect.left = location[0];
            rect.right = location[0] + subView.getMeasuredWidth();
            rect.top = location[1];
            rect.bottom = location[1] + subView.getMeasuredHeight();
            // The first child containing the point wins: a scrollable child is recorded, any other
            // ViewGroup is searched the same way in turn, and a leaf view ends the search with no
            // match.
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (subView instanceof AdapterView || subView instanceof ScrollView) {
                    touchViewModel.adapterView = (ViewGroup) subView;
                } else if (subView instanceof ViewGroup) {
                	handlerScrollLayout((ViewGroup) subView, event, touchViewModel);
                }
                break;
            }
			
		}
	}

	public void computeDistance(TouchViewModel touchViewModel) {
		int height = 0;
		// The distance is distanceView's measured width in horizontal modes and its height in
		// vertical ones, and 0 when there is no distanceView.
		if(touchViewModel.distanceView != null){
			if (touchViewModel.mode == Mode.PULL_FROM_LEFT || touchViewModel.mode == Mode.PULL_FROM_RIGHT) {
				height = touchViewModel.distanceView.getMeasuredWidth();
			} else if (touchViewModel.mode == Mode.PULL_FROM_TOP || touchViewModel.mode == Mode.PULL_FROM_BOTTOM) {
				height = touchViewModel.distanceView.getMeasuredHeight();
			}
		}
		// Nothing happens while the distance is unchanged; on a change, touchView must be
		// non-null, and its size and bounds are snapshotted into both the current and original
		// fields.
		if(height != touchViewModel.distance) {
			touchViewModel.distance = height;
			mTouchViewHeight = touchViewModel.touchView.getMeasuredHeight();
			mTouchViewWidth = touchViewModel.touchView.getMeasuredWidth();
			touchViewModel.originalLeft = touchViewModel.left = touchViewModel.touchView.getLeft();
			touchViewModel.originalTop = touchViewModel.top = touchViewModel.touchView.getTop();
			touchViewModel.originalRight = touchViewModel.right = touchViewModel.touchView.getRight();
			touchViewModel.originalBottom = touchViewModel.bottom = touchViewModel.touchView.getBottom();
			// A matched ScrollView grows its first adapterOutViews entry instead of the touch
			// view; edge-move models without one are not resized.
			if(touchViewModel.adapterView instanceof ScrollView) {
				resetHeight(touchViewModel, touchViewModel.adapterOutViews[0]);
			} else if(!touchViewModel.isEdgeMove){
				resetHeight(touchViewModel, touchViewModel.touchView);
			}
		}
	}

	private void resetHeight(TouchViewModel touchViewModel, View view) {
		ViewGroup.LayoutParams laParams = null;
		int height = touchViewModel.distance;
		if(oldh == 0) {
			oldh = height;
		}
		laParams = view.getLayoutParams();
		int newHeight;
		// The first distance seen is kept in oldh. While the distance equals it, the view grows by
		// that much, e.g. 800 + 200 = 1000; after a change the height becomes oldh plus the new
		// distance, e.g. 200 + 300 = 500.
		if(oldh == height) {
			newHeight = view.getBottom() - view.getTop() + height;
		} else {
			newHeight = oldh + height;
		}
		// Layout params are written only when the result differs from the last applied height in
		// h.
		if(newHeight != h) {
			h = newHeight;
			laParams.height = newHeight;
			view.setLayoutParams(laParams);
		}
	}
	/**
	 * Both fields are per layout, not per model, so every registered model shares them.
	 */
	int h, oldh;
}
