/*
 * Binds MyTypeItem entries to item_my_type rows that show a name and a count. It hides the divider
 * on the first row and marks the current position as selected. setTypeListCount edits an item in
 * place and triggers a refresh, so counts change without rebuilding the list.
 */
package com.ali.yulebao.biz.my.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.widget.framework.FrameAdapter;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class MyTypeAdapter extends FrameAdapter {
    public MyTypeAdapter(Context context, int defaultResId, List<?> list) {
        super(context, list, defaultResId, R.layout.item_my_type);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.NameView = (TextView) view.findViewById(R.id.item_my_type_title);
        holder.CountView = (TextView) view.findViewById(R.id.item_my_type_count);
        holder.divider = view.findViewById(R.id.item_my_type_divider);
        return holder;
    }

    @Override
    public void bindView(BaseViewHolder holder, Object object) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MyTypeItem item = (MyTypeItem) object;
        // Position 0 gets no divider. Visibility is set in both branches, so a recycled row does
        // not keep another row's divider state.
        if (getPosition(object) == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Both branches set the same text. Only the selected flag differs, and it is set
        // explicitly so a recycled row drops a previous selection.
        if (isCurrentPosition(holder)) {
            viewHolder.NameView.setText(item.Name);
            viewHolder.NameView.setSelected(true);
            viewHolder.CountView.setText(item.count + "");
            viewHolder.CountView.setSelected(true);
        } else {
            viewHolder.NameView.setText(item.Name);
            viewHolder.NameView.setSelected(false);
            viewHolder.CountView.setText(item.count + "");
            viewHolder.CountView.setSelected(false);
        }
    }

    /**
     * Nothing happens when there is no item at pos. The count is always replaced, but the name
     * only when non-empty. For example, (2, 5, "") sets count 5 and keeps the old name.
     */
    public void setTypeListCount(int pos, int count, String name) {
        MyTypeItem item = (MyTypeItem) getItem(pos);
        if (item != null) {
            item.count = count;
            if (!StringUtils.isEmpty(name)) {
                item.Name = name;
            }
            notifyDataItemChanged();
        }

    }

    /**
     * Returns null for null, empty or blank text. Otherwise the first four characters are scaled
     * by 1.167 and made bold when requested.
     */
    private SpannableString getFormatedText(String text, boolean bold) {
        SpannableString output = null;
        if (!StringUtils.isNullOrEmptyOrSpace(text)) {
            output = new SpannableString(text);
            if (bold)
                output.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
            output.setSpan(new RelativeSizeSpan(1.167f), 0, 4, 0);
        }
        return output;
    }


    public class ViewHolder extends BaseViewHolder {
        public TextView NameView;
        public TextView CountView;
        public View divider;
    }
}
