/*
 * Shows the logged-in user's system messages in a pull-to-refresh page backed by a
 * MessageListCache that reports back to this controller. Page events call the cache:
 * onLoadFromStart refreshes, while onLoadFromEnd and onLastItemVisible fetch the next page until
 * the cache reports the end. The cache's results come back through onRefreshFinish,
 * onGetMoreFinish and onGetDataFailed. Those methods fill the adapter and set the page's loading
 * state. A successful refresh also clears the unread system-message count in MessageManager.
 * Tapping a message row opens its url through NavController.
 */
package com.ali.yulebao.biz.message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ali.yulebao.biz.message.adapter.MessageAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.DbMessageItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.MessageListCache;
import com.ali.yulebao.utils.StringUtils;

import java.util.ArrayList;

/**
 * 系统消息列表
 */
public class SysMessageViewController extends BasePageViewController implements AdapterView.OnItemClickListener, IDataCacheListener<ArrayList<DbMessageItem>> {
    private MessageAdapter mAdapter = null;
    private MessageListCache mMessageListCache = null;

    public SysMessageViewController(Context context) {
        super(context);
        // This runs after super(context) because it uses mContext and getPagerView() from the base
        // class.
        initPagerView();
    }

    private void initPagerView() {
        mAdapter = new MessageAdapter(mContext);

        LoginSetting setting = LoginSetting.getPreferences(mContext);
        // The user id is read only once, here, so the cache stays bound to the user who was logged
        // in when the controller was built; passing this makes the controller the cache's
        // listener.
        mMessageListCache = new MessageListCache(setting.getUserId(), this);

        getPagerView().setAdapter(mAdapter);
        getPagerView().getRefreshListView().setOnItemClickListener(this);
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
        mMessageListCache.doRefresh(false);
    }

    @Override
    public void onLoadFromEnd() {
        // The end check stops requests for pages past the last one.
        if (!mMessageListCache.isReachListEnd()) {
            mMessageListCache.doGetNextPageMsg();
        }
    }

    @Override
    public void onRefreshFinish(ArrayList<DbMessageItem> data, boolean fromCache) {
        // This may run once with cached data and again with network data, and each call replaces
        // the whole list.
        mAdapter.setDataList(data);
        // Only a network result ends the refresh and clears the new system message count.
        if (!fromCache) {
            notifyRefreshSuccess();
        }
    }

    @Override
    public void onGetMoreFinish(ArrayList<DbMessageItem> data) {
        mAdapter.appendDataList(data);
        // The end flag is read after the new page has been appended, so the page that reaches the
        // end switches the footer to its end state.
        if (mMessageListCache.isReachListEnd()) {
            notifyLoadMoreEnd();
        } else {
            notifyLoadMore();
        }
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onGetDataFailed(int errorCode) {
        // A network failure shows the network-or-system error state, and every other code shows
        // the plain system error state; either way the code is then passed to
        // ApiHelper.handleError.
        if (ApiHelper.ERR_NETWORK_FAIL == errorCode) {
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        } else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }
        ApiHelper.handleError(errorCode);
    }

    @Override
    public void onLastItemVisible() {
        if (!mMessageListCache.isReachListEnd()) {
            // The refreshing state is shown before the next page is requested; onLoadFromEnd
            // checks the end flag again, which does no harm.
            notifyRefreshing();
            onLoadFromEnd();
        }
    }

    @Override
    public void notifyRefreshSuccess() {
        super.notifyRefreshSuccess();
        // Overriding this ties the unread count reset to every successful refresh notification,
        // not to one call site.
        MessageManager.getInstance().clearNewSysMsgCount();
    }

    /**
     * Opens the message's url; label rows and messages without url do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's rows are WrappedItem objects, and the cast depends on that.
        MessageAdapter.WrappedItem item = (MessageAdapter.WrappedItem) mAdapter.getItem(position);
        if (item != null && item.mType == MessageAdapter.WrappedItem.TYPE_MESSAGE && item.mMessageItem != null) {
            String url = item.mMessageItem.getUrl();
            if (!StringUtils.isEmpty(url)) {
                NavController.from(mContext).toUri(url);
            }
        }
    }
}
