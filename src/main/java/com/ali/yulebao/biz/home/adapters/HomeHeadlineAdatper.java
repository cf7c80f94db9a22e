/*
 * Feeds a list with at most one row: a HomeHeadlineView bound to the first MainHeadlineData, shown
 * only when that entry has a non-empty headline list. setData copies the given entries into the
 * adapter's own list and refreshes, while addData does nothing. Taps that the view reports with
 * action 10 open the headline's URL in WindvaneActivity with a DataParcel carrying its title, and
 * other action types are logged as errors.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.net.pojo.model.MainHeadline;
import com.ali.yulebao.net.pojo.model.MainHeadlineData;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.widget.view.HomeHeadlineView;
import com.ali.yulebao.widget.view.ListItemAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头条适配器
 */
public class HomeHeadlineAdatper extends MainPageBaseListAdapter<MainHeadlineData> {
    private static final String TAG = "HomeHeadlineAdatper";
    private Context mContext = null;
    /**
     * setData copies entries into this list, so later changes to the caller's list are not seen
     * here.
     */
    private ArrayList<MainHeadlineData> mData = new ArrayList<MainHeadlineData>();

    public HomeHeadlineAdatper(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<MainHeadlineData> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public void addData(List<MainHeadlineData> datas) {
        // 不支持分批加载数据
    }

    /**
     * Returns 1 only when the first entry exists and has at least one headline; entries after the
     * first never get a row.
     */
    @Override
    public int getCount() {
        if (mData == null || mData.size() == 0) {
            return 0;
        }

        MainHeadlineData data = mData.get(0);
        if (data == null || data.getHeadlineList() == null || data.getHeadlineList().size() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Every position answers with the whole list, not a single entry.
     */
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
        HomeHeadlineView retView = (HomeHeadlineView) convertView;

        // The listener is attached only when a new view is created; a reused view keeps the one
        // set earlier.
        if (retView == null) {
            retView = HomeHeadlineView.createView(parent.getContext(), parent, false);
            retView.setListItemActionListener(new ListItemAction.ListItemActionListener() {

                @Override
                public void onItemAction(View viewRoot, View item, int actionType, Object data) {
                    switch (actionType) {
                        case 10:
                            checkStartH5Activity((MainHeadline) data);
                            break;

                        default:
                            LogUtil.e(TAG, "onItemclicked Error,unknow action type:" + actionType);
                            break;
                    }
                }
            });

        }
        // position can only be 0 here, because getCount is at most 1.
        retView.bindData(mData.get(position));

        return retView;
    }

    /**
     * Null data does nothing; otherwise the headline title is passed to the web page in a
     * DataParcel of TYPE_OTHER.
     */
    private void checkStartH5Activity(MainHeadline data) {
        if (data != null) {
            DataParcel dadtaParcel = new DataParcel(DataParcel.TYPE_OTHER);
            dadtaParcel.setTitle(data.getTitle());
            WindvaneActivity.loadUrl(mContext, data.getUrl(), dadtaParcel);
        }
    }
}
