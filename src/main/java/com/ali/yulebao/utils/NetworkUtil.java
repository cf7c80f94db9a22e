/*
 * mState is written only by the constructor and update(), so getState and isNetworkvailable return
 * the cached value from the last broadcast instead of asking the system. The listener list is
 * guarded by its own monitor, which is separate from the class lock that getInstance holds.
 */
package com.ali.yulebao.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity state of the device: STATE_NONE (1), STATE_WIFI (2) or STATE_MOBILE (3). The first
 * getInstance registers a NetWorkReceiver on the application context, which calls update() on
 * every change; listeners then hear the old and the new state.
 */
public class NetworkUtil {
    public static final int STATE_NONE = 1;
    public static final int STATE_WIFI = 2;
    public static final int STATE_MOBILE = 3;

    public interface OnNetworkListener {
        void onNetworkChanged(int oldState, int newState);
    }

    private static NetworkUtil sInstance;

    private final Context mContext;
    private int mState;
    private final List<OnNetworkListener> mListeners = new ArrayList<OnNetworkListener>();

    private NetworkUtil(Context context) {
        mContext = context;
        mState = readState(context);
    }

    public static synchronized NetworkUtil getInstance(Context context) {
        if (sInstance == null) {
            // The application context is preferred so the singleton and its receiver do not hold
            // an activity; the given context is used when it has none.
            Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
            sInstance = new NetworkUtil(app);
            // Registration sits inside the null check, so repeated getInstance calls do not add
            // more receivers.
            app.registerReceiver(new NetWorkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return sInstance;
    }

    static int readState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, counts as STATE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }

    public int getState() {
        return mState;
    }

    public boolean isNetworkvailable() {
        return mState != STATE_NONE;
    }

    public void addOnNetworkListener(OnNetworkListener listener) {
        synchronized (mListeners) {
            // Null and already-added listeners are ignored, so each listener is called at most
            // once per change.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeOnNetworkListener(OnNetworkListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /** Reads the state again; listeners are told only when it changed. */
    void update() {
        int oldState = mState;
        mState = readState(mContext);
        if (oldState == mState) {
            return;
        }
        List<OnNetworkListener> copy;
        synchronized (mListeners) {
            // Listeners run on a snapshot taken under the lock, so one may add or remove listeners
            // from its callback, and no lock is held while they run.
            copy = new ArrayList<OnNetworkListener>(mListeners);
        }
        for (OnNetworkListener listener : copy) {
            listener.onNetworkChanged(oldState, mState);
        }
    }
}
