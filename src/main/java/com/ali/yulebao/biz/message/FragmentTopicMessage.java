package com.ali.yulebao.biz.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.BaseLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbEndFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartFishBallLoadingHolder;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.database.DbTopicMessageItem;
import com.ali.yulebao.util.cache.IDataCacheListener;
import com.ali.yulebao.util.cache.SimpleDataCacheListener;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.widget.NotifyFragment;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

public class FragmentTopicMessage extends NotifyFragment implements
		android.view.View.OnClickListener,
		MessageListActivity.MessageRefreshDelegate {

	/**
	 * The root is the inflated layout holding the not-logged-in view, with the controller's pager
	 * view added into it.
	 */
	private FrameLayout mRootView;
	private View mNoLoginView;
	private View mLoginBtn;
	private View mContentView;

	private TopicMessageViewController mTopicMessageViewController = null;

	private boolean mNeedRefresh = true;
	private boolean mRefreshOnViewCreated = false;
	private boolean mViewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Paired with the unregister in onDestroyView, so events reach this fragment only while it
		// has a view.
		EventManager.getInstance().register(this);

		mRootView = (FrameLayout) inflater.inflate(
				R.layout.fragment_topic_message, null);

		// The controller is created in onCreate, which runs before this method.
		BasePageView pagerView = mTopicMessageViewController.getPagerView();

		BaseLoadingHolder endHolder = pagerView.getRefreshListView()
				.getEndHolder();
		BaseLoadingHolder startHolder = pagerView.getRefreshListView()
				.getStartHolder();

		if (endHolder instanceof YlbEndFishBallLoadingHolder) {
			YlbEndFishBallLoadingHolder holder = (YlbEndFishBallLoadingHolder) endHolder;
			holder.setbBlackMode(false);
		}

		if (startHolder instanceof YlbStartFishBallLoadingHolder) {
			YlbStartFishBallLoadingHolder holder = (YlbStartFishBallLoadingHolder) startHolder;
			holder.setbBlackMode(false);
		}

		// Index 0 puts the pager first among the root's children, so the layout's own views are
		// drawn over it.
		mRootView.addView(pagerView, 0);
		mContentView = pagerView;
		return mRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// refresh() below touches mNoLoginView, so initViews must run first.
		initViews(view);

		mViewCreated = true;
		if (mRefreshOnViewCreated) {
			refresh();
			mRefreshOnViewCreated = false;
		}
	}

	private void initViews(View view) {
		mNoLoginView = view.findViewById(R.id.msg_topic_not_login_container);
		mLoginBtn = view.findViewById(R.id.msg_topic_login_btn);
		mLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Built at field initialisation, so it already exists when onCreate registers it with the
	 * controller.
	 */
	private IDataCacheListener<ArrayList<DbTopicMessageItem>> mDataCacheListener = new SimpleDataCacheListener<ArrayList<DbTopicMessageItem>>() {
		@Override
		public void onGetDataFailed(int ErrorNo) {
			// Only error code 5 triggers a reload, and that reload still goes through the
			// mNeedRefresh and login checks.
			if (ErrorNo == 5) {
				refresh();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTopicMessageViewController = new TopicMessageViewController(
				getActivity());
		mTopicMessageViewController.addDataCacheListener(mDataCacheListener);
	}

	private void refresh() {
		if (mNeedRefresh) {
			// When logged out, only the not-logged-in view is shown and mNeedRefresh stays set.
			// The list then loads on the first refresh after login.
			if (LoginManager.isLogin()) {
				mContentView.setVisibility(View.VISIBLE);
				mNoLoginView.setVisibility(View.GONE);
				mTopicMessageViewController.notifyRefreshing();
				mNeedRefresh = false;
			} else {
				mContentView.setVisibility(View.GONE);
				mNoLoginView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mLoginBtn) {
			LoginManager.login();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventManager.getInstance().unregister(this);
	}

	@ObfuscateKeepField
	public void onEventMainThread(LogInOutEvent logInOutEvent) {
		// Only actions 1 and 2 update the controller's login state and re-run refresh. Other
		// actions and a null event are ignored.
		if (logInOutEvent != null
				&& (logInOutEvent.getAction() == 1 || logInOutEvent
						.getAction() == 2)) {
			// The controller's login state is updated before refresh, so a reload triggered here
			// sees the new state.
			mTopicMessageViewController.updateLoginState();
			mNeedRefresh = true;
			refresh();
		}
	}

	@Override
	public void onRequestRefresh(boolean forceRefresh) {

		if (forceRefresh) {
			mNeedRefresh = true;
		}

		if (mViewCreated) {
			refresh();
		} else {
			mRefreshOnViewCreated = true;
		}
	}
}
