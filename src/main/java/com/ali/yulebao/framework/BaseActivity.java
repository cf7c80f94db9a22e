/*
 * Base for app activities: it records each start, resume, pause and stop in the shared
 * LifeCycleHandler by the activity's hash code, and it reports page appear and disappear to UT
 * analytics. It also parses the launching intent through NavController and plays a slide-out
 * animation on finish. When a resume shows the app was brought to the front, the subclass hook
 * runs first and then the registered callbacks fire.
 */
package com.ali.yulebao.framework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ali.yulebao.framework.navigation.NavController;
import com.taobao.android.taotv.yulebao.R;
import com.ut.mini.UTAnalytics;

public class BaseActivity extends FragmentActivity {

    /**
     * Subclasses clear this through setEnableOutTransition to finish without the slide-out-right
     * animation.
     */
    private boolean mEnableOutTransition = true;

    @Override
    public void finish() {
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
        super.onStart();
        LifeCycleHandler.getInstance().recordActivityStarted(hashCode());
    }

    @Override
    protected void onStop() {
        LifeCycleHandler.getInstance().recordActivityStopped(hashCode());
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifeCycleHandler.getInstance().recordActivityResumed(hashCode());
        // This reads true only when the last pause, stop, start and resume all carry this
        // activity's hash. For example, A is paused and stopped on going to the background, then
        // started and resumed on return. Coming back from another activity B leaves B's pause id
        // recorded, so it reads false.
        if (LifeCycleHandler.getInstance().isBroughtToFront()) {
            onBroughtToFront();
            LifeCycleHandler.getInstance().triggerBroughtToFrontEvent();
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
    }

    protected void onPause() {
        LifeCycleHandler.getInstance().recordActivityPaused(hashCode());
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    protected void onBroughtToFront() {
    }
}
