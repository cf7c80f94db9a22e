/*
 * Builds the personal page: a header with the user's profile and tab counts, a tab grid over a
 * pager of three pull-to-refresh lists (projects, zhongchou, welfare), and a login prompt shown in
 * place of all of it when no one is logged in. Network and cache callbacks never touch views. They
 * post messages to mHandler, and handleMessage passes each list to a deal* method that fills its
 * adapter. A null list instead schedules a delayed error that may start an automatic re-login.
 * mCurrentListView tracks the selected page and drives stale-data refresh, empty-view sizing,
 * analytics page names and the vertical swipe that slides the header away.
 */
package com.ali.yulebao.biz.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.ui.widgets.ext.P2rExRollWaveListView;
import com.ali.ui.widgets.parallaxviewpager.ParallaxViewPager;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.biz.mine.widgets.ListEmptyView;
import com.ali.yulebao.biz.mine.widgets.UserHeaderSettingView;
import com.ali.yulebao.biz.mine.widgets.UserHeaderView;
import com.ali.yulebao.biz.mine.widgets.UserNotLoginView;
import com.ali.yulebao.biz.more.MoreItemManager;
import com.ali.yulebao.biz.more.SettingActivity;
import com.ali.yulebao.biz.my.model.MyProjectDetailStatus;
import com.ali.yulebao.biz.my.model.MyTypeAdapter;
import com.ali.yulebao.biz.my.model.MyTypeItem;
import com.ali.yulebao.biz.my.model.MyZhongchouAdapter;
import com.ali.yulebao.biz.my.model.ProjectsAdapter;
import com.ali.yulebao.biz.my.model.WelfaresAdapter;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.jsbridge.JsInterface;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppUserGetResult;
import com.ali.yulebao.net.pojo.resp.AppUserGetResp;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.MyProjectListCache;
import com.ali.yulebao.util.cache.MyWelfareListCache;
import com.ali.yulebao.util.cache.MyZhongchouListCache;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.util.event.NewMessageEvent;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.RelativeLayoutExceed;
import com.ali.yulebao.widget.framework.FramePagerAdapter;
import com.ali.yulebao.widget.view.CountDownTimerView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.taobao.android.taotv.yulebao.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FragmentMy extends NotifyFragment implements Handler.Callback, UserHeaderSettingView.OnHeaderViewClickListener, IUtPage {

    /**
     * Staleness limit in milliseconds: 2 * 60 * 1000 = 120000, two minutes, compared in
     * checkToRefresh against a list's last refresh time.
     */
    public static final int REFRESH_TIMEOUT = 2 * 60 * 1000;

    /** 打开网页的请求码 */
    private static final int TYPE_RequestUrlCode = 1000;
    /**
     * Request code carried as the tag of the login handler. gotoLogin sets it and the handler
     * compares msg.arg1 with it. It never travels through mHandler, so sharing the value 1001 with
     * TYPE_USER_INFO does not collide.
     */
    private static final int TYPE_RequestLoginCode = 1001;
    /**
     * Request code for pages whose return should refetch user info and the zhongchou list.
     * onActivityResult checks only this code; every other code goes to the superclass.
     */
    private static final int TYPE_RequestRefreshOnResult = 1002;

    /** 请求失败，统一异常处理 */
    private static final int TYPE_GET_DATA_ERROR = 1008;

    /** 用户信息 */
    private static final int TYPE_USER_INFO = 1001;

    /** 认购记录 */
    private static final int TYPE_USER_PROJECTS = 1002;

    /** 梦想计划 */
    private static final int TYPE_USER_ZHONGCHOU = 1004;

    /** 免费福利 */
    private static final int TYPE_USER_WELFWARE = 1003;

    /** 梦想计划更多 */
    private static final int TYPE_USER_ZHONGCHOU_MORE = 1006;

    /** 免费福利更多 */
    private static final int TYPE_USER_WELFWARE_MORE = 1005;

    private static final int TYPE_USER_PROJECTS_MORE = 1007;

    /**
     * Points at whichever of the three lists is on the selected page. It is compared by identity
     * in the analytics methods and used for the stale check, the empty-view height and the header
     * swipe test.
     */
    private P2rExRollWaveListView mCurrentListView;
    private P2rExRollWaveListView mProjectsPullListView;
    private P2rExRollWaveListView mZhongchouPullListView;
    private P2rExRollWaveListView mRightsPullListView;
    private View mHeaderParentView;

    private ProjectsAdapter mProjectsAdapter;
    private MyZhongchouAdapter mZhongchouAdapter;
    private WelfaresAdapter mWelfwareAdapter;

    private boolean mTriedReLogin = false; // 为true标识本次请求失败已经尝试过重登操作
    private ProgressDialog mProgressDialog = null;

    /**
     * Every cache and network callback posts here, so the view updates in handleMessage run on
     * this handler's thread and not on the callback's thread.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(this);

    private UserHeaderView mUserHeaderView = null;
    private MyProjectListCache mMyProjectListCache = null;
    private MyZhongchouListCache mMyZhongchouListcache = null;
    private MyWelfareListCache mMyWelfareListcache = null;
    /**
     * Last user result shown, or null when the last render used the stored preferences. onEnter
     * compares its nick with the stored nick to decide between a stale check and a full reload,
     * and setProjectFooter prefers its texts over the stored ones.
     */
    private AppUserGetResult mUserData = null;
    private View mProjectFooter;

    @Override
    public boolean handleMessage(Message msg) {
        if (isRemoving()) { // fragment不存在，直接忽略消息
            return true;
        }
        // Each list case first resets the pull-to-refresh state, so the spinner stops whether the
        // load succeeded or failed.
        switch (msg.what) {
            case TYPE_USER_INFO: {
                dealUserInfo((AppUserGetResult) msg.obj);
                break;
            }
            case TYPE_USER_PROJECTS: {
                mProjectsPullListView.setRefreshState(State.RESET);
                ArrayList<DbProjectItem> items = (ArrayList<DbProjectItem>) msg.obj;
                // A non-null list is rendered. A null list means the cache listener's
                // onGetDataFailed sent this message with the error code in arg1 and no object, so
                // it is turned into an error message.
                if (null != items) {
                    dealUserProjects(items);
                } else {
                    mHandler.removeMessages(TYPE_GET_DATA_ERROR); // 移除之前的错误消息
                    Message err = mHandler.obtainMessage();
                    err.what = TYPE_GET_DATA_ERROR;
                    err.arg1 = msg.arg1;
                    // The one-second delay, together with removing any pending error first, folds
                    // a burst of failures into one handleError call that carries the latest code.
                    // For example, three lists failing within a second cause at most one re-login
                    // attempt.
                    mHandler.sendMessageDelayed(err, 1000L);
                }
                break;
            }
            case TYPE_USER_ZHONGCHOU: {
                mZhongchouPullListView.setRefreshState(State.RESET);
                ArrayList<DbProjectItem> items = (ArrayList<DbProjectItem>) msg.obj;
                if (null != items) {
                    dealUserZhongchou(items);
                } else {
                    mHandler.removeMessages(TYPE_GET_DATA_ERROR); // 移除之前的错误消息
                    Message err = mHandler.obtainMessage();
                    err.what = TYPE_GET_DATA_ERROR;
                    err.arg1 = msg.arg1;
                    mHandler.sendMessageDelayed(err, 1000L);
                }
                break;
            }
            case TYPE_USER_WELFWARE: {
                mRightsPullListView.setRefreshState(State.RESET);
                ArrayList<DbWelfaresItem> items = (ArrayList<DbWelfaresItem>) msg.obj;
                if (null != items) {
                    dealUserWelfare(items, false);
                } else {
                    mHandler.removeMessages(TYPE_GET_DATA_ERROR); // 移除之前的错误消息
                    Message err = mHandler.obtainMessage();
                    err.what = TYPE_GET_DATA_ERROR;
                    err.arg1 = msg.arg1;
                    mHandler.sendMessageDelayed(err, 1000L);
                }
                break;
            }
            // A next page is appended instead of replacing the list. A failed next-page load does
            // not come here: the welfare listener reports failures as TYPE_USER_WELFWARE, which
            // takes the null-list path above.
            case TYPE_USER_WELFWARE_MORE: {
                mRightsPullListView.setRefreshState(State.RESET);
                ArrayList<DbWelfaresItem> items = (ArrayList<DbWelfaresItem>) msg.obj;
                dealUserWelfare(items, true);
                break;
            }
            // arg1 holds the error code, set either by a cache listener's failure message or by
            // the user-info request's onError.
            case TYPE_GET_DATA_ERROR: {
                handleError(msg.arg1);
                break;
            }
            default:
                break;
        }
        // Every message is reported as consumed, including those dropped while the fragment is
        // being removed.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the inflated view is not attached here, and its root layout attributes
        // are not resolved against the container.
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventManager.getInstance().register(this);
        // mRootView must be assigned before onInit, because updateLoginState and setSize both
        // change its visibility and size.
        mRootView = view.findViewById(R.id.fragment_my_root_view_id);
        onInit(view);
        EventManager.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Red points are set once the activity exists. The call does nothing unless onFindViews
        // has already found the settings view.
        checkIfShowRedPoint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Event delivery stops together with the view. onDestroy unregisters as well.
        EventManager.getInstance().unregister(this);
    }

    /**
     * The three list caches are keyed by the stored user id and must exist before onInitViews,
     * because the login-state update there can start requests through them. Views are found, then
     * built, then given listeners.
     */
    private void onInit(View view) {
        LoginSetting loginSetting = LoginSetting.getPreferences(getActivity());
        String uid = loginSetting.getUserId();
        mMyProjectListCache = new MyProjectListCache(uid, mProjectCacheListener);
        mMyZhongchouListcache = new MyZhongchouListCache(uid, mZhongchouCacheListener);
        mMyWelfareListcache = new MyWelfareListCache(uid, mWelfareCacheListener);
        onFindViews(view);
        onInitViews(view);
        onRegisterViews(view);
    }

    private ParallaxViewPager mContentViewPager;
    private GridView mTypeGridView;
    private MyTypeAdapter mTypeGridAdapter;
    private UserNotLoginView mLoginView;
    private UserHeaderSettingView mSettingView;
    private UnderlinePageIndicator mPagerIndicator;

    private void onFindViews(View view) {
        mHeaderParentView = view.findViewById(R.id.layout_my_header_parent_id);
        mTypeGridView = (GridView) view.findViewById(R.id.layout_type_grid_id);
        mContentViewPager = (ParallaxViewPager) view.findViewById(R.id.layout_content_pager_id);
        mUserHeaderView = (UserHeaderView) view.findViewById(R.id.layout_my_header_content_id);
        // The project list is only created in onInitPagerViews, which sets this field again right
        // after inflating it.
        mCurrentListView = mProjectsPullListView;
        mLoginView = (UserNotLoginView) view.findViewById(R.id.fragment_my_not_login);
        mSettingView = (UserHeaderSettingView) view.findViewById(R.id.fragment_my_header_setting_layout);
        mPagerIndicator = (UnderlinePageIndicator) view.findViewById(R.id.fragment_my_tab_indicator);
    }

    /**
     * The grid and pager are built first, because the deal* calls need the list views, the grid
     * adapter and the project footer that onInitPagerViews creates. The null arguments draw the
     * header from stored preferences and create the three adapters before any data arrives.
     * setSize runs last because it needs mRootView and the pager indicator.
     */
    private void onInitViews(View view) {
        onInitTypeViews();
        onInitPagerViews();
        dealUserInfo(null);
        dealUserProjects(null);
        dealUserZhongchou(null);
        dealUserWelfare(null, false);
        updateLoginState();
        setSize();
    }

    /**
     * Shared by start-up, the login handler, a failed auto-login and log-in/out events. When
     * logged in, it shows the content, sets the stored nick and starts a full reload. When logged
     * out, it shows the login prompt instead.
     */
    private void updateLoginState() {
        if (LoginManager.isLogin()) {
            swithLoginView(true);
            LoginSetting set = LoginSetting.getPreferences(getActivity());
            mUserHeaderView.setUserNick(set.getNick()); // 用户昵称
            startRequestResult();
        } else {
            swithLoginView(false);
        }
    }

    /**
     * The tabs are added in the order project, zhongchou, welfare. Their positions must match
     * MY_PROJECT = 0, MY_ZHONGCHOU = 1 and MY_WELFARE = 2, and the order of the pager pages built
     * in onInitPagerViews.
     */
    private void onInitTypeViews() {
        List<Object> items = new LinkedList<Object>();
        MyTypeItem typeItem1 = new MyTypeItem();
        typeItem1.Name = getString(R.string.my_tab_project);
        items.add(typeItem1);
        MyTypeItem typeItem2 = new MyTypeItem();
        typeItem2.Name = getString(R.string.my_tab_zhongchou);
        items.add(typeItem2);
        MyTypeItem typeItem3 = new MyTypeItem();
        typeItem3.Name = getString(R.string.my_tab_welfare);
        items.add(typeItem3);

        mTypeGridAdapter = new MyTypeAdapter(getActivity(), R.drawable.progarm_pic_no, items);
        mTypeGridView.setAdapter(mTypeGridAdapter);
        mTypeGridView.setOnItemClickListener(mOnTypeListener);
        mTypeGridAdapter.setCurrentPosition(MY_PROJECT);
        mTypeGridAdapter.notifyDataSetChanged();
    }

    private void applyScrollListener(ListView listView) {
        // With the image loader's PauseOnScrollListener arguments false and true, image loading
        // keeps running during a normal scroll and pauses only while the list is flung.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), false, true));
    }

    private void onInitPagerViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mProjectsPullListView = (P2rExRollWaveListView) inflater.inflate(R.layout.layout_pulllistview, (ViewGroup) null);
        // Only the project list gets a footer. getProjectFooterView also stores mProjectFooter,
        // which dealUserProjects later shows or hides.
        mProjectsPullListView.getRefreshableView().addFooterView(getProjectFooterView());
        applyScrollListener(mProjectsPullListView.getRefreshableView());
        mProjectsPullListView.setOnRefreshListener(mOnProjectsRefreshListener);
        mProjectsPullListView.setEmptyView(ListEmptyView.getProjectsEmptyView(getActivity()));

        mZhongchouPullListView = (P2rExRollWaveListView) inflater.inflate(R.layout.layout_pulllistview, (ViewGroup) null);
        applyScrollListener(mZhongchouPullListView.getRefreshableView());
        mZhongchouPullListView.setOnRefreshListener(mOnZhongchouRefreshListener);
        mZhongchouPullListView.setEmptyView(ListEmptyView.getDreamEmptyView(getActivity()));

        mRightsPullListView = (P2rExRollWaveListView) inflater.inflate(R.layout.layout_pulllistview, (ViewGroup) null);
        applyScrollListener(mRightsPullListView.getRefreshableView());
        mRightsPullListView.setOnRefreshListener(mOnWelfaresRefreshListener);
        mRightsPullListView.setEmptyView(ListEmptyView.getWelfareEmptyView(getActivity()));

        // The page order here is the tab order, so pager position 0 is the project list, 1 the
        // zhongchou list and 2 the welfare list.
        List<View> viewItems = new LinkedList<View>();
        viewItems.add(mProjectsPullListView);
        viewItems.add(mZhongchouPullListView);
        viewItems.add(mRightsPullListView);
        FramePagerAdapter pagerAdapter = new FramePagerAdapter(mContentViewPager, viewItems, false);
        mContentViewPager.setDisableAnimOnCurrPage(true);
        mContentViewPager.setAdapter(pagerAdapter);
        // The first page starts selected, so the project list is current and its analytics page is
        // entered right away.
        mCurrentListView = mProjectsPullListView;
        UtUtil.enterPage("personalbuy", "personalbuy");

        mPagerIndicator.setSelectedColor(getResources().getColor(R.color.global_red));
        mPagerIndicator.setFades(false);
        // The indicator padding is 10 dp converted to pixels for the current screen density.
        mPagerIndicator.setInternalPadding(ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 10.0F));
        mPagerIndicator.setViewPager(mContentViewPager);
        mPagerIndicator.setOnPageChangeListener(mOnPagerListener);
    }

    /**
     * The login prompt and the logged-in header both send setting and message clicks to this
     * fragment. Only the prompt needs the login callback.
     */
    private void onRegisterViews(View view) {
        mLoginView.setOnLoginListener(new UserNotLoginView.OnLoginListener() {

            @Override
            public void onLogin() {
                gotoLogin();
            }
        });
        mLoginView.setOnHeaderClickListener(this);
        mUserHeaderView.setOnHeaderClickListener(this);
    }

    /**
     * Tapping a tab switches the pager with animation and highlights the tab. The same listener is
     * handed to all three list adapters, so tab taps raised from there behave identically. Any
     * position other than 0 or 1 selects the welfare list. When the page actually changes, the
     * pager listener below also runs and repeats this bookkeeping with the stale check.
     */
    private AdapterView.OnItemClickListener mOnTypeListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            mContentViewPager.setCurrentItem(position, true);
            mTypeGridAdapter.setCurrentPosition(position);
            mTypeGridAdapter.notifyDataItemChanged();
            if (position == MY_PROJECT) {
                mCurrentListView = mProjectsPullListView;
            } else if (position == MY_ZHONGCHOU) {
                mCurrentListView = mZhongchouPullListView;
            } else {
                mCurrentListView = mRightsPullListView;
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The leave event is logged before mCurrentListView changes, so it names the page
            // being left. The enter event at the end names the new page.
            logLeavePage();
            mTypeGridAdapter.setCurrentPosition(position);
            mTypeGridAdapter.notifyDataItemChanged();
            if (position == MY_PROJECT) {
                mCurrentListView = mProjectsPullListView;
            } else if (position == MY_ZHONGCHOU) {
                mCurrentListView = mZhongchouPullListView;
            } else if (position == MY_WELFARE) {
                mCurrentListView = mRightsPullListView;
            }
            // Reloads the newly shown list only if its last refresh is older than REFRESH_TIMEOUT.
            checkToRefresh();
            // Each list has its own empty view, so it is sized again for the current header state
            // whenever the page changes.
            setEmptyViewHeight(headerHidden);
            logEnterPage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * A welfare tap opens the item's URL with a share parcel built from the welfare item.
     */
    private WelfaresAdapter.OnWelfaresListener mOnWelfareItemListener = new WelfaresAdapter.OnWelfaresListener() {
        @Override
        public void onClickWelfare(View v, DbWelfaresItem item) {
            startUrl(item, item.getUrl());
        }
    };

    /**
     * A tap on the item body opens the detail page with sharing. The logistics, seat and ticket
     * buttons open without sharing.
     */
    private MyZhongchouAdapter.OnZhongchouItemListener mOnZhongchouItemListener = new MyZhongchouAdapter.OnZhongchouItemListener() {

        @Override
        public void onClick(View v, DbProjectItem item) {
            startUrl(item, item.getDetailUrl());
        }

        @Override
        public void onClickExpressView(View v, DbProjectItem item) {
            startUrl(item, item.getLogisticsUrl(), false);
            UtUtil.pageAction("personalsupport_carriagebutton");
        }

        @Override
        public void onClickSeatPickBtn(View v, DbProjectItem item) {
            if (item != null) {
                // Status 2 opens the page with TYPE_RequestRefreshOnResult, so returning from it
                // refetches user info and the zhongchou list. Any other status opens it with the
                // default request code and triggers no refresh.
                if (item.getSelectSeatStatus() == 2) {
                    startUrl(item, item.getSelectSeatJumpUrl(), false, TYPE_RequestRefreshOnResult);
                } else {
                    startUrl(item, item.getSelectSeatJumpUrl(), false);
                }
            }
        }

        // When an item's countdown runs out, its state and the tab counts are refetched from the
        // server.
        @Override
        public void onItemCountdownExpired(int position, DbProjectItem item) {
            startRequestUserInfos();
            startRequestZhongchou();
        }

        @Override
        public void onClickMyMovieTicketView(int position, DbProjectItem item) {
            startUrl(item, item.getTfMySeatUrl(), false);
        }

        @Override
        public void onClickMovieTicketSelectView(int position, DbProjectItem item) {
            // Seat selection changes what the list shows, so this page also uses the
            // refresh-on-result code.
            startUrl(item, item.getTfSelectSeatUrl(), false, TYPE_RequestRefreshOnResult);
        }

        @Override
        public void onClickMovieTicketExpiredView(int position, DbProjectItem item) {
            startUrl(item, item.getTfNoticeLinkUrl(), false);
        }
    };

    /**
     * Re-buy and body taps both open the item's URL with sharing. The buy button picks its URL
     * from the item's detail status.
     */
    private ProjectsAdapter.OnProjectsListener mOnProjectItemListener = new ProjectsAdapter.OnProjectsListener() {
        @Override
        public void onClickReBuy(View v, DbProjectItem item) {
            startUrl(item, item.getUrl());
        }

        @Override
        public void onClickProject(View v, DbProjectItem item) {
            startUrl(item, item.getUrl());
        }

        @Override
        public void onClickBuy(View v, DbProjectItem item) {
            if (null != item) {
                // Only an item whose detail status equals the numeric value of Selling gets the
                // continue button URL. An item with any other status gets the redeem URL.
                if (item.getDetailStatus() == MyProjectDetailStatus.Selling.toNumbericValue()) {// 继续认购
                    startUrl(item, item.getButtonUrl(), false);
                    UtUtil.pageAction("personalbuy_continuebutton");
                } else {// 申请退款
                    startUrl(item, item.getRedeemH5Url(), false);
                }
            }
        }
    };

    /**
     * True while mRootView is translated up by the header height. It picks the empty-view height
     * and keeps the hide and show animations from repeating.
     */
    private boolean headerHidden = false;
    /**
     * Only a pull from the start is handled: it refetches user info, so the tab counts stay in
     * step, then refreshes the project cache. The project list does no next-page loading.
     */
    private PullToRefreshViewBase.OnRefreshListener mOnProjectsRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {

        @Override
        public void onRefreshStateChanged(State state) {
            switch (state) {
                case REFRESH_FROM_START: { // 下拉刷新
                    startRequestUserInfos();
                    startRequestProjects();
                    break;
                }
            }
        }
    };

    private PullToRefreshViewBase.OnRefreshListener mOnZhongchouRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {

        @Override
        public void onRefreshStateChanged(State state) {
            switch (state) {
                case REFRESH_FROM_START: { // 下拉刷新
                    startRequestUserInfos();
                    startRequestZhongchou();
                    break;
                }
            }
        }
    };

    /**
     * The welfare list is the only paged list. A pull from the end asks the cache for the next
     * page, which comes back through onGetMoreFinish as TYPE_USER_WELFWARE_MORE and is appended.
     */
    private PullToRefreshViewBase.OnRefreshListener mOnWelfaresRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {

        @Override
        public void onRefreshStateChanged(State state) {
            switch (state) {
                case REFRESH_FROM_END: { // 上拉加载下一页
                    mMyWelfareListcache.doGetNextPageData();
                    break;
                }
                case REFRESH_FROM_START: { // 下拉刷新
                    startRequestUserInfos();
                    startRequestWelfares();
                    break;
                }
            }
        }
    };

    /**
     * Does nothing when logged out. User info is requested directly. The three lists are refreshed
     * through their pull-to-refresh widgets, which scroll each one to the top and put it in the
     * refreshing state.
     */
    private void startRequestResult() {
        if (LoginManager.isLogin()) {
            startRequestUserInfos();
            refreshProjects();
            refreshZhongchou();
            refreshWelfare();
        }
    }

    private void startRequestUserInfos() {
        // Results are handed to mHandler instead of updating views in the callback. An empty
        // response still sends TYPE_USER_INFO with a null object, which dealUserInfo renders from
        // the stored preferences.
        ApiHelper.getUserInfo(new ApiHelper.RequestListener<AppUserGetResp>() {

            @Override
            public void onSuccess(IMTOPDataObject request, AppUserGetResp resp) {
                if (null != resp && null != resp.getResultObject()) {
                    AppUserGetResult result = resp.getResultObject();
                    Message msg = mHandler.obtainMessage();
                    msg.what = TYPE_USER_INFO;
                    msg.obj = result;
                    msg.sendToTarget();
                    // Storing the result lets a later null-result render and the project footer
                    // fallback show the last known values.
                    saveUserInfo(result);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.what = TYPE_USER_INFO;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int code, String msg, String data) {
                mHandler.removeMessages(TYPE_GET_DATA_ERROR); // 移除之前的错误消息
                Message error = mHandler.obtainMessage();
                error.what = TYPE_GET_DATA_ERROR;
                error.obj = request;
                error.arg1 = code;
                // Uses the same remove-then-delay pattern as the list failures, so errors from
                // user info and from the lists share a single pending error message.
                mHandler.sendMessageDelayed(error, 1000L);
            }

        });

    }

    /**
     * 用户头像，认购金额等等信息 存储到preferences中
     * 
     * @param result
     */
    private void saveUserInfo(AppUserGetResult result) {
        // A null result leaves the stored values untouched.
        if (result != null) {
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setUserHeader(result.getImg());
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setUserBuyProjectNum(result.getBuyProjectNum());
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setUserBuyDreamNum(result.getBuyDreamNum());
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setUserBuyWelfareNum(result.getWelfareNum());
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setProjectInfo1(result.getRealPayPriceFeeText());
            LoginSetting.getPreferences(YuleBaoApplication.getApplication()).setProjectInfo2(result.getTotalProfitPriceFeeText());
        }
    }

    private void refreshProjects() {
        // Does nothing until onInitPagerViews has built the list. Scrolling to position 0 first
        // makes the refresh header visible at the top.
        if (mProjectsPullListView != null) {
            mProjectsPullListView.getRefreshableView().setSelection(0);
            mProjectsPullListView.setRefreshFromStart();
        }
    }

    private void startRequestProjects() {
        mMyProjectListCache.doRefresh(false);
    }

    private void refreshZhongchou() {
        if (mZhongchouPullListView != null) {
            mZhongchouPullListView.getRefreshableView().setSelection(0);
            mZhongchouPullListView.setRefreshFromStart();
        }
    }

    private void startRequestZhongchou() {
        mMyZhongchouListcache.doRefresh(false);
    }

    private void refreshWelfare() {
        if (mRightsPullListView != null) {
            mRightsPullListView.getRefreshableView().setSelection(0);
            mRightsPullListView.setRefreshFromStart();
        }
    }

    private void startRequestWelfares() {
        mMyWelfareListcache.doRefresh(false);
    }

    /**
     * Skipped while the fragment is being removed. A null result draws the nick, avatar,
     * background and tab counts from preferences. A real result draws them from the server, with
     * per-tab texts. Any render clears mTriedReLogin, so a later failure may try to log in again
     * once.
     */
    private void dealUserInfo(AppUserGetResult result) {
        if (!isRemoving()) {
            mTriedReLogin = false;
            if (null == result) {
                mUserHeaderView.setUserNick(LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getNick());
                mUserHeaderView.setAvatarUrl(LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getUserheader());
                mUserHeaderView.setHeaderBg(R.drawable.user_top_bg);
                refreshTypeCount(MY_PROJECT, LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getUserBuyProjectNum(),
                        null);
                refreshTypeCount(MY_ZHONGCHOU, LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getUserBuyDreamNum(), null);
                refreshTypeCount(MY_WELFARE, LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getUserBuyWelfareNum(), null);
            } else {
                mUserHeaderView.setUserNick(result.getUserNick()); // 用户昵称
                // When the server marks the picture as default, a null avatar URL is passed
                // instead of the image URL.
                if (!result.getIsDefaultPic()) { // 用户头像
                    mUserHeaderView.setAvatarUrl(result.getImg());
                } else {
                    mUserHeaderView.setAvatarUrl(null);
                }
                mUserHeaderView.setUserSigned(result.getSigned()); // 签到状态

                refreshTypeCount(MY_PROJECT, result.getBuyProjectNum(), result.getProjectText());
                refreshTypeCount(MY_ZHONGCHOU, result.getBuyDreamNum(), result.getDreamText());
                refreshTypeCount(MY_WELFARE, result.getWelfareNum(), result.getWelfareText());
            }
            // Stored even when null, which makes onEnter do a full reload and setProjectFooter
            // fall back to preferences.
            mUserData = result;
        }
    }

    private void dealUserProjects(ArrayList<DbProjectItem> items) {
        if (!isRemoving()) {
            mTriedReLogin = false;
            // Clearing this flag means a later startUpdateData check no longer asks for a project
            // reload until something sets the flag again.
            JsInterface.setIsUpdateProjects(false);

            // The adapter is created on the first call, with an empty list, and reused afterwards.
            // Later calls only swap its data.
            if (mProjectsAdapter == null) {
                List<Object> list = new LinkedList<Object>();
                mProjectsAdapter = new ProjectsAdapter(getActivity(), mProjectsPullListView.getRefreshableView(),
                        R.drawable.progarm_pic_no, list);
                mProjectsAdapter.setOnItemTypeClickListener(mOnTypeListener);
                mProjectsAdapter.setOnProjectsListener(mOnProjectItemListener);
                mProjectsPullListView.setAdapter(mProjectsAdapter);
            }
            mProjectsAdapter.setDataItems(items);
            mProjectsAdapter.notifyDataSetChanged();
            // The footer is shown only when the list has rows. setProjectFooter can still hide it
            // again when both footer texts are empty.
            if (mProjectsAdapter.getCount() > 0) {
                mProjectFooter.setVisibility(View.VISIBLE);
                setProjectFooter();
            } else {
                mProjectFooter.setVisibility(View.GONE);
            }
        }
    }

    private void refreshTypeCount(int type, int num, String text) {
        // Ignored until onInitTypeViews has created the grid adapter.
        if (mTypeGridAdapter != null) {
            mTypeGridAdapter.setTypeListCount(type, num, text);
        }
    }

    private void dealUserZhongchou(ArrayList<DbProjectItem> items) {
        if (!isRemoving()) {
            mTriedReLogin = false;
            // The zhongchou list also clears the project update flag. It has no footer to manage.
            JsInterface.setIsUpdateProjects(false);
            if (mZhongchouAdapter == null) {
                List<Object> list = new LinkedList<Object>();
                mZhongchouAdapter = new MyZhongchouAdapter(getActivity(), mZhongchouPullListView.getRefreshableView(),
                        R.drawable.progarm_pic_no, list);
                mZhongchouAdapter.setOnItemTypeClickListener(mOnTypeListener);
                mZhongchouAdapter.setOnZhongchouItemListener(mOnZhongchouItemListener);
                mZhongchouPullListView.setAdapter(mZhongchouAdapter);
            }
            mZhongchouAdapter.setDataItems(items);
            mZhongchouAdapter.notifyDataSetChanged();
        }
    }

    private void dealUserWelfare(ArrayList<DbWelfaresItem> items, boolean more) {
        if (!isRemoving()) {
            mTriedReLogin = false;
            JsInterface.setIsUpdateWelfares(false);
            if (mWelfwareAdapter == null) {
                List<Object> list = new LinkedList<Object>();
                mWelfwareAdapter = new WelfaresAdapter(getActivity(), mRightsPullListView.getRefreshableView(),
                        R.drawable.progarm_pic_no, list);
                mWelfwareAdapter.setOnItemTypeClickListener(mOnTypeListener);
                mWelfwareAdapter.setOnWelfaresListener(mOnWelfareItemListener);
                mRightsPullListView.setAdapter(mWelfwareAdapter);
            }
            // more = true appends a loaded next page. false replaces the whole list, as after a
            // pull-down refresh.
            if (more) {
                mWelfwareAdapter.addItems(items);
            } else {
                mWelfwareAdapter.setDataItems(items);

            }
            mWelfwareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Defaults to sharing enabled and request code TYPE_RequestUrlCode.
     */
    public void startUrl(Object item, String url) {
        startUrl(item, url, true, TYPE_RequestUrlCode);
    }

    public void startUrl(Object item, String url, boolean isShare) {
        startUrl(item, url, isShare, TYPE_RequestUrlCode);
    }

    /**
     * The URL always travels as the web content extra. With isShare set, a parcel is built for a
     * DbProjectItem of data type 1 or 2, or for any DbWelfaresItem. For example, a DbProjectItem
     * of data type 3 leaves the parcel null, and a null data_parcel extra is still added. The page
     * opens with FLAG_ACTIVITY_CLEAR_TOP and reports back to onActivityResult under typeUrlCode.
     */
    public void startUrl(Object item, String url, boolean isShare, int typeUrlCode) {
        NavController controller = NavController.from(this).withExtra("ylb_web_content", url);
        if (isShare) {
            DataParcel parcel = null;
            if (item instanceof DbProjectItem) {
                DbProjectItem mItem = (DbProjectItem) item;
                if (mItem.getDataType() == 1) {
                    parcel = new DataParcel(DataParcel.TYPE_PROJECT, mItem.getStatus());
                    parcel.setImgUrl(mItem.getImgUrl());
                    parcel.setTitle(mItem.getTitle());
                    parcel.setMessage(mItem.getTips());
                } else if (mItem.getDataType() == 2) {
                    parcel = new DataParcel(DataParcel.TYPE_ZHONGCHOU, mItem.getStatus());
                    parcel.setImgUrl(mItem.getImgUrl());
                    parcel.setTitle(mItem.getTitle());
                    parcel.setMessage(mItem.getTips());
                }
            }

            if (item instanceof DbWelfaresItem) {
                DbWelfaresItem mItem = (DbWelfaresItem) item;
                parcel = new DataParcel(DataParcel.TYPE_WELFARE);
                parcel.setImgUrl(mItem.getImgUrl());
                parcel.setTitle(mItem.getTitle());
                parcel.setMessage(mItem.getWinInfo());
                parcel.setmStatus(mItem.getStatus());
            }
            if (null != parcel) {
                // The parcel gets the same URL that is opened, so sharing points at the page the
                // user sees.
                parcel.setUrl(url);
            }
            controller.withExtra("data_parcel", parcel);
        }
        controller.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).forResult(typeUrlCode).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WEB_DETAIL.getPage()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires an attached activity. The default code 1000 and every other code fall through
        // to the superclass.
        if (null != getActivity() && requestCode == TYPE_RequestRefreshOnResult) {
            startRequestUserInfos();
            startRequestZhongchou();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tab and page indices. They must match the order of the grid items and of the pager views.
     */
    private static final int MY_PROJECT = 0;
    private static final int MY_ZHONGCHOU = 1;
    private static final int MY_WELFARE = 2;
    private View mRootView;
    /**
     * Pixel sizes filled by setSize and used to compute the root height, the pager height and the
     * empty-view heights.
     */
    private int mFragmentHeight = 0;
    private int mHeaderSize = 0;
    private int mTabHeight = 0;
    private int mPagerIndicatorHeight = 0;

    /**
     * Exactly one of the content root and the login prompt is visible at a time.
     */
    private void swithLoginView(boolean isLogin) {
        if (isLogin) {
            mRootView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.GONE);
        } else {
            mRootView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty view fills the space under the tabs. With a 1920 px window, a 600 px header and
     * 100 px tabs, the height is 1920 - 600 - 100 = 1220 when the header is shown and 1920 - 100 =
     * 1820 when it is hidden. All three lists were given ListEmptyView empty views, so the cast
     * holds for whichever list is current.
     */
    private void setEmptyViewHeight(boolean headerHidden) {
        int emptyViewHeight;
        if (headerHidden) {
            emptyViewHeight = mFragmentHeight - mTabHeight;
        } else {
            emptyViewHeight = mFragmentHeight - mHeaderSize - mTabHeight;
        }
        ListEmptyView emptyView = (ListEmptyView) mCurrentListView.getEmptyView();
        if (null != emptyView) {
            emptyView.setRootHeight(emptyViewHeight);
        }
    }

    /**
     * The root is made taller than the window by one header height, so sliding it up by the header
     * height still fills the screen. With a 1920 px window, a 600 px header and 100 px tabs, the
     * root is 2520 px and the pager is 1920 - 100 = 1820 px.
     */
    private void setSize() {
        mFragmentHeight = MainActivity.getWindowHeight();
        mHeaderSize = UserHeaderView.getUserHeaderHeight();
        mTabHeight = getResources().getDimensionPixelSize(R.dimen.my_tab_height);
        mPagerIndicatorHeight = mPagerIndicator.getMeasuredHeight();

        LogUtil.v("Ardo", "----  mframentHeight = " + mFragmentHeight + "  home height " + MainActivity.getWindowHeight());

        int tabHeight = mFragmentHeight - mTabHeight;
        ((RelativeLayoutExceed) mRootView).setHeight(mFragmentHeight + mHeaderSize, new int[] { mHeaderSize + mTabHeight, tabHeight });

        // The existing layout params objects are changed in place. No new params are set on the
        // views.
        android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        params.width = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = mFragmentHeight + mHeaderSize;

        android.widget.FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) mContentViewPager.getLayoutParams();
        params2.width = android.widget.FrameLayout.LayoutParams.MATCH_PARENT;
        params2.height = tabHeight;
        ((RelativeLayoutExceed) mRootView).setOnInterceptTouchListener(new MyOnInterceptTouchListner());
        setEmptyViewHeight(headerHidden);
    }

    private void hideHeaderView() {
        // Runs only while the header is shown, so repeated move events during one swipe start a
        // single 400 ms animation. The empty view is resized at once, without waiting for the
        // animation to end.
        if (null != mHeaderParentView && !headerHidden) {
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(mRootView);
            animatorCompat.setDuration(400);
            animatorCompat.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorCompat.translationY(-mHeaderSize);
            animatorCompat.start();
            setEmptyViewHeight(true);
            headerHidden = true;
        }
    }

    private void showHeaderView() {
        // Runs only while the header is hidden. It slides the root back to 0 in 300 ms and
        // restores the shorter empty-view height.
        if (null != mHeaderParentView && headerHidden) {
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(mRootView);
            animatorCompat.setDuration(300);
            animatorCompat.translationY(0);
            animatorCompat.start();
            headerHidden = false;
            setEmptyViewHeight(false);
        }
    }

    @Override
    public void onSettingClicked() {
        // Opens settings and records the click for analytics.
        SettingActivity.showSettingPage(getActivity());
        UtUtil.pageAction("personal_setup");
    }

    @Override
    public void onMessageClicked() {
        // Opens the message page through the navigation router and records the click.
        NavController.from(getActivity()).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_MESSAGE.getPage()));
        UtUtil.pageAction("personal_message");
    }

    /**
     * Watches touches on the root to slide the header without consuming them. Raw screen
     * coordinates are used, so the root's own translation does not shift the measured distances.
     */
    private class MyOnInterceptTouchListner implements RelativeLayoutExceed.OnInterceptTouchListener {
        private static final float TAN_25 = 0.4663076749616269f;// Math.tan(25.0 * (PI / 180.0))
        private final int TOUCH_MAX = 20;
        private int downX;
        private int downY;

        @Override
        public boolean onInterceptTouchEvent(RelativeLayoutExceed sender, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The press position is the origin for every later move in the same gesture.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    /*
                     * 判断滑动方向与竖直方向的夹角是否在25度以内，
                     * 在此范围内才根据上下滑动距离显示或隐藏头部，
                     * 事件始终返回FALSE放行。
                     */
                    float x = (int) event.getRawX();
                    float y = (int) event.getRawY();

                    try {
                        // k is the horizontal distance divided by the vertical distance. Moving 10
                        // px sideways and 30 px down gives k = 0.33, within the limit. When y
                        // equals downY, the float division yields NaN or infinity, so the k test
                        // fails and nothing happens.
                        float k = Math.abs((x - downX) / (y - downY));
                        if (k <= TAN_25) { // 小于角度允许斜率范围
                            float dx = y - downY;
                            // dx holds the vertical movement, positive when moving down. More than
                            // 20 px down shows the header only if the current list is scrolled to
                            // its first item. More than 20 px up hides it at any scroll position.
                            if (dx > TOUCH_MAX && mCurrentListView.getRefreshableView().getFirstVisiblePosition() == 0) {
                                showHeaderView();
                            } else if (downY - y > TOUCH_MAX) {
                                hideHeaderView();
                            }
                        }
                    } catch (ArithmeticException e) {
                        e.printStackTrace();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The origin is cleared when the gesture ends or is cancelled.
                    downX = 0;
                    downY = 0;
                    break;

                default:
                    break;
            }

            // Always returns false, so the lists underneath keep receiving the whole gesture.
            return false;
        }
    }

    private void startUpdateData() {
        // Both flags set trigger a full reload. A single flag reloads user info plus that one
        // list. With neither flag set, nothing is requested.
        if (JsInterface.isUpdateProjects() || JsInterface.isUpdateWelfares()) {
            if (JsInterface.isUpdateProjects() && JsInterface.isUpdateWelfares()) {
                startRequestResult();
            } else if (JsInterface.isUpdateProjects() && !JsInterface.isUpdateWelfares()) {
                startRequestUserInfos();
                startRequestProjects();
            } else if (!JsInterface.isUpdateProjects() && JsInterface.isUpdateWelfares()) {
                startRequestUserInfos();
                startRequestWelfares();
            }
        }
    }

    private void checkToRefresh() {
        if (null != mCurrentListView) {
            long refreshTime = mCurrentListView.getLastRefreshTime();
            // The reload happens only when strictly more than 120000 ms have passed. For example,
            // a list refreshed 121 seconds ago reloads, while one refreshed exactly 120 seconds
            // ago does not.
            if (System.currentTimeMillis() - refreshTime > REFRESH_TIMEOUT) {
                mCurrentListView.getRefreshableView().setSelection(0);
                mCurrentListView.setRefreshFromStart();
            }
        }
    }

    @Override
    public void onEnter() {
        // The nick shown from the last server result still matches the stored nick, so the same
        // user is logged in and only stale lists are reloaded. Missing data or a different nick
        // triggers a full reload.
        if (mUserData != null && mUserData.getUserNick() != null && mUserData.getUserNick().equals(
                LoginSetting.getPreferences(getActivity()).getNick())) {
            checkToRefresh();
        } else {
            startRequestResult();
        }
        logEnterPage();
    }

    @Override
    public void onEnterForeground() {
        // Returning to the foreground always requests a full reload, which still requires a login.
        startRequestResult();
    }

    private void logEnterPage() {
        // The page name is chosen by the identity of the current list. Nothing is logged while it
        // matches none of the three lists.
        if (mCurrentListView == mProjectsPullListView) {
            UtUtil.enterPage("personalbuy", "personalbuy");
        } else if (mCurrentListView == mZhongchouPullListView) {
            UtUtil.enterPage("personalsupport", "personalsupport");
        } else if (mCurrentListView == mRightsPullListView) {
            UtUtil.enterPage("personalquanyi", "personalsupport");
        }
    }

    @Override
    public void onLeave() {
        logLeavePage();
    }

    private void logLeavePage() {
        if (mCurrentListView == mProjectsPullListView) {
            UtUtil.leavePage("personalbuy");
        } else if (mCurrentListView == mZhongchouPullListView) {
            UtUtil.leavePage("personalsupport");
        } else if (mCurrentListView == mRightsPullListView) {
            UtUtil.leavePage("personalquanyi");
        }
    }

    private void handleError(int code) {
        // ApiHelper gets the first chance to handle the code, but only while the fragment is
        // resumed. Codes it does not handle reach the switch below.
        boolean isHandled = isResumed() && ApiHelper.handleError(code);
        if (isHandled) {
            return;
        }
        switch (code) {
            // Code 5 starts a re-login attempt. Any other unhandled code is dropped.
            case 5: {
                tryReLogin();
                break;
            }
            default:
                break;
        }
    }

    private void tryReLogin() {
        // At most one attempt per failure streak: mTriedReLogin stays true until a deal* method
        // renders data and clears it. For example, two failures in a row with no render in between
        // show the dialog and auto-login only once.
        if (!mTriedReLogin) {
            showReLoginDialog();
            LoginManager.autoLogin(getActivity(), UIHandlerFactory.obtainUIHandler(mAutoLoginCallback));
            mTriedReLogin = true;
        }
    }

    private void showReLoginDialog() {
        // The dialog is created once, cannot be cancelled by the user, and is skipped when the
        // activity is missing or finishing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (null == mProgressDialog) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage(getString(R.string.loading_login));
                mProgressDialog.setCancelable(false);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissReLoginDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private UIHandlerFactory.Callback mAutoLoginCallback = new UIHandlerFactory.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // On success, all data is requested again. On any other result, updateLoginState shows
            // the login prompt if the user is now logged out. The dialog is dismissed in both
            // cases.
            if (msg.what == LoginManager.TYPE_AUTO_LOGIN_SUCCESS) {
                startRequestResult(); // 登录成功重新请求
            } else {
                updateLoginState();
            }
            dismissReLoginDialog();
            return true;
        }
    };

    private YlbLoginHandler myHandler = new YlbLoginHandler() {

        @Override
        public void handleMessage(Message msg) {
            // 登录成功消息回调
            int tag = msg.arg1;
            LogUtil.v("Ardo", "login handler  " + LoginManager.isLogin());
            // Only a result tagged with TYPE_RequestLoginCode and followed by an actual login
            // updates the page. Other results leave the prompt in place.
            if (TYPE_RequestLoginCode == tag) {
                if (LoginManager.isLogin()) {
                    updateLoginState();
                }
            }
        }
    };

    private void gotoLogin() {
        // The tag set here comes back as msg.arg1, which the handler above checks.
        myHandler.setTag(TYPE_RequestLoginCode);
        LoginManager.login(myHandler);
    }

    @ObfuscateKeepField
    public void onEvent(final LogInOutEvent event) {
        if (null != event) {
            // Action 1 carries a user id, which the caches adopt before the page reloads.
            if (event.getAction() == 1) {
                updateCachedUid(event.getUserId());
            }
        }
        // View changes are posted to the UI thread. The page is updated for every action, and the
        // message red point is refreshed from the current count.
        YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.e("Ardo", "onEvent: " + (event.getAction() == 1));
                if (event != null && event.getAction() == 1) {
                    updateLoginState();
                } else {
                    updateLoginState();
                }
                showMessageRedPoint(MessageManager.getInstance().getNewMessageCount() > 0);
            }
        });

    }

    /**
     * 更新用户id到各缓存数据
     * 
     * @param userId
     */
    private void updateCachedUid(String userId) {
        // An empty id is ignored, so the caches keep the id they already had.
        if (!StringUtils.isEmpty(userId)) {
            mMyZhongchouListcache.setUserId(userId);
            mMyProjectListCache.setUserId(userId);
            mMyWelfareListcache.setUserId(userId);
        }
    }

    private TextView mProjectFooterTxt;
    private TextView mProjectFooterProfitTxt;

    private View getProjectFooterView() {
        // mProjectFooter is the inner layout that gets shown and hidden. The inflated outer view
        // stays attached to the list as its footer.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_project_footer, null);
        mProjectFooter = view.findViewById(R.id.fragment_my_project_footer_layout);
        mProjectFooterTxt = (TextView) view.findViewById(R.id.fragment_my_project_footer_money);
        mProjectFooterProfitTxt = (TextView) view.findViewById(R.id.fragment_my_project_footer_profit);
        return view;
    }

    private void setProjectFooter() {
        String info1;
        String info2;
        // Live server data takes priority over the texts stored by saveUserInfo.
        if (null != mUserData) {
            info1 = mUserData.getRealPayPriceFeeText();
            info2 = mUserData.getTotalProfitPriceFeeText();
        } else {
            info1 = LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getProjectInfo1();
            info2 = LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getProjectInfo2();
        }
        // The footer is hidden only when both texts are empty. The profit line is hidden whenever
        // info2 is empty, while info1 is always set. For example, info1 = "100", info2 = "" shows
        // the footer with the amount line only.
        if (TextUtils.isEmpty(info1) && TextUtils.isEmpty(info2)) {
            mProjectFooter.setVisibility(View.GONE);
        } else {
            mProjectFooter.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(info2)) {
            mProjectFooterProfitTxt.setVisibility(View.GONE);
        } else {
            mProjectFooterProfitTxt.setVisibility(View.VISIBLE);
            mProjectFooterProfitTxt.setText(info2);
        }
        mProjectFooterTxt.setText(info1);
    }

    private void checkIfShowRedPoint() {
        // mSettingView serves only as a check that the views were found. The red points themselves
        // are set on the login prompt and the header.
        if (null != mSettingView) {
            boolean showMessage = MessageManager.getInstance().getNewMessageCount() > 0;
            boolean showSettings = MoreItemManager.isShowSettingRedPoint();
            showMessageRedPoint(showMessage);
            showSettingRedPoint(showSettings);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Countdowns and the sign-in check run only while the fragment is visible.
        if (!isHidden()) {
            CountDownTimerView.refreshCountDownUI(true);
            checkSignState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Countdown updates stop whenever the fragment is stopped.
        CountDownTimerView.refreshCountDownUI(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Countdown updates follow visibility: off when hidden and on when shown, in which case
        // the sign-in state is checked again.
        CountDownTimerView.refreshCountDownUI(hidden ? false : true);
        if (!hidden) {
            checkSignState();
        }
    }

    @ObfuscateKeepField
    public void onEventMainThread(NewMessageEvent event) {
        // A null event or a zero count hides the message red point.
        if (event != null && event.getTotalNewCount() > 0) {
            showMessageRedPoint(true);
        } else {
            showMessageRedPoint(false);
        }
    }

    private void showMessageRedPoint(boolean show) {
        // Both the login prompt and the header carry the point, so it is set on whichever of them
        // exists.
        if (null != mLoginView) {
            mLoginView.visibleMessageRedPoint(show);
        }
        if (null != mUserHeaderView) {
            mUserHeaderView.visibleMessageRedPoint(show);
        }
    }

    private void showSettingRedPoint(boolean show) {
        if (null != mLoginView) {
            mLoginView.visibleSettingRedPoint(show);
        }
        if (null != mUserHeaderView) {
            mUserHeaderView.visibleSettingRedPoint(show);
        }
    }

    /**
     * Refresh results and failures both arrive as TYPE_USER_PROJECTS. A failure carries no object
     * and holds its code in arg1, which handleMessage turns into a delayed error. Cached and
     * network results are treated alike, since isFromCache is ignored. Next-page results are
     * ignored for this list.
     */
    private IDataCacheListener mProjectCacheListener = new IDataCacheListener() {

        @Override
        public void onRefreshFinish(Object list, boolean isFromCache) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_PROJECTS;
            msg.obj = list;
            msg.sendToTarget();
        }

        @Override
        public void onGetMoreFinish(Object list) {
        }

        @Override
        public void onDataSetChanged() {
        }

        @Override
        public void onGetDataFailed(int errorCode) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_PROJECTS;
            msg.arg1 = errorCode;
            msg.sendToTarget();
        }

    };

    /**
     * Follows the same pattern as the project listener, under TYPE_USER_ZHONGCHOU.
     */
    private IDataCacheListener mZhongchouCacheListener = new IDataCacheListener() {

        @Override
        public void onRefreshFinish(Object list, boolean isFromCache) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_ZHONGCHOU;
            msg.obj = list;
            msg.sendToTarget();
        }

        @Override
        public void onGetMoreFinish(Object list) {
        }

        @Override
        public void onDataSetChanged() {
        }

        @Override
        public void onGetDataFailed(int errorCode) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_ZHONGCHOU;
            msg.arg1 = errorCode;
            msg.sendToTarget();
        }

    };

    private IDataCacheListener mWelfareCacheListener = new IDataCacheListener() {

        @Override
        public void onRefreshFinish(Object list, boolean isFromCache) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_WELFWARE;
            msg.obj = list;
            msg.sendToTarget();
        }

        // The welfare cache is the only one whose next page is used. It is posted under its own
        // type so handleMessage appends it.
        @Override
        public void onGetMoreFinish(Object list) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_WELFWARE_MORE;
            msg.obj = list;
            msg.sendToTarget();
        }

        @Override
        public void onDataSetChanged() {
        }

        // Failures of both refresh and next-page loads share the refresh type, so both go through
        // the delayed error path.
        @Override
        public void onGetDataFailed(int errorCode) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_USER_WELFWARE;
            msg.arg1 = errorCode;
            msg.sendToTarget();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(this);
        // The dialog was built with the activity as its context. Dismissing and clearing it ends
        // that reference with the fragment.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void checkSignState() {
        LogUtil.v("Ardo", "=========checkSignState");
        // Queries the server only when logged in and not already known to be signed in.
        if (LoginManager.isLogin() && !UserSignInManager.getInstance().isSign()) {
            LogUtil.v("Ardo", "=========start checkSignState");
            UserSignInManager.getInstance().checkSignState(new UserSignInManager.OnSignListener() {

                @Override
                public void onSigned(final boolean signed) {
                    LogUtil.v("Ardo", "======== checkSignState result " + signed);
                    // The result is applied on the UI thread, and only if the header view exists.
                    YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            if (null != mUserHeaderView) {
                                mUserHeaderView.setUserSigned(signed);
                            }
                        }
                    });
                }
            });
        }
    }
}
