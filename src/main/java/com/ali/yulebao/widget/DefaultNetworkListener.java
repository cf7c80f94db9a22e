/*
 * Reacts to connectivity changes reported by NetworkUtil. Losing the network shows a network-error
 * toast through the application context, and regaining Wi-Fi or mobile data retries sending
 * comments that failed earlier. The previous state is not consulted, and other states are ignored.
 */
package com.ali.yulebao.widget;

import android.content.Context;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.topics.TopicRetrySender;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

public class DefaultNetworkListener implements NetworkUtil.OnNetworkListener {

    @Override
    public void onNetworkChanged(int oldState, int newState) {
        Context context = YuleBaoApplication.getApplication();
        switch (newState) {
            case NetworkUtil.STATE_NONE:
                ToastUtils.show(context, R.string.toast_api_error_network);
                break;
            case NetworkUtil.STATE_WIFI:
            case NetworkUtil.STATE_MOBILE:
                TopicRetrySender.getInstance().retrySendFailComments();
                break;
            default:
                break;
        }
    }
}
