package com.alibaba.wireless.omni.layout.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks on how far a view's content is scrolled.
 */
public class ViewUtils {

    /**
     * True when the first row (header rows included) is fully shown, or there is no row.
     */
    public static boolean isFirstItemVisible(AdapterView adapterView) {
        if (adapterView.getCount() == 0) {
            return true;
        }
        if (adapterView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = adapterView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= adapterView.getPaddingTop();
            }
        }
        return false;
    }

    /**
     * True when the last row (footer rows included) is fully shown, or there is no row.
     */
    public static boolean isLastItemVisible(AdapterView adapterView) {
        if (adapterView.getCount() == 0) {
            return true;
        }
        final int lastItemPosition = adapterView.getCount() - 1;
        final int lastVisiblePosition = adapterView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition - adapterView.getFirstVisiblePosition();
            final View lastVisibleChild = adapterView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
            }
        }
        return false;
    }

    /**
     * True when the view's content is at its top, so a downward drag may move the view itself.
     */
    public static boolean isAllowToBottom(View view) {
        if (view == null) {
            return false;
        }
        if (view instanceof AdapterView) {
            return isFirstItemVisible((AdapterView) view);
        }
        return !view.canScrollVertically(-1);
    }
}
