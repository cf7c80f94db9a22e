/*
 * Moves through and clicks links in a TextView's text by handing every touch to the standard
 * LinkMovementMethod.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TopicContentLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The superclass triggers any ClickableSpan under a tap.
        return super.onTouchEvent(widget, buffer, event);
    }
}
