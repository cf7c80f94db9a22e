/*
 * Lays out a news list of DbHotNewsItem in up to four row kinds. On the main page the rows are a
 * title bar, a large header item, smaller items and a footer, so the row count is the item count
 * plus 2; elsewhere the first item is the header and the rest are small items, with no bar or
 * footer. getItemViewType picks the kind from the position, and getView creates or reuses the
 * matching view, asking ViewFactory for a prepared view before inflating item rows. Row views
 * report taps back through onItemAction, which logs a page action for the page id and opens either
 * the item link or the full news list.
 */
package com.ali.yulebao.biz.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.hotnews.HotNewsActivity;
import com.ali.yulebao.biz.hotnews.HotNewsHome;
import com.ali.yulebao.biz.hotnews.HotNewsItemSmall;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App news list adapter.
 */
public class HomeNewsAdapter extends MainPageBaseListAdapter<DbHotNewsItem> implements ListItemAction.ListItemActionListener {
    protected Context mContext;
    /**
     * Held by reference: setData keeps the caller's list, and addData appends to that same list in
     * place.
     */
    protected List<DbHotNewsItem> list = null;
    /**
     * Decides which analytics action onItemAction logs for an item tap.
     */
    private String mPageId;
    /**
     * Row kinds returned by getItemViewType; getViewTypeCount reports all four.
     */
    private static final int TYPE_HEADER = 0x00;
    private static final int TYPE_NORMAL = 0x01;
    private static final int TYPE_TITLE_BAR = 0x02;
    private static final int TYPE_FOOTER = 0x03;
    /**
     * Adds the title bar and footer rows and shifts item indexes by one.
     */
    private boolean isMainPage;

    public HomeNewsAdapter(Context context, String pageId) {
        this(context, false, pageId);
    }

    public HomeNewsAdapter(Context context, boolean isMainPage, String pageId) {
        this.mContext = context;
        this.isMainPage = isMainPage;
        this.mPageId = pageId;
    }

