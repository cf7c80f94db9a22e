/*
 * Home tab screen: a pull-to-refresh list with three header views (focus banners, portal nav bar,
 * headlines) above sections drawn by a WrapperAdapter. Data arrives through the MainListCache
 * callbacks. onRefreshFinish rebuilds or reuses the adapter, binds the headers and pushes each
 * section list into the WrapperAdapterManager singleton. onGetDataFailed resets the indicator and
 * shows an error page. A refresh can start from a pull, the empty page's retry, activity creation,
 * or onEnter once five minutes have passed or login state has changed. Event bus handlers update
 * subscriptions and the message badge, and clicks open web pages or navigation routes.
 */
package com.ali.yulebao.biz.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ali.ui.widgets.bannerview.BannerView;
import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.observablescrollview.ListUpButton;
import com.ali.ui.widgets.observablescrollview.ObservableWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.BaseLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.biz.home.adapters.WrapperAdapter;
import com.ali.yulebao.biz.home.adapters.WrapperAdapterManager;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.mine.widgets.BadgeImageView;
import com.ali.yulebao.biz.recommed.HomeFocusView;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.MainHeadline;
import com.ali.yulebao.net.pojo.model.MainListBanner;
import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.MainListCache;
import com.ali.yulebao.util.cache.MainPageData;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.util.event.NewMessageEvent;
import com.ali.yulebao.util.event.SubscribeEvent;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.IScrollableFragment;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.ali.yulebao.widget.view.HomeHeadlineView;
import com.ali.yulebao.widget.view.HomePortalView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.taobao.android.taotv.yulebao.R;

import java.io.File;

/**
 * 首页
 */
