package com.ali.ui.widgets.pulltorefreshext.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bar drawn over the top of a pull-to-refresh view. It is clear while the content rests and fills
 * in as the content is pulled down from the start, fully opaque once the pull reaches its height.
 */
@SuppressLint("ViewConstructor")
public class ColoredTitlebar extends View {

    private final Paint mPaint = new Paint();

    private int mColor = Color.WHITE;

    private int mContentTop = 0;

    public ColoredTitlebar(Context context, ViewGroup parent) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void notifyContentTopUpdated(int top) {
        if (mContentTop != top) {
            mContentTop = top;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (mContentTop <= 0 || height <= 0) {
            return;
        }
        // A pull of half the bar height gives half the color's alpha.
        float percent = Math.min(1f, (float) mContentTop / height);
        mPaint.setColor(mColor);
        mPaint.setAlpha((int) (Color.alpha(mColor) * percent));
        canvas.drawRect(0, 0, getWidth(), height, mPaint);
    }
}
