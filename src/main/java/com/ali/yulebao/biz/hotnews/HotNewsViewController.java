/*
 * Links a HotNewsListCache, a HomeNewsAdapter and the HotNewsPageView. The cache reports results
 * through the IDataCacheListener callbacks. The controller pushes that data into the adapter and
 * sets the page to refreshing, success, end-of-list or error. onLoadFromStart refreshes from the
 * start; reaching the last item fetches the next page unless the cache reports the end of the
 * list.
 */
package com.ali.yulebao.biz.hotnews;

import android.content.Context;

import com.ali.yulebao.biz.home.adapters.HomeNewsAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.cache.HotNewsListCache;
import com.ali.yulebao.util.cache.IDataCacheListener;

import java.util.ArrayList;

/**
 * 动态新闻列表
 */
public class HotNewsViewController extends BasePageViewController implements
        IDataCacheListener<ArrayList<DbHotNewsItem>> {
    private HotNewsListCache mListCache;
    private HomeNewsAdapter mAdapter;

    public HotNewsViewController(Context context, long resourceId, int resourceType) {
        super(context);
        // The cache is created with this controller as its listener before initAdapter runs; the
        // null checks on mAdapter in the callbacks cover a callback that arrives in between.
        mListCache = new HotNewsListCache(this, resourceId, resourceType);
        initAdapter();
    };

    private void initAdapter() {
        // "newlist" matches the page name that HotNewsActivity reports in onResume and onPause.
        mAdapter = new HomeNewsAdapter(mContext,"newlist");
        this.getPagerView().setAdapter(mAdapter);
        this.getPagerView().setWaveListAnimEnable(false);
    }

    public HomeNewsAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected BasePageView createPageView() {
        return new HotNewsPageView(mContext);
    }

    @Override
    public void onResume() {
        ;
    }

    @Override
    public void onPause() {
        ;
    }

    @Override
    public void onLoadFromStart() {
        mListCache.doRefresh(false);
    }

    @Override
    public void onLoadFromEnd() {
        mListCache.doGetNextPageData();
    }

    @Override
    public void onLastItemVisible() {
        // Once the cache reports the end of the list, no further page is requested or shown as
        // refreshing.
        if (!mListCache.isReachListEnd()) {
            // 到列表底部的时候，获取下一页
            notifyRefreshing();
            onLoadFromEnd();
        }
    }

    @Override
    public void onRefreshFinish(ArrayList<DbHotNewsItem> data, boolean isCache) {
        // 初始化data/刷新列表数据
        if (mAdapter != null) {
            mAdapter.setData(data);
        }
        // Cached data fills the list but does not end the refresh; only fresh data calls
        // notifyRefreshSuccess.
        if (!isCache) {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onGetMoreFinish(ArrayList<DbHotNewsItem> newData) {
        // 增加数据
        if (mAdapter != null) {
            mAdapter.addData(newData);
        }
        // 增加后如果是新闻末
        if (mListCache.isReachListEnd()) {
            notifyLoadMoreEnd();
        } else {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDataFailed(int failType) {
        // A network failure maps to STATE_NETWORK_OR_SYSTEM_ERROR, and every other failType maps
        // to STATE_SYSTEM_ERROR. ApiHelper.handleError runs in both cases.
        if (ApiHelper.ERR_NETWORK_FAIL == failType) {
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        } else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }
        ApiHelper.handleError(failType);
    }
}
