/*
 * Abstract base for a multi-type list adapter. It holds the hosting list's height, a loading flag,
 * a click listener for the type grid and a refresh callback. Subclasses bind rows through the
 * header and type holders. setDataItems replaces the whole data set, and mOnClickRefreshListener
 * routes refresh clicks to the registered OnUserAdapterListener.
 */
package com.ali.yulebao.biz.my.model;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.widget.framework.FrameAdapter;
import com.ali.yulebao.widget.framework.FrameMultiTypeAdapter;

import java.util.List;

public abstract class BaseUserAdapter extends FrameMultiTypeAdapter {
    /**
     * Shared by all instances. The constructor only writes it with a nonzero height, so an adapter
     * built before its list is laid out (measured height 0) can still read the last known value.
     */
    static int sListHeight = 0;
    protected int mHeaderHeight;
    protected int mListHeight;
    protected int mTypeHeight;
    protected boolean mInitHeight = false;
    private OnUserAdapterListener mOnUserAdapterListener;
    private boolean mIsLoading = false;

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public class ViewHeaderHolder extends BaseViewHolder {
        public ImageView ImageView;
        public TextView NameView;

        public TextView mNumOfProjectsView = null;
        public TextView mSumOfProjectsView = null;
        public TextView mNumOfZhongchouView = null;
        public TextView mSumOfZhongchouView = null;
    }

    public class ViewTypeHolder extends BaseViewHolder {
        public GridView GridView;
        public MyTypeAdapter GridAdapter;
    }

    public BaseUserAdapter(Context context, AbsListView mAbsListView, int defaultResId, List<?> list) {
        super(context, mAbsListView, list, defaultResId, 4);
        // The measured height is 0 while the list has not been measured yet. That case leaves
        // sListHeight unchanged.
        mListHeight = getAbsListView().getMeasuredHeight();
        if (mListHeight != 0) {
            sListHeight = mListHeight;
        }
    }


    private AdapterView.OnItemClickListener mOnItemTypeClickListener;

    public AdapterView.OnItemClickListener getOnItemTypeClickListener() {
        return mOnItemTypeClickListener;
    }

    public void setOnItemTypeClickListener(AdapterView.OnItemClickListener onItemTypeClickListener) {
        this.mOnItemTypeClickListener = onItemTypeClickListener;
    }

    public OnUserAdapterListener getOnUserAdapterListener() {
        return mOnUserAdapterListener;
    }

    public void setOnUserAdapterListener(OnUserAdapterListener onUserAdapterListener) {
        mOnUserAdapterListener = onUserAdapterListener;
    }

    public void setDataItems(List listSends) {
        // Clearing comes before the null/empty check, so passing null or an empty list leaves the
        // adapter with no items instead of keeping the old ones.
        removeAllItems();
        if (listSends == null || listSends.size() == 0) {
            return;
        }
        addItems(listSends);
    }

    /**
     * Does nothing when no OnUserAdapterListener is set. Otherwise it passes this adapter to
     * onRefresh.
     */
    private View.OnClickListener mOnClickRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getOnUserAdapterListener() != null)
                getOnUserAdapterListener().onRefresh(BaseUserAdapter.this);
        }
    };

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being handed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public interface OnUserAdapterListener {
        public void onRefresh(FrameAdapter adapter);
    }
}
