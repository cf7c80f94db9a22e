/*
 * Makes a whole inflated row clickable and reports each click as ITEM_ACTION_EXPEND_MORE_CLICK,
 * along with whatever object was last passed to bindData. The click listener is registered in
 * onFinishInflate, so a view built with a plain constructor and never inflated does not react to
 * clicks.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.taotv.yulebao.R;

public class MainListItemExpendMore extends LinearLayout implements
		View.OnClickListener, IListItem {

	private Context context;
	private ListItemAction.ListItemActionListener mListItemActionListener;
	private Object mData;

	public static MainListItemExpendMore createView(Context context,
			ViewGroup root, boolean attachToRoot) {
		return (MainListItemExpendMore) LayoutInflater.from(context).inflate(
				R.layout.main_list_item_expend_more, root, attachToRoot);
	}

	public MainListItemExpendMore(Context context) {
		super(context);
		init(context);
	}

	public MainListItemExpendMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MainListItemExpendMore(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the row itself are reported, and only once a listener is set; clicks
		// before that are dropped.
		if (mListItemActionListener != null && v == this) {
			mListItemActionListener.onItemAction(this, this,
					ListItemAction.ITEM_ACTION_EXPEND_MORE_CLICK, mData);
		}
	}

	public void setListItemActionListener(
			ListItemAction.ListItemActionListener actionListener) {
		this.mListItemActionListener = actionListener;
	}

	@Override
	public void bindData(Object data) {
		mData = data;
	}

    /**
     * Always reports no change, whatever is passed in, so callers never see this row as needing a
     * rebind.
     */
    @Override
    public boolean isDataChanged(Object newData) {
        return false;
    }

}
