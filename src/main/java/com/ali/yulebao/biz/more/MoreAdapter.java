/*
 * Binds a list of MoreModel items to ListView rows, using each model's type (0 to 3) directly as
 * the view type, with one layout per type. Type 2 rows are full setting rows with icon, title,
 * description, subtitle, red point, new-version mark, arrow and toggle; type 3 rows show plain
 * text; types 0 and 1 are spacer rows. getView inflates a layout and creates a holder only for new
 * views, stores the holder in the view tag, and calls bindView on every request. Toggle changes go
 * to an OnItemCheckedListener with the row position. Divider lines in type 2 rows depend on the
 * neighbouring rows' types.
 */
package com.ali.yulebao.biz.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to MoreModel everywhere, so any other element type fails at
     * bind time.
     */
    private List mData;
    private Context mContext;
    /**
     * Stays null until setOnItemCheckedListener is called; toggle callbacks check for null before
     * use.
     */
    private OnItemCheckedListener mListener = null;

    public MoreAdapter(Context context, List<?> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value of MoreModel.type, since getItemViewType returns the type
        // unchanged and ListView requires view types from 0 to getViewTypeCount() - 1.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        final MoreModel moreModel = (MoreModel) getItem(position);
        return moreModel.type;
    }

    /**
     * Maps the model type to its layout; any type outside 0 to 3 yields resource id 0.
     */
    public int getItemResType(int position) {
        final MoreModel moreModel = (MoreModel) getItem(position);
        int resId = 0;
        switch (moreModel.type) {
            case 0:
                resId = R.layout.more_empty_item40;
                break;
            case 1:
                resId = R.layout.more_empty_item17;
                break;
            case 2:
                resId = R.layout.more_normal_item;
                break;
            case 3:
                resId = R.layout.more_item_plain_text;
                break;
            default:
                break;
        }

        return resId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MoreModel moreModel = (MoreModel) getItem(position);
        ViewHolder viewHolder = null;
        // A recycled convertView always matches this row's view type, so its stored holder can be
        // reused without checking the layout.
        if (convertView == null) {
            convertView = View.inflate(mContext, getItemResType(position), null);
            // Type 1 rows and unknown types leave the holder null; bindView never reads a holder
            // for those types.
            switch (moreModel.type) {
                case 0:
                    viewHolder = new EmptyViewHolder();
                    break;
                case 2:
                    viewHolder = new MoreViewHolder();
                    ((MoreViewHolder) viewHolder).icon = (ImageView) convertView.findViewById(R.id.more_icon);
                    ((MoreViewHolder) viewHolder).name = (TextView) convertView.findViewById(R.id.more_title);
                    ((MoreViewHolder) viewHolder).arrow = (ImageView) convertView.findViewById(R.id.more_setting_arrow);
                    ((MoreViewHolder) viewHolder).toggle = (ToggleButton) convertView.findViewById(R.id.more_setting_toggle);
                    ((MoreViewHolder) viewHolder).des = (TextView) convertView.findViewById(R.id.more_setting_des);
                    ((MoreViewHolder) viewHolder).line = convertView.findViewById(R.id.v_setting_line);
                    ((MoreViewHolder) viewHolder).redPoint = convertView.findViewById(R.id.more_setting_red_point);
                    ((MoreViewHolder) viewHolder).subtitle = (TextView) convertView.findViewById(R.id.more_subtitle);
                    ((MoreViewHolder) viewHolder).newVersion = convertView.findViewById(R.id.more_version);
                    ((MoreViewHolder) viewHolder).topDivider = convertView.findViewById(R.id.v_setting_line_top);
                    break;
                case 3:
                    viewHolder = new MorePlainTextHolder();
                    ((MorePlainTextHolder) viewHolder).name =
                            (TextView) convertView.findViewById(R.id.more_item_plain_text_id);
                    break;
                default:
                    break;

            }

            // The holder is cached in the view tag so later binds skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        this.bindView(viewHolder, position);

        return convertView;
    }

    /**
     * set on item checked listener
     *
     * @param listener listener
     */
    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.mListener = listener;
    }

    /**
     * bind view data
     *
     * @param viewHolder view holder
     * @param position   item position
     */
    private void bindView(ViewHolder viewHolder, final int position) {
        // Only types 2 and 3 need data bound; spacer rows are fully described by their layout.
        final MoreModel moreModel = (MoreModel) getItem(position);
        switch (moreModel.type) {
            case 2:
                MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
                updateItemRightView(moreViewHolder, moreModel);

                // mIconUrl holds a drawable resource id, and 0 hides the icon.
                if (moreModel.mIconUrl == 0) {
                    moreViewHolder.icon.setVisibility(View.GONE);
                } else {
                    moreViewHolder.icon.setVisibility(View.VISIBLE);
                    moreViewHolder.icon.setImageResource(moreModel.mIconUrl);
                }
                moreViewHolder.name.setText(moreModel.mName);
                moreViewHolder.des.setText(moreModel.description);
                moreViewHolder.subtitle.setText(moreModel.subtitle);

                // The old listener is removed before setChecked. Otherwise a recycled row would
                // report this programmatic change to the listener captured for its previous
                // position, writing state into the wrong item.
                moreViewHolder.toggle.setOnCheckedChangeListener(null);
                moreViewHolder.toggle.setChecked(moreModel.checked);
                // The new listener captures this row's position, so toggle events report the row
                // currently shown.
                moreViewHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (mListener != null) {
                            mListener.OnItemChecked(position, isChecked);
                        }
                    }
                });

                resizeLineLongth(((MoreViewHolder) viewHolder).line, ((MoreViewHolder) viewHolder).name, moreModel);
                setTopDividerVisbility(((MoreViewHolder) viewHolder).topDivider, moreModel, position);
                break;
            case 3:
                MorePlainTextHolder morePlainTextHolder = (MorePlainTextHolder) viewHolder;
                morePlainTextHolder.name.setText(moreModel.mName);
            default:
                break;
        }
    }

    /**
     * set line width
     *
     * @param view  line view
     * @param title title view
     * @param cmd   more model
     */
    private void resizeLineLongth(View view, View title, MoreModel cmd) {
        // Finds the model by equals. If it is not in the list, the line is hidden.
        int index = mData.indexOf(cmd);
        if (-1 == index) {
            view.setVisibility(View.GONE);
            return;
        }

        // The last row gets a full-width bottom line from the left edge.
        if (index == getCount() - 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            view.setLayoutParams(layoutParams);
        } else {
            MoreModel nextModel = (MoreModel) getItem(index + 1);

            // full-width line before an empty or plain text item
            if (nextModel.type == 0 || 1 == nextModel.type ||
                    3 == nextModel.type) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                view.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, title.getId());

                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * set top line divider visibilty
     *
     * @param view  divider view
     * @param model item mode
     * @param pos   item position
     */
    private void setTopDividerVisbility(View view, MoreModel model, int pos) {
        // A top line is drawn only on a row whose previous row is a spacer or plain text, so each
        // group of setting rows gets a border on its first row. Position 0 never gets one.
        if (pos > 0) {
            MoreModel preModel =(MoreModel)getItem(pos - 1);
            if (preModel.type == 0 || 1 == preModel.type ||
                    3 == preModel.type) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * update right item data
     * @param moreViewHolder view holder
     * @param moreModel more model
     */
    private void updateItemRightView(MoreViewHolder moreViewHolder, MoreModel moreModel) {
        // Every flag is applied on each bind, so a recycled row never keeps another item's badges,
        // arrow or toggle.
        moreViewHolder.subtitle.setVisibility(moreModel.showSubtitle ? View.VISIBLE : View.GONE);
        moreViewHolder.redPoint.setVisibility(moreModel.showRedPoint ? View.VISIBLE : View.GONE);
        moreViewHolder.newVersion.setVisibility(moreModel.showNewImage ? View.VISIBLE : View.GONE);
        moreViewHolder.des.setVisibility(moreModel.showDes ? View.VISIBLE : View.GONE);
        moreViewHolder.arrow.setVisibility(moreModel.showArrow ? View.VISIBLE : View.GONE);
        moreViewHolder.toggle.setVisibility(moreModel.showCheckbox ? View.VISIBLE : View.GONE);
    }

    /**
     * Common type for holders stored in the row tag.
     */
    public abstract class ViewHolder {
    }

    /**
     * Filled in getView for type 2 rows only.
     */
    public class MoreViewHolder extends ViewHolder {
        public ImageView icon;
        public TextView name, des, subtitle;
        public ImageView arrow;
        public ToggleButton toggle;
        public View line;
        public View redPoint;
        public View newVersion;
        public View topDivider;
    }

    public class EmptyViewHolder extends ViewHolder {
    }

    public class MorePlainTextHolder extends ViewHolder {
        public TextView name;
    }

    /**
     * Receives the adapter position and the new toggle state for type 2 rows.
     */
    public interface OnItemCheckedListener {
        void OnItemChecked(int position, boolean checked);
    }

}
