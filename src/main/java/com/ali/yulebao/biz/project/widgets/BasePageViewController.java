/*
 * Abstract controller that owns one BasePageView. It creates the view once through the overridable
 * createPageView and registers itself as the list's refresh listener. Refresh states
 * REFRESH_FROM_START and REFRESH_FROM_END become onLoadFromStart and onLoadFromEnd, and the notify
 * methods turn load results into setState calls.
 */
package com.ali.yulebao.biz.project.widgets;

import android.content.Context;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public abstract class BasePageViewController implements PullToRefreshViewBase.OnLastItemVisibleListener, PullToRefreshViewBase.OnRefreshListener {
    protected BasePageView mPageView = null;
    protected Context mContext = null;

    public BasePageViewController(Context context) {
        mContext = context;
        // Builds the view during construction, so createPageView runs before subclass fields are
        // set and must not rely on them.
        getPagerView();
    }

    public BasePageView getPagerView(){
        // The view is created once; later calls return the same instance.
        if(mPageView == null) {
            mPageView = createPageView();
            initPageView();
        }

        return mPageView;
    }

    protected BasePageView createPageView(){
        return new BasePageView(mContext);
    }

    private void initPageView(){
        mPageView.getRefreshListView().setMode(Mode.PULL_FROM_START);
        mPageView.getRefreshListView().setOnRefreshListener(this);
    }

    public void notifyRefreshSuccess(){
        mPageView.setState(BasePageView.STATE_SHOW_CONTENT);
    }

    public void notifyRefreshError(int errorState){
        mPageView.setState(errorState);
    }

    @SuppressWarnings("unused")
    public void notifyRefreshing(){
        mPageView.setState(BasePageView.STATE_LOADING);
    }

    public void notifyLoadMore(){
        mPageView.setState(BasePageView.STATE_LOAD_MORE);
    }

    public void notifyLoadMoreEnd(){
        mPageView.setState(BasePageView.STATE_LOAD_MORE_END);
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLoadFromStart();

    public abstract void onLoadFromEnd();

    @Override
    public abstract void onLastItemVisible();

    public void onPullDownToRefresh(){
        onLoadFromStart();
    }

    public void onPullUpToRefresh(){
        onLoadFromEnd();
    }

    @Override
    public void onRefreshStateChanged(State state) {
        // Only these two states start a load; every other state is ignored.
        switch (state) {
            case REFRESH_FROM_START:
                onPullDownToRefresh();
                break;
            case REFRESH_FROM_END:
                onPullUpToRefresh();
                break;
            default:
                break;
        }
    }
}
