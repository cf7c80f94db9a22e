/*
 * Shows each project in dataList as a YuleHuiItemView row, reusing the recycled row and binding
 * the item at the same position. Row clicks go to mListItemActionListener from the ProjectAdapter
 * parent, which is attached once, when the row is created.
 */
package com.ali.yulebao.biz.star.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.home.adapters.ProjectAdapter;
import com.ali.yulebao.biz.yulehui.YuleHuiItemView;

/**
 * 明星鱼乐荟
 */
public class StarProjectAdapter extends ProjectAdapter {

    private static final int TYPE_HEADER = 0;//头部
    private static final int TYPE_CONTENT = 1;//内容

    public StarProjectAdapter(Context context, boolean isHome, String pageId) {
        super(context, isHome, pageId);
    }

    public StarProjectAdapter(Context context, String pageId) {
        super(context, pageId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = YuleHuiItemView.createView(parent.getContext());
            ((YuleHuiItemView) convertView).setListItemActionListener(mListItemActionListener);
        }
        ((YuleHuiItemView) convertView).bindData(dataList.get(position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports TYPE_CONTENT, so all recycled views are YuleHuiItemView instances and
        // the casts in getView hold.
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
