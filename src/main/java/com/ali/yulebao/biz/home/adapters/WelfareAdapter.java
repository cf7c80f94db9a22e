/*
 * Renders welfare items as list rows: a title bar, then large items, then rows holding two small
 * items each, plus a placeholder, splitter or more-button row depending on mode. setData and
 * addData first sort incoming items into a big list and a small list. getCount, getItemViewType
 * and getView each derive the row layout from those two lists and the expand flag, so the three
 * must stay consistent with each other. Clicks on item views go to an inner listener that logs a
 * page action and opens a web page, while the header and footer report to the adapter itself,
 * which navigates to the full welfare page.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.widget.view.EmptyHolderView;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.MainListItemSplitter;
import com.ali.yulebao.widget.view.MainListItemWelfare;
import com.ali.yulebao.widget.view.MainListItemWelfareHome;
import com.ali.yulebao.widget.view.MainListItemWelfareSmallContainer;
import com.ali.yulebao.widget.view.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends MainPageBaseListAdapter<DbWelfaresItem> implements ListItemAction.ListItemActionListener {
	/**
	 * Row types 0 to 6; getViewTypeCount returns 7 to cover them, so adding a type means raising
	 * that count too.
	 */
	private static int TYPE_TITLE_BAR = 0;// title bar
	private static int TYPE_ITEM_BIG = 1; //big welfare item(进行中的运动)
	private static int TYPE_ITEM_SPLITER = 2; //spliter 
	private static int TYPE_ITEM_SMALL = 3; //small welfare item
	private static int TYPE_ITEM_FOOTER = 4; //more button
	private static int TYPE_ITEM_BIG_HOME = 5; //big item used for home
	private static int TYPE_ITEM_PLACEHOLDER = 6; //placeholder item, shown when there is no big item
	/**
	 * When true, the first item becomes the single big row and a footer row ends the list. When
	 * false, items are split by their under-way flag, and a splitter row separates the two groups.
	 */
	private boolean mEnableExpand = false;
	/**
	 * When false, an odd last small item gets its own row, bound with an empty second slot.
	 */
	private boolean mExludeLastOddItem = true;
	protected Context mContext = null;
	private String pageId = null;

	public WelfareAdapter(Context context, boolean enableExpand,
			String pageId) {
		mContext = context;
		this.pageId = pageId;
		mEnableExpand = enableExpand;
	}

	public void setExludeLastOddItem(boolean exludeLastOddItem) {
		mExludeLastOddItem = exludeLastOddItem;
	}

	private List<DbWelfaresItem> mData4SmallList = new ArrayList<DbWelfaresItem>();
	private List<DbWelfaresItem> mData4BigList = new ArrayList<DbWelfaresItem>();

	/**
	 * Given to big and small item views. Action 6 with a welfare item logs a page action chosen by
	 * pageId (any other page id logs nothing) and opens the item's page. Action 11 treats data as
	 * a URL string.
	 */
	protected ListItemAction.ListItemActionListener mListItemActionListener = new ListItemAction.ListItemActionListener() {

		@Override
		public void onItemAction(View viewRoot, View item, int actionType,
				Object data) {
			if (data instanceof DbWelfaresItem) {
				switch (actionType) {
				case 6:
					if("Home".equals(pageId))
						UtUtil.pageAction("home_quanyi_quyu");
					else if("quanyilist".equals(pageId))
						UtUtil.pageAction("quanyilist_item");
					else if("stardetail".equals(pageId))
						UtUtil.pageAction("stardetail_quanyi");
					checkStartH5Activity((DbWelfaresItem) data);
					return;
				}
			}
			if (actionType == 11) {
				WindvaneActivity.loadUrl(mContext, (String) data);
				return;
			}

		}
	};

	/**
	 * Wraps the item's title, image, status and URL in a welfare DataParcel, which is passed along
	 * with the URL to the web page.
	 */
	private void checkStartH5Activity(DbWelfaresItem data) {
		if(data!=null){
			DataParcel dadtaParcel = new DataParcel(DataParcel.TYPE_WELFARE);
			dadtaParcel.setTitle(data.getTitle());
			dadtaParcel.setImgUrl(data.getImgUrl());
			dadtaParcel.setmStatus(data.getStatus());
			dadtaParcel.setUrl(data.getUrl());
			WindvaneActivity.loadUrl(mContext, data.getUrl(),dadtaParcel);
		}
	}

	/**
	 * The big and small lists are rebuilt before the base class stores the data, so the row counts
	 * below match the new list.
	 */
	@Override
	public void setData(List<DbWelfaresItem> data) {
		splitData(data);
		super.setData(data);
	}

	/**
	 * Example in expand mode: 6 items give 1 big and 5 small, trimmed to 4 so every small row
	 * holds two items. Null items are filtered only in the non-expand branch.
	 */
	private void splitData(List<DbWelfaresItem> list){
		mData4SmallList.clear();
		mData4BigList.clear();
		if (list == null || list.size() == 0) {
			return;
		}
		if(mEnableExpand){
			mData4BigList.add(list.get(0));// 把第一个单独抽出展示
			for (int i = 1; i < list.size(); i++) {
				mData4SmallList.add(list.get(i));
			}
			if(mData4SmallList.size()%2!=0){
				mData4SmallList.remove(mData4SmallList.size()-1);
			}
		}else{
			for (DbWelfaresItem item : list) {
				if (item != null) {
					if (item.getUnderWay()) {
						mData4BigList.add(item);
					} else {
						mData4SmallList.add(item);
					}
				}
			}
		}
	}
	@Override
	public void addData(List<DbWelfaresItem> data) {
		appendData(data);
		super.addData(data);
	}
	/**
	 * Appends by the under-way flag even in expand mode, and does not trim to an even count,
	 * unlike splitData.
	 */
	private void appendData(List<DbWelfaresItem> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (DbWelfaresItem item : list) {
			if (item != null) {
				if (item.getUnderWay()) {
					mData4BigList.add(item);
				} else {
					mData4SmallList.add(item);
				}
			}
		}
	}
	/**
	 * Layout examples: in expand mode, 1 big and 4 small give the title at 0, big at 1, small rows
	 * at 2 and 3, and the footer at 4. In non-expand mode, no big and 4 small give the title, the
	 * placeholder, the splitter at 2, and small rows at 3 and 4. Any position that no branch
	 * claims falls through to the footer type.
	 */
	@Override
	public int getItemViewType(int position) {
		int count = getCount();
		int cntBig = mData4BigList == null ? 0 : mData4BigList.size();
		int cntSmallItem = mData4SmallList == null ? 0 : mData4SmallList.size();
		// Two small items share one row.
		int cntSmall = cntSmallItem / 2;
		// 奇数个时,最后一个单独占一行
		if (cntSmallItem % 2 != 0 && !mExludeLastOddItem) {
			cntSmall += 1;
		}
		if(mEnableExpand){
			if (position == 0) {// TitleBar
				return TYPE_TITLE_BAR;
			} else if (position == count - 1) {// 最后一个Footer
				return TYPE_ITEM_FOOTER;
			} else if (position - 1 < cntBig && cntBig > 0) {// 中间进行中的大运动
				return TYPE_ITEM_BIG_HOME;
			} else if (position - 1 >= cntBig && cntBig > 0 && cntSmall > 0) {// 小的运动图标
				return TYPE_ITEM_SMALL;
			}
		}else{
			if (position == 0) {// TitleBar
				return TYPE_TITLE_BAR;
			} else if (position == 1 && cntBig == 0) {// 如果大运动为空,则需要placeHolder
				return TYPE_ITEM_PLACEHOLDER;
			} else if (cntBig > 0 && (position - 1) >= 0
					&& (position - 1) < cntBig) {// 中间进行中的大运动
				return TYPE_ITEM_BIG;
			} else if (cntBig > 0 && (position - 1) == cntBig && cntSmall > 0) {// 正在进行中的运动和往期特权中的spliter
				return TYPE_ITEM_SPLITER;
			} else if (cntBig == 0 && position == 2 && cntSmall > 0) {// 占位图后的spliter
				return TYPE_ITEM_SPLITER;
			} else if (cntBig > 0 && cntSmall > 0 && (position - 1) > cntBig) {// 小的运动图标
				return TYPE_ITEM_SMALL;
			} else if (cntBig == 0 && cntSmall > 0 && (position - 1) > 1) {
				return TYPE_ITEM_SMALL;
			}
		}
		return TYPE_ITEM_FOOTER;
	}
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	
	@Override
	public int getCount() {
		int cntBig = mData4BigList == null ? 0 : mData4BigList.size();
		int cntSmall = mData4SmallList == null ? 0 : mData4SmallList.size();
		int count = 0;
		if ((cntBig + cntSmall) == 0) {// 如果没有数据则没有title bar
			return count;
		}
		if(mEnableExpand){
			count += 1 + cntBig + cntSmall / 2 + 1;
		}else{
			// Title, then big rows, then one row that is the splitter when small items exist
			// (otherwise getItemViewType resolves it to the footer), a placeholder when there is
			// no big item, and finally the two-per-row small rows.
			count += 1 + cntBig + 1  + (cntBig == 0 ? 1 : 0) + cntSmall / 2;
			if (!mExludeLastOddItem && cntSmall % 2 != 0) {
				count += 1;
			}
		}
		return count;
	}
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * A recycled view is cast to the class matching its view type, which relies on the list
	 * reusing a view only for the same type that getItemViewType reported.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		View retView = null;
		int viewType = getItemViewType(position);
		if (viewType == TYPE_TITLE_BAR) {
			HomeBlockHeaderView itemView = (HomeBlockHeaderView) view;
			if (itemView == null) {
				itemView = HomeBlockHeaderView.createView(viewGroup.getContext(), viewGroup, false);
				itemView.setOnListItemActionListener(this);
			}
			retView = itemView;
			itemView.bindData(1);
			itemView.hideQuestionImg();
		} else if (viewType == TYPE_ITEM_BIG) {
			MainListItemWelfare itemView = (MainListItemWelfare) view;
			if (itemView == null) {
				itemView = MainListItemWelfare.createView(viewGroup.getContext(), viewGroup, false);
			}
			retView = itemView;
			itemView.bindData(mData4BigList.get(position - 1));
			itemView.setListItemActionListener(mListItemActionListener);
		} else if (viewType == TYPE_ITEM_BIG_HOME) {
			MainListItemWelfareHome itemView = (MainListItemWelfareHome) view;
			if (itemView == null) {
				// A view from ViewFactory is used first; one is inflated here only when the
				// factory returns null.
				itemView = ViewFactory.getFactory().getAgentView(MainListItemWelfareHome.class);
				if(itemView == null){
					itemView = MainListItemWelfareHome.createView(viewGroup.getContext(), viewGroup, false);
				}
			}
			retView = itemView;
			itemView.bindData(mData4BigList.get(position - 1));
			itemView.setListItemActionListener(mListItemActionListener);
		} else if (viewType == TYPE_ITEM_SPLITER) {
			MainListItemSplitter itemView = (MainListItemSplitter) view;
			if (itemView == null) {
				itemView = new MainListItemSplitter(viewGroup.getContext());
			}
			itemView.setSpliterLabel("往期特权");
			retView = itemView;
		} else if (getItemViewType(position) == TYPE_ITEM_SMALL) {
			MainListItemWelfareSmallContainer itemView = (MainListItemWelfareSmallContainer) view;
			if (itemView == null) {
				itemView = ViewFactory.getFactory().getAgentView(MainListItemWelfareSmallContainer.class);
				if(itemView == null){
					itemView = MainListItemWelfareSmallContainer.createView(viewGroup.getContext(), viewGroup, false);
				}
			}
			retView = itemView;
			itemView.setListItemActionListener(mListItemActionListener);
			int cntBig = mData4BigList == null ? 0 : mData4BigList.size();
			// 小项行之前除标题外的行数
			int offset = cntBig;
			if(!mEnableExpand){
				if (cntBig == 0) {
					offset = 2;
				} else {
					offset = cntBig + 1;
				}
			}
			// 每行两个小项,计算该行对应的起始下标
			int r = (position - 1 - offset) * 2;
			// When an odd last item is kept, get(r + 1) runs past the end, and the catch binds
			// only the item at r.
			try {
				itemView.bindData(new DbWelfaresItem[]{mData4SmallList.get(r), mData4SmallList.get(r + 1)});
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
				itemView.bindData(new DbWelfaresItem[]{mData4SmallList.get(r), null});
			}
			// Hides the divider on the last small row, where at most two items remain from r
			// onward.
			if((mData4SmallList.size() - r) <= 2){
				itemView.setBottomDividerVisible(false);
			} else {
				itemView.setBottomDividerVisible(true);
			}
	    } else if (viewType == TYPE_ITEM_PLACEHOLDER){// 如果大运动为空,则需要placeHolder
	    	EmptyHolderView itemView = (EmptyHolderView) view;
			if (itemView == null) {
				itemView = EmptyHolderView.createView(viewGroup.getContext(), viewGroup, false);
			}
			// The placeholder image URL comes from settings.
			itemView.bindData(SettingUtil.getWelfarePlaceHolderUrl());
			retView = itemView;
		} else {// TYPE_ITEM_FOOTER
			MainListItemExpendMore itemView = (MainListItemExpendMore) view;
			if (itemView == null) {
				itemView = MainListItemExpendMore.createView(viewGroup.getContext(), viewGroup, false);
				// Footer and header report to this adapter's onItemAction, not to the item
				// listener.
				itemView.setListItemActionListener(this);
			}
			retView = itemView;
		}
		return retView;
	}

	/**
	 * Action 5 from the header or footer logs the more action and navigates to the welfare page
	 * route.
	 */
	@Override
	public void onItemAction(View viewRoot, View item, int actionType,
			Object data) {
		if (actionType == 5) {
			UtUtil.pageAction("home_quanyi_more");
			NavController.from(mContext).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WELFARE.getPage()));
		}
	}
}
