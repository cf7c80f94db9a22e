package com.ali.yulebao.framework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ali.yulebao.framework.navigation.NavController;
import com.pnf.dex2jar0;
import com.taobao.android.taotv.yulebao.R;
import com.ut.mini.UTAnalytics;

public class BaseActivity extends FragmentActivity {

    private boolean mEnableOutTransition = true;

    @Override
    public void finish() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.finish();
        if (mEnableOutTransition) {
            overridePendingTransition(0, R.anim.activity_out_right);
        }
    }

    protected final void setEnableOutTransition(boolean enable) {
        mEnableOutTransition = enable;
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavController.parseUri(getIntent());
    }

    @Override
    protected void onStart() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onStart();
        LifeCycleHandler.getInstance().recordActivityStarted(hashCode());
    }

    @Override
    protected void onStop() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LifeCycleHandler.getInstance().recordActivityStopped(hashCode());
        super.onStop();
    }

    @Override
    protected void onResume() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onResume();
        LifeCycleHandler.getInstance().recordActivityResumed(hashCode());
        if (LifeCycleHandler.getInstance().isBroughtToFront()) {
            onBroughtToFront();
            LifeCycleHandler.getInstance().triggerBroughtToFrontEvent();
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
    }

    protected void onPause() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LifeCycleHandler.getInstance().recordActivityPaused(hashCode());
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    protected void onBroughtToFront() {
    }
}
