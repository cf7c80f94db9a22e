/*
 * Base list adapter for an AbsListView. It inflates one row layout, keeps a holder for each row
 * view, and routes clicks and checked changes from child views back to the row's data position.
 * getView records each row root's position before binding and again after binding. The maps built
 * there drive the position lookups, the listener dispatch and the rebinding in
 * notifyDataItemChanged. Images load through ImageLoaderHelper with shared default options, fade
 * in the first time each URI is shown, and pause while the user drags the list. Subclasses supply
 * createViewHolder and bindView, and one position can be marked as current.
 */
package com.ali.yulebao.widget.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import com.ali.yulebao.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class FrameAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Held as passed in, not copied, so the add and remove methods change the caller's list and
	 * the caller's changes show up here. None of those methods calls notifyDataSetChanged.
	 */
	private List mList;
	private int mResId;
	/**
	 * -1 means no current item; getCurrentItem returns null for it and for any value outside
	 * 0..getCount()-1.
	 */
	private int mCurrentPosition = -1;
	private LayoutInflater mInflater;
	/**
	 * Keyed by child view id; initListener reads the keys to decide which children of a new row
	 * get the click listener.
	 */
	private SparseArray<OnItemViewClickListener> mOnItemViewClickListenerMaps = new SparseArray<OnItemViewClickListener>();
	private SparseArray<OnItemViewCheckedChangeListener> mOnItemViewCheckedChangeListenerMaps = new SparseArray<OnItemViewCheckedChangeListener>();
	/**
	 * Maps a row root view to the position most recently passed to getView for it, written before
	 * binding. The click and check callbacks read positions from here.
	 */
	private Map<View, Integer> mTargetViewAndPosition = new HashMap<View, Integer>();
	/**
	 * Same mapping, but written only after bindView finishes, which lets isBinded tell whether a
	 * recycled view already shows a given item.
	 */
	private Map<View, Integer> mCurrentViewAndPosition = new HashMap<View, Integer>();
	/**
	 * One holder per row root, created once when the row is inflated and reused for every later
	 * bind.
	 */
	private Map<View, BaseViewHolder> mViewAndHolderMap = new HashMap<View, BaseViewHolder>();
	private AbsListView mListView;
	/**
	 * Row root currently inside bindView, null otherwise.
	 */
	private View mBindingView;
	/**
	 * Each wired CompoundButton has its row root as tag. Changes raised while that row is being
	 * bound are dropped, so setting the checked state inside bindView does not reach the
	 * registered listener.
	 */
	private OnCheckedChangeListener mItemViewCheckedChangeListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			View targetView = (View) buttonView.getTag();
			if (targetView != null && targetView != mBindingView) {
				Integer position = mTargetViewAndPosition.get(targetView);
				if (position >= 0) {
					OnItemViewCheckedChangeListener listener = getOnItemCheckedChangeListener(buttonView.getId());
					if (listener != null) {
						// itemId is getItemId(position), which here equals the position.
						listener.onCheckedChanged(FrameAdapter.this, targetView, buttonView, isChecked, position, getItemId(position));
					}
				}
			}
		}
	};

	public AbsListView getAbsListView() {
		return mListView;
	}

	/**
	 * 以下实现了对图片加载进行优化的代码框架
	 */
	protected Context mContext;
	protected DisplayImageOptions mImageOptions;
	/**
	 * Set through setOnListViewScrollListener, because mPauseOnScrollListener takes the list's
	 * single scroll listener slot.
	 */
	private OnScrollListener mOnListViewScrollListener; // 复用已有的list的scroll事件的接口对象

	/**
	 * Universal Image Loader listener with pauseOnScroll true and pauseOnFling false, so loading
	 * pauses while the user drags the list but not during a fling. Each event is forwarded to
	 * mOnListViewScrollListener before the pausing logic runs.
	 */
	private PauseOnScrollListener mPauseOnScrollListener = new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), true, false) {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mOnListViewScrollListener != null) { // 将事件转发出去
				mOnListViewScrollListener.onScrollStateChanged(view, scrollState);
			}
			super.onScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mOnListViewScrollListener != null) { // 将事件转发出去
				mOnListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	};

	/**
	 * @param context
	 * @param lv           配合使用ImageLoad的组件列ListView或GridView
	 * @param list         列表数据集合
	 * @param DefaultResId 缺省的动态资源图片
	 * @param layoutResId  每一行的布局资源
	 */
	public FrameAdapter(Context context, AbsListView lv, List<?> list, int DefaultResId, int layoutResId) {
		this(context, list, DefaultResId, layoutResId);

		mListView = lv;
		// Replaces any scroll listener already on the list; pass that one to
		// setOnListViewScrollListener to keep receiving its events.
		mListView.setOnScrollListener(mPauseOnScrollListener);
	}

	public void setOnListViewScrollListener(OnScrollListener l) {
		this.mOnListViewScrollListener = l;
	}

	/**
	 * 配合使用ImageLoad的组件列ListView或GridView
	 *
	 * @param context
	 * @param lv
	 * @param defaultResId  缺省的动态资源图片
	 * @param list          列表数据集合
	 * @param layoutResId   每一行的布局资源
	 */
	public FrameAdapter(Context context, AbsListView lv, int defaultResId, List<?> list, int layoutResId) {
		// Same as the other list constructor; only the argument order differs.
		this(context, list, defaultResId, layoutResId);

		mListView = lv;
		mListView.setOnScrollListener(mPauseOnScrollListener);
	}

	private void initImageLoader(int DefaultResId) {
		// The default resource is shown while loading, for an empty URI and on failure.
		// SimpleBitmapDisplayer shows bitmaps without animation, because mAnimationDisplayListener
		// handles the fade.
		mImageOptions = ImageLoaderHelper.obtainOptionsBuilder()
				.showImageOnLoading(DefaultResId).showImageForEmptyUri(DefaultResId).showImageOnFail(DefaultResId).cacheInMemory(true).cacheOnDisc(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading in this adapter.
	 * Later completions of the same URI, for example on a recycled row, show it at once.
	 * displayedImages grows by one entry per distinct URI.
	 */
	private SimpleImageLoadingListener mAnimationDisplayListener = new SimpleImageLoadingListener() {
		private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	};

	/**
	 * Uses the adapter-wide options built from the constructor's default resource. The overload
	 * below takes custom options but keeps the same fade-in listener.
	 */
	public void displayImage(String imageUri, ImageView imageView) {
		ImageLoaderHelper.displayImage(imageUri, imageView, mImageOptions, mAnimationDisplayListener);
	}

	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
		ImageLoaderHelper.displayImage(imageUri, imageView, options, mAnimationDisplayListener);
	}

	/**
	 * 以上实现了对图片加载进行优化的代码框架
	 */
	/**
	 * 以下实现了当前激活Item位置状态管理
	 */
	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}

	public boolean isCurrentPosition(int position) {
		return mCurrentPosition == position;
	}

	public boolean isCurrentPosition(View view) {
		return isCurrentPosition(getPosition(view));
	}

	public boolean isCurrentPosition(Object item) {
		return isCurrentPosition(getPosition(item));
	}

	public boolean isCurrentPosition(BaseViewHolder holder) {
		return isCurrentPosition(getPosition(holder));
	}

	public Object getCurrentItem() {
		// Example: with 5 items, a current position of 5 or -1 gives null instead of an
		// IndexOutOfBoundsException.
		return mCurrentPosition >= 0 && mCurrentPosition < getCount() ? getItem(mCurrentPosition) : null;
	}
	/**
	 * 以上实现了当前激活Item位置状态管理
	 */

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public int getPosition(Object item) {
		// contains and indexOf both use equals, so duplicate items return the first index, and an
		// absent item returns -1. Example: in [a, b, a], a gives 0.
		return mList.contains(item) ? mList.indexOf(item) : -1;
	}

	public int getPosition(BaseViewHolder holder) {
		// Uses the row root, so the holder must come from this adapter's getView.
		return getPosition(holder.RootView);
	}

	public int getPosition(View view) {
		// Returns the position last requested from getView for this row root; it is not checked
		// against the current list size.
		return mTargetViewAndPosition.get(view);
	}

	/**
	 * @param context
	 */
	public FrameAdapter(Context context, List<?> list, int DefaultResId, int resId) {
		// Without a list view, no scroll listener is attached and getAbsListView returns null.
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
		mResId = resId;
		initImageLoader(DefaultResId);
	}

	public void setResId(int resId) {
		// Takes effect only for rows inflated afterwards; getView reuses existing convert views as
		// they are.
		mResId = resId;
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	/**
	 * Overridable hook; getView calls it with a null parent and attachToRoot false.
	 */
	public View createView(int position, int resId, ViewGroup parent, boolean attachToRoot) {
		return getInflater().inflate(resId, parent, attachToRoot);
	}

	/**
	 * True only when the row was last bound, per mCurrentViewAndPosition, to the position the item
	 * has now. Example: a view bound at 3 and an item now at index 3 gives true; after an
	 * insertion before it, index 4 gives false.
	 */
	public boolean isBinded(BaseViewHolder holder, Object item) {
		boolean ret = false;
		if (holder.RootView != null && mCurrentViewAndPosition.containsKey(holder.RootView)) {
			int oldItem = mCurrentViewAndPosition.get(holder.RootView);
			int newItem = getPosition(item);
			ret = oldItem == newItem;
		}
		return ret;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift when items are inserted or removed.
		return position;
	}

	public void addItem(Object arg) {
		mList.add(arg);
	}

	public void addItem(int pos, Object arg) {
		mList.add(pos, arg);
	}

	public void addItems(List arg) {
		// Null or empty lists are ignored.
		if (arg != null && arg.size() != 0) {
			mList.addAll(arg);
		}
	}

	public void removeItem(Object arg) {
		mList.remove(arg);
	}

	public Object removeItem(int index) {
		return mList.remove(index);
	}

	public void removeAllItems() {
		mList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a holder and child listeners; recycled rows keep what
		// they were given here.
		if (convertView == null) {
			convertView = createView(position, mResId, null, false); // 创建界面

			// The position is recorded before binding so that getPosition(view) works inside
			// bindView.
			updateTargetViewAndPosition(position, convertView); // 记录绑定的列表项

			BaseViewHolder holder = createViewHolder(convertView);
			// RootView is filled in after createViewHolder returns, so it is still null inside
			// that method.
			holder.RootView = convertView;
			initViewAndHolder(convertView, holder);

			// Wires only the ids registered at this moment; listeners registered later never reach
			// rows that already exist.
			initListener(convertView); // 初始化组件监听器
		} else {
			updateTargetViewAndPosition(position, convertView); // 记录绑定的列表项
		}

		Object item = getItem(position); // 列表项数据实例
		BaseViewHolder holder = getHolder(convertView);

		updateViewContent(holder, item); // 更新显示内容

		// Recorded last, after binding, so isBinded called during bindView still sees the previous
		// position.
		updateCurrentViewAndPosition(position, convertView); // 更新绑定的列表项

		return convertView;
	}

	private void updateViewContent(BaseViewHolder holder, Object item) {
		// Overrides of beforeBindView and afterBindView need to call super. Otherwise mBindingView
		// is not set or cleared, and checked-change suppression during binding stops working.
		beforeBindView(holder.RootView, item); // 绑定前
		bindView(holder, item); // 绑定列表项
		afterBindView(holder.RootView, item); // 绑定后
	}

	public abstract void bindView(BaseViewHolder holder, Object item);

	protected abstract BaseViewHolder createViewHolder(View rootView);

	private BaseViewHolder getHolder(View view) {
		return mViewAndHolderMap.get(view);
	}

	private void initViewAndHolder(View rootView, BaseViewHolder holder) {
		mViewAndHolderMap.put(rootView, holder);
	}

	public class BaseViewHolder {
		public View RootView;
	}

	public void beforeBindView(View targetView, Object item) {
		mBindingView = targetView;
	}

	public void afterBindView(View targetView, Object item) {
		mBindingView = null;
	}

	public boolean isBindingView(View v) {
		return v == mBindingView;
	}

	/**
	 * 以下实现了对Item中组件Click时间的维护管理
	 */
	public interface OnItemViewClickListener {
		void onItemClick(FrameAdapter adapter, View targetView, View focusView, int position, long itemId);
	}

	public void setOnItemViewClickListener(int resId, OnItemViewClickListener listener) {
		// Keyed by view id; registering the same id again replaces the earlier listener.
		mOnItemViewClickListenerMaps.append(resId, listener);
	}

	public OnItemViewClickListener getOnItemViewClickListener(int resId) {
		// Returns null for an id with no listener.
		return mOnItemViewClickListenerMaps.indexOfKey(resId) > -1 ? mOnItemViewClickListenerMaps.get(resId, null) : null;
	}

	/**
	 * 以上实现了对Item中组件Click时间的维护管理
	 */
	/**
	 * 以下实现了对Checkbox组件的Check时间的维护管理
	 */
	public interface OnItemViewCheckedChangeListener {
		void onCheckedChanged(FrameAdapter adapter, View targetView, View focusView, boolean isChecked, int position, long itemId);
	}

	public void setOnItemCheckedChangeListener(int resId, OnItemViewCheckedChangeListener listener) {
		mOnItemViewCheckedChangeListenerMaps.append(resId, listener);
	}

	public OnItemViewCheckedChangeListener getOnItemCheckedChangeListener(int resId) {
		return mOnItemViewCheckedChangeListenerMaps.indexOfKey(resId) > -1 ? mOnItemViewCheckedChangeListenerMaps.get(resId, null) : null;
	}

	/**
	 * Click counterpart of the checked-change listener: the tag gives the row root, the map gives
	 * its position, and the view id selects the listener. Unlike that listener, it does not skip
	 * events during binding.
	 */
	private OnClickListener mItemViewClickListener = new OnClickListener() {
		public void onClick(View v) {
			View targetView = (View) v.getTag();
			if (targetView != null) {
				int position = mTargetViewAndPosition.get(targetView);
				if (position >= 0) {
					OnItemViewClickListener listener = getOnItemViewClickListener(v.getId());
					if (listener != null) {
						listener.onItemClick(FrameAdapter.this, targetView, v, position, getItemId(position));
					}
				}
			}
		}
	};

	protected void initListener(View rootView) {
		// 子组件的tag保存所在列表项的根View，事件回调时据此找到位置
		for (int i = 0, count = mOnItemViewClickListenerMaps.size(); i < count; i++) {
			int resId = mOnItemViewClickListenerMaps.keyAt(i);
			View tmp = rootView.findViewById(resId);
			if (tmp != null) {
				tmp.setTag(rootView);
				tmp.setOnClickListener(mItemViewClickListener);
			}
		}

		for (int i = 0, count = mOnItemViewCheckedChangeListenerMaps.size(); i < count; i++) {
			int resId = mOnItemViewCheckedChangeListenerMaps.keyAt(i);
			// The cast assumes every registered checked-change id found in the row belongs to a
			// CompoundButton.
			CompoundButton tmp = (CompoundButton) rootView.findViewById(resId);
			if (tmp != null) {
				tmp.setTag(rootView);
				tmp.setOnCheckedChangeListener(mItemViewCheckedChangeListener);
			}
		}
	}

	/**
	 * 以上实现了对Checkbox组件的Check时间的维护管理
	 */
	public void notifyDataItemChanged() {
		// Rebinds every row view getView has created, using the item at each view's last recorded
		// position, without a new layout pass. Each recorded position must still be a valid index
		// into the list.
		Iterator<Entry<View, Integer>> iterator = mTargetViewAndPosition.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<View, Integer> entry = iterator.next();
			BaseViewHolder holder = getHolder(entry.getKey());
			Object item = getItem(entry.getValue());
			updateViewContent(holder, item);
		}
	}

	public View getHistoryView(int position) {
		// Returns the row root whose last recorded position equals position, or null. With several
		// matches, it returns whichever the HashMap iterates first.
		Iterator<Entry<View, Integer>> iterator = mTargetViewAndPosition.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<View, Integer> entry = iterator.next();
			BaseViewHolder holder = getHolder(entry.getKey());
			if (entry.getValue() == position) {
				return holder.RootView;
			}
		}

		return null;
	}

	protected void updateTargetViewAndPosition(int position, View v) {
		// Protected so subclasses can record a position themselves; the click and check callbacks
		// use whatever is stored here.
		mTargetViewAndPosition.put(v, position);
	}

	protected void updateCurrentViewAndPosition(int position, View v) {
		mCurrentViewAndPosition.put(v, position);
	}

	@Override
	public void onClick(View v) {
	}
}
