/*
 * Shows at most one row, whose kind comes from the runtime type of the single object passed to
 * setData: an InnerHeaderModel gives a titled divider, an InnerFooterModel gives a "see more"
 * footer, and any other object gives a blank spacer. getItemViewType makes that choice, and
 * getView inflates or reuses the matching view and binds the object to it. Clicks on the footer
 * come back through this adapter's own onObjectClicked and are passed on to the listener set by
 * the caller.
 */
package com.ali.yulebao.biz.star;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.star.widgets.StarDetailDivideView;
import com.ali.yulebao.biz.star.widgets.StarDetailFooterSeeMoreView;
import com.taobao.android.taotv.yulebao.R;

public class StarDivideAdapter extends BaseAdapter implements IOnObjectViewClickListener {
    /**
     * The only object the list shows. Its runtime type alone picks the row kind, and null makes
     * the list empty.
     */
    private Object mData;
    private IOnObjectViewClickListener mOnObjectViewClickListener;

    /**
     * These ids are both the view-type indices and the switch labels in getView. They must stay
     * within 0 to TYPE_TOTAL_COUNT - 1, because ListView recycles views by type index.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_FOOTER = 1;
    private final int TYPE_BLANK_SPACE = 2;
    private final int TYPE_TOTAL_COUNT = 3;

    public Object getData() {
        return mData;
    }

    public void setData(Object obj) {
        // Setting new data redraws at once, so the next layout asks for the view of the new
        // object's type.
        mData = obj;
        notifyDataSetChanged();
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener listener) {
        mOnObjectViewClickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_TOTAL_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored because there is at most one row. InnerBlankSpace, or any object
        // that is neither model, falls through to the blank type.
        int index = TYPE_BLANK_SPACE;
        if (mData instanceof InnerFooterModel) {
            index = TYPE_FOOTER;
        } else if (mData instanceof InnerHeaderModel) {
            index = TYPE_HEADER;
        }
        return index;
    }

    @Override
    public int getCount() {
        // Null data gives zero rows, and any object gives exactly one.
        return mData == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View childView = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER: {
                // The cast holds because ListView only hands back a recycled view that was built
                // for the same type index.
                StarDetailDivideView basicInfoView = (StarDetailDivideView) convertView;
                if (basicInfoView == null) {
                    basicInfoView = (StarDetailDivideView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_detail_divide, null);
                }
                basicInfoView.setDivideType(1);
                if(mData instanceof InnerHeaderModel) {
                    basicInfoView.setDivideLabel(((InnerHeaderModel)mData).getTitle());
                }
                childView = basicInfoView;
            }
            break;
            case TYPE_FOOTER: {
                StarDetailFooterSeeMoreView footView = (StarDetailFooterSeeMoreView) convertView;
                if (null == footView) {
                    footView = (StarDetailFooterSeeMoreView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_detail_footer_see_more, null);
                    // The adapter registers itself only when it inflates a new footer. A recycled
                    // footer keeps the registration it got when it was first inflated here, so
                    // clicks still reach onObjectClicked.
                    footView.setOnObjectViewClickListener(this);
                }
                // Binding runs on every call, so a reused footer shows the current model's type
                // and starId.
                footView.bindData((InnerFooterModel) mData);
                childView = footView;
            }
            break;
            case TYPE_BLANK_SPACE:
                // A blank row carries no data, so a recycled view is returned unchanged.
                if (null == convertView) {
                    childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_detail_blank_divide, null);
                }
                break;
        }
        return childView;
    }

    @Override
    public void onObjectClicked(View sender, Object data) {
        // Footer clicks are forwarded to the caller's listener, and with no listener set they are
        // dropped.
        if(null != mOnObjectViewClickListener) {
            mOnObjectViewClickListener.onObjectClicked(sender, data);
        }
    }

    /**
     * Model for the footer row. type should hold one of the three constants below, and it goes
     * with starId to the footer view through bindData.
     */
    public static class InnerFooterModel {
        public final static int TYPE_WELFARES = 1;
        public final static int TYPE_HOT_NEWS = 2;
        public final static int TYPE_TOPIC = 3;

        private int type;
        private long starId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getStarId() {
            return starId;
        }

        public void setStarId(long starId) {
            this.starId = starId;
        }
    }

    public static class InnerHeaderModel {
        private String title;
        public InnerHeaderModel(String title) {
            setTitle(title);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Empty marker class. Setting it as data gives a blank spacer row because it matches neither
     * model check.
     */
    public static class InnerBlankSpace {

    }
}