    @Override
    public int getCount() {
        int count;
        if (list == null)
            count = 0;
        else
            count = list.size();

        // On the main page 5 items give 7 rows (title bar, 5 items, footer); an empty list gives 0
        // rows in both modes, so no bar or footer appears.
        return count > 0 && isMainPage ? count + 2 : count;
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView;
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TITLE_BAR) {
            HomeBlockHeaderView itemView = (HomeBlockHeaderView) convertView;
            if (itemView == null)
                itemView = HomeBlockHeaderView.createView(parent.getContext(), parent, false);
            retView = itemView;
            itemView.bindData(4);
            itemView.hideQuestionImg();
        } else if (viewType == TYPE_HEADER) {
            // The header row shows the first item, whether it sits at position 0 or, on the main
            // page, at position 1.
            HotNewsHome itemView = (HotNewsHome) convertView;
            if (itemView == null) {
                // ViewFactory may hand over a ready view; inflating is the fallback when it
                // returns null.
                itemView = ViewFactory.getFactory().getAgentView(HotNewsHome.class);
                if (itemView == null)
                    itemView = HotNewsHome.createView(parent.getContext(), parent, false);
            }
            retView = itemView;
            itemView.bindData(list.get(0));
            itemView.setBottomStripVisible(false);
            itemView.setBackgroundType(1);
            itemView.setListItemActionListener(this);
        } else if (viewType == TYPE_NORMAL) {
            HotNewsItemSmall itemView = (HotNewsItemSmall) convertView;
            if (itemView == null) {
                itemView = ViewFactory.getFactory().getAgentView(HotNewsItemSmall.class);
                if (itemView == null)
                    itemView = HotNewsItemSmall.createView(parent.getContext(), parent, false);
            }
            retView = itemView;
            // Main-page positions are offset by the title bar, so position 3 binds item 2.
            int itemIndex = isMainPage ? position - 1 : position;
            itemView.bindData(list.get(itemIndex));
            // The last item hides its divider and takes a different background type; every other
            // small item keeps the divider.
            if (itemIndex == list.size() - 1) {
                itemView.setBottomDividerVisible(false);
                itemView.setBackgroundType(3);
            } else {
                itemView.setBottomDividerVisible(true);
                itemView.setBackgroundType(2);
            }
            itemView.setListItemActionListener(this);
        } else {
            MainListItemExpendMore itemView = (MainListItemExpendMore) convertView;
            // The footer binds no data, and its listener is attached only when it is created.
            if (itemView == null) {
                itemView = MainListItemExpendMore.createView(parent.getContext(), parent, false);
                itemView.setListItemActionListener(this);
            }

            retView = itemView;
        }
        return retView;
    }

    @Override
    public void setData(List<DbHotNewsItem> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    /**
     * Null or empty batches are ignored without a refresh; a null list is replaced by a new one
     * before appending.
     */
    @Override
    public void addData(List<DbHotNewsItem> datas) {
        if (datas == null || datas.size() == 0)
            return;

        if (list == null)
            list = new ArrayList<DbHotNewsItem>();

        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Fills a HotNewsHolder from the item at position and makes the whole row open the item's
     * link, but only when the context is an Activity.
     */
    protected void bindData(HotNewsHolder holder, final int position) {
        final DbHotNewsItem item = list.get(position);

        // Concatenating with "" turns any value, null included, into text for setText.
        holder.mHotNewsTitle.setText("" + item.getNewsTitle());
        holder.mHotNewsTime.setText("" + item.getNewsTime());
        holder.mHotNewsLike.setText(FormatUtil.getYlbFormattedCount(item.getLikeCount()));

        // The last row hides its bottom strip; on the main page other rows leave the strip
        // untouched, so a reused holder keeps its earlier visibility.
        if (position == getCount() - 1) {
            holder.mHotNewsStrip.setVisibility(View.INVISIBLE);
        } else if (!isMainPage) {
            holder.mHotNewsStrip.setVisibility(View.VISIBLE);
        }

        ImageLoaderHelper.displayImage(item.getNewsImg(), holder.mHotNewsImg, ImageLoaderHelper.getOptions());

        holder.mHotNewsRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext != null && mContext instanceof Activity) {
                    WindvaneActivity.loadUrl(mContext, item.getLinkUrl());
                }
            }
        });
    }

    /**
     * On the main page position 0 is the title bar and the last position the footer, with data
     * starting at 1, and the first data row is the header; with 3 items, positions 0 to 4 give
     * title bar, header, normal, normal, footer.
     */
    @Override
    public int getItemViewType(int position) {
        int cnt = getCount();
        int dataStartIndex = 0;
        if (isMainPage) {
            if (position == 0)
                return TYPE_TITLE_BAR;
            else if (position == cnt - 1)
                return TYPE_FOOTER;
            dataStartIndex = 1;
        }

        return position == dataStartIndex ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Action 2 logs a page action chosen by mPageId (none for other ids) and opens the item's link
     * when data is a DbHotNewsItem; action 5 logs the news-more action and opens HotNewsActivity
     * with mContext cast to Activity.
     */
    @Override
    public void onItemAction(View viewRoot, View item, int actionType, Object data) {
        if (actionType == 2) {
            if ("newlist".equals(mPageId)) {
                UtUtil.pageAction("newlist_item");
            } else if ("Home".equals(mPageId)) {
                UtUtil.pageAction("home_news_quyu");
            } else if ("stardetail".equals(mPageId)) {
                UtUtil.pageAction("stardetail_new");
            }

            if (data instanceof DbHotNewsItem)
                WindvaneActivity.loadUrl(mContext, ((DbHotNewsItem) data).getLinkUrl());
        } else if (actionType == 5) {
            UtUtil.pageAction("home_news_more");
            HotNewsActivity.show((Activity) mContext, 0L, 0);
        }
    }

    /**
     * Caches the views of one inflated news row; createView fills the fields and stores the holder
     * as the root's tag so a later getTag can find it.
     */
    public class HotNewsHolder {
        public View mHotNewsRoot;
        public ImageView mHotNewsImg;
        public TextView mHotNewsLike;
        public TextView mHotNewsTime;
        public TextView mHotNewsTitle;
        public View mHotNewsStrip;
        public View mHotNewsNormalContent;


        public View createView(int resId) {
            mHotNewsRoot = LayoutInflater.from(mContext).inflate(resId, null);


            mHotNewsImg = (ImageView) mHotNewsRoot.findViewById(R.id.hot_news_img);
            mHotNewsLike = (TextView) mHotNewsRoot.findViewById(R.id.hot_news_like);
            mHotNewsTime = (TextView) mHotNewsRoot.findViewById(R.id.hot_news_time);
            mHotNewsTitle = (TextView) mHotNewsRoot.findViewById(R.id.hot_news_title);
            mHotNewsStrip = mHotNewsRoot.findViewById(R.id.hot_news_bottom_strip);

            mHotNewsRoot.setTag(this);
            return mHotNewsRoot;
        }


        /**
         * Sizes the image to the screen width minus 40dp and its side margins, with a 16:9 height;
         * if dpToPx gives 120 and both margins are 0, a 1080px screen gives width 960 and height
         * 960 * 9 / 16 = 540.
         */
        public void setImageHeight() {
            LinearLayout.LayoutParams lp;
            lp = (LinearLayout.LayoutParams) mHotNewsImg.getLayoutParams();
            // Fresh params carry zero margins, and their width and height are overwritten just
            // below.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            lp.width = (int) (ScreenUtils.ScreenWidth - ScreenUtils.dpToPx(mContext, 40.0F) - lp.leftMargin - lp.rightMargin);
            lp.height = lp.width * 9 / 16;

            mHotNewsImg.setLayoutParams(lp);
        }

    }
}
