package com.ali.ui.widgets.pulltorefreshext.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that moves something from a start position to an end position by handing each
 * frame's position to moveToPositon. setEnable(false) stops the moves while the animation still
 * runs; reset() enables it again.
 */
public abstract class PositionAnimation extends Animation {

    private int mStartPos = 0;

    private int mEndPos = 0;

    private boolean mEnable = true;

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setStartEndPos(int startPos, int endPos) {
        mStartPos = startPos;
        mEndPos = endPos;
    }

    @Override
    public void reset() {
        super.reset();
        mEnable = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mEnable) {
            moveToPositon(mStartPos + (int) ((mEndPos - mStartPos) * interpolatedTime));
        }
    }

    public abstract void moveToPositon(int toPositon);
}
