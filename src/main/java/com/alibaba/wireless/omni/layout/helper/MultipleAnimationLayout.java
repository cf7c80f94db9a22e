/*
 * Lets one direct child of this LinearLayout be dragged between top 0 and the top it had when
 * first seen, then snaps it to one end on release. onInterceptTouchEvent takes over a gesture when
 * the finger moves up while the child's top is above 0, or moves down while
 * ViewUtils.isAllowToBottom allows it. onTouchEvent then moves only the child's top edge. Both
 * methods share mLastMotionY and the recorded original bounds, and every top change, whether
 * dragged or animated, is reported to the listeners.
 */
package com.alibaba.wireless.omni.layout.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.wireless.omni.layout.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MultipleAnimationLayout extends LinearLayout {

    /**
     * While null, both touch methods fall back to plain LinearLayout behaviour.
     */
    private View mMovedView;
    /**
     * Original bounds of the moved view; mMovedViewTop is the lowest allowed top and one of the
     * two snap targets.
     */
    private int mMovedViewTop;
    private int mMovedViewBottom;
    private int mMovedViewLeft;
    private int mMovedViewRight;
    protected float mLastMotionY;
    protected float mLastMotionX;
    private List<OnLayoutUpdateListener> mOnLayoutUpdateListenerList;
    public interface OnLayoutUpdateListener {
        void onAnimationUpdate(int topLimit,int currentTop);
    }

    public MultipleAnimationLayout(Context context) {
        super(context);
    }

    public MultipleAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a direct child is accepted; null or any other view clears the moved view.
     */
    public void setMovedView(View childView){
        mMovedView = null;
        if(childView != null && childView.getParent() == MultipleAnimationLayout.this){
            mMovedView = childView;
        }
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(mMovedView == null){
            return false;
        }

        // Bounds are captured lazily, only while top and bottom are still 0 and left equals right,
        // as they are at construction. Later drags therefore cannot overwrite the resting
        // position.
        if(mMovedViewLeft == mMovedViewRight && mMovedViewTop == mMovedViewBottom && mMovedViewTop == 0){
            mMovedViewLeft = mMovedView.getLeft();
            mMovedViewTop = mMovedView.getTop();
            mMovedViewRight = mMovedView.getRight();
            mMovedViewBottom = mMovedView.getBottom();
        }

        boolean wasIntercept = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                wasIntercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                // Remember location the initial touch
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                wasIntercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float tempMotionX = ev.getX();
                float tempMotionY = ev.getY();
                // A positive offset means the finger moved up, and the int cast drops sub-pixel
                // motion. For example, 200.0 to 198.4 gives offset 1, which is intercepted only if
                // the child's top is above 0.
                int offset = (int) (mLastMotionY - tempMotionY);
                mLastMotionY = tempMotionY;
                if((offset >= 1 && mMovedView.getTop() > 0) ||
                    offset <= -1 && isAllowMoveDown()){
                    wasIntercept = true;
                }else{
                    wasIntercept = super.onInterceptTouchEvent(ev);
                }
                break;
            default:
                wasIntercept = super.onInterceptTouchEvent(ev);
                break;
        }

        return wasIntercept;
	}

    private boolean isAllowMoveDown(){
       return ViewUtils.isAllowToBottom(mMovedView);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {

        if(mMovedView == null){
           return super.onTouchEvent(event);
        }

        // Once a moved view is set, every event is consumed, including those that change nothing.
        boolean result = true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            	float y = event.getY();
            	// sy is measured from mLastMotionY, which is set on down or in the intercept and
            	// not updated here. Each move event therefore adds a tenth of the whole drag since
            	// then, and a negative sy means the drag is upward.
            	int sy=(int) (y-mLastMotionY);
            	int top = mMovedView.getTop();
				// Nothing to do when the child is already at 0 and the drag is upward, or already
				// at its original top and the drag is downward.
				if((top == 0 && sy <= 0) || (top == mMovedViewTop && sy >= 0)){
					break;
				}
				// Drags under 10 px are ignored, and the division truncates toward zero. An sy of
				// -37 moves the top up by 3, while an sy of 9 moves nothing.
				if(Math.abs(sy) >= 10){
					top+=sy/10;
		            if(top < 0){
		            	top = 0;
		            }
		            if(top > mMovedViewTop){
		            	top = mMovedViewTop;
		            }
		            // Only the top edge changes, so the child grows taller as it rises.
		            mMovedView.layout(mMovedView.getLeft(), top, mMovedView.getRight(), mMovedView.getBottom());
		            handlerListener(top);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = event.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				int upTop = mMovedView.getTop();
				// Animates only when the child was released between the two ends.
				if(upTop != 0 && upTop != mMovedViewTop){
					ObjectAnimator anim = null;
					// With an original top of 300, a release above 100 snaps to 0; otherwise the
					// child returns to 300.
					if(upTop < mMovedViewTop/3){
						anim = ObjectAnimator.ofInt(mMovedView, "top", 0);
					}else{
						anim = ObjectAnimator.ofInt(mMovedView, "top", mMovedViewTop);
					}
					anim.setDuration(300);
					// Each animated frame goes to the listeners, so they follow the snap the same
					// way they follow a drag.
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int currentValue = (Integer) animation.getAnimatedValue();
							handlerListener(currentValue);
						}
					});
					anim.start();
				}
				break;
			default:
				break;
		}

		return result;
	}

    /**
     * topLimit is always the original top, so listeners can compute progress as currentValue over
     * topLimit.
     */
    private void handlerListener(int currentValue) {
        if(mOnLayoutUpdateListenerList != null){
            for (OnLayoutUpdateListener listener:mOnLayoutUpdateListenerList) {
                listener.onAnimationUpdate(mMovedViewTop,currentValue);
            }
        }
    }

    /**
     * Null is ignored, the list is created lazily, and a listener already present (by equals) is
     * not added twice.
     */
    public void addOnLayoutUpdateListener(OnLayoutUpdateListener onLayoutUpdateListener) {
        if(onLayoutUpdateListener != null){
            if(mOnLayoutUpdateListenerList == null){
                mOnLayoutUpdateListenerList = new ArrayList<OnLayoutUpdateListener>();
            }
            if(!mOnLayoutUpdateListenerList.contains(onLayoutUpdateListener)){
                mOnLayoutUpdateListenerList.add(onLayoutUpdateListener);
            }
        }
    }

}
