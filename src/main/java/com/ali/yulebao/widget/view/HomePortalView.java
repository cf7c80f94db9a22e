/*
 * Lays out a list of MainNavBar entries as rows of up to four HomePortalItem cells above a bottom
 * divider. A click on a cell becomes an ITEM_ACTION_NAV_BAR_CLICK for the registered listener.
 * bindData copies the MainNavBar elements into mData and rebuilds every row, and each cell's tag
 * holds its index into mData, which onClick uses to find the entry. The divider is found in
 * onFinishInflate and must stay the last child so that updateView's row removal keeps it.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class HomePortalView extends LinearLayout implements View.OnClickListener, IListItem {

	private Context context;
	private List<HomePortalItem> mItemViews = new ArrayList<HomePortalItem>();
	private static final int MAX_COLUMN_CNT = 4;
	/**
	 * The view's own copy of the bound entries; bindData replaces its contents rather than keeping
	 * the caller's list.
	 */
	private ArrayList<MainNavBar> mData = new ArrayList<MainNavBar>();
	private ListItemAction.ListItemActionListener mListItemActionListener;
	private View mBottomDivider = null;

	public HomePortalView(Context context) {
		super(context);
		init(context);
	}

	public HomePortalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomePortalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public static HomePortalView createView(Context context, ViewGroup root,
			boolean attachToRoot) {
		return (HomePortalView) LayoutInflater.from(context).inflate(
				R.layout.main_list_item_portal_holder, root, attachToRoot);

	}

	private void init(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBottomDivider = findViewById(R.id.main_list_item_portal_bottom_divider);
	}

	@Override
	public void onClick(View v) {
		if (mListItemActionListener != null && v instanceof HomePortalItem) {
			// The tag is the cell's index into mData, set in updateView. The event name uses the
			// 1-based position, so the third cell (index 2) logs suffix 3.
			int idx = (Integer) v.getTag();
			UtUtil.pageAction("home_zhongdaohang_"+(idx+ 1));
			mListItemActionListener.onItemAction(v, v,
					ListItemAction.ITEM_ACTION_NAV_BAR_CLICK, mData.get(idx));
		}
	}

	public void setListItemActionListener(
			ListItemAction.ListItemActionListener actionListener) {
		this.mListItemActionListener = actionListener;
	}

	@Override
	public void bindData(Object data) {
		if (data instanceof ArrayList<?>) {
			mData.clear();
			// Elements that are not MainNavBar are dropped, so indexes in mData can differ from
			// those in the caller's list.
			for (Object obj : (ArrayList<?>) data) {
				if (obj instanceof MainNavBar) {
					mData.add((MainNavBar) obj);
				}
			}
			updateView();
		}
	}

	private void updateView() {
		// keep the last child (bottom divider); an empty list leaves no rows
		removeViews(0, getChildCount() - 1);
		if (mData != null && mData.size() > 0) {
			int cnt = mData.size();
			int parentWidth = ScreenUtils.ScreenWidth;
			// Rounds up: 6 entries give 6 / 4 = 1, and the remainder of 2 adds one more row,
			// giving 2 rows.
			int lineCnt = cnt / MAX_COLUMN_CNT;
			lineCnt = cnt % MAX_COLUMN_CNT == 0 ? lineCnt : lineCnt + 1;
			for (int j = 0; j < lineCnt; j++) {
				LinearLayout item = createRowContainer();
				int width = parentWidth / 4;
				// Only a row that cannot hold four cells uses a third of the screen width. With 6
				// entries, row 0 holds cells 0 to 3 at width / 4 and row 1 holds cells 4 and 5 at
				// width / 3. A full last row keeps width / 4.
				if (j * MAX_COLUMN_CNT + MAX_COLUMN_CNT > cnt) {
					width = parentWidth / 3;
				}
				for (int i = (j * MAX_COLUMN_CNT); i < (j * MAX_COLUMN_CNT + MAX_COLUMN_CNT)
						&& i < cnt; i++) {
					HomePortalItem view = HomePortalItem.createView(
							getContext(), this, false);
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.width = width;
					view.bindData(mData.get(i));
					view.setTag(i);
					view.setOnClickListener(this);
					item.addView(view);
				}
				// Inserting at index j places each row, in order, before the divider.
				addView(item, j);
			}
		}
	}

	public void setBottomDividerVisible(boolean visible) {
		if (mBottomDivider != null) {
			if (visible) {
				mBottomDivider.setVisibility(View.VISIBLE);
			} else {
				mBottomDivider.setVisibility(View.GONE);
			}
		}
	}

	private LinearLayout createRowContainer() {
		LinearLayout item = new LinearLayout(getContext());
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				getContext().getResources().getDimensionPixelSize(
						R.dimen.home_nav_bar_height)));
		return item;
	}

	private int getItemWidth() {
		int width = 0;
		if (mData != null && mData.size() != 0) {
			width = (ScreenUtils.ScreenWidth - getPaddingLeft() - getPaddingRight());
			width = mData.size() <= 3 ? width / 3 : width / MAX_COLUMN_CNT;
		}
		return width;
	}

	@Override
	public boolean isDataChanged(Object newData) {
		// Entries are compared in pairs by type, image and title, and the first differing pair
		// returns true. A null argument, null current data or a different size also counts as
		// changed.
		if (newData != null && mData != null) {
			List<MainNavBar> obj = (List<MainNavBar>) newData;
			if (obj.size() == mData.size()) {
				for (int i = obj.size() - 1; i >= 0; i--) {
					MainNavBar left = obj.get(i);
					MainNavBar right = mData.get(i);
					if (left.getType() != right.getType()
							|| !left.getImg().equals(right.getImg())
							|| !left.getTitle().equals(right.getTitle())) {
						return true;
					}
				}
				return false;
			}
		}
		return true;
	}

}
