package com.ali.yulebao.biz.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ali.yulebao.biz.mine.widgets.BadgeTextView;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.net.pojo.resp.AppMsgNumsGetAllResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.NewMessageEvent;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.taobao.android.taotv.yulebao.R;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * 消息列表页面
 */
public class MessageListActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, android.view.View.OnClickListener {

	// 首次打开指定显示的Tab
	public static final String EXTRA_INITIAL_POSITION = "init_page_pos";

	/**
	 * 时光、系统消息
	 */
	private ViewPager mViewPager = null;
	private MessagePagerAdapger mMessagePagerAdapger = null;
	private UnderlinePageIndicator mPageIndicator = null;

	private BadgeTextView mTopicTabView;
	private BadgeTextView mSystemTabView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message);

		// Must come before onInit, which uses the pager, the adapter and both tab views.
		initView();

		onInit();

		initAlphaTitleBar();

		// Paired with the unregister in onDestroy. The first badge values come from MessageManager
		// in onInit, not from an event.
		EventManager.getInstance().register(this);
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.vp_message);

		Fragment StMessagegment = new FragmentTopicMessage();
		Fragment SysMessageFragment = new FragmentSysMessage();

		Fragment[] fragments = { StMessagegment, SysMessageFragment };
		mMessagePagerAdapger = new MessagePagerAdapger(getSupportFragmentManager(),
				fragments);
		mViewPager.setAdapter(mMessagePagerAdapger);

		mPageIndicator = (UnderlinePageIndicator) findViewById(R.id.msg_tab_indicator);
		mPageIndicator.setSelectedColor(getResources().getColor(
				R.color.global_red));
		mPageIndicator.setFades(false);
		mPageIndicator.setInternalPadding(ScreenUtils.dpToPxInt(this, 45.0F));
		mPageIndicator.setViewPager(mViewPager);
		mPageIndicator.setOnPageChangeListener(this);

		mTopicTabView = (BadgeTextView) findViewById(R.id.msg_tab_topic);
		mTopicTabView.setOnClickListener(this);

		mSystemTabView = (BadgeTextView) findViewById(R.id.msg_tab_system);
		mSystemTabView.setOnClickListener(this);

	}
	
	private void onInit()
	{
		// Defaults to the topic tab. It opens on the system tab only when there are no new topic
		// messages but some new system messages, e.g. counts 0 and 3 give index 1.
		int currIndex = 0;
		AppMsgNumsGetAllResp.Result result = MessageManager.getInstance().getNewMessageResult();

		if (result != null)
		{
			updateTabBadgeValue(result.getShuoMessageNum(), result.getSystemMessageNum());
			if (result.getShuoMessageNum() == 0 && result.getSystemMessageNum() > 0)
			{
				currIndex = 1;
			}
		}

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null)
		{
			// The extra is read as a String and overrides the badge-based choice. A missing key
			// falls back to the computed index. A non-numeric value makes parseInt throw
			// NumberFormatException.
			currIndex = Integer.parseInt(intent.getExtras().getString(
					EXTRA_INITIAL_POSITION, "" + currIndex));
		}

		mViewPager.setCurrentItem(currIndex);
		// Called directly so the first tab gets its selected state and refresh request without
		// relying on onPageSelected.
		switchState(currIndex);
	}

	private void initAlphaTitleBar() {
		AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView) findViewById(R.id.alpha_title_bar);
		alphaTitleBarView.setVisibility(View.VISIBLE);
		alphaTitleBarView.setTitle(getString(R.string.message_title));
		alphaTitleBarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		alphaTitleBarView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_SHOW_ALL);
	}

	/**
	 * activity销毁时，注销Event的接收
	 */
	@Override
	protected void onDestroy() {
		EventManager.getInstance().unregister(this);

		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		UtUtil.leavePage("message");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UtUtil.enterPage("message", "message");
	}

	/**
	 * page切换变化后
	 */
	@Override
	public void onPageSelected(int index) {
		switchState(index);

		if (index == 0)
		{
			UtUtil.pageAction("message_xianliao");
		}
		else if (index == 1)
		{
			UtUtil.pageAction("message_system");
		}
	}

	/**
	 * Marks the tab for index as selected and asks its fragment to refresh. The refresh is forced
	 * only when that tab has new messages. Unforced requests still load once, because each
	 * fragment starts with mNeedRefresh set.
	 */
	private void switchState(int index) {
		boolean refreshImmediately = false;
		AppMsgNumsGetAllResp.Result result = MessageManager.getInstance()
				.getNewMessageResult();
		if (index == 0) {
			mSystemTabView.setSelected(false);
			mTopicTabView.setSelected(true);
			if (result != null && result.getShuoMessageNum() > 0) {
				refreshImmediately = true;
			}
		} else if (index == 1) {
			mSystemTabView.setSelected(true);
			mTopicTabView.setSelected(false);
			if (result != null && result.getSystemMessageNum() > 0) {
				refreshImmediately = true;
			}
		}

		// This works because getItem returns the same held fragment instances the pager shows. A
		// position other than 0 or 1 yields null, which fails the instanceof check.
		Fragment curFragment = mMessagePagerAdapger.getItem(index);
		if (curFragment instanceof MessageRefreshDelegate) {
			((MessageRefreshDelegate) curFragment)
					.onRequestRefresh(refreshImmediately);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Message切换时指定的Fragment刷新
	 */
	public interface MessageRefreshDelegate {
		public void onRequestRefresh(boolean refreshImmediately);
	}

	/**
	 * 消息列表滑动页面的Adapter
	 */
	private class MessagePagerAdapger extends FragmentPagerAdapter {

		Fragment[] mFragments = null;

		public MessagePagerAdapger(FragmentManager fm, Fragment[] fragments) {
			super(fm);

			mFragments = fragments;
		}

		/**
		 * Returns the held instances rather than new ones, so calls made through getItem reach the
		 * fragments on screen.
		 */
		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = mFragments[0];
				break;
			case 1:
				fragment = mFragments[1];
				break;
			default:
				fragment = null;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the length of the fragments array.
			return 2;
		}

	}

	@Override
	public void onClick(View v) {
		// Only moves the pager. Selection state and refresh then follow through onPageSelected.
		if (v == mTopicTabView) {
			mViewPager.setCurrentItem(0);
		} else if (v == mSystemTabView) {
			mViewPager.setCurrentItem(1);
		}
	}

	@ObfuscateKeepField
	public void onEventMainThread(NewMessageEvent newMessageEvent) {

		// Badges are always updated. Only the visible tab is force-refreshed, and only if its own
		// new count is above zero.
		if (newMessageEvent != null) {
			updateTabBadgeValue(newMessageEvent.getTopicNewCount(),
					newMessageEvent.getSysNewCount());

			int currIndex = mViewPager.getCurrentItem();

			if ((currIndex == 0 && newMessageEvent.getTopicNewCount() > 0)
					|| (currIndex == 1 && newMessageEvent.getSysNewCount() > 0)) {
				Fragment curFragment = mMessagePagerAdapger
						.getItem(mViewPager.getCurrentItem());
				if (curFragment instanceof MessageRefreshDelegate) {
					((MessageRefreshDelegate) curFragment)
							.onRequestRefresh(true);
				}
			}
		}
	}

	private void updateTabBadgeValue(int topicCount, int sysCount) {
		mTopicTabView.setBadgeValue(topicCount);
		mSystemTabView.setBadgeValue(sysCount);
	}
}
