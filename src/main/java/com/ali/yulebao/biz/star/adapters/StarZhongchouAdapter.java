/*
 * Shows each crowdfunding project in dataList as a MainListItemZhougchou row with its detail info
 * visible. getView binds the item at the row's position, shows the action button only for status
 * values 20 and 4, and hands row actions to mListItemActionListener from the ZhongchouAdapter
 * parent.
 */
package com.ali.yulebao.biz.star.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.home.adapters.ZhongchouAdapter;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.widget.view.MainListItemZhougchou;

/**
 * 明星众筹Adapter
 */
public class StarZhongchouAdapter extends ZhongchouAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    public StarZhongchouAdapter(Context context, boolean enableExpand, String pageId) {
        super(context, enableExpand, pageId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        if (convertView == null) {
            convertView = MainListItemZhougchou.createView(parent.getContext(), parent, false);
        }
        // Button visibility, detail info and the listener are reset on every bind, not only when
        // the row is created, so a recycled row never keeps the previous item's button state.
        if (convertView instanceof MainListItemZhougchou) {
            // The status check calls intValue on getStatus, so each item needs a non-null status.
            DbProjectItem item = dataList.get(position);
            ((MainListItemZhougchou) convertView).bindData(item);
            // 只有状态为20或4的项目显示操作按钮
            if (item.getStatus().intValue() == 20 || item.getStatus().intValue() == 4) {
                ((MainListItemZhougchou) convertView).setActionButtonVisible(true);
            } else {
                ((MainListItemZhougchou) convertView).setActionButtonVisible(false);
            }
            ((MainListItemZhougchou) convertView).setDetailInfoVisible(true);
            ((MainListItemZhougchou) convertView).setListItemActionListener(mListItemActionListener);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, so recycled views are the same widget class that getView
        // creates.
        return TYPE_CONTENT;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows; otherwise there is one row per project.
        return dataList == null || dataList.size() == 0 ? 0 : dataList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
