/*
 * Page view for topic messages; it adds nothing to BasePageView beyond the context constructor.
 */
package com.ali.yulebao.biz.message;

import android.content.Context;

import com.ali.yulebao.biz.project.widgets.BasePageView;

/**
 * 说说消息列表页面
 */
public class TopicMessagePageView extends BasePageView {

    public TopicMessagePageView(Context context) {
        super(context);
    }
}
