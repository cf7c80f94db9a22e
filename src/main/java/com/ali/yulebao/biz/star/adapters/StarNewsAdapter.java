/*
 * Lists star news items as small hot-news rows and adds one blank spacer row after them. The items
 * come from the list field of the HomeNewsAdapter parent. getCount reserves one extra position,
 * getItemViewType marks that last position as the footer, and getView styles each content row by
 * its place in the list so the first, middle and last rows take different backgrounds.
 */
package com.ali.yulebao.biz.star.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ali.yulebao.biz.home.adapters.HomeNewsAdapter;
import com.ali.yulebao.biz.hotnews.HotNewsItemSmall;
import com.ali.yulebao.utils.ui.ScreenUtils;

/**
 * 明星要闻
 */
public class StarNewsAdapter extends HomeNewsAdapter {

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;

    public StarNewsAdapter(Context context, boolean isHome, String pageId) {
        super(context, isHome, pageId);
    }

    public StarNewsAdapter(Context context, String pageId) {
        super(context, pageId);
    }

    @Override
    public int getItemViewType(int position) {
        // With n news items the count is n+1, so positions 0 to n-1 are content and position n is
        // the footer.
        return position == getCount() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @Override
    public int getCount() {
        // A null or empty list shows nothing, not even the footer.
        return list == null || list.size() == 0 ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView binds rows straight from list.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CONTENT:
                HotNewsItemSmall itemView = (HotNewsItemSmall) convertView;
                if (itemView == null) {
                    itemView = HotNewsItemSmall.createView(parent.getContext(), parent, false);
                    convertView = itemView;
                }

                itemView.bindData(list.get(position));

                // Background type 1 goes to the first row, 3 to the last row with its bottom
                // divider hidden, and 2 to the rest; a single-item list takes the first-row style.
                if (position == 0) {
                    itemView.setBottomDividerVisible(true);
                    itemView.setBackgroundType(1);
                } else if (position == list.size() - 1) {
                    itemView.setBottomDividerVisible(false);
                    itemView.setBackgroundType(3);
                } else {
                    itemView.setBottomDividerVisible(true);
                    itemView.setBackgroundType(2);
                }

                // The listener is set on every bind, so recycled rows also report actions to this
                // adapter.
                itemView.setListItemActionListener(this);
                break;
            case TYPE_FOOTER:
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                    // A freshly created View has no layout params, so this branch gives it a
                    // full-width row whose height is 10dp converted to pixels.
                    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
                    if (lp == null) {
                        lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT);
                        lp.height = ScreenUtils.dpToPxInt(mContext, 10f);
                        convertView.setLayoutParams(lp);
                    }
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
