/*
 * Base class for objects that manage a view hierarchy rooted at a given container, holding its
 * context, a LayoutInflater and optionally the owning FrameFragment. Subclasses override
 * onFindViews, onInitViews and onRegisterViews. init runs these in that order, so views are
 * located before they are filled and wired up. Empty click and item-click handlers let subclasses
 * register themselves as listeners.
 */
package com.ali.yulebao.widget.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

public abstract class FrameViewWrapper implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LayoutInflater mInflater;
	private View mRootView;
	private FrameFragment mParent;
	private Context mContext;

	public FrameViewWrapper(FrameFragment parent, View containerView) {
		mRootView = containerView;
		mParent = parent;
		// With a fragment the context is its activity; otherwise it is taken from the container
		// view.
		if (parent != null) {
			mContext = parent.getActivity();
		} else {
			mContext = containerView.getContext();
		}
		mInflater = LayoutInflater.from(getContext());
	}

	public FrameViewWrapper(Context context, View containerView) {
		mContext = context;
		mRootView = containerView;
		mInflater = LayoutInflater.from(getContext());
	}

	public FrameViewWrapper(View containerView) {
		mRootView = containerView;
		mContext = containerView.getContext();
		mInflater = LayoutInflater.from(getContext());
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	protected Context getContext() {
		return mContext;
	}

	public FrameFragment getParent() {
		return mParent;
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * No constructor calls this, so a subclass must call init itself once its own fields are
	 * ready.
	 */
	protected void init() {
		onFindViews();
		onInitViews();
		onRegisterViews();
	}

	protected void onFindViews() {
	}

	protected void onInitViews() {
	}

	protected void onRegisterViews() {
	}

	/**
	 * Only onInitViews runs again; views found in onFindViews and listeners set in onRegisterViews
	 * are reused as they are.
	 */
	public void updateViews() {
		onInitViews();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}
}
