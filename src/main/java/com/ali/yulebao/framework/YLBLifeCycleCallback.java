package com.ali.yulebao.framework;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.message.MessageManager;
import com.pnf.dex2jar0;

public class YLBLifeCycleCallback implements LifeCycleHandler.LifeCycleCallback {

    @Override
    public void onBroghtToFront() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //重新拉取消息
        MessageManager.getInstance().requestNewMessageCount(YuleBaoApplication.getApplication());
    }

}
