/*
 * Lets a fragment be asked to scroll its content back to the top.
 */
package com.ali.yulebao.widget;

public interface IScrollableFragment {
    public void requestScrollToTop();
}
