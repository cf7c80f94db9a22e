/*
 * Turns a list of stored messages into rows for an Android list, putting header rows among the
 * messages to mark where unread messages begin and end. setDataList and appendDataList wrap each
 * batch into WrappedItem entries and keep them in mItemList, which getCount, getItem and
 * getItemViewType all read. getView inflates one of two layouts by the entry's type, caches a view
 * holder in the row's tag, and then fills it in through bindView. Row positions count the header
 * rows too, so they do not match indexes in the caller's message list.
 */
package com.ali.yulebao.biz.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.database.DbMessageItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.utils.StringUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private final long DAY_LENGTH = 24 * 3600 * 1000;
    private final long TWO_DAY_LENGHT = 2 * DAY_LENGTH;
    private final long YEAR_LENGHT = 365 * DAY_LENGTH;

    /**
     * Empty common type so both holder kinds can sit in a row tag; bindView picks the binding path
     * with an instanceof check, not with the view type.
     */
    private static class ViewHolderBase {

    }

    private Context mContext = null;
    /**
     * Stays null until setDataList gets a non-empty list; appendDataList does nothing while it is
     * null.
     */
    private List<WrappedItem> mItemList = null;

    public MessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all rows; a null or empty list leaves mItemList null, so the list shows zero rows.
     */
    public void setDataList(List<DbMessageItem> msgList) {
        mItemList = createWrappedItems(msgList, true);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list. A "new" header is added at the top only on the first
     * load (isInit) when the first message is new, and an "old" header goes wherever a new message
     * is followed by one that is not. Example: flags [new, new, old] with isInit give [NEW, m1,
     * m2, OLD, m3]. Because preItem starts as null on each call, a new-to-old change that falls
     * between two appended batches gets no header.
     */
    private List<WrappedItem> createWrappedItems(List<DbMessageItem> msgList, boolean isInit) {
        List<WrappedItem> wrappedList = null;

        if (msgList != null && msgList.size() != 0) {
            wrappedList = new ArrayList<WrappedItem>();
            DbMessageItem preItem = null;
            DbMessageItem firstItem = msgList.get(0);
            if (isInit && firstItem != null && firstItem.getIsNew()) {
                wrappedList.add(new WrappedItem(
                        WrappedItem.TYPE_LABEL,
                        mContext.getString(R.string.message_label_new),
                        mContext.getResources().getColor(R.color.global_red)
                ));
            }
            // A null message is still wrapped as a message row, but it never causes a header and
            // bindViewMessage skips it.
            for (DbMessageItem msg : msgList) {
                if (preItem != null && preItem.getIsNew()
                        && msg != null && !msg.getIsNew()) {
                    wrappedList.add(new WrappedItem(
                            WrappedItem.TYPE_LABEL,
                            mContext.getString(R.string.message_label_old),
                            mContext.getResources().getColor(R.color.text_color_feedback)
                    ));
                }
                wrappedList.add(new WrappedItem(WrappedItem.TYPE_MESSAGE, msg));
                preItem = msg;
            }
        }
        return wrappedList;
    }
    /**
     * Adds the batch after the existing rows with isInit false, so it never starts with a "new"
     * header. The list must not be empty here, which makes createWrappedItems return a non-null
     * list.
     */
    public void appendDataList(List<DbMessageItem> msgList) {
        if (msgList == null || msgList.size() == 0 || mItemList == null) {
            return;
        }
        List<WrappedItem> wrappedList = createWrappedItems(msgList, false);
        mItemList.addAll(wrappedList);

        notifyDataSetChanged();
    }

    private void setMessageIcon(ImageView iconView, DbMessageItem msgItem) {
        if (iconView == null || msgItem == null) {
            return;
        }
        int msgType = msgItem.getType();
        // Types 0, 1 and 2 get their own icon; type 3 and any other value share the generic icon.
        switch (msgType) {
            case 0:
                iconView.setImageResource(R.drawable.ic_msg_project);
                break;
            case 1:
                iconView.setImageResource(R.drawable.ic_msg_welfare);
                break;
            case 2:
                iconView.setImageResource(R.drawable.ic_msg_news);
                break;
            case 3:
            default:
                iconView.setImageResource(R.drawable.ic_msg_other);
                break;
        }
    }

    private void setTiemStamp(TextView tsView, long tsMiliSec) {
        if (tsView != null) {
            tsView.setText(FormatUtil.getFriendlyDateString(tsMiliSec));
        }
    }

    /**
     * A null entry gives -1, which is neither of the two types that createViewByType and
     * createViewHolder handle.
     */
    @Override
    public int getItemViewType(int position) {
        WrappedItem wrappedItem = (WrappedItem) getItem(position);
        if (wrappedItem == null) {
            return -1;
        } else {
            return wrappedItem.mType;
        }
    }
    /**
     * The types are 0 and 1, so this gives 2. ListView keeps its recycled views apart by this
     * type, so a convertView passed to getView always has the same layout as the row.
     */
    @Override
    public int getViewTypeCount() {
        return WrappedItem.TYPE_MESSAGE + 1;
    }
    @Override
    public int getCount() {
        return (mItemList == null ? 0 : mItemList.size());
    }

    @Override
    public Object getItem(int position) {
        return (mItemList == null ? null : mItemList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A holder is built only when a new view is inflated; a recycled view already has its holder
     * in the tag, and every field is set again by bindView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewItem = convertView;

        if (convertView == null) {
            viewItem = createViewByType(position);
            ViewHolderBase viewHolder = createViewHolder(position, viewItem);
            viewItem.setTag(viewHolder);
        }
        ViewHolderBase viewHolder = (ViewHolderBase) viewItem.getTag();
        bindView(viewHolder, position);

        return viewItem;
    }

    private void bindView(ViewHolderBase viewHolder, int position) {
        if (viewHolder == null) {
            return ;
        }
        if (viewHolder instanceof ViewHolderLabel) {
            bindViewLabel((ViewHolderLabel) viewHolder, position);
        } else {
            bindViewMessage((ViewHolderMessage) viewHolder, position);
        }
    }
    private void bindViewLabel(ViewHolderLabel viewHolder, int position) {
        if (viewHolder == null) {
            return ;
        }
        WrappedItem wrappedItem = (WrappedItem) getItem(position);
        viewHolder.mLabelView.setTextColor(wrappedItem.mLableColor);
        viewHolder.mLabelView.setText(wrappedItem.mLabel);
    }
    /**
     * Fills every field on each call because a recycled row still holds the previous message's
     * text, icon and visibility.
     */
    private void bindViewMessage(ViewHolderMessage viewHolder, int position) {
        if (viewHolder == null) {
            return ;
        }
        WrappedItem wrappedItem = (WrappedItem) getItem(position);
        if (wrappedItem == null) {
            return ;
        }
        DbMessageItem itemData = wrappedItem.mMessageItem;
        if (itemData == null) {
            return ;
        }
        viewHolder.mTitleView.setText(itemData.getTitle());
        viewHolder.mContentView.setText(itemData.getContent());
        setTiemStamp(viewHolder.mTimeView,itemData.getTs());
        setMessageIcon(viewHolder.mMsgIcon, itemData);
        if (StringUtils.isEmpty(itemData.getUrl())) {
            viewHolder.mLinkIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mLinkIcon.setVisibility(View.VISIBLE);
        }
        // The divider is hidden on the last row and on any row followed by a header. Example:
        // [NEW, m1, m2, OLD, m3] shows a divider under m1 only.
        if (position == (getCount() - 1)) {
            viewHolder.mBottomDivider.setVisibility(View.GONE);
        } else {
            WrappedItem nextWrappedItem = (WrappedItem) getItem(position + 1);
            if (nextWrappedItem != null && nextWrappedItem.mType == WrappedItem.TYPE_LABEL) {
                viewHolder.mBottomDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mBottomDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Inflates with no parent and without attaching; the ListView attaches the returned view
     * itself.
     */
    private View createViewByType(int positon) {
        View viewItem = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int viewId = 0;
        int viewType = getItemViewType(positon);
        switch (viewType) {
            case WrappedItem.TYPE_LABEL:
                viewId = R.layout.view_message_label;
                break;
            case WrappedItem.TYPE_MESSAGE:
                viewId = R.layout.view_message_item;
                break;
        }
        viewItem = inflater.inflate(viewId, null, false);
        return viewItem;
    }

    private ViewHolderBase createViewHolder(int positon, View viewItem) {
        ViewHolderBase viewHolder = null;
        int viewType = getItemViewType(positon);
        switch (viewType) {
            case WrappedItem.TYPE_LABEL :
                viewHolder = createLabelViewHolder(viewItem);
                break;
            case WrappedItem.TYPE_MESSAGE :
                viewHolder = createMessageViewHolder(viewItem);
                break;
        }

        return viewHolder;
    }
    private ViewHolderLabel createLabelViewHolder(View viewItem) {
        ViewHolderLabel viewHolder = null;
        if (viewItem == null) {
            return viewHolder;
        }
        viewHolder = new ViewHolderLabel();
        viewHolder.mLabelView = (TextView) viewItem.findViewById(R.id.msg_category_label);
        return viewHolder;
    }
    private ViewHolderMessage createMessageViewHolder(View viewItem) {
        ViewHolderMessage  viewHolder = null;

        if (viewItem == null) {
            return viewHolder;
        }

        viewHolder = new ViewHolderMessage();
        viewHolder.mTitleView = (TextView) viewItem.findViewById(R.id.tv_message_title);
        viewHolder.mContentView = (TextView) viewItem.findViewById(R.id.tv_message_content);
        viewHolder.mTimeView = (TextView) viewItem.findViewById(R.id.tv_message_time);
        viewHolder.mMsgIcon = (ImageView) viewItem.findViewById(R.id.iv_message_icon);
        viewHolder.mLinkIcon = (ImageView) viewItem.findViewById(R.id.iv_message_arrow);
        viewHolder.mBottomDivider = viewItem.findViewById(R.id.sp_message_item);
        return viewHolder;
    }

    private static class ViewHolderMessage extends ViewHolderBase {
        private TextView mTitleView;
        private TextView mContentView;
        private ImageView mMsgIcon;
        private TextView mTimeView;
        private ImageView mLinkIcon;
        private View mBottomDivider;
    }

    private static class ViewHolderLabel extends ViewHolderBase {
        private TextView mLabelView = null;
    }

    /**
     * One list entry: a header (label text and colour) or a message (mMessageItem). The field that
     * does not apply keeps its default.
     */
    public static class WrappedItem {
        public static final int TYPE_LABEL = 0;
        public static final int TYPE_MESSAGE = 1;
        public int mType = TYPE_LABEL;
        public String mLabel = null;
        /**
         * Header entries always pass their own colour, so this default stays only on message
         * entries, where it is not read.
         */
        public int mLableColor = Color.parseColor("#666666");
        public DbMessageItem mMessageItem = null;

        WrappedItem(int type, DbMessageItem item) {
            mType = type;
            mMessageItem = item;
        }
        WrappedItem(int type, String label, int labelColor) {
            mType = type;
            mLabel = label;
            mLableColor = labelColor;
        }
    }

    public interface OnMessageClickListener {
        public void onMessageItemClick(View itemView, DbMessageItem msg, int position);
    }
}
