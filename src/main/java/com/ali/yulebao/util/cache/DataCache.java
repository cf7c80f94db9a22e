/*
 * Base cache for one value of type T, filled first from local storage and then from a server
 * refresh, with results reported to an IDataCacheListener on the UI thread. doRefresh starts the
 * local load when nothing is cached and, unless cacheOnly is set, asks the subclass for a server
 * refresh. The server answer is expected to come back through setNewCacheData. cacheLock guards
 * cacheData across the loader thread, network callbacks and UI callbacks. A static registry keyed
 * by cache id lets any cache broadcast a changed item to every registered cache.
 */
package com.ali.yulebao.util.cache;

import android.util.SparseArray;

import com.ali.yulebao.app.YuleBaoApplication;

public abstract class DataCache<T> implements ICachChangeListener {

    public static final String CACHE_DATA_CHANGE_ACTION = "cache_data_change_action";
    public static final String CACHE_CHANGED_DATA_TYPE = "cache_changed_data_type";
    public static final String CACHE_CHANGED_DATA = "cache_changed_data";
    public static final String CACHE_CHANGED_SENDER_ID = "cache_changed_sender_id";
    /**
     * Shared counter that gives each new cache its id, starting at 1.
     */
    private static int CACHE_ID = 1;

    // 0 n/a
    public static final int DATA_BINDED_PAGE_MAIN = 1;
    protected static final int DATA_BINDED_PAGE_PROJECT = 2;
    protected static final int DATA_BINDED_PAGE_ZHONGCHOU = 3;
    protected static final int DATA_BINDED_PAGE_WELFARE = 4;
    protected static final int DATA_BINDED_PAGE_MY_PROJECT = 5;// 项目
    protected static final int DATA_BINDED_PAGE_MY_ZHONGCHOU = 6;// 中筹
    protected static final int DATA_BINDED_PAGE_MY_WELFARE = 7;// 公益
    protected static final int DATA_BINDED_PAGE_MESSAGE = 8;
    protected static final int DATA_BINDED_PAGE_NEWS_LIST = 9;
    protected static final int DATA_BINDED_PAGE_TOPIC_MESSAGE = 10;
    public static final int DATA_BINDED_PAGE_TOPIC_LIST = 11;
    public static final int DATA_BINDED_PAGE_TOPIC_STAR_DETAIL = 12;

    /**
     * Registry of caches that want change broadcasts, keyed by their mCacheId; a cache can only
     * register itself, so each cache has at most one entry.
     */
    private static SparseArray<ICachChangeListener> sChangeListener = new SparseArray<ICachChangeListener>();

    public void regCacheDataChangeListener() {
        synchronized (sChangeListener) {
            sChangeListener.put(mCacheId, this);
        }
    }

    public void unregCacheDataChangeListener() {
        synchronized (sChangeListener) {
            sChangeListener.remove(mCacheId);
        }
    }

    protected int mCacheId = 0;
    protected int mDataBindedPage = 0;
    protected IDataCacheListener<T> mListener = null;

    protected T cacheData = null;
    protected Object cacheLock = new Object();

    /**
     * Non-list caches count as one item when any value is held and as zero when none is.
     */
    protected int getCacheListSize() {
        synchronized (cacheLock) {
            return cacheData != null ? 1 : 0;
        }
    }

    /**
     * The value passed to onRefreshFinish; list subclasses return only part of the cache here.
     */
    protected T getRefreshData() {
        return cacheData;
    }

    /**
     * Hook applied to each full replacement in setNewCacheData; the default keeps everything.
     */
    protected T filterData(T data) {
        return data;
    }

    public DataCache(int dataBindedPage, IDataCacheListener<T> listener) {
        mCacheId = CACHE_ID++;
        mDataBindedPage = dataBindedPage;
        mListener = listener;
    }

    public void doRefresh(boolean cacheOnly) {
        boolean haveCacheData = false;
        synchronized (cacheLock) {
            // With nothing cached, the local load runs mCacheLoader on a new thread and reports its
            // result when done.
            if (cacheData == null) {
                new Thread(mCacheLoader).start();
            } else {
                haveCacheData = true;
            }

            // With cacheOnly true and data already held, the listener hears at once with fromCache
            // true. With cacheOnly true and nothing held, only the loader thread can report.
            if (!cacheOnly) {
                sendRefreshRequest();
            } else {
                if (haveCacheData) {
                    notifyRefreshFinish(true);
                }
            }
        }
    }

    protected void setNewCacheData(final T data) {
        // Filtering runs before cacheLock is taken; the filtered value then replaces the cache and
        // is reported with fromCache false.
        T filted = filterData(data);
        synchronized (cacheLock) {
            cacheData = filted;
            notifyRefreshFinish(false);
        }
    }

    protected abstract void sendRefreshRequest();

    protected abstract T loadCacheData();

    /**
     * Declared as a Thread but used only as the Runnable of a new Thread in doRefresh, so each
     * refresh without cached data runs a fresh loader.
     */
    private Thread mCacheLoader = new Thread(new Runnable() {

        @Override
        public void run() {
            synchronized (cacheLock) {
                // A server answer that came first is newer than the stored copy.
                if (cacheData != null) {
                    return;
                }
                cacheData = loadCacheData();
                // A null result from storage sends no callback, which leaves the report to the
                // server refresh.
                if (cacheData != null) {
                    notifyRefreshFinish(true);
                }
            }
        }
    });

    protected void notifyRefreshFinish(final boolean fromCache) {
        if (mListener != null) {
            // The data is taken on the calling thread, so it is fixed before the UI thread runs.
            // The listener itself is then called while the UI thread holds cacheLock.
            final T data = getRefreshData();
            YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (cacheLock) {
                        mListener.onRefreshFinish(data, fromCache);
                    }
                }
            });
        }
    }

    protected void notifyDataSetChanged() {
        if (mListener != null) {
            YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    mListener.onDataSetChanged();
                }
            });
        }
    }

    protected void notifyFailed(final int errorCode) {
        if (mListener != null) {
            YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    mListener.onGetDataFailed(errorCode);
                }
            });
        }
    }

    @Override
    public void onCacheDataChange(Object data, int senderId) {
        // Override if you need it.
    }

    /**
     * Sends to every registered cache, the sender included, and passes the sender's id so
     * receivers can compare it with their own mCacheId.
     */
    protected void notifyCacheDataChange(Object data, int senderId) {
        synchronized (sChangeListener) {
            for (int i = 0; i < sChangeListener.size(); ++i) {
                ICachChangeListener l = sChangeListener.valueAt(i);
                if (l != null) {
                    l.onCacheDataChange(data, senderId);
                }
            }
        }
    }
}
