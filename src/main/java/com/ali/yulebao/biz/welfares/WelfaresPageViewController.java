/*
 * Drives the welfare list page. A WelfaresListCache, built with the resource type and id, loads
 * pages and reports back through the IDataCacheListener callbacks. Those callbacks feed a
 * WelfareAdapter and tell the base controller which refresh or load-more state to show.
 * Pull-to-refresh calls doRefresh, and reaching the list end or its last visible item asks for the
 * next page until the cache reports the list end.
 */
package com.ali.yulebao.biz.welfares;

import android.content.Context;

import com.ali.yulebao.biz.home.adapters.WelfareAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.WelfaresListCache;

import java.util.ArrayList;

public class WelfaresPageViewController extends BasePageViewController implements
        IDataCacheListener<ArrayList<DbWelfaresItem>> {
    private WelfareAdapter mAdapter = null;
    private WelfaresListCache mWelfaresListCache = null;

    private int mResType = 9999;
    private long mResId = 0;

    public WelfaresPageViewController(Context context, int resType, long resId) {
        super(context);
        mResType = resType;
        // Both fields must be set before initPagerView, because the cache takes their values when
        // it is constructed there.
        mResId = resId;
        initPagerView();
    }

    private void initPagerView() {
        mAdapter = new WelfareAdapter(mContext, false, "quanyilist");
        mWelfaresListCache = new WelfaresListCache(this, mResType, mResId);
        getPagerView().setAdapter(mAdapter);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onLoadFromStart() {
        mWelfaresListCache.doRefresh(false);
    }

    @Override
    public void onLoadFromEnd() {
        if (!mWelfaresListCache.isReachListEnd()) {
            mWelfaresListCache.doGetNextPageData();
        }
    }

    @Override
    public void onRefreshFinish(ArrayList<DbWelfaresItem> welfaresItems, boolean fromCache) {
        mAdapter.setData(welfaresItems);
        // Cached data is shown at once, but the refreshing state is cleared only by a result that
        // did not come from the cache.
        if (!fromCache) {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onGetMoreFinish(ArrayList<DbWelfaresItem> welfaresItems) {
        // The adapter's odd-item flag is set before addData so the append uses it: true while more
        // pages remain, false on the final page, which also switches the footer to its end state
        // through notifyLoadMoreEnd.
        if (mWelfaresListCache.isReachListEnd()) {
            mAdapter.setExludeLastOddItem(false);
            mAdapter.addData(welfaresItems);
            notifyLoadMoreEnd();
        } else {
            mAdapter.setExludeLastOddItem(true);
            mAdapter.addData(welfaresItems);
            notifyLoadMore();
        }
    }

    @Override
    public void onDataSetChanged() {

    }

    /**
     * get data failed, maybe net error; shows the matching error state
     *
     * @param why NetWorkError or Else
     */
    @Override
    public void onGetDataFailed(int why) {
        if (ApiHelper.ERR_NETWORK_FAIL == why) {// 网络错误
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        } else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }
        // handleError runs for both kinds of failure, after the page's error state has been set.
        ApiHelper.handleError(why);
    }

    @Override
    public void onLastItemVisible() {
        // 最后一个可见，自动请求下一页，由于请求数据比较多，故先显示刷新中
        if (!mWelfaresListCache.isReachListEnd()) {
            notifyRefreshing();
            onLoadFromEnd();
        }
    }

    /**
     * These setters only change the fields; the cache already received its type and id in the
     * constructor, so later calls do not change what it loads.
     */
    public void setResType(int resType) {
        this.mResType = resType;
    }

    public void setResId(long resId) {
        this.mResId = resId;
    }
}
