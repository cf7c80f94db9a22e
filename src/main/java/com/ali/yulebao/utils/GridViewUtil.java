/*
 * Turns off a GridView's fading edge, cache colour hint, background and press selector so it draws
 * transparently.
 */
package com.ali.yulebao.utils;

import android.widget.GridView;

public class GridViewUtil
{
    public static void setDefaultSetting(final GridView _gridView)
    {
        _gridView.setFadingEdgeLength(0);
        _gridView.setCacheColorHint(0);
        _gridView.setBackgroundColor(0);
        _gridView.setSelector(android.R.color.transparent);
    }
}
