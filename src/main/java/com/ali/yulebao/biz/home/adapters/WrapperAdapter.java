/*
 * Concatenates several child adapters into one list, ordered by ascending integer key.
 * updateWrapperInfo rebuilds each child's first position, item count and view-type offset. Every
 * position lookup then finds the child whose range contains that position, converts it to a child
 * position, and shifts the child's view type by the offset. A shared observer on each child
 * recomputes the ranges and notifies the list whenever a child changes.
 */
package com.ali.yulebao.biz.home.adapters;

import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.TreeMap;

import junit.framework.Assert;

public class WrapperAdapter extends BaseAdapter {
	private static final int TYPE_INVALIDE = -999;
	/**
	 * The TreeMap keeps children in key order, which fixes their order in the combined list.
	 */
	private TreeMap<Integer, BaseAdapter> mWrapperAdapterMap = new TreeMap<Integer, BaseAdapter>();
	private SparseArray<WrapperAdapterInfo> mWrapperAdapterInfo = new SparseArray<WrapperAdapter.WrapperAdapterInfo>();
	private int mTotalItemCount = 0;
	private int mViewTypeCount = 0;

	/**
	 * Returns true when a child already existed under that key and was replaced.
	 */
	public boolean setAdapter(int type, BaseAdapter adapter) {
		Assert.assertTrue("setAdatper, type should not be INVALID_TYPE:"
				+ TYPE_INVALIDE, TYPE_INVALIDE != type);
		Object result = mWrapperAdapterMap.put(type, adapter);
		adapter.registerDataSetObserver(mDataSetObserver);
		updateWrapperInfo();
		return result != null;
	}

	public int getAdatperStartPosition(int type) {
		WrapperAdapterInfo itemInfo = mWrapperAdapterInfo.get(type);
		int starPos = -1;
		if (itemInfo != null) {
			starPos = itemInfo.start;
		}
		return starPos;
	}

	/**
	 * Matches by instance identity, and the last matching key wins. With no match, key -1 is
	 * looked up, which gives -1 unless a child sits under that key.
	 */
	public int getAdapterStarPosition(BaseAdapter adapter) {
		int type = -1;
		for (int i : mWrapperAdapterMap.keySet()) {
			if (mWrapperAdapterMap.get(i) == adapter) {
				type = i;
			}
		}
		return getAdatperStartPosition(type);
	}

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyWrapperDataSetChange();
		}

		@Override
		public void onInvalidated() {
			notifyWrapperDataSetChange();
		}
	};

	public void notifyWrapperDataSetChange() {
		updateWrapperInfo();
		notifyDataSetChanged();
	}

	/**
	 * The sum of the children's counts, so every shifted child type stays within range and no two
	 * children share a type.
	 */
	@Override
	public int getViewTypeCount() {
		return mViewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return getWrapperItemViewType(position);
	}

	@Override
	public int getCount() {
		return mTotalItemCount;
	}

	@Override
	public Object getItem(int position) {
		int pos = getRealPosInAdapter(position);
		BaseAdapter adapter = getWrapperAdater(position);
		return adapter.getItem(pos);
	}

	@Override
	public long getItemId(int position) {
		int pos = getRealPosInAdapter(position);
		BaseAdapter adapter = getWrapperAdater(position);
		return adapter.getItemId(pos);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		int realPosInAdapter = getRealPosInAdapter(position);
		BaseAdapter adapter = getWrapperAdater(position);
		return adapter.getView(realPosInAdapter, view, viewGroup);
	}

	/**
	 * Example: key 1 with 5 rows and 7 types, then key 2 with 3 rows and 2 types, gives key 2 a
	 * start of 5 and a type offset of 7. Overall position 6 then maps to row 1 of key 2, with its
	 * own type plus 7.
	 */
	private void updateWrapperInfo() {
		mTotalItemCount = 0;
		mViewTypeCount = 0;
		int itemViewTypeStartOffset = 0;
		int posStartOffset = 0;
		mWrapperAdapterInfo.clear();
		for (int key : mWrapperAdapterMap.keySet()) {
			BaseAdapter adapter = mWrapperAdapterMap.get(key);
			WrapperAdapterInfo itemInfo = new WrapperAdapterInfo();
			itemInfo.size = adapter.getCount();
			itemInfo.type = key;
			itemInfo.start = posStartOffset;
			itemInfo.itemViewCount = adapter.getViewTypeCount();
			itemInfo.itemViewTypeStart = itemViewTypeStartOffset;
			mWrapperAdapterInfo.put(key, itemInfo);
			mTotalItemCount += itemInfo.size;
			mViewTypeCount += adapter.getViewTypeCount();
			itemViewTypeStartOffset += itemInfo.itemViewCount;
			posStartOffset += itemInfo.size;
		}
	}

	private int getWrapperItemViewType(int positon) {
		WrapperAdapterInfo adapterInfo = getAdapterInfo(positon);
		BaseAdapter baseAdapter = getWrapperAdater(positon);
		int realPos = getRealPosInAdapter(positon);
		int realItemViewType = baseAdapter.getItemViewType(realPos);

		int wrappedType = adapterInfo.itemViewTypeStart + realItemViewType;
		return wrappedType;
	}

	private BaseAdapter getWrapperAdater(int positon) {
		int type = getAdapterInfo(positon).type;
		if (type != TYPE_INVALIDE) {
			return mWrapperAdapterMap.get(type);
		} else {
			throw new RuntimeException("getWrapperAdater can't be null");
		}
	}

	private int getRealPosInAdapter(int positon) {
		WrapperAdapterInfo info = getAdapterInfo(positon);
		int realPos = positon - info.start;
		Assert.assertTrue("getRealPosInAdapter error:", realPos >= 0
				&& realPos < info.size);
		return realPos;
	}

	/**
	 * Scans children in key order; a child with zero rows never matches. Assert.fail throws, so
	 * null is not returned in normal flow.
	 */
	private WrapperAdapterInfo getAdapterInfo(int position) {
		WrapperAdapterInfo result = null;
		for (int i = 0; i < mWrapperAdapterInfo.size(); i++) {
			WrapperAdapterInfo item = mWrapperAdapterInfo.valueAt(i);
			if (position >= item.start && position < item.start + item.size) {
				result = item;
				break;
			}
		}
		if (result != null) {
			return result;
		} else {
			Assert.fail("getAdapterInfo error, can't find info for pos:"
					+ position);
			return null;
		}
	}

	private class WrapperAdapterInfo {
		public int itemViewTypeStart = 0;
		public int itemViewCount = 0;
		public int start = 0;
		public int size = 0;
		public int type;
	}
}
