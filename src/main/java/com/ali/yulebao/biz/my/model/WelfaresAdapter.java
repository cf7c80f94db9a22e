/*
 * Shows the user's won welfare items as list rows, each row a DbWelfaresItem, and reports clicks
 * on a row's parent view to an optional OnWelfaresListener. createViewHolderByWelfare finds a
 * row's child views once, and bindView fills them from the item and the item before it. Rows whose
 * win time equals the previous row's share one time label. A status of 0 lays a disabled overlay
 * on the row, and only the last row shows the bottom separator.
 */
package com.ali.yulebao.biz.my.model;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.widget.framework.FrameAdapter;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

/**
 * 我的权益
 */
public class WelfaresAdapter extends BaseUserAdapter {
    /**
     * Null until setOnWelfaresListener is called, and clicks are ignored while it is null.
     */
    private OnWelfaresListener mOnWelfaresListener;
    /**
     * Looks up the item at the clicked position and passes it with the clicked view to
     * onClickWelfare, skipping rows whose item is null.
     */
    private OnItemViewClickListener mOnItemViewClickListener = new OnItemViewClickListener() {
        @Override
        public void onItemClick(FrameAdapter parent, View parentView,
                View view, int position, long id) {
            if (getOnWelfaresListener() != null) {
                DbWelfaresItem item = (DbWelfaresItem) getItem(position);
                if (item != null) {
                    getOnWelfaresListener().onClickWelfare(view, item);
                }
            }
        }
    };

    public WelfaresAdapter(Context context, AbsListView listView,
            int defaultResId, List<?> models) {
        super(context, listView, defaultResId, models);
        // Only the rights parent view is registered, so taps on other child views never reach the
        // listener.
        setOnItemViewClickListener(R.id.item_my_rights_parent_id, mOnItemViewClickListener);
    }

    /**
     * Any model other than DbWelfaresItem gets 0 instead of a layout.
     */
    @Override
    public int getViewResId(Object model) {
        if (model instanceof DbWelfaresItem) {
            return R.layout.item_my_welfare_new;
        }
        return 0;
    }

    /**
     * Returns null for models that are not DbWelfaresItem.
     */
    @Override
    protected BaseViewHolder createViewHolder(View view, Object model) {
        BaseViewHolder holder = null;
        if (model instanceof DbWelfaresItem) {
            holder = createViewHolderByWelfare(view);
        }
        return holder;
    }

    /**
     * This reuses the time label ids of the project rows, so item_my_welfare_new must contain
     * views with those ids.
     */
    protected BaseViewHolder createViewHolderByWelfare(View view) {
        BaseViewHolder holder = null;
        holder = new WelfareViewHolder();
        ((WelfareViewHolder) holder).TitleTimeTextView = (TextView) view
                .findViewById(R.id.item_my_invest_title_time_id);
        ((WelfareViewHolder) holder).timeLableContainer = view.findViewById(R.id.my_item_time_label);
        ((WelfareViewHolder) holder).HeaderImageView = (ImageView) view
                .findViewById(R.id.item_my_rights_image_id);
        ((WelfareViewHolder) holder).NameView = (TextView) view
                .findViewById(R.id.item_my_rights_name_id);
        ((WelfareViewHolder) holder).InfoContentView = (TextView) view
                .findViewById(R.id.item_my_rights_info_content_id);
        ((WelfareViewHolder) holder).TopSlipterView = view
                .findViewById(R.id.item_my_rights_top_slipter_id);
        ((WelfareViewHolder) holder).BottomSlipterView = view
                .findViewById(R.id.item_my_rights_bottom_slipter_id);
        ((WelfareViewHolder) holder).dueDateView = (TextView) view
                .findViewById(R.id.item_my_rights_due_date_id);
        ((WelfareViewHolder) holder).DisabledView = view
                .findViewById(R.id.item_my_rights_disabled_parent_id);
        ((WelfareViewHolder) holder).RootView = view;
        return holder;
    }

    @Override
    public void bindView(BaseViewHolder holder, Object model) {
        if (model instanceof DbWelfaresItem) {
            bindView((WelfareViewHolder) holder, (DbWelfaresItem) model);
        }
    }

    protected void bindView(WelfareViewHolder holder, DbWelfaresItem model) {
        // The header image URL is sized from the image view's current width and height.
        String url = ImageUtils.getFormatImageUrl(model.getImgUrl(), holder.HeaderImageView.getWidth(), holder.HeaderImageView.getHeight());
        displayImage(url, holder.HeaderImageView);
        // The status is unboxed, so it must be non-null. A status of 0 shows the disabled overlay,
        // and any other value hides it.
        if (model.getStatus().intValue() == 0) {
            holder.DisabledView.setVisibility(View.VISIBLE);
        } else {
            holder.DisabledView.setVisibility(View.GONE);
        }
        holder.NameView.setText(model.getTitle());

        // This is the same grouping as project rows, keyed on win time. When the row above has an
        // equal, non-null win time, the label is hidden and the top separator is shown; otherwise
        // the label shows the fetch-time text followed by this row's win time.
        boolean sameTime = false;
        int position = getPosition(holder);
        if (position >= 1) {
            DbWelfaresItem preWelfare = (DbWelfaresItem) getItem(position-1);
            if (preWelfare != null) {
                if (preWelfare.getWinTime() != null && preWelfare.getWinTime().equals(model.getWinTime())) {
                  
                    sameTime = true;
                }
            }
        }
        if (sameTime) {
            holder.timeLableContainer.setVisibility(View.GONE);
            holder.TopSlipterView.setVisibility(View.VISIBLE);
        } else {
            holder.timeLableContainer.setVisibility(View.VISIBLE);
            holder.TitleTimeTextView.setText(YuleBaoApplication.getApplication().getString(R.string.my_welfare_fetch_time)  + model.getWinTime());
            holder.TopSlipterView.setVisibility(View.GONE);
        }
        
        holder.dueDateView.setText(model.getPrizeStatus());
        holder.InfoContentView.setText(model.getPrizeName());
        // Only the last position shows the bottom separator: with 3 items, only position 2 shows
        // it.
        if (getPosition(holder) == getCount() - 1) {
            //lastDivider
            holder.BottomSlipterView.setVisibility(View.VISIBLE);
        } else {
            
            holder.BottomSlipterView.setVisibility(View.GONE);
        }
    }

    public OnWelfaresListener getOnWelfaresListener() {
        return mOnWelfaresListener;
    }

    public void setOnWelfaresListener(OnWelfaresListener onListener) {
        mOnWelfaresListener = onListener;
    }

    /**
     * RootView is inherited from BaseViewHolder and is set to the inflated row.
     */
    public class WelfareViewHolder extends BaseViewHolder {
        public TextView TitleTimeTextView;
        public TextView PreTimeTextView;
        public ImageView HeaderImageView;
        public TextView NameView;
        public TextView InfoContentView;
        public View TopSlipterView;
        public View BottomSlipterView;
        public TextView dueDateView;
        public View DisabledView;
        public View timeLableContainer;
    }

    /**
     * Receives the clicked view and the row's DbWelfaresItem.
     */
    public interface OnWelfaresListener {
        public void onClickWelfare(View view, DbWelfaresItem welfare);
    }
}
