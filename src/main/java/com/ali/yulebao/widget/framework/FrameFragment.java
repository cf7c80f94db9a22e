/*
 * Base fragment that builds its root view once and reuses it whenever its view is recreated. It
 * runs subclass hooks that find, initialize and register views on the first view creation, and
 * undoes them in onDestroy. It tracks two separate states: whether a view currently exists
 * (onShowView/onHideView), and whether the fragment is shown as a controller
 * (onShowController/onHideController, driven by hide and show transactions). A static history
 * list, filled in onCreate and emptied in onDestroy, lets the static helpers find the newest live
 * instance of a class. startFragment commits new instances tagged with their simple class name,
 * which sendParams and the tag-based helpers look up again; flags in the message Bundle choose
 * animation, back stack and add versus replace.
 */
package com.ali.yulebao.widget.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.SerialUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.LinkedList;
import java.util.List;

public abstract class FrameFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	public final static int SHOW_CONTROLLER_DEFAULT_SHOW = -1;
	public final static int SHOW_CONTROLLER_DEFAULT_HIDE = -2;
	public final static int SHOW_CONTROLLER_SHOW = 1;
	public final static int SHOW_CONTROLLER_HIDE = 0;
	/**
	 * Message type taken from SerialUtil, keyed by the FrameMessage class name and fixed when the
	 * class loads.
	 */
	public static final int TYPE_REFRESH = SerialUtil.getSerialLastId(FrameMessage.class.getSimpleName());
	/**
	 * Bundle keys that startFragment reads: the animation and stack flags default to true when
	 * absent, and the instance flag defaults to false.
	 */
	public static String FLAG_BOOL_ANIMATION = createSerialIdName();
	public static String FLAG_BOOL_STACK = createSerialIdName();
	public static String FLAG_BOOL_INSTANCE = createSerialIdName();
	/**
	 * Holds every FrameFragment from its onCreate until its onDestroy, oldest first; it is touched
	 * only through the synchronized static methods below.
	 */
	private static List<FrameFragment> mHistoryFragment = new LinkedList<FrameFragment>();
	private LayoutInflater mInflater;
	private FrameMessage mMessage;
	private View mRootView;
	/**
	 * Starts in a default state, so the first showController(true) reports isFirst and a hide that
	 * comes before any show stays silent.
	 */
	private int mShowControllerState = SHOW_CONTROLLER_DEFAULT_SHOW;
	protected String TAG = FrameFragment.class.getSimpleName();
	private boolean mIsDestoryed = false;
	private boolean mIsInStack = false;
	private boolean mIsShowView = false;
	private boolean mIsFirst = true;

	public static synchronized void addFragmentToHistory(FrameFragment fragment) {
		if (fragment != null) {
			mHistoryFragment.add(fragment);
		}
	}

	public static synchronized void removeFragmentFromHistory(FrameFragment fragment) {
		if (fragment != null && mHistoryFragment.contains(fragment)) {
			mHistoryFragment.remove(fragment);
		}
	}

	/**
	 * Scans from the newest entry, so when several instances are alive the most recently created
	 * one wins. Matching is by exact class, so a subclass of cls does not match. Returns null for
	 * a null cls or when nothing matches.
	 */
	public static synchronized  FrameFragment getFragmentByCls(Class<? extends FrameFragment> cls) {
		if (cls != null) {
			FrameFragment fragment = null;
			for (int index = mHistoryFragment.size() - 1; index > -1; index--) {
				FrameFragment tempFragment = mHistoryFragment.get(index);
				if (tempFragment.getClass().equals(cls)) {
					fragment = tempFragment;
					break;
				}
			}
			return fragment;
		}
		return null;
	}

	public boolean isDestoryed() {
		return mIsDestoryed;
	}


	protected static int createSerialId() {
		return SerialUtil.getSerialLastId(FrameFragment.class.getSimpleName());
	}

	protected static String createSerialIdName() {
		return SerialUtil.getSerialLastIdName(FrameFragment.class.getSimpleName());
	}

	public boolean isShowView() {
		return mIsShowView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays in the history until onDestroy, so getFragmentByCls finds it even while its view
		// is destroyed on the back stack.
		addFragmentToHistory(this);
		TAG = getClass().getSimpleName();
		mIsFirst = true;
	}

	protected View getRootView() {
		return this.mRootView;
	}

	protected void setRootView(View rootView) {
		this.mRootView = rootView;
	}

	protected FrameMessage getMessage() {
		return this.mMessage;
	}

	protected void setMessage(FrameMessage msg) {
		this.mMessage = msg;
	}

	protected void setIsInStack(boolean isStack) {
		this.mIsInStack = isStack;
	}

	public boolean isInStack() {
		return this.mIsInStack;
	}

	public LayoutInflater getInflater() {
		if (this.mInflater == null) {
			this.mInflater = LayoutInflater.from(getActivity());
		}
		return this.mInflater;
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, FrameMessage message);

	/**
	 * Final, so the root view is built only once per instance. Later calls, such as when a
	 * replaced fragment returns from the back stack, hand back the same view with its state
	 * intact.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getRootView() == null) {
			View rootView = onCreateView(inflater, container, getMessage());
			setRootView(rootView);
		} else {
			// reuse the cached view, detaching it from its previous parent first
			ViewGroup vParent = (ViewGroup) getRootView().getParent();
			// A view can have only one parent, so returning it while it is still attached to the
			// old container would make the framework's addView throw.
			if (vParent != null) {
				vParent.removeView(getRootView());
			}
		}
		if (mRootView != null) {
			// A clickable root consumes touches on its empty areas, so they do not reach a
			// fragment lying underneath when fragments are stacked with add.
			mRootView.setClickable(true);
		}
		return mRootView;
	}

	/**
	 * Looks up by tag, so controllerId must equal the commit tag, which is the simple class name
	 * for fragments started here. Returns false when no fragment has the tag or it is not a
	 * FrameFragment.
	 */
	public boolean isShow(String controllerId) {
		boolean showView = false;
		FragmentManager fm = getFragmentManager();
		Fragment fragment = fm.findFragmentByTag(controllerId);
		if (fragment != null && fragment instanceof FrameFragment) {
			FrameFragment controller = (FrameFragment) fragment;
			showView = controller.isShowView();
		}
		return showView;
	}

	/**
	 * The subclass may consume back first. Only when onBackPressed returns false does onBackStack
	 * run, and the result tells the caller whether back was handled.
	 */
	public final boolean setBackPressed() {
		boolean isOk = this.onBackPressed();
		if (!isOk) {
			onBackStack();
		}
		return isOk;
	}

	protected boolean onBackPressed() {
		return false;
	}

	public final void popBackStack() {
		onBackStack();
		getFragmentManager().popBackStack();
	}

	protected void onBackStack() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Because the root view is cached, the find, init and register hooks run only for the
		// first view; later recreations reuse views that are already wired.
		if (mIsFirst) {
			onInit(view, this.getMessage());
		}
		// Called before mIsFirst is cleared, so onShowView receives true on the first view
		// creation and false after onDestroyView and a later recreation.
		showView();
		mIsFirst = false;
	}

	private void onInit(View view, FrameMessage message) {
		// Uses getView() instead of the parameters; after onCreateView this is the cached root
		// view.
		onFindViews(this.getView(), this.getMessage());
		onInitViews(this.getView(), this.getMessage());
		onRegisterViews(this.getView(), this.getMessage());
	}

	private void onUninit(View view, FrameMessage message) {
		onUnRegisterViews(view, message);
		onUnInitViews(view, message);
		onUnFindViews(view, message);
	}

	@Override
	public void onDestroyView() {
		// Fires onHideView while the view still exists, so the next onViewCreated calls onShowView
		// again.
		hideView();
		super.onDestroyView();
	}

	private void hideView() {
		if (isShowView()) {
			mIsShowView = false;
			onHideView();
		}
	}

	private void showView() {
		if (!isShowView()) {
			mIsShowView = true;
			onShowView(mIsFirst);
		}
	}

	protected boolean isShowController() {
		boolean isShow = false;
		if (mShowControllerState == SHOW_CONTROLLER_DEFAULT_SHOW) {
			isShow = true;
		} else if (mShowControllerState == SHOW_CONTROLLER_SHOW) {
			isShow = true;
		}
		return isShow;
	}

	/**
	 * Example: a new fragment in DEFAULT_SHOW shown through showFragment moves to SHOW and gets
	 * onShowController(true). If it is first unhidden by onHiddenChanged(false), the second branch
	 * runs and reports false instead. Once the state is SHOW, any further call does nothing.
	 */
	protected void showController(boolean isFirst) {
		if (isFirst && (mShowControllerState == SHOW_CONTROLLER_DEFAULT_SHOW || mShowControllerState == SHOW_CONTROLLER_DEFAULT_HIDE)) {
			mShowControllerState = SHOW_CONTROLLER_SHOW;
			onShowController(true);
		} else if (mShowControllerState != SHOW_CONTROLLER_SHOW) {
			mShowControllerState = SHOW_CONTROLLER_SHOW;
			onShowController(false);
		}
	}

	/**
	 * From a default state the state only moves to DEFAULT_HIDE with no callback, so
	 * onHideController fires only after a show; repeated hides while in HIDE do nothing.
	 */
	protected void hideController() {
		if (mShowControllerState == SHOW_CONTROLLER_DEFAULT_SHOW || mShowControllerState == SHOW_CONTROLLER_DEFAULT_HIDE) {
			mShowControllerState = SHOW_CONTROLLER_DEFAULT_HIDE;
		} else if (mShowControllerState != SHOW_CONTROLLER_HIDE) {
			mShowControllerState = SHOW_CONTROLLER_HIDE;
			onHideController();
		}
	}

	@Override
	public void onDestroy() {
		// Set before the undo hooks run, so isDestoryed already returns true inside them.
		mIsDestoryed = true;
		removeFragmentFromHistory(this);
		// The undo hooks receive the cached root view, which outlives onDestroyView, together with
		// the start message.
		onUninit(this.getRootView(), this.getMessage());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

	}

	protected void onFindViews(View view, FrameMessage message) {

	}

	protected void onInitViews(View view, FrameMessage message) {

	}

	protected void onRegisterViews(View view, FrameMessage message) {

	}

	protected void onUnRegisterViews(View view, FrameMessage message) {

	}

	protected void onUnInitViews(View view, FrameMessage message) {

	}

	protected void onUnFindViews(View view, FrameMessage message) {

	}

	protected void onShowView(boolean isFirst) {

	}

	protected void onHideView() {

	}

	protected void onShowController(boolean isFirst) {

	}

	protected void onHideController() {

	}

	public int hideFragment(Class<? extends FrameFragment> cls) {
		return hideFragment(cls, this.getFragmentManager());
	}


	/**
	 * 隐藏Fragment controller
	 */
	public static int hideFragment(String fragmentId, FragmentManager fm) {
		// commit only schedules the transaction, so hideController is called directly to reach
		// HIDE at once. When onHiddenChanged(true) later arrives it finds HIDE and fires nothing a
		// second time. Returns 0 when no fragment has the tag, otherwise commit's result.
		int id = 0;
		FrameFragment fragment = (FrameFragment) fm.findFragmentByTag(fragmentId);
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(fragment);
			id = ft.commit();
			fragment.hideController();
		}
		return id;
	}


	/**
	 * Finds the newest instance through the history list rather than by tag, and only if it is
	 * attached. Controller state is left to onHiddenChanged once the hide executes.
	 */
	public static int hideFragment(Class<? extends FrameFragment> cls, FragmentManager fm) {
		int id = 0;
		FrameFragment fragment = getFragmentByCls(cls);
		if (fragment != null && fragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(fragment);
			id = ft.commit();
		}
		return id;
	}

	/**
	 * 显示Fragment controller
	 */
	public static int showFragment(String fragmentId, FragmentManager fm, FrameMessage args) {
		// Mirrors the tag-based hideFragment; showController(true) reports isFirst only if the
		// fragment never left its default state.
		int id = 0;
		FrameFragment fragment = (FrameFragment) fm.findFragmentByTag(fragmentId);
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(fragment);
			id = ft.commit();
			fragment.showController(true);
		}
		return id;
	}

	public static void sendParams(Class<? extends FrameFragment> cls, FragmentManager fm, FrameMessage args) {
		// The lookup tag is the simple class name, the same tag startFragment commits with.
		FrameFragment fragment = (FrameFragment) fm.findFragmentByTag(cls.getSimpleName());
		if (fragment != null) {
			fragment.onParams(args);
		}
	}

	public void sendParams(Class<? extends FrameFragment> cls, FrameMessage args) {
		sendParams(cls, this.getFragmentManager(), args);
	}


	protected void onParams(FrameMessage args) {

	}

	public int showFragment(Class<? extends FrameFragment> cls, int replaceId, FrameMessage args) {
		return showFragment(cls, replaceId, this.getFragmentManager(), args);

	}


	/**
	 * 多次恢复进入此页面 args无法再传递到下一层
	 *
	 * @param cls       页面Class
	 * @param replaceId 父容器ViewGroup id
	 * @param fm        FragmentManager
	 * @param args      参数
	 */
	public static int showFragment(Class<? extends FrameFragment> cls, int replaceId, FragmentManager fm,
								   FrameMessage args) {
		// An instance that is in the history but not attached does not count, and a new one is
		// started instead. args reach only a new instance through setMessage; an existing one is
		// shown unchanged.
		int id = 0;
		FrameFragment fragment = getFragmentByCls(cls);
		if (fragment == null || !fragment.isAdded()) {
			id = startFragment(cls, replaceId, fm, args);
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(fragment);
			id = ft.commit();
			fragment.showController(true);
		}
		return id;
	}


	public int startFragment(Class<? extends FrameFragment> cls, int replaceId, FrameMessage args) {
		return startFragment(cls, replaceId, this.getFragmentManager(), args);
	}

	public static int startFragment(Class<? extends FrameFragment> cls, int replaceId, FragmentManager fm,
									FrameMessage args) {
		int id = 0;
		FrameFragment fragment = createFragment(cls);
		fragment.setMessage(args);
		FragmentTransaction ft = fm.beginTransaction();
		// null args means all defaults: animations, a back stack entry, and replace.
		if (args == null || (args != null && args.getArgs().getBoolean(FLAG_BOOL_ANIMATION, true))) {//是否启动动画
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.back_left_in, R.anim.back_right_out);
		}
		if (args == null || (args != null && args.getArgs().getBoolean(FLAG_BOOL_STACK, true))) {//是否加入堆栈来管理窗体
			// The back stack entry is named after the class, and isInStack will report true.
			ft.addToBackStack(cls.getSimpleName());
			fragment.setIsInStack(true);
		} else {
			// Without a back stack entry, isInStack is set false only when the container is empty;
			// otherwise it keeps its default, which is also false.
			Fragment temp = fm.findFragmentById(replaceId);
			if (temp == null) {
				fragment.setIsInStack(false);
			}
		}
		// add keeps the previous fragment in the container under the new one, while replace
		// removes it.
		if (args != null && args.getArgs().getBoolean(FLAG_BOOL_INSTANCE, false)) {//不隐藏上一个fragmnet
			ft.add(replaceId, fragment, cls.getSimpleName());
		} else {//隐藏上一个fragment默认
			ft.replace(replaceId, fragment, cls.getSimpleName());
		}
		// Returns the back stack entry id when addToBackStack was called, and a negative number
		// otherwise.
		id = ft.commit();
		return id;
	}

	/**
	 * Needs a public no-argument constructor. On a reflection failure the stack trace is printed
	 * and null is returned, as it is for a null cls.
	 */
	public static FrameFragment createFragment(Class<? extends FrameFragment> cls) {
		FrameFragment fragment = null;
		if (cls != null) {
			try {
				fragment = cls.newInstance();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			}
		}
		return fragment;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.d("DEBUG", TAG + "    hidden:" + hidden);
		// Maps the framework's hidden state onto the controller state, so a hide or show from any
		// transaction reaches onHideController or onShowController; false marks the show as not
		// first.
		if (hidden) {
			hideController();
		} else {
			showController(false);
		}
		super.onHiddenChanged(hidden);
	}
}
