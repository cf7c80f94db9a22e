/*
 * FrameLayout that copies its own pressed, enabled and selected states onto every descendant view
 * whenever its drawable state is refreshed, so all child views highlight or dim with the
 * container. Three recursive helpers each walk the tree depth first, setting the state on a child
 * and then descending into it. The m-fields cache the last value pushed from the root, so an
 * unchanged state skips the walk. Their starting values match a fresh view's defaults.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutExpand extends FrameLayout {

    private boolean mIsPressed = false;
    private boolean mIsEnabled = true;
    private boolean mIsSelected = false;

    public FrameLayoutExpand(Context context) {
        super(context);
    }

    public FrameLayoutExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children are updated first; each state is compared on its own, so a change in one state
     * walks the tree only for that state.
     */
    @Override
    public void refreshDrawableState() {
        setSubChildPressed(this, isPressed(), true);
        setSubChildEnabled(this, isEnabled(), true);
        setSubChiledSelected(this, isSelected(), true);
        super.refreshDrawableState();
    }

    /**
     * Only the call on the container compares with the cached flag. Recursive calls pass isRoot
     * false and always apply the value down to grandchildren and below, and a child that is not a
     * ViewGroup ends that branch.
     */
    private void setSubChiledSelected(View parent, boolean selected, boolean isRoot) {

        if (isRoot && mIsSelected == selected) {
            return;
        }
        if (isRoot) {
            mIsSelected = selected;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            int count = parentView.getChildCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; ++i) {
                View v = parentView.getChildAt(i);
                v.setSelected(selected);
                setSubChiledSelected(v, selected, false);
            }
        }
    }

    /**
     * Example: pressing the container while the cache holds false stores true and sets every
     * descendant pressed; a second refresh while still pressed returns at once.
     */
    private void setSubChildPressed(View parent, boolean pressed, boolean isRoot) {

        if (isRoot && mIsPressed == pressed) {
            return;
        }
        if (isRoot) {
            mIsPressed = pressed;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            int count = parentView.getChildCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; ++i) {
                View v = parentView.getChildAt(i);
                v.setPressed(pressed);
                setSubChildPressed(v, pressed, false);
            }
        }
    }

    private void setSubChildEnabled(View parent, boolean enabled, boolean isRoot) {

        if (isRoot && mIsEnabled == enabled) {
            return;
        }
        if (isRoot) {
            mIsEnabled = enabled;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            int count = parentView.getChildCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; ++i) {
                View v = parentView.getChildAt(i);
                v.setEnabled(enabled);
                setSubChildEnabled(v, enabled, false);
            }
        }
    }
}
