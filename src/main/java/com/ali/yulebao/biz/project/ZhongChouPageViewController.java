/*
 * Drives a paged crowdfunding list scoped by a resource type and id, using the same cache-listener
 * pattern as the project controller but with no header. Each page appended is preceded by an
 * adapter flag that depends on whether more pages remain. Seeing the last item also starts loading
 * the next page directly, but only while the cache reports that the end has not been reached.
 */
package com.ali.yulebao.biz.project;

import android.content.Context;

import com.ali.yulebao.biz.home.adapters.ZhongchouAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.ZhongchouListCache;

import java.util.ArrayList;

public class ZhongChouPageViewController extends BasePageViewController implements IDataCacheListener<ArrayList<DbProjectItem>>{


    private ZhongchouAdapter mAdapter = null;
    private ZhongchouListCache mZhongchouListCache = null;
    /**
     * Defaults that the constructor overwrites before initPagerView, so the cache is always built
     * with the caller's type and id.
     */
    private int mResourceType = 9999;
    private long mResourceId = 0;

    public ZhongChouPageViewController(Context context, int resourceType, long id) {
        super(context);
        mResourceId = id;
        mResourceType = resourceType;
        initPagerView();
    }

    private void initPagerView(){
        mAdapter = new ZhongchouAdapter(mContext, false, "zhongchoulist");
        mZhongchouListCache = new ZhongchouListCache(this, mResourceType, mResourceId);
        getPagerView().setAdapter(mAdapter);
        getPagerView().setWaveListAnimEnable(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onLoadFromStart() {
        mZhongchouListCache.doRefresh(false);
    }

    @Override
    public void onLoadFromEnd() {
        // Stops further page requests once the cache reports the end of the list.
        if(!mZhongchouListCache.isReachListEnd()) {
            mZhongchouListCache.doGetNextPageData();
        }
    }

    @Override
    public void onRefreshFinish(ArrayList<DbProjectItem> data, boolean fromCache) {
        mAdapter.setData(data);
        if(!fromCache) {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onGetMoreFinish(ArrayList<DbProjectItem> list) {
        // The adapter flag is set before addData so it applies to this batch: true while more
        // pages remain, false on the final page.
        if(mZhongchouListCache.isReachListEnd()) {
            mAdapter.setExludeLastOddItem(false);
            mAdapter.addData(list);
            notifyLoadMoreEnd();
        } else {
            mAdapter.setExludeLastOddItem(true);
            mAdapter.addData(list);
            notifyLoadMore();
        }

    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onGetDataFailed(int errcode) {
        if(ApiHelper.ERR_NETWORK_FAIL == errcode) {
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        } else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }

        ApiHelper.handleError(errcode);
    }

    @Override
    public void onLastItemVisible() {
        // Switches to STATE_LOADING and then asks for the next page. In BasePageView,
        // STATE_LOADING also calls setRefreshFromStart on the list.
        if(!mZhongchouListCache.isReachListEnd()) {
            notifyRefreshing();
            onLoadFromEnd();
        }
    }

    public ZhongchouListCache getZhongchouListCache() {
        return mZhongchouListCache;
    }
}
