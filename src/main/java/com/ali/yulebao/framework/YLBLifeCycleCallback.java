/*
 * Foreground callback that asks MessageManager for a fresh new-message count each time the app is
 * brought back to the front.
 */
package com.ali.yulebao.framework;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.message.MessageManager;

public class YLBLifeCycleCallback implements LifeCycleHandler.LifeCycleCallback {

    @Override
    public void onBroghtToFront() {
        //重新拉取消息
        MessageManager.getInstance().requestNewMessageCount(YuleBaoApplication.getApplication());
    }

}
