/*
 * Drives a paged project list. The base constructor builds the page view, and then initPagerView
 * adds a header with a help icon, attaches a ProjectAdapter and creates a ProjectListCache with
 * this controller as its listener. Pull-to-refresh events from the base class reach the cache
 * through onLoadFromStart and onLoadFromEnd. The cache answers through the IDataCacheListener
 * callbacks, which fill the adapter and switch the page between content, load-more, end and error
 * states. The adapter must exist before any cache callback arrives, which holds because both are
 * created in the constructor.
 */
package com.ali.yulebao.biz.project;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ali.yulebao.biz.home.adapters.ProjectAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.ProjectListCache;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;

import java.util.ArrayList;

public class ProjectPageViewController extends BasePageViewController implements IDataCacheListener<ArrayList<DbProjectItem>>{
    private ProjectAdapter mAdapter = null;
    private ProjectListCache mProjectListCache = null;

    public ProjectPageViewController(Context context) {
        super(context);
        // Runs after super(), so getPagerView returns the view the base constructor already built.
        // The fields' = null initializers have also run by this point, so the values assigned here
        // are kept.
        initPagerView();
    }


    protected View createHeaderView(){
        HomeBlockHeaderView headerView = HomeBlockHeaderView.createView(mContext, null, false);
        headerView.bindData(0);
        headerView.showQuestionImg(SettingUtil.getProjectAboutUrl());
        headerView.setOnListItemActionListener(new ListItemAction.ListItemActionListener() {
            @Override
            public void onItemAction(View viewRoot, View view, int what, Object obj) {
                // Only action code 11 with a non-empty String payload is handled: it logs a page
                // action and opens the payload as a URL. Every other action is ignored.
                if ((obj instanceof String && !TextUtils.isEmpty((CharSequence) obj)) && what == 11) {
                    UtUtil.pageAction("baoxianlist_help");
                    WindvaneActivity.loadUrl(mContext, (String)obj);
                }
            }
        });

        return headerView;
    }

    private void initPagerView(){
        getPagerView().addHeaderView(createHeaderView());

        mAdapter = new ProjectAdapter(mContext, "baoxianlist");
        mAdapter.setShowCountdownTimer(true);
        mProjectListCache = new ProjectListCache(this);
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
        // Reloads from the first page; the result returns through onRefreshFinish or
        // onGetDataFailed.
        mProjectListCache.doRefresh(false);
    }

    @Override
    public void onLoadFromEnd() {
        // Unlike the crowdfunding controller, this does not check isReachListEnd before asking for
        // the next page.
        mProjectListCache.doGetNextPageData();
    }

    @Override
    public void onRefreshFinish(ArrayList<DbProjectItem> data, boolean fromCache) {
        mAdapter.setData(data);

        // Data from the cache replaces the list but leaves the page state alone; only a network
        // result moves the page to STATE_SHOW_CONTENT.
        if(!fromCache) {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onGetMoreFinish(ArrayList<DbProjectItem> newData) {
        mAdapter.addData(newData);

        // The end check comes after addData, so the last page is shown and the footer appears
        // together.
        if(mProjectListCache.isReachListEnd()) {
            notifyLoadMoreEnd();
        } else {
            notifyLoadMore();
        }
    }

    @Override
    public void onDataSetChanged() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDataFailed(int errcode) {
        // A network failure maps to the retryable error state and any other code to system error;
        // both codes are also passed to ApiHelper.handleError.
        if(ApiHelper.ERR_NETWORK_FAIL == errcode) {
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        } else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }

        ApiHelper.handleError(errcode);
    }

    @Override
    public void onLastItemVisible() {
    }

    public ProjectListCache getProjectListCache() {
        return mProjectListCache;
    }
}
