/*
 * Callback that receives a float height change from a tab pager.
 */
package com.ali.yulebao.biz.star.fragment;

public interface OnTabPagerHeightChangeListener {
    void onHeightChange(float h);
}