@ObfuscateKeepField
public class FragmentHome extends NotifyFragment implements BannerView.BannerClickListener, PullToRefreshViewBase.OnRefreshListener,
        IUtPage, IDataCacheListener<MainPageData>, IScrollableFragment, ListItemAction.ListItemActionListener,
        BaseSliderView.OnSliderClickListener {

    /**
     * Log tag, used by onItemAction when it meets an unknown action type.
     */
    private static final String TAG = "FragmentHome";

    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000); checkToRefresh compares the time
     * since the list's last refresh against it.
     */
    public static final int REFRESH_TIMEOUT = 5 * 60 * 1000;

    // 列表
    private P2rExWaveListView mP2rListView = null;
    /**
     * Inner list taken from mP2rListView; headers and the adapter are attached to it, not to the
     * wrapper.
     */
    private ObservableWaveListView mListView = null;

    /**
     * Stays null until the first non-null onRefreshFinish creates it, so every use outside that
     * method must allow for null.
     */
    private WrapperAdapter mWrapperAdapter;

    private HomeFocusView mHeaderView = null;
    private BadgeImageView mMessageIconView = null;
    private HomePortalView mHeaderPortalView = null;
    private HomeHeadlineView mHeaderHeadlineView = null;

    /**
     * Its listener callbacks (onRefreshFinish, onGetDataFailed, onDataSetChanged) land on this
     * fragment; it is created in onViewCreated.
     */
    private MainListCache mDataCache = null;

    // list up button
    private ListUpButton mListBtnUp = null;

    /**
     * Set by a login or logout event so the next onEnter refreshes even inside the five-minute
     * window; checkToRefresh clears it.
     */
    private boolean mRefreshOnEnter = false;

    /**
     * Shown only by handleError or by a network result with no rows; hidden when first built.
     */
    private PageEmptyView mPageEmptyView;

    private View mLoadingView;
    private ImageView imageViewEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout root's XML layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // If the view is rebuilt while this fragment instance survives, the old cache stops
        // reporting before a new one takes its place, so only one cache calls back here.
        if (mDataCache != null) {
            mDataCache.unregCacheDataChangeListener();
        }
        mDataCache = new MainListCache(this);
        mDataCache.regCacheDataChangeListener();

        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle saveinstance) {
        super.onActivityCreated(saveinstance);

        // Paired with the unregister in onDestroyView, so events arrive only while the views they
        // touch exist.
        EventManager.getInstance().register(this);

        // First load starts here; the list was configured in onViewCreated, which runs earlier.
        mP2rListView.setRefreshFromStart();

    }

    /// FragmentHome init
    private void initViews(View contentView) {
        initListView(contentView);
    }

    private void showMessageCenter() {
        NavController.from(getActivity()).toUri(
                NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_MESSAGE.getPage()));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void notifyRefreshCompleted() {
        // Returns the pull header to idle; called after network success and after failure.
        mP2rListView.setRefreshState(State.RESET);
    }

    private View createFooterView() {
        View footerView = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPxInt(getActivity(), 10));
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(getResources().getColor(R.color.global_bg_dark));

        return footerView;
    }

    private void initListView(View contentView) {
        mP2rListView = (P2rExWaveListView) contentView.findViewById(R.id.pull_to_refresh_listview);
        // Only pulling from the top is enabled; state changes reach onRefreshStateChanged through
        // this fragment as listener.
        mP2rListView.setMode(Mode.PULL_FROM_START);
        mP2rListView.setOnRefreshListener(this);

        View emptyViewHolder = contentView.findViewById(R.id.home_empty_view_holder);
        mPageEmptyView = (PageEmptyView) contentView.findViewById(R.id.home_empty_view);
        // The retry handler below restarts a top refresh, the same way a pull does.
        mPageEmptyView.setVisibility(View.INVISIBLE);
        mPageEmptyView.visibleEmptyConent(true);
        mPageEmptyView.setOnEmptyPageRefreshListener(new PageEmptyView.OnEmptyPageRefreshListener() {
            @Override
            public void onEmptyPageRefresh() {
                mP2rListView.setRefreshFromStart();
            }
        });
        // The holder view, not mPageEmptyView itself, is the list's empty view.
        mP2rListView.setEmptyView(emptyViewHolder);
        BaseLoadingHolder loadingHolder = mP2rListView.getStartHolder();
        // Custom refresh pictures apply only to this loading holder type; other holders keep their
        // defaults.
        if (loadingHolder instanceof YlbStartFishBallLoadingHolder) {
            initLoadingPictures((YlbStartFishBallLoadingHolder) loadingHolder);
        }
        mListView = mP2rListView.getRefreshableView();
        mListView.setAnimEnable(false);
        mListBtnUp = (ListUpButton) contentView.findViewById(R.id.list_up_btn);
        mListBtnUp.setVisibility(View.GONE);

        mHeaderView = new HomeFocusView(getActivity());
        mMessageIconView = mHeaderView.getMessageIcon();

        mHeaderPortalView = HomePortalView.createView(getActivity(), null, false);
        mHeaderPortalView.setListItemActionListener(this);

        mHeaderHeadlineView = HomeHeadlineView.createView(getActivity(), null, false);
        mHeaderHeadlineView.setListItemActionListener(this);

        // Add order gives the top-to-bottom order: banners, portal, headlines. Headers are added
        // before onRefreshFinish sets an adapter; on older Android versions addHeaderView must
        // come before setAdapter.
        mListView.addHeaderView(mHeaderView);
        mListView.addHeaderView(mHeaderPortalView);
        mListView.addHeaderView(mHeaderHeadlineView);

        // A zero colour hint and no divider leave row spacing to the rows themselves.
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);

        applyScrollListener(mP2rListView);
    }

    /**
     * Film pictures are enabled only when remote config allows them and both title and content
     * images are already in the image loader's disk cache; nothing is downloaded here. Only the
     * content file is decoded, and the title file just has to be present.
     */
    private void initLoadingPictures(YlbStartFishBallLoadingHolder loadingHolder) {
        RemoteConfigManager.RefreshConfig refreshConfig = RemoteConfigManager
                .getInstance().getRefreshConfig();
        if (refreshConfig != null && refreshConfig.isEnable()) {
            String contentUrl = refreshConfig.getContentUrl();
            String titleUrl = refreshConfig.getTitleUrl();
            // The return value is discarded; only the singleton's disk cache is read afterwards.
            ImageLoaderHelper.getImageLoader();
            File fileTitle = ImageLoader.getInstance().getDiskCache()
                    .get(titleUrl);
            ImageLoaderHelper.getImageLoader();
            File fileContent = ImageLoader.getInstance().getDiskCache()
                    .get(contentUrl);

            // 校验文件是否存在
            if (fileTitle == null || fileContent == null) {
                // A missing file in either slot turns the picture off for this session's holder.
                loadingHolder.setEnableFilmPic(false);
            } else {
                Bitmap bpContent = null;
                try {
                    bpContent = BitmapFactory.decodeFile(fileContent
                            .getAbsolutePath());
                    loadingHolder.setFilmPic(bpContent);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    loadingHolder.setFilmPic(null);
                    loadingHolder.setEnableFilmPic(false);
                }
            }
        } else {
            loadingHolder.setEnableFilmPic(false);
        }
    }

    private void gotoWebView(Object object) {
        // Objects other than MainListBanner are ignored, which matters for slider extras.
        if (object instanceof MainListBanner) {
            MainListBanner item = (MainListBanner) object;
            // map the banner type to the page view type
            int viewType = 4;
            if (item.getType() == 1) {
                viewType = 1;
            } else if (item.getType() == 2) {
                viewType = 3;
            } else if (item.getType() == 3) {
                viewType = 2;
            }
            // Banner type maps to view type 1→1, 2→3, 3→2, anything else 4; e.g. type 2 opens with
            // view type 3, type 7 with 4. The second argument is always 4.
            DataParcel pathElement = new DataParcel(viewType,
                    4);
            pathElement.setUrl(item.getUrl());
            pathElement.setImgUrl(item.getImg());

            WindvaneActivity.loadUrl(getActivity(), item.getUrl(), pathElement);
        }
    }

    /**
     * banner click listener
     */
    @Override
    public void onBannerItemClick(Object item) {
        gotoWebView((MainListBanner) item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws existing rows on return so changes made while paused show.
        if (mWrapperAdapter != null) {
        	mWrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        EventManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final unregister; onViewCreated covers the case where only the view is rebuilt.
        if (mDataCache != null) {
            mDataCache.unregCacheDataChangeListener();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     *  实现 IDataCacheListener 接口
     */

    @Override
    public void onRefreshFinish(MainPageData initData, boolean fromCache) {
        // Null data leaves the UI untouched, though a network result still resets the indicator
        // below.
        if (initData != null) {
            // 需要设置到UI
            if (mWrapperAdapter == null || !fromCache) {
                // A new adapter is built on first data and on every network result, so server
                // resource config decides the sections; later cache results reuse the current
                // adapter.
                mWrapperAdapter = new WrapperAdapter();

                WrapperAdapterManager.getInstance().initWrapperAdapter(mWrapperAdapter, initData.getHomeResourceConfig(), getActivity());
                mListView.setAdapter(mWrapperAdapter);
            }

            // init header
            mHeaderView.setBannerData(initData.getBanners());

            mHeaderPortalView.bindData(initData.getNavBars());

            // The portal's bottom divider shows only when no headline will show; e.g. headline
            // data with an empty list gives a visible divider.
            boolean headlineListIsEmpty = true;
            if (initData.getHeadlineData() != null) {
                if (initData.getHeadlineData().getHeadlineList().size() > 0) {
                    headlineListIsEmpty = false;
                }
            }
            mHeaderPortalView.setBottomDividerVisible(headlineListIsEmpty);

            mHeaderHeadlineView.bindData(initData.getHeadlineData());

            // Section lists go to the WrapperAdapterManager singleton, the same object that
            // initialised the adapter above.
            WrapperAdapterManager.getInstance().setProjectData(initData.getProjectList());
            WrapperAdapterManager.getInstance().setZhongchouData(initData.getZhongchouList());
            WrapperAdapterManager.getInstance().setBenfitData(initData.getBenefitList());
            WrapperAdapterManager.getInstance().setHotNewsData(initData.getHotnewsList());
            WrapperAdapterManager.getInstance().setStarData(initData.getStarList());
            WrapperAdapterManager.getInstance().setTopicData(initData.getTopicList());

            // Only a network result with zero rows shows the empty page; cache results never do.
            if (!fromCache && mWrapperAdapter.getCount() == 0) {
                mPageEmptyView.setVisibility(View.VISIBLE);
                mPageEmptyView.setViewState(PageEmptyView.STATE_EMPTY);
            }
        }

        // 通知
        if (!fromCache) {
            // A cache result leaves the refresh indicator running.
            notifyRefreshCompleted();
        }
    }

    @Override
    public void onGetMoreFinish(MainPageData resultData) {
    }

    @Override
    public void onDataSetChanged() {
    	// Expects onRefreshFinish to have created the adapter already.
    	mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataFailed(int errorCode) {

        // Indicator resets first, then ApiHelper does its shared handling, then this page shows
        // its own error state.
        notifyRefreshCompleted();

        // process error
        ApiHelper.handleError(errorCode);

        handleError(errorCode);
    }

    /**
     * 处理错误状态
     */
    private void handleError(int errCode) {
        // Network failure gets its own message and net-error state; server, unknown and business
        // errors share the generic server message; any other code leaves the page as it is.
        switch (errCode) {
            case ApiHelper.ERR_NETWORK_FAIL:
                mPageEmptyView.setVisibility(View.VISIBLE);
                mPageEmptyView.visibleEmptyConent(true);
                mPageEmptyView.setPageDesc("您的网络有问题哦");
                mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                break;
            case ApiHelper.ERR_SERVER_ERROR:
            case ApiHelper.ERR_UNKNOWN:
            case ApiHelper.ERR_BUSINESS:
                mPageEmptyView.setVisibility(View.VISIBLE);
                mPageEmptyView.visibleEmptyConent(true);
                mPageEmptyView.setPageDesc(getString(R.string.toast_api_error_server));
                mPageEmptyView.setViewState(PageEmptyView.STATE_ERROR);
                break;
            default:
                break;
        }
    }

    /// EventBus
    @ObfuscateKeepField
    public void onEventMainThread(SubscribeEvent event) {
        // Events without an item are ignored, and an unsuccessful subscribe changes nothing.
        if ((event == null) || (event.getItem() == null)) {
            return;
        }

        if (event != null && event.isSuccess()) {
            // The item is marked subscribed and handed to the cache so the stored data matches.
            event.getItem().setSubscribed(true);
            mDataCache.saveDataChange(event.getItem());
        }
    }

    @ObfuscateKeepField
    public void onEvent(LogInOutEvent event) {
        // Actions 1 and 2 only set a flag; the refresh is deferred until the tab is next entered.
        if (event != null && (event.getAction() == 1
                || event.getAction() == 2)) {
            mRefreshOnEnter = true;
        }
    }

    @ObfuscateKeepField
    public void onEventMainThread(NewMessageEvent event) {
        if (event != null) {
            // The badge shows the total new-message count from the event.
            updateNewMessageCount(event.getTotalNewCount());
        }
    }

    /**
     * 更新消息新信息数量
     *
     * @param count
     */
    private void updateNewMessageCount(int count) {
        // Null until initListView has run.
        if (mMessageIconView != null) {
            mMessageIconView.setBadgeValue(count);
        }
    }

    /**
     * 页面切换Pager，激活时回调
     */
    @Override
    public void onEnter() {
        // 统计
        // 进入主页
        UtUtil.enterPage("Home", "Home");

        // Refresh runs before the banner animation resumes.
        checkToRefresh();

        // 播放焦点图动画
        if (mHeaderView != null) {
            mHeaderView.play();
        }
    }

    /**
     * 页面切换Pager，失活回调
     */
    @Override
    public void onLeave() {
        // 统计
        UtUtil.leavePage("Home");

        // 暂停焦点图动画
        if (mHeaderView != null) {
            // Stops the banner animation while the tab is not shown.
            mHeaderView.pause();
        }
    }

    @Override
    public void onEnterForeground() {
        // Returning to the foreground updates only the message count, not the list data.
        MessageManager.getInstance().requestNewMessageCount(getActivity());
    }

	@Override
	public void onRefreshStateChanged(State state) {
		// Pulling from the top leads to finishLoadFromStart, pulling from the end to
		// finishLoadFromEnd; every other state is ignored.
		switch (state) {
		case REFRESH_FROM_START:
			this.finishLoadFromStart();
			break;
		case REFRESH_FROM_END:
			this.finishLoadFromEnd();
			break;
		default:
			break;
		}
	}

    public void finishLoadFromStart() {

        // The result comes back through onRefreshFinish or onGetDataFailed.
        mDataCache.doRefresh(false);

        // 请求最新的消息数量
        MessageManager.getInstance().requestNewMessageCount(getActivity());
    }

    public void finishLoadFromEnd() {
    }

    // implement OnSliderClickListener
    @Override
    public void onSliderClick(BaseSliderView sliderView) {
    	if (sliderView != null) {
    		// Slider views carry their item under the bundle key "extra"; gotoWebView then opens
    		// it only if it is a banner.
    		Object extra = sliderView.getBundle().get("extra");
    		if (extra != null) {
    			gotoWebView(extra);
    		}
    	}
    }

    private void checkToRefresh() {
        if (mP2rListView != null) {
            // 时隔5分钟或者登录状态变更
            long lastRefreshTime = mP2rListView.getLastRefreshTime();
            // Example: last refresh 6 minutes ago gives 360000 > 300000 and refreshes; 4 minutes
            // ago with no login change does nothing. The list jumps to the top first so the
            // refresh header is in view.
            if (System.currentTimeMillis() - lastRefreshTime > REFRESH_TIMEOUT || mRefreshOnEnter) {
                mRefreshOnEnter = false;
                mP2rListView.getRefreshableView().setSelectionFromTop(0, 0);
                mP2rListView.setRefreshFromStart();
            }
        }
    }

    /*
     * set scroll listener to listview.
     */
    private void applyScrollListener(P2rExWaveListView listView) {
        // Image loading pauses during flings only, not during touch scrolling (pauseOnScroll
        // false, pauseOnFling true).
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), false, true));
    }

	@Override
	public void onItemAction(View view, View actionView, int actionType,
			Object data) {
		// Type 1 must carry a MainNavBar and type 10 a MainHeadline; any other type is only
		// logged.
		switch (actionType) {
			case 1:
				naveTo((MainNavBar)data);
				break;
			case 10:
				checkStartH5Activity((MainHeadline)data);
				break;
			default:
				LogUtil.e(TAG, "onItemclicked Error,unknow action type:" + actionType);
				break;
		}
	}

	private void checkStartH5Activity(MainHeadline data) {
		if (data != null) {
			// A null headline is ignored; otherwise its URL opens in the web view as TYPE_OTHER
			// with the headline title.
			DataParcel dadtaParcel = new DataParcel(DataParcel.TYPE_OTHER);
			dadtaParcel.setTitle(data.getTitle());
			WindvaneActivity.loadUrl(getActivity(), data.getUrl(), dadtaParcel);
		}
	}

	private void naveTo(MainNavBar data) {
        if (data != null) {
            // Nav bar entries go through NavController routing, whereas headlines open straight in
            // the web view.
            NavController.from(getActivity()).toUri(data.getUrl());
        }
	}

	@Override
	public void requestScrollToTop() {
		if (mListView != null) {
			// Jumps without animation to position 0, the first header.
			mListView.setSelection(0);
		}
		
	}

}
