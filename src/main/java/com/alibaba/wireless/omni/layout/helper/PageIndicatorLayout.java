/*
 * Draws a row of page dots for a ParentPagerLayout: one outlined circle for each child of the
 * pager and a filled circle over the current index. setPagerLayout registers this view as the
 * pager's change listener. Each change triggers a redraw that reads the child count and current
 * index fresh. The row is placed from the gravity and margins in this view's layout params, which
 * must be ParentViewGroup.LayoutParams.
 */
package com.alibaba.wireless.omni.layout.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

@SuppressLint("NewApi")
public class PageIndicatorLayout extends View implements ParentPagerLayout.OnPagerChangedListener{

	private Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The distance from one dot's center to the next is mRadius + mSpace.
	 */
	private int mRadius = 10;
	private int mSpace = 33;
	private int mStrokeColor = Color.GRAY;
	private int mFillColor = Color.RED;
    
    private int mCount;
    private ParentPagerLayout<?> mParentPagerLayout;

	public PageIndicatorLayout(Context context) {
		super(context);
		init();
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * postInvalidate may be called off the UI thread, while setFillColor uses invalidate, which
	 * needs the UI thread.
	 */
	public void setStrokeColor(int color){
        mStrokeColor = color;
		mPaintStroke.setColor(mStrokeColor);
        postInvalidate();
	}
	
	public void setFillColor(int color){
        mFillColor = color;
        mPaintFill.setColor(mFillColor);
        invalidate();
	}

	/**
	 * Adds the current diameter to the given space, so call this after setRadius, which resets
	 * mSpace. For example, setSpace(5) then setRadius(10) leaves mSpace at 20.
	 */
	public void setSpace(int space){
        mSpace = space+mRadius*2;
        postInvalidate();
	}

    public void setRadius(int radius){
        mRadius = radius;
        mSpace= mRadius*2;
        postInvalidate();
    }

    /**
     * parentPagerLayout must be non-null.
     */
    public void setPagerLayout(ParentPagerLayout<?> parentPagerLayout){
        mParentPagerLayout = parentPagerLayout;
        mParentPagerLayout.setOnPagerChangedListener(this);
    }
	
	private void init(){
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(mFillColor);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(mStrokeColor);
        // Clears the will-not-draw flag so onDraw is called.
        setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
        if(mParentPagerLayout != null ){
            mCount = mParentPagerLayout.getChildCount();
            int currIndex = mParentPagerLayout.getCurrentItemIndex();
            if(mCount != 0){
                int[] temp = getLeftAndTop(mCount);
                int cx = temp[0];
                int cy = temp[1];
                // Each pass puts a center at cx + mRadius, then steps by mSpace. With left 0,
                // radius 10 and space 33, the centers are 10, 53 and 96.
                for (int i = 0; i < mCount; i++) {
                    cx += mRadius;
                    canvas.drawCircle(cx, mRadius+cy, mRadius, mPaintStroke);
                    cx += mSpace;
                }
                cx = temp[0];
                // Uses the same step formula in closed form. Index 2 with radius 10 and space 33
                // gives 30 + 66 = 96, landing on the third outline.
                cx += mRadius * (currIndex + 1) + mSpace * currIndex;
                canvas.drawCircle(cx, mRadius+cy, mRadius, mPaintFill);
            }
        }
	}

    @Override
    public void changed(int oldPagerIndex, int newPagerIndex) {
        invalidate();
    }

    private int[] getLeftAndTop(int count){
        ParentViewGroup.LayoutParams lp = (ParentViewGroup.LayoutParams) getLayoutParams();
        int width = getMeasuredWidth();
        int height= getMeasuredHeight();
        int tempTop = 0;
        int tempLeft = 0;
        
        int gravity = lp.gravity;
        // -1 means no gravity was set; TOP carries no horizontal bits, so the row also falls
        // through to the left case.
        if (gravity == -1) {
            gravity = Gravity.TOP;
        }

        int layoutDirection = getLayoutDirection();
        // Resolves START and END against the layout direction; the vertical bits need no
        // resolving.
        final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Width 300, three dots, radius 10, spacing 20: indicator width 80, so left is
                // 110 plus the left margin.
                tempLeft = width / 2 + lp.leftMargin - (getIndicatorWidth(count) / 2);
                break;
            case Gravity.RIGHT:
                tempLeft = width - getIndicatorWidth(count) + lp.leftMargin - lp.rightMargin;
                break;
            case Gravity.LEFT:
            default:
                tempLeft = 0 + lp.leftMargin;

        }

        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                // tempTop is the top edge of the dots, and onDraw adds mRadius to get their
                // centers.
                tempTop = height / 2 - (getIndicatorHeight() / 2) + lp.topMargin - lp.bottomMargin;
                break;
            case Gravity.BOTTOM:
                tempTop = height - getIndicatorHeight() - lp.bottomMargin;
                break;
            case Gravity.TOP:
            default:
                tempTop = 0 + lp.topMargin;
        }
        return new int[]{tempLeft,tempTop};
    }

    private int getIndicatorWidth(int count) {
        // Spans from the first dot's left edge to the last dot's right edge. Three dots with
        // radius 10 and space 33 give 40 + 66 = 106, which is the last center 96 plus 10.
        return (count + 1) * mRadius + (count - 1) * mSpace;
    }

    private int getIndicatorHeight() {
        return mRadius*2;
    }

    /**
     * After this, onDraw draws nothing and the color setters must not be called, since the paints
     * are gone.
     */
    public void release() {
        mPaintFill = null;
        mPaintStroke = null;
        if(mParentPagerLayout != null){
            mParentPagerLayout.release();
            mParentPagerLayout = null;
        }
    }
}
