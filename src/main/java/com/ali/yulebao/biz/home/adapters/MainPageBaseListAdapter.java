/*
 * Generic base for home-page block adapters: setData swaps in the given list by reference, addData
 * appends to the current one, and each notifies observers only for non-null input.
 */
package com.ali.yulebao.biz.home.adapters;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MainPageBaseListAdapter<T> extends BaseAdapter {

    protected List<T> dataList = new ArrayList<T>();

    public void setData(List<T> data) {
        if (data != null) {
            dataList = data;
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Null observers are skipped instead of being passed to BaseAdapter's unregister.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
