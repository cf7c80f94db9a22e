package com.ali.yulebao.biz.topics.widgets;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import pnf.this_.object.does.not.Exist;

public class TopicContentLinkMovementMethod extends LinkMovementMethod {

    /**
     * Hands every touch to LinkMovementMethod unchanged, so link clicks and selection follow the
     * base behaviour.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Exist.b(Exist.a() ? 1 : 0);
        return super.onTouchEvent(widget, buffer, event);
    }
}
