/*
 * Shows the current user's topic messages as a paged list. A TopicMessageListCache, keyed by the
 * logged-in user id, loads the pages and calls back into this controller. The controller fills the
 * adapter and tells the page view whether a refresh or load-more succeeded, reached the end or
 * failed. Each cache callback is then passed on to one optional outside listener. Tapping a
 * message row opens the topic detail page, or shows a toast if the topic or the comment it
 * concerns is deleted.
 */
package com.ali.yulebao.biz.message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ali.yulebao.biz.message.adapter.TopicMessageAdapter;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.biz.project.widgets.BasePageViewController;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.DbTopicMessageItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.TopicMessageListCache;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

/**
 * 话题信息列表
 *
 */
public class TopicMessageViewController extends BasePageViewController implements AdapterView.OnItemClickListener, IDataCacheListener<ArrayList<DbTopicMessageItem>>{
    /**
     * Holds only one listener at a time. When it is null, cache callbacks are not passed on.
     */
    IDataCacheListener<ArrayList<DbTopicMessageItem>> mDataCacheListener = null;
    private TopicMessageAdapter mAdapter = null;
    private TopicMessageListCache mMessageListCache = null;

    /**
     * 构造函数
     * @param context
     */
    public TopicMessageViewController(Context context) {
        super(context);
        // initPagerView uses mContext and getPagerView() from the base class, so it runs after the
        // super constructor.
        initPagerView();
    }

    /**
     * 初始化页面
     */
    private void initPagerView() {
        mAdapter = new TopicMessageAdapter(mContext);

        LoginSetting setting = LoginSetting.getPreferences(mContext);
        // The cache is bound to the user id read here. It keeps that id until updateLoginState
        // rebinds it.
        mMessageListCache = new TopicMessageListCache(setting.getUserId(), this);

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
        // Once the cache reports the end of the list, no further page request is made.
        if(!mMessageListCache.isReachListEnd()) {
            mMessageListCache.doGetNextPageMsg();
        }
    }

    @Override
    public void onRefreshFinish(ArrayList<DbTopicMessageItem> data,
            boolean fromCache) {
        mAdapter.setDataList(data);
        // Cached results only fill the list. Refresh success, which also clears the new-message
        // count, is reported only for data that did not come from the cache.
        if (!fromCache) {
            notifyRefreshSuccess();
        }
        if(mDataCacheListener != null) {
            mDataCacheListener.onRefreshFinish(data, fromCache);
        }

    }

    @Override
    public void onGetMoreFinish(ArrayList<DbTopicMessageItem> data) {
        // Both branches append the page. They differ only in whether the view is told that no more
        // pages remain or that more may follow.
        if( mMessageListCache.isReachListEnd()) {
            mAdapter.appendDataList(data);
            notifyLoadMoreEnd();
        }
        else {
            mAdapter.appendDataList(data);
            notifyLoadMore();
        }
        if(mDataCacheListener != null) {
            mDataCacheListener.onGetMoreFinish(data);
        }
    }

    @Override
    public void onDataSetChanged() {
        if(mDataCacheListener != null) {
            mDataCacheListener.onDataSetChanged();
        }
    }

    @Override
    public void onGetDataFailed(int errorCode) {
        // A network failure maps to the network-or-system error state and any other code maps to
        // the system error state. handleError then runs for every code.
        if(ApiHelper.ERR_NETWORK_FAIL == errorCode ) {
            notifyRefreshError(BasePageView.STATE_NETWORK_OR_SYSTEM_ERROR);
        }
        else {
            notifyRefreshError(BasePageView.STATE_SYSTEM_ERROR);
        }
        ApiHelper.handleError(errorCode);
        if(mDataCacheListener != null) {
            mDataCacheListener.onGetDataFailed(errorCode);;
        }
    }

    @Override
    public void onLastItemVisible() {
        // The refreshing indicator is shown before the next-page request, and only while more
        // pages remain.
        if(!mMessageListCache.isReachListEnd()) {
            notifyRefreshing();
            onLoadFromEnd();
        }
    }

    @Override
    protected BasePageView createPageView() {
        return new TopicMessagePageView(mContext);
    }

    @Override
    public void notifyRefreshSuccess() {
        super.notifyRefreshSuccess();
        // This runs after the base success handling, so each non-cached refresh resets the new
        // topic message count.
        MessageManager.getInstance().clearNewTopicMsgCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        TopicMessageAdapter.WrappedItem item = (TopicMessageAdapter.WrappedItem)mAdapter.getItem(position);
        // Only rows of type 1 respond to clicks; rows of other types ignore them.
        if(item.mType == 1 ) {
            DbTopicMessageItem msgItem = item.mMessageItem;
            if( msgItem != null ) {
                if(msgItem.getTopicDeleted()) {
                    ToastUtils.show(mContext, R.string.msg_topic_topic_deleted);
                    return;
                }
                else {
                    // The prefix check is case-insensitive, so "Comment..." and "comment..." both
                    // match. Comment messages check the comment's own deleted flag, while like
                    // messages check the be-commented flags. Either case blocks navigation only if
                    // that comment exists.
                    if(msgItem.getType().toLowerCase().startsWith("comment"))
                    {
                        Boolean isCommentDeleted = msgItem.getCommentDeleted();

                        if(msgItem.getHasComment() && isCommentDeleted)
                        {
                            ToastUtils.show(mContext, R.string.msg_topic_comment_deleted);
                            return;
                        }
                    }
                    else if(msgItem.getType().toLowerCase().startsWith("like"))
                    {
                        Boolean isCommentDeleted = msgItem.getBeCommentedDeleted();

                        if(msgItem.getHasBeComment() && isCommentDeleted)
                        {
                            ToastUtils.show(mContext, R.string.msg_topic_comment_deleted);
                            return;
                        }
                    }
                    NavController nav = NavController.from(mContext)
                            .withExtra("id",
                                    String.valueOf(msgItem.getTopicId())).withExtra("topic_type",
                                    String.valueOf(msgItem.getTopicType()));
                    long topicId = msgItem.getTopicId();
                    long forwardId = msgItem.getForwardId();
                    // A forward id of -1, or one equal to the topic id, adds no startId. For
                    // example, topic 10 with forward 25 passes startId "25".
                    if((forwardId != -1) && (topicId != forwardId))
                    {
                        nav.withExtra("startId", String.valueOf(forwardId));
                    }
                    nav.toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_DETAIL.getPage()));
                    UtUtil.pageAction("message_xianliao_item");
                }
            }
        }
    }

    public void addDataCacheListener(IDataCacheListener<ArrayList<DbTopicMessageItem>> listener) {
        // This replaces any listener set earlier; it does not add a second one.
        mDataCacheListener = listener;
    }

    public void updateLoginState() {
        // Call this after a login change so that later cache requests use the new user id.
        LoginSetting setting = LoginSetting.getPreferences(mContext);
        mMessageListCache.setUserId(setting.getUserId());
    }
}
