/*
 * Base for the input panels. The subclass's createPanelView builds the view on the first
 * getPanelView call, and that view is then cached. Listeners sit in a list locked on itself, and
 * collectListener gives subclasses a copy to notify outside the lock.
 */
package com.ali.yulebao.widget.inputpanel.panel;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPanel<K extends IPanelOperation, T extends IPanelListener> {
    protected Context mContext;
    protected View mPanelView;
    protected final List<T> mListeners = new ArrayList<>();

    public AbstractPanel(Context context) {
        mContext = context;
    }

    public View getPanelView() {
        if (mPanelView == null) {
            mPanelView = createPanelView();
        }
        return mPanelView;
    }

    public void registerListener(T listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.add(listener);
            }
        }
    }

    public void unregisterListener(T listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Returns null rather than an empty array when no listener is registered.
     */
    protected Object[] collectListener() {
        Object[] array = null;

        synchronized (mListeners) {
            if (mListeners.size() > 0) {
                array = mListeners.toArray();
            }
        }

        return array;
    }

    public abstract K getOperation();

    public abstract View createPanelView();
}
