/*
 * Shows the navigation entries as a single HomePortalView row whenever there is at least one
 * MainNavBar, binding the whole list to that one view. setData copies entries into the adapter's
 * own list and refreshes, while addData ignores batches. Taps go to the listener set through
 * setListItemActionListener when there is one; otherwise action 1 navigates to the entry's URL
 * through NavController, and other actions are logged as errors.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.widget.view.HomePortalView;
import com.ali.yulebao.widget.view.ListItemAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页入口适配器
 */
public class HomePortalAdatper extends MainPageBaseListAdapter<MainNavBar> {
    private static final String TAG = "HomePortalAdatper";
    private Context mContext = null;
    private ArrayList<MainNavBar> mData = new ArrayList<MainNavBar>();
    private ListItemAction.ListItemActionListener mListItemActionListener = null;

    public HomePortalAdatper(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<MainNavBar> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public void addData(List<MainNavBar> datas) {
        // 不支持分批加载数据
    }

    /**
     * One row for any non-empty list, zero otherwise.
     */
    @Override
    public int getCount() {
        int count = 0;

        if (mData != null && mData.size() != 0) {
            count = 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePortalView retView = (HomePortalView) convertView;

        if (retView == null) {
            retView = HomePortalView.createView(parent.getContext(), parent, false);
            // The outer listener is read at tap time, so setting it after the view exists still
            // takes effect.
            retView.setListItemActionListener(new ListItemAction.ListItemActionListener() {

                @Override
                public void onItemAction(View viewRoot, View item, int actionType, Object data) {
                    if (mListItemActionListener != null) {
                        mListItemActionListener.onItemAction(viewRoot, item, actionType, data);
                    } else {
                        switch (actionType) {
                            case 1:
                                naveTo((MainNavBar) data);
                                break;

                            default:
                                LogUtil.e(TAG, "onItemclicked Error,unknow action type:" + actionType);
                                break;
                        }
                    }
                }
            });

        }
        // The full list is bound whatever the position.
        retView.bindData(mData);

        return retView;
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener listItemActionListener) {
        mListItemActionListener = listItemActionListener;
    }

    /**
     * Null data is ignored; otherwise the entry's URL is handed to NavController for the adapter's
     * context.
     */
    private void naveTo(MainNavBar data) {
        if (data != null) {
            NavController.from(mContext).toUri(data.getUrl());
        }
    }
}
