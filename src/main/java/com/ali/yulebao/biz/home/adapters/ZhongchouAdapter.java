/*
 * Turns DbProjectItem lists into list rows, starting with a title row. In expand mode the title is
 * followed by rows of two small items and a footer. Otherwise each item whose getUnderWay is true
 * gets a big row, or one placeholder stands in when there are none, followed by a splitter and
 * rows of two for the rest. setData and addData sort items into two private lists, and getCount,
 * getItemViewType and getView all derive row positions from those lists, so the three must stay in
 * step. Big and small rows report to the inner listener, while title and footer rows report to the
 * adapter's own onItemAction.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.widget.view.EmptyHolderView;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.MainListItemSplitter;
import com.ali.yulebao.widget.view.MainListItemZhougchou;
import com.ali.yulebao.widget.view.MainListItemZhougchouSmallContainer;
import com.ali.yulebao.widget.view.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹项目的Adapter
 * 
 */

public class ZhongchouAdapter extends MainPageBaseListAdapter<DbProjectItem> implements ListItemAction.ListItemActionListener {

	private static int TYPE_TITLE_BAR = 0; // 标题
	private static int TYPE_ITEM_BIG = 1; // big
	private static int TYPE_ITEM_SPLITER = 2; // splitter
	private static int TYPE_ITEM_SMALL = 3; // small

	private static int TYPE_ITEM_FOOTER = 4; // 尾部

	private static int TYPE_PLACEHOLDER = 5; // placeholder

	private boolean mEnableExpand = false;
	/**
	 * Only affects the non-expand layout; in expand mode an odd item is dropped or hidden whatever
	 * this is set to.
	 */
	private boolean mExludeLastOddItem = true;// 是否屏蔽奇数个

	protected Context mContext = null;

	private String pageId = null;

	private List<DbProjectItem> mData4SmallList = new ArrayList<DbProjectItem>();

	private List<DbProjectItem> mData4BigList = new ArrayList<DbProjectItem>();

	public ZhongchouAdapter(Context context, boolean enableExpand, String pageId) {
		mContext = context;
		this.pageId = pageId;
		mEnableExpand = enableExpand;
	}

	public void setExludeLastOddItem(boolean exludeLastOddItem) {
		this.mExludeLastOddItem = exludeLastOddItem;
	}

	/**
	 * Does nothing for null; otherwise opens the item URL in WindvaneActivity with a DataParcel
	 * carrying its title, image, status and URL.
	 */
	private void checkStartH5Activity(DbProjectItem data) {
		if ( data != null ) {
			// 打开详情页面
			DataParcel dadtaParcel = new DataParcel(DataParcel.TYPE_ZHONGCHOU);
			dadtaParcel.setTitle(data.getTitle());
			dadtaParcel.setImgUrl(data.getImgUrl());
			dadtaParcel.setmStatus(data.getStatus());
			dadtaParcel.setUrl(data.getUrl());
			WindvaneActivity.loadUrl(mContext, data.getUrl(), dadtaParcel);
		}

	}

	@Override
	public void setData(List<DbProjectItem> data) {

		// Splitting first means the row lists already match the new data when the base class
		// receives it.
		splitData(data);
		super.setData(data);
	}

	/**
	 * Rebuilds both lists from scratch; null or empty input leaves them empty, so getCount returns
	 * 0. In expand mode every item, nulls included, goes to the small list and an odd last item is
	 * dropped, so 5 items keep 4. Otherwise null items are skipped and getUnderWay decides between
	 * the big and small list.
	 */
	private void splitData(List<DbProjectItem> ret) {
		mData4SmallList.clear();
		mData4BigList.clear();
		if (ret == null || ret.size() == 0) {
			return;
		}
		if (mEnableExpand) {// 一列
			mData4SmallList.addAll(ret);
			if (mData4SmallList.size() % 2 != 0) {
				mData4SmallList.remove(mData4SmallList.size() - 1);
			}
		} else {
			for (DbProjectItem item : ret) {
				if (item != null) {
					if (item.getUnderWay()) {// 众筹中
						mData4BigList.add(item);
					} else {
						mData4SmallList.add(item);
					}
				}
			}
		}
	}

	@Override
	public void addData(List<DbProjectItem> data) {
		appendData(data);
		super.addData(data);
	}

	/**
	 * Unlike splitData, this keeps all items in the small list in expand mode, never drops an odd
	 * trailing item, and does not clear the lists first.
	 */
	private void appendData(List<DbProjectItem> ret) {
		if (ret == null || ret.size() == 0) {
			return;
		}

		for (DbProjectItem item : ret) {
			if (item != null) {
				if (!mEnableExpand && item.getUnderWay()) {// 众筹中
					mData4BigList.add(item);
				} else {
					mData4SmallList.add(item);
				}
			}
		}

	}

