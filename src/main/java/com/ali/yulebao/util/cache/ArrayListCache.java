/*
 * Keeps a paged list in memory on top of DataCache. It serves the next page from items already
 * cached when it can, and otherwise asks a subclass to fetch it from the server. currentPageIndex
 * counts pages handed to the listener: a refresh sets it to 1, and each non-empty page delivered
 * adds one. isLoadingNextPage lets only one page load run at a time and is cleared when a page
 * arrives or a request fails. Incoming items are deduplicated by getCacheItemKey against the keys
 * seen since the last full replacement, and listener callbacks are posted to the UI thread.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ArrayListCache<T> extends DataCache<ArrayList<T>> {

    /**
     * Set once a fetched page comes back shorter than a full page, and then blocks further paging
     * until getRefreshData resets it.
     */
    private boolean listReachEnd = false;
    private AtomicBoolean isLoadingNextPage = new AtomicBoolean(false);
    private int itemCountPerPage = 10;
    private int currentPageIndex = 0;
    /**
     * Keys of the items accepted since the last setNewCacheData; only the key set is used, and
     * every value is stored as null.
     */
    private HashMap<String, Object> keyMap = new HashMap<String, Object>();

    public ArrayListCache(int dataBindedPage, IDataCacheListener<ArrayList<T>> listener) {
        super(dataBindedPage, listener);
        try {
            // The setting can only raise the page size: a setting of 20 gives 20, a setting of 5
            // keeps 10, and any exception from the setting also keeps 10.
            int cnt = SettingUtil.getPageListItemCount();
            itemCountPerPage = Math.max(cnt, itemCountPerPage);
        } catch (Exception e) {
        }
    }

    public void doGetNextPageData() {
        synchronized (this) {
            // A page index of 0 means no refresh has delivered the first page yet, so there is
            // nothing to continue from. At the list end the listener still gets a null result, so
            // it can stop waiting.
            if (currentPageIndex == 0 || listReachEnd) {
                if (listReachEnd) {
                    notifyGetMoreFinish(null);
                }
                return;
            }
            if (!isLoadingNextPage.compareAndSet(false, true)) {
                return;
            }

            // Example with 10 per page and page index 2: startPos is 20, so a cache of 25 items
            // returns items 20 to 24 at once, while a cache of exactly 20 items asks the server
            // for page 3.
            int startPos = currentPageIndex * itemCountPerPage;
            if (startPos < getCacheListSize()) {
                ArrayList<T> newData = getDataFromCache(startPos, itemCountPerPage);
                notifyGetMoreFinish(newData);
            } else {
                sendGetMoreDataRequest(getCurrentPageIndex() + 1, itemCountPerPage);
            }
        }
    }

    /**
     * Cursor-style variant: it sends the key of the last cached item instead of a page number, so
     * it needs at least one cached item to start.
     */
    public void doGetNextPageMsg() {
        synchronized (this) {
            if (getLastCacheItem() == null || listReachEnd) {
                return;// 没有cache 数
            }
            if (!isLoadingNextPage.compareAndSet(false, true)) {
                return;// 有另一个“分页”在进行
            }

            // 直到走到这步，才需要通知分页拉取
            T lastItem = getLastCacheItem();
            sendGetMoreDataRequest(getCacheItemKey(lastItem), itemCountPerPage);
        }
    }

    /**
     * The default is empty; only subclasses that page by last-item key need to override it.
     */
    protected void sendGetMoreDataRequest(String lastItemKey, int countPerPage) {

    }

    protected abstract String getCacheItemKey(T lastItem);

    @Override
    protected final void setNewCacheData(ArrayList<T> list) {
        synchronized (keyMap) {
            keyMap.clear();
        }
        super.setNewCacheData(list);
    }

    @Override
    protected ArrayList<T> getRefreshData() {
        ArrayList<T> newData = getDataFromCache(0, itemCountPerPage);
        currentPageIndex = 1;
        listReachEnd = false;
        return newData;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<T> getDataFromCache(int startPos, int cnt) {
        synchronized (cacheLock) {
            ArrayList<T> newData = new ArrayList<T>(cnt);
            int totalSize = getCacheListSize();
            int endPos = startPos + cnt;
            for (int i = startPos; (i < endPos && i < totalSize); ++i) {
                newData.add(cacheData.get(i));
            }
            return newData;
        }
    }

    protected int getCurrentPageIndex() {
        return currentPageIndex;
    }

    protected abstract void sendGetMoreDataRequest(int pageIndex, int countPerPage);

    protected void setItemCountPerPage(int countPerPage) {
        itemCountPerPage = countPerPage;
    }

    protected int getItemCountPerPage() {
        return itemCountPerPage;
    }

    protected void appendNewData(ArrayList<T> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }

        // The end check uses the size before deduplication: 7 items at 10 per page marks the end,
        // while a full page of 10 that contains duplicates does not. A null list counts as an
        // empty page and so also marks the end.
        if (dataList.size() < itemCountPerPage) {
            listReachEnd = true;
        }

        dataList = filterData(dataList);
        synchronized (cacheLock) {
            cacheData.addAll(dataList);
        }

        notifyGetMoreFinish(dataList);
    }

    @Override
    protected int getCacheListSize() {
        synchronized (cacheLock) {
            return cacheData == null ? 0 : cacheData.size();
        }
    }

    protected T getLastCacheItem() {
        synchronized (cacheLock) {
            return cacheData != null && cacheData.size() > 0 ? cacheData.get(cacheData.size() - 1) : null;
        }
    }

    private void notifyGetMoreFinish(final ArrayList<T> dataList) {
        // Only a non-empty page moves the index on, so an empty or null result leaves the next
        // request at the same page.
        if (dataList != null && dataList.size() > 0) {
            ++currentPageIndex;
        }
        isLoadingNextPage.set(false);
        // cacheData中的数据已经在appendNewData中添加进去了
        YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                mListener.onGetMoreFinish(dataList);
            }
        });
    }

    @Override
    protected void notifyFailed(int errorCode) {
        isLoadingNextPage.set(false);
        super.notifyFailed(errorCode);
    }

    public boolean isReachListEnd() {
        return listReachEnd;
    }

    /**
     * Persists one changed item, then broadcasts it to every registered cache with this cache's id
     * as sender, and then tells this cache's own listener. Exceptions are printed, not thrown.
     */
    public void saveDataChange(T data) {
        try {
            onSaveData(data);
            // notify the page that binded in this cache
            notifyCacheDataChange(data, mCacheId);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onSaveData(T data);

    @Override
    protected ArrayList<T> filterData(ArrayList<T> list) {
        synchronized (keyMap) {
            if (list != null && list.size() > 0) {
                ArrayList<T> ret = new ArrayList<T>();
                for (T v : list) {
                    String key = getCacheItemKey(v);
                    if (!keyMap.containsKey(key)) {
                        keyMap.put(key, null);
                        ret.add(v);
                    }
                }
                list = ret;
            }
            return list;
        }
    }

}
