/*
 * Process-wide singleton that keeps the hash code of whichever activity last passed each of start,
 * resume, pause and stop, and infers from these whether the app just returned to the foreground.
 * It also holds a list of callbacks that the foreground event notifies in the order they were
 * added.
 */
package com.ali.yulebao.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 生命周期管理（监听和管理 Activity的声明周期，用于判断App是否处测前台等状态）
 */

public class LifeCycleHandler {

    public static interface LifeCycleCallback {

        void onBroghtToFront();
    }

    private int mIdStarted;

    private int mIdResumed;

    private int mIdStopped;

    private int mIdPaused;

    private static LifeCycleHandler mInstance = null;

    /**
     * 多个回调的处理
     */
    private List<LifeCycleCallback> mCallbacks;

    /**
     * Creates the instance lazily without locking, so the single-instance guarantee holds only
     * while calls come from one thread.
     */
    public static LifeCycleHandler getInstance() {
        if (mInstance == null) {
            mInstance = new LifeCycleHandler();
        }
        return mInstance;
    }

    private LifeCycleHandler() {

    }

    public void recordActivityPaused(int hashCode) {
        mIdPaused = hashCode;
    }

    public void recordActivityStopped(int hashCode) {
        mIdStopped = hashCode;
    }

    public void recordActivityResumed(int hashCode) {
        mIdResumed = hashCode;
    }

    public void recordActivityStarted(int hashCode) {
        mIdStarted = hashCode;
    }

    public void triggerBroughtToFrontEvent() {
        // A list that was never created or is now empty means there is nothing to notify.
        if (mCallbacks == null || mCallbacks.size() == 0) {
            return;
        }
        for (LifeCycleCallback callback : mCallbacks) {
            if (callback != null) {
                callback.onBroghtToFront();
            }
        }
    }

    /**
     * 添加声明周期管理回调
     */
    public void addLifeCycleCallback(LifeCycleCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<LifeCycleCallback>();
        }
        // Duplicates are not filtered, so adding the same callback twice makes it fire twice per
        // event.
        mCallbacks.add(callback);
    }

    /**
     * 删除声明周期声明周期管回调
     */
    public void removeLifeCycleCallback(LifeCycleCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    public boolean isBroughtToFront() {
        // Any other activity's lifecycle event between these four breaks the match, so ordinary
        // navigation inside the app returns false.
        if (mIdStopped == mIdPaused && mIdPaused == mIdResumed && mIdResumed == mIdStarted) {
            return true;
        }
        return false;
    }

}
