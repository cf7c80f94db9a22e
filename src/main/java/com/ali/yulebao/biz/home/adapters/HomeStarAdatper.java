/*
 * Adapts a list of star models into a home-page block made of one header row, one row per star and
 * a trailing "more" footer row. setData replaces the adapter's own copy of the list and notifies
 * the list view. getCount, getItemViewType and getView then derive the row layout from that copy,
 * with positions offset by one for the header. The adapter also listens to its own rows: a footer
 * action opens the star list page, and a star click opens the star detail page with the star id.
 * Both record a page action first and navigate through NavController built from the context given
 * at construction.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.star.widgets.IOnStarListItemClickListener;
import com.ali.yulebao.biz.star.widgets.StarListOneBigView;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class HomeStarAdatper extends MainPageBaseListAdapter<StarModel> implements IOnStarListItemClickListener,
        ListItemAction.ListItemActionListener {

    private static final String TAG = "HomeStarAdatper";

    public static final int TYPE_LIST_HEADER = 0; // 列表头部标识
    public static final int TYPE_LIST_ITEM = TYPE_LIST_HEADER + 1; // 列表item
    public static final int TYPE_LIST_FOOTER = TYPE_LIST_ITEM + 1; // 列表尾部

    private Context mContext = null;
    /**
     * Adapter-owned list that the rows are read from; setData copies the caller's elements into it
     * rather than keeping the caller's list.
     */
    private ArrayList<StarModel> mData = new ArrayList<StarModel>();

    public HomeStarAdatper(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<StarModel> data) {
        // Clearing first makes setData a full replacement; a null argument leaves the list empty,
        // so getCount drops to zero and neither header nor footer is shown.
        mData.clear();

        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<StarModel> data) {
    }

    @Override
    public int getCount() {
        // header and footer are only shown when there are items
        int count = mData == null ? 0 : mData.size();
        // Two extra rows are added for header and footer; for example 4 stars give 6 rows: header
        // at 0, stars at 1 to 4, footer at 5.
        if (count != 0) {
            count = count + 2;
        }

        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, and any non-empty list has at least 3 rows, so header and
        // footer never fall on the same position.
        return position == 0 ? TYPE_LIST_HEADER : (position == getCount() - 1 ? TYPE_LIST_FOOTER : TYPE_LIST_ITEM);
    }

    @Override
    public Object getItem(int position) {
        return this.mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        // Casting convertView in each branch relies on the type reported here: with three view
        // types declared, the list view only passes back a recycled view of the same type.
        final int type = getItemViewType(position);
        if (type == TYPE_LIST_ITEM) { // item
            StarListOneBigView item = null;
            item = (StarListOneBigView) convertView;
            if (item == null) {
                // The factory may supply a prebuilt view; when it returns null the layout is
                // inflated instead, without attaching it to the parent.
                item = ViewFactory.getFactory().getAgentView(StarListOneBigView.class);

                if (item == null) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_list_one_big,
                            null);
                    item = (StarListOneBigView) view;
                }
                // The click listener is set only on newly created views, because recycled ones
                // already carry it.
                item.setOnStarItemClickListener(this);
            }

            // Positions are shifted by one for the header, so position 1 maps to index 0.
            StarModel model = mData.get(position - 1);
            item.bindData(model);

            // Position equals mData.size() only for the last star row (position 4 with 4 stars),
            // and that row's bottom divider is hidden because the footer follows it.
            if (position == mData.size()) {
                item.setBottomDividerVisible(false);
            } else {
                item.setBottomDividerVisible(true);
            }

            itemView = item;
        } else if (type == TYPE_LIST_HEADER) { // header
            HomeBlockHeaderView header = (HomeBlockHeaderView) convertView;
            if (header == null) {
                header = HomeBlockHeaderView.createView(parent.getContext(), parent, false);
            }

            // Header setup runs on every call, so recycled header views are re-bound as well.
            header.hideQuestionImg();
            header.bindData(3);
            itemView = header;
        } else if (type == TYPE_LIST_FOOTER) { // footer
            MainListItemExpendMore more = (MainListItemExpendMore) convertView;
            if (more == null) {
                more = MainListItemExpendMore.createView(parent.getContext(), parent, false);
                // The listener is attached once at creation; footer actions arrive in
                // onItemAction.
                more.setListItemActionListener(this);
            }
            itemView = more;
        }

        return itemView;
    }

    @Override
    public void onItemAction(View container, View item, int action, Object data) {
        // 5: "more" action from the footer
        if (action == 5) {
            // 跳转明星列表页
            UtUtil.pageAction("home_star_more");
            // Opens the star list page whose URL NavHelper resolves from the router entry.
            NavController.from(mContext).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_STAR_LIST.getPage()));

        }
    }

    @Override
    public void onFollowClicked(StarModel data, boolean following) {
    }

    @Override
    public void onItemClicked(StarModel data) {
        // 跳转明星详情页
        UtUtil.pageAction("home_star_quyu");
        Bundle bundle = new Bundle();
        // The numeric star id is passed to the detail page as a string extra under "id".
        bundle.putString("id", String.valueOf(data.getId()));
        NavController.from(mContext).withExtras(bundle)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_STAR_DETAIL.getPage()));
    }

}
