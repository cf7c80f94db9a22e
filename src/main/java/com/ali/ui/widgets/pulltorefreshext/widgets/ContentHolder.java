package com.ali.ui.widgets.pulltorefreshext.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame holding the refreshable view (and its empty view). The pull moves this frame up and down
 * over the loading holders.
 */
public class ContentHolder extends FrameLayout {

    public ContentHolder(Context context) {
        super(context);
    }
}