	@Override
	public int getItemViewType(int position) {

		int total = getCount();
		int sizeBigList = mData4BigList == null ? 0 : mData4BigList.size();
		int sizeSmallList = mData4SmallList == null ? 0 : mData4SmallList.size();
		int rowSmallItems = sizeSmallList / 2;

		// Expand mode: position 0 is the title, getCount() - 1 is the footer, and every position
		// between is a small row.
		if (mEnableExpand) {
			return position == 0 ? TYPE_TITLE_BAR : position == total - 1 ? TYPE_ITEM_FOOTER : TYPE_ITEM_SMALL;
		} else { // disableExpand
			// Example with 2 big and 4 small items and mExludeLastOddItem true: getCount is 6,
			// position 0 is the title, 1 and 2 are big, 3 is the splitter, and 4 and 5 are small
			// rows. With no big items and 4 small, 1 is the placeholder, 2 the splitter, and 3 and
			// 4 small rows. TYPE_ITEM_FOOTER is the fallback for any other position.
			return position == 0 ? TYPE_TITLE_BAR :
			// sizeBigList为0， 显示placeholder
					position == 1 && sizeBigList == 0 ? TYPE_PLACEHOLDER :
					// 有大的项目
							position - 1 < sizeBigList && sizeBigList > 0 ? TYPE_ITEM_BIG :
							// 大的项目后面+ 2个 或 +1个且不排除该奇数个条目
									position - 1 == sizeBigList && sizeBigList > 0 && rowSmallItems > 0 ? TYPE_ITEM_SPLITER :
											position - 1 == sizeBigList && sizeBigList > 0 && sizeSmallList == 1 && !mExludeLastOddItem ? TYPE_ITEM_SPLITER :

											position - 1 > sizeBigList && sizeBigList > 0 && rowSmallItems > 0 ? TYPE_ITEM_SMALL :
													position - 1 > sizeBigList && sizeBigList > 0 && sizeSmallList == 1 && !mExludeLastOddItem ? TYPE_ITEM_SMALL :

													// 没有大的项目，placeholder后面是分隔条
													position == 2 && sizeBigList == 0 ? TYPE_ITEM_SPLITER :
														// 没有大的项目
														position - 3 >= 0 && (position - 3) < rowSmallItems + (mExludeLastOddItem ? 0 : sizeSmallList % 2) && sizeBigList == 0 ? TYPE_ITEM_SMALL : TYPE_ITEM_FOOTER;

		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return (0 to 5), or view recycling breaks.
		return 6;
	}

	@Override
	public int getCount() {

		int nRet = 0;
		int sizeBigList = mData4BigList == null ? 0 : mData4BigList.size();
		int sizeSmallList = mData4SmallList == null ? 0 : mData4SmallList.size();
		// Expand mode: title, one row per full pair, and footer; 4 small items give 4 rows, and an
		// odd item added by addData adds no row.
		if (mEnableExpand) {
			// 标题+ 列表+ footer
			nRet = sizeSmallList == 0 ? 0 : ( sizeSmallList / 2 ) + 2;
		} else {
			// 标题+ 项目+ 分隔条+ 列表
			nRet = sizeSmallList + sizeBigList == 0 ? 0 :
			// 标题
					1 +
							// 大的项目
							(sizeBigList > 0 ? sizeBigList : ( 0 +
									// placeholder
									+1)) + ( sizeSmallList > 0 && (sizeSmallList >= 2 || ( sizeSmallList == 1 && !mExludeLastOddItem ))
							// 分隔条
							? 1
							: 0 ) + (sizeSmallList > 0 ?
							// small列表内容
							(sizeSmallList / 2 +
									// 是否显示不完整的列
									( mExludeLastOddItem ? 0 : sizeSmallList % 2 != 0 ? 1 : 0 )) : 0);

		}

		return nRet;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is cast unchecked, which relies on the list passing back only views created
		// for the same type.
		int viewType = getItemViewType(position);

		View retView;
		if ( viewType == TYPE_TITLE_BAR ) {

			HomeBlockHeaderView itemView = (HomeBlockHeaderView) convertView;

			if (itemView == null) {
				itemView = HomeBlockHeaderView.createView(parent.getContext(), parent, false);
				itemView.setOnListItemActionListener(this);
			}
			retView = itemView;
			itemView.bindData(2);
			if (mEnableExpand) {
				itemView.hideQuestionImg();
			} else {
				itemView.showQuestionImg(SettingUtil.getZhongchouAboutUrl());
			}

		} else if ( viewType == TYPE_ITEM_BIG ) {

			MainListItemZhougchou itemView = (MainListItemZhougchou) convertView;
			if (itemView == null) {
				itemView = MainListItemZhougchou.createView(parent.getContext(), parent, false);
			}

			retView = itemView;
			itemView.bindData(mData4BigList.get(position - 1));
			itemView.setListItemActionListener(mListItemActionListener);

		} else if ( viewType == TYPE_ITEM_SPLITER ) { // 分割条

			MainListItemSplitter itemView = (MainListItemSplitter) convertView;
			if (itemView == null) {
				itemView = new MainListItemSplitter(parent.getContext());
			}
			itemView.setSpliterLabel("往期项目");

			retView = itemView;

		} else if (getItemViewType(position) == TYPE_ITEM_SMALL) {

			MainListItemZhougchouSmallContainer itemView = (MainListItemZhougchouSmallContainer) convertView;
			if (itemView == null) {
				// A view is first requested from ViewFactory and is inflated only when that
				// returns null.
				itemView = ViewFactory.getFactory().getAgentView(MainListItemZhougchouSmallContainer.class);
				if (itemView == null) {
					itemView = MainListItemZhougchouSmallContainer.createView(parent.getContext(), parent, false);
				}
			}
			retView = itemView;

			itemView.setListItemActionListener(mListItemActionListener);
			// 这里是因为前面有sizeBigList个项目(每个1行), 1个分隔条, 原始数据要取后面的.
			int sizeBigList = mData4BigList != null && mData4BigList.size() > 0 ? mData4BigList.size() + 1 :
			// 展开模式: 标题后直接是列表
					mEnableExpand ? 0 :
					// placeholder + 分隔条
							2;

			// Each small row shows two consecutive items; with 2 big and 4 small items, position 4
			// gives (4 - 1 - 3) * 2 = 0 and position 5 gives 2.
			int itemIndex = (position - 1 // 标题栏
							- sizeBigList)
					* 2;

			// For a lone trailing item, reading itemIndex + 1 throws IndexOutOfBoundsException,
			// and the catch binds the item with a null partner. For example, 2 big and 1 small
			// item with mExludeLastOddItem false put index 0 at position 4, and reading index 1
			// fails.
			try {// 奇数个时最后一行只有一个
				itemView.bindData(new DbProjectItem[] { mData4SmallList.get(itemIndex), mData4SmallList.get(itemIndex + 1) });
			} catch (Exception e) {
				e.printStackTrace();
				itemView.bindData(new DbProjectItem[] { mData4SmallList.get(itemIndex), null });
			}
			// Only the last row, with two or fewer items left from itemIndex, hides its bottom
			// divider.
			if (mData4SmallList.size() - itemIndex <= 2) {
				itemView.setBottomDividerVisible(false);
			} else {
				itemView.setBottomDividerVisible(true);
			}
		} else if ( viewType == TYPE_PLACEHOLDER ) {

			EmptyHolderView itemView = (EmptyHolderView) convertView;
			if (itemView == null) {
				itemView = EmptyHolderView.createView(parent.getContext(), parent, false);
			}
			itemView.bindData(SettingUtil.getZhongchouPlaceHolderUrl());

			retView = itemView;

		} else {// expandMore

			// Any other type, in practice the expand-mode footer, gets the expand-more view, which
			// reports to this adapter's onItemAction.
			MainListItemExpendMore itemView = (MainListItemExpendMore) convertView;

			if (itemView == null) {
				itemView = MainListItemExpendMore.createView(parent.getContext(), parent, false);
				itemView.setListItemActionListener(this);
			}

			retView = itemView;

		}

		return retView;
	}

	/**
	 * A tap (action 4) on a DbProjectItem logs an event chosen by pageId, with none for other page
	 * ids, and then opens the item.
	 */
	protected ListItemAction.ListItemActionListener mListItemActionListener = new ListItemAction.ListItemActionListener() {
		@Override
		public void onItemAction(View viewRoot, View item, int actionType, Object data) {

			if ( data instanceof DbProjectItem ) {
				switch ( actionType ) {
				case 4:// 轻击项目
					if ("Home".equals(pageId)) {
						UtUtil.pageAction("home_zhongchou_quyu");

					} else if ("zhongchoulist".equals(pageId)) {
						UtUtil.pageAction("zhongchoulist_item");

					} else if ("stardetail".equals(pageId)) {
						UtUtil.pageAction("stardetail_zhongchou");
					}

					checkStartH5Activity((DbProjectItem) data);
					break;

				default:
					break;
				}
			}
			// Checked apart from the item switch; data is cast to the String link to open.
			if (actionType == 11) {

				UtUtil.pageAction("zhongchoulist_help");

				String linkUrl = (String) data;
				WindvaneActivity.loadUrl(mContext, linkUrl);
			}

		}
	};

	/**
	 * Action 5 logs an event and navigates to the NAV_DREAM page, action 11 opens the String in
	 * data as a URL, and other actions are ignored.
	 */
	@Override
	public void onItemAction(View viewRoot, View item, int actionType, Object data) {
		if ( actionType == 5 ) {
			UtUtil.pageAction("home_zhongchouquyu_more");
			NavController.from(mContext).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_DREAM.getPage()));

		} else if (actionType == 11) {

			UtUtil.pageAction("zhongchoulist_help");

			String linkUrl = (String) data;
			WindvaneActivity.loadUrl(mContext, linkUrl);

		}
	}
}
