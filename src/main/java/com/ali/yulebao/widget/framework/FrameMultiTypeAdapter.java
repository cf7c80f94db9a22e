/*
 * List adapter whose rows can use different layouts. Each item's layout resource id becomes a view
 * type index, and each row is inflated from that item's own layout rather than one default.
 * Subclasses supply the layout through getViewResId or an overridden getItemViewType(Object), and
 * build a holder per item.
 */
package com.ali.yulebao.widget.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.LinkedList;
import java.util.List;

public abstract class FrameMultiTypeAdapter extends FrameAdapter {
    /**
     * Integer.MIN_VALUE, returned by the default getItemViewType(Object) to mean that getViewResId
     * supplies the layout id.
     */
    private static final int TYPE_DEFAULT = -2147483648;
    private int mTypeMaxSize;
    private List<Integer> mResIdList = new LinkedList<Integer>();

    public abstract int getViewResId(Object item);

    public int getItemViewType(Object item) {
        return TYPE_DEFAULT;
    }

    public FrameMultiTypeAdapter(Context context, AbsListView adapterView, List<?> items, int defResId, int typeMaxSize) {
        super(context, adapterView, items, defResId, 0);
        mTypeMaxSize = typeMaxSize;
    }

    public FrameMultiTypeAdapter(Context context, List<?> items, int defResId, int typeMaxSize) {
        super(context, items, defResId, 0);
        mTypeMaxSize = typeMaxSize;
    }

    // maps each distinct layout resource id to a stable view type index
    @Override
    public int getItemViewType(int position) {
        // Indices follow first appearance: items with layouts A, B, A, C get types 0, 1, 0, 2.
        // typeMaxSize must therefore be at least the number of distinct ids, because a ListView
        // expects every type to be below getViewTypeCount.
        int resId = getItemViewType(getItem(position));
        if (resId == TYPE_DEFAULT) {
            resId = getViewResId(getItem(position));
        }
        int typeId;
        if (mResIdList.contains(resId)) {
            typeId = mResIdList.indexOf(resId);
        } else {
            mResIdList.add(resId);
            typeId = mResIdList.size() - 1;
        }
        return typeId;

    }

    @Override
    public int getViewTypeCount() {
        return mTypeMaxSize;
    }

    @Override
    public View createView(int position, int resId, ViewGroup rootView, boolean attachToRoot) {
        // Ignores the resId argument and inflates this item's own layout.
        resId = getViewResId(getItem(position));
        return getInflater().inflate(resId, rootView, attachToRoot);
    }

    @Override
    protected final FrameAdapter.BaseViewHolder createViewHolder(View view) {
        // Resolves the view's row through getPosition and passes that row's item, so the holder
        // can match the item's layout.
        int position = getPosition(view);
        return createViewHolder(view, getItem(position));
    }

    protected abstract BaseViewHolder createViewHolder(View view, Object item);

}
