/*
 * Passes parallax frames and resets from a page down to every nested view that implements
 * IParallaxOperation. Both calls walk the child tree depth-first. A child that implements the
 * interface is called and its own subtree is left to it. Any other ViewGroup is searched
 * recursively, and plain leaf views are skipped.
 */
package com.ali.ui.widgets.parallaxviewpager.ItemHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.ui.widgets.parallaxviewpager.IParallaxOperation;

public class ParallaxViewItemHolder extends FrameLayout implements IParallaxOperation {


    public ParallaxViewItemHolder(Context context) {
        super(context);

        // Children that a parallax frame translates past the holder's bounds stay drawn instead of
        // being clipped at its edge.
        setClipChildren(false);
    }

    public ParallaxViewItemHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
    }

    public ParallaxViewItemHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setClipChildren(false);
    }

    @Override
    public void updateAnimPercent(boolean left, float percent, int offsetPixels, int pageWidth, int pageHeight) {
        animChildview(this, left, percent, offsetPixels, pageWidth, pageHeight);
    }

    @Override
    public void reset() {
        resetChildViews(this);
    }

    private void resetChildViews(ViewGroup holderView) {
        if (holderView.getChildCount() > 0) {
            int childCount = holderView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = holderView.getChildAt(i);
                // Recursion stops at the first IParallaxOperation on each branch, so an operation
                // nested inside another is reached only through its parent.
                if (childView instanceof IParallaxOperation) {
                    ((IParallaxOperation) childView).reset();
                } else if (childView instanceof ViewGroup) {
                    resetChildViews((ViewGroup) childView);
                }
            }
        }
    }

    private void animChildview(ViewGroup holderView, boolean left, float percent, int offsetPixels, int pageWidth, int pageHeight) {
        if (holderView.getChildCount() > 0) {
            int childCount = holderView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = holderView.getChildAt(i);
                if (childView instanceof IParallaxOperation) {
                    ((IParallaxOperation) childView).updateAnimPercent(left, percent, offsetPixels, pageWidth, pageHeight);
                } else if (childView instanceof ViewGroup) {
                    // The same arguments are passed unchanged to every level, so all nested
                    // operations see the same direction, percent, offset and page size.
                    animChildview((ViewGroup) childView, left, percent, offsetPixels, pageWidth, pageHeight);
                }
            }
        }
    }

}
