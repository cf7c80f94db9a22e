/*
 * Shows welfare items two to a row, packing dataList pairwise into
 * MainListItemWelfareSmallContainer rows. getCount rounds half the item count up, and getView
 * takes the items at 2*position and 2*position+1, leaving the right cell null for a trailing odd
 * item.
 */
package com.ali.yulebao.biz.star.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.home.adapters.WelfareAdapter;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.widget.view.MainListItemWelfareSmallContainer;

/**
 * 明星福利Adapter
 */
public class StarWelfareAdapter extends WelfareAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    public StarWelfareAdapter(Context context, boolean enableExpand, String pageId) {
        super(context, enableExpand, pageId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        if (convertView == null) {
            convertView = MainListItemWelfareSmallContainer.createView(parent.getContext(), parent, false);
        }
        if (convertView instanceof MainListItemWelfareSmallContainer) {
            ((MainListItemWelfareSmallContainer) convertView).setListItemActionListener(mListItemActionListener);
            // 每行显示两个福利, 最后一行可能只有左边一个
            DbWelfaresItem leftData = dataList.get(position * 2);
            // Example: with five items, row 1 reads indices 2 and 3, while row 2 reads index 4
            // and, since 4 >= 4, gets a null right cell.
            DbWelfaresItem rightData = position * 2 >= dataList.size() - 1 ? null : dataList.get(position * 2 + 1);
            ((MainListItemWelfareSmallContainer) convertView).bindData(new DbWelfaresItem[]{leftData, rightData});

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    @Override
    public int getCount() {
        // Half the size rounded up; for example, 5 items give 5/2 + 5%2 = 3 rows.
        return dataList == null || dataList.size() == 0 ? 0 : dataList.size() / 2 + dataList.size() % 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
