package com.ali.yulebao.biz.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.BaseLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbEndFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartFishBallLoadingHolder;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.emptypage.PageEmptyView;

/**
 * 系统消息Fragment
 */
public class FragmentSysMessage extends NotifyFragment implements
		MessageListActivity.MessageRefreshDelegate, PageEmptyView.OnEmptyPageRefreshListener {

	/**
	 * Also used as the page name in the analytics leave call in onDestroy.
	 */
	private final String TAG = "Message";

	private PageEmptyView mEmptyView;

	private ViewGroup mRootView = null;

	private SysMessageViewController mSysMessageViewController = null;

	private boolean mViewCreated = false;
	/**
	 * Starts true, so the first refresh request loads the list even when it is not forced.
	 */
	private boolean mNeedRefresh = true;
	/**
	 * Records a refresh requested before the view existed; onViewCreated replays it once.
	 */
	private boolean mRefreshOnViewCreated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be created here, because onCreateView takes its pager view from this controller.
		mSysMessageViewController = new SysMessageViewController(getActivity());
	}

	@Override
	public void onEmptyPageRefresh() {
		// Refreshes without checking mNeedRefresh, so an empty-page retry always reloads.
		mSysMessageViewController.notifyRefreshing();
	}

	private void refresh() {
		// Clearing the flag means repeated tab switches do not reload until a forced request sets
		// it again.
		if (mNeedRefresh) {
			mSysMessageViewController.notifyRefreshing();
			mNeedRefresh = false;
		}
	}

	@Override
	public void onRequestRefresh(boolean forceRefresh) {
		if (forceRefresh) {
			mNeedRefresh = true;
		}

		// Before onViewCreated the refresh is deferred, not dropped.
		if (mViewCreated) {
			refresh();
		} else {
			mRefreshOnViewCreated = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		BasePageView pagerView = mSysMessageViewController.getPagerView();

		BaseLoadingHolder endHolder = pagerView.getRefreshListView()
				.getEndHolder();
		BaseLoadingHolder startHolder = pagerView.getRefreshListView()
				.getStartHolder();

		// The loading holders are switched to light mode only when they are of the fish-ball
		// types.
		if (endHolder instanceof YlbEndFishBallLoadingHolder) {
			YlbEndFishBallLoadingHolder holder = (YlbEndFishBallLoadingHolder) endHolder;
			holder.setbBlackMode(false);
		}

		if (startHolder instanceof YlbStartFishBallLoadingHolder) {
			YlbStartFishBallLoadingHolder holder = (YlbStartFishBallLoadingHolder) startHolder;
			holder.setbBlackMode(false);
		}

		return pagerView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mViewCreated = true;
		if (mRefreshOnViewCreated) {
			refresh();
			mRefreshOnViewCreated = false;
		}
	}

	@Override
	public void onDestroy() {
		UtUtil.leavePage(TAG);
		super.onDestroy();
	}
}
