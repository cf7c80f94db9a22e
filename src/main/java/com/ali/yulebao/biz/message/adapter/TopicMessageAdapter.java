/*
 * Builds list rows for topic notifications (likes and comments), with the same "new" and "old"
 * header rows as the plain message list. The data methods wrap DbTopicMessageItem batches into
 * WrappedItem entries in mItemList, and getView inflates a header or topic layout and binds it
 * through a holder cached in the row tag. Each topic row shows the sender, the time, and either a
 * like icon or the comment text, plus an optional quoted parent comment and the topic's first
 * image and text. Encoded text is turned into displayable spans with emoticons by getDecodedText.
 * setCommentSpannableString uses it to build the quote line, with the two shared click spans on
 * the user names.
 */
package com.ali.yulebao.biz.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.biz.topics.utils.TopicTextDecoder;
import com.ali.yulebao.biz.topics.widgets.NameColorClickSpan;
import com.ali.yulebao.database.DbTopicMessageItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.widget.YLBLengthFilter;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class TopicMessageAdapter extends BaseAdapter {
    private final long DAY_LENGTH = 24 * 3600 * 1000;
    private final long TWO_DAY_LENGHT = 2 * DAY_LENGTH;
    private final long YEAR_LENGHT = 365 * DAY_LENGTH;

    private static class ViewHolderBase {

    }

    private Context mContext = null;
    private List<WrappedItem> mItemList = null;

    public TopicMessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row; a null or empty list leaves mItemList null and the count at zero.
     */
    public void setDataList(List<DbTopicMessageItem> msgList) {
        mItemList = createWrappedItems(msgList, true);
        notifyDataSetChanged();
    }

    /**
     * Only the first load may start with a "new" header; an "old" header is placed where a new
     * item is followed by one that is not. Example: flags [new, old] give [NEW, t1, OLD, t2]. No
     * header is placed where the flags change between two batches, because preItem is reset on
     * every call.
     */
    private List<WrappedItem> createWrappedItems(List<DbTopicMessageItem> msgList,
                                                 boolean isInit) {
        List<WrappedItem> wrappedList = null;

        if (msgList != null && msgList.size() != 0) {
            wrappedList = new ArrayList<WrappedItem>();
            DbTopicMessageItem preItem = null;
            DbTopicMessageItem firstItem = msgList.get(0);
            if (isInit && firstItem != null && firstItem.getIsNew()) {
                wrappedList.add(new WrappedItem(
                        WrappedItem.TYPE_LABEL,
                        mContext.getString(R.string.message_label_new),
                        mContext.getResources().getColor(R.color.global_red)
                ));
            }
            for (DbTopicMessageItem msg : msgList) {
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
     * Ignored until setDataList has stored a non-empty list. Appended rows never begin with a
     * "new" header.
     */
    public void appendDataList(List<DbTopicMessageItem> msgList) {
        if (msgList == null || msgList.size() == 0 || mItemList == null) {
            return;
        }
        List<WrappedItem> wrappedList = createWrappedItems(msgList, false);
        mItemList.addAll(wrappedList);

        notifyDataSetChanged();
    }

    private void setTiemStamp(TextView tsView, long tsMiliSec) {
        if (tsView != null) {
            tsView.setText(FormatUtil.getFriendlyDateString(tsMiliSec));
        }
    }

    /**
     * Returns the entry's own type (0 or 1); -1 for a null entry matches no layout in
     * createViewByType.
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
     * Two types (0 and 1), so ListView only passes a recycled view of the same layout, and getView
     * can reuse its holder as it is.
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
     * Builds the view and holder only for a fresh row; recycled rows keep their holder in the tag
     * and are fully rebound.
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
        viewHolder.mLabelView.setTextColor(wrappedItem.mLabelColor);
        viewHolder.mLabelView.setText(wrappedItem.mLabel);
    }
    /**
     * Sets every field and visibility on each call, because a recycled row keeps whatever the
     * previous item set.
     */
    private void bindViewMessage(ViewHolderMessage viewHolder, int position) {
        if (viewHolder == null) {
            return ;
        }
        WrappedItem wrappedItem = (WrappedItem) getItem(position);
        if (wrappedItem == null) {
            return ;
        }
        DbTopicMessageItem itemData = wrappedItem.mMessageItem;
        if (itemData == null) {
            return ;
        }
        viewHolder.mMsgAuthorView.setText(itemData.getFromUsernick());
        setTiemStamp(viewHolder.mMsgTimeView, itemData.getRefTime());
        // The type prefix is matched after lowercasing: "like…" shows only the like icon,
        // "comment…" shows only the comment text, and anything else hides both.
        if (itemData.getType().toLowerCase().startsWith("like")) {
            viewHolder.mLikeIcon.setVisibility(View.VISIBLE);
            viewHolder.mMsgContentView.setVisibility(View.GONE);
        } else if (itemData.getType().toLowerCase().startsWith("comment")) {
            viewHolder.mLikeIcon.setVisibility(View.GONE);
            viewHolder.mMsgContentView.setVisibility(View.VISIBLE);
            if (itemData.getCommentDeleted()) {
                // The text style is set again on each bind, so a row that showed deleted text in
                // the grey style does not keep that look when it is reused for a live comment.
                viewHolder.mMsgContentView.setTextAppearance(mContext, R.style.txt_font_3);
                viewHolder.mMsgContentView.setText(itemData.getCommentDeletedMessage());
            } else {
                viewHolder.mMsgContentView.setTextAppearance(mContext, R.style.txt_font_2);
                // When the comment message is empty, getDecodedText returns null and the TextView
                // shows no text.
                SpannableString decodedText = getDecodedText(mContext, viewHolder.mMsgContentView, itemData.getCommentMsg());
                viewHolder.mMsgContentView.setText(decodedText);
            }
        } else {
            viewHolder.mMsgContentView.setVisibility(View.GONE);
            viewHolder.mLikeIcon.setVisibility(View.GONE);
        }
        // The quoted parent comment line appears only when the item has one; a deleted parent is
        // drawn in the deleted style with its placeholder message.
        if (itemData.getHasBeComment()) {
            viewHolder.mMsgCommentQuoteView.setVisibility(View.VISIBLE);
            if (itemData.getBeCommentedDeleted()) {
                setCommentSpannableString(
                        viewHolder.mMsgCommentQuoteView,
                        itemData.getBeCommentedFromUser(),
                        itemData.getBeCommentedToUser(),
                        itemData.getBeCommentedDeletedMessage(),
                        false);

            } else {
                setCommentSpannableString(
                        viewHolder.mMsgCommentQuoteView,
                        itemData.getBeCommentedFromUser(),
                        itemData.getBeCommentedToUser(),
                        itemData.getBeCommentedMsg(),
                        true);
            }

        } else {
            viewHolder.mMsgCommentQuoteView.setVisibility(View.GONE);
        }

        // A deleted topic hides the image and shows the deleted message in place of the topic
        // text.
        if (itemData.getTopicDeleted()) {
            viewHolder.mMsgTopicImg.setVisibility(View.GONE);
            viewHolder.mMsgTopicContentView.setTextAppearance(mContext, R.style.txt_font_3);
            viewHolder.mMsgTopicContentView.setText(itemData.getTopicDeletedMessage());
        } else {
            String topicImageUrl = itemData.getTopicImageList();
            if (!StringUtils.isEmpty(topicImageUrl)) {
                // The image list is split on a literal bar (escaped because split takes a regex).
                // Example: "a|b" gives ["a", "b"] and only "a" is shown; "|" gives an empty array,
                // so the image is hidden.
                String[] imgUrls = topicImageUrl.split("\\|");
                if (imgUrls.length > 0) {
                    viewHolder.mMsgTopicImg.setVisibility(View.VISIBLE);
                    // The first URL goes through ImageUtils.getImage1_4X before ImageLoaderHelper
                    // loads it into the view.
                    String imageUrl = ImageUtils.getImage1_4X(imgUrls[0]);

                    viewHolder.mMsgTopicImg.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImage(imageUrl, viewHolder.mMsgTopicImg);
                } else {
                    viewHolder.mMsgTopicImg.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mMsgTopicImg.setVisibility(View.GONE);
            }
            viewHolder.mMsgTopicContentView.setTextAppearance(mContext, R.style.txt_font_2);
            SpannableString decodedText = getDecodedText(mContext, viewHolder.mMsgTopicContentView, itemData.getTopicContent());
            viewHolder.mMsgTopicContentView.setText(decodedText);
        }

        // The divider is hidden on the last row and just before a header row, so no group ends
        // with a separator line.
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
     * Header rows share the plain message list's label layout; topic rows use their own. Views are
     * inflated without a parent.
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
                viewId = R.layout.view_msg_topic_item;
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
        viewHolder.mMsgAuthorView = (TextView) viewItem.findViewById(R.id.msg_topic_item_sender);
        // The length filter is installed once, when the row is inflated, and stays on that
        // TextView through every reuse.
        viewHolder.mMsgAuthorView.setFilters(new InputFilter[]{
                new YLBLengthFilter(16)
        });
        viewHolder.mMsgContentView = (TextView) viewItem.findViewById(R.id.msg_topic_item_content);
        viewHolder.mMsgTimeView = (TextView) viewItem.findViewById(R.id.msg_topic_item_ts);
        viewHolder.mMsgCommentQuoteView = (TextView) viewItem.findViewById(R.id.msg_topic_item_quote_comment);
        viewHolder.mMsgTopicImg = (ImageView) viewItem.findViewById(R.id.msg_topic_item_topic_image);
        viewHolder.mMsgTopicContentView = (TextView) viewItem.findViewById(R.id.msg_topic_item_topic_title);
        viewHolder.mLikeIcon = (ImageView) viewItem.findViewById(R.id.msg_topic_item_like);
        viewHolder.mBottomDivider = viewItem.findViewById(R.id.msg_topic_item_divider);
        return viewHolder;
    }

    private static class ViewHolderLabel extends ViewHolderBase {
        private TextView mLabelView = null;
    }

    private static class ViewHolderMessage extends ViewHolderBase {
        private TextView mMsgAuthorView;
        private TextView mMsgContentView;
        private TextView mMsgTimeView;
        private TextView mMsgCommentQuoteView;
        private ImageView mMsgTopicImg;
        private TextView mMsgTopicContentView;
        private ImageView mLikeIcon;
        private View mBottomDivider;
    }

    /**
     * One instance of each span is shared by every quote line this adapter builds; the anonymous
     * subclasses add nothing to NameColorClickSpan.
     */
    private NameColorClickSpan toClickSpan = new NameColorClickSpan() {
    };
    private NameColorClickSpan fromClickSpan = new NameColorClickSpan() {

    };

    /**
     * Builds the quote line as sender, the fixed 回复 text, receiver, a colon, then the decoded
     * content. Example: "A", "B", "hi" gives "A回复B:hi", with both names spanned. Either name is
     * skipped when empty, and with no names there is no colon. A false validComment adds the
     * deleted text style over the content.
     */
    private void setCommentSpannableString(TextView commentViewLayout, String srcUser, String desUser, String content, boolean validComment) {
        if (commentViewLayout == null) {
            return;
        }

        // Clears the text first because the TextView may still hold the quote of a previously
        // bound item.
        commentViewLayout.setText("");
        if (!StringUtils.isEmpty(srcUser)) {
            SpannableString spanStr = new SpannableString(srcUser);
            spanStr.setSpan(fromClickSpan, 0, srcUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            commentViewLayout.append(spanStr);
        }
        if (!StringUtils.isEmpty(desUser)) {
            String huifu = "回复";
            commentViewLayout.append(huifu);
            SpannableString spanStr = new SpannableString(desUser);
            spanStr.setSpan(toClickSpan, 0, desUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            commentViewLayout.append(spanStr);
        }
        // The colon is added only if at least one name was written, so a line with no names starts
        // directly with the content.
        if (commentViewLayout.getText() != null && commentViewLayout.getText().length() > 0) {
            commentViewLayout.append(":");
        }
        SpannableString decodedText = getDecodedText(mContext, commentViewLayout, content);
        // Empty or null content adds nothing, so the line can end with the colon.
        if (decodedText != null && decodedText.length() > 0) {
            if (validComment) {
                commentViewLayout.append(decodedText);
            } else {
                TextAppearanceSpan span1 = new TextAppearanceSpan(mContext, R.style.txt_font_3);
                decodedText.setSpan(span1, 0, decodedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        //设置文字颜色
                commentViewLayout.append(decodedText);
            }
        }
    }


    /**
     * Returns null for null or empty input. Otherwise the text is decoded by TopicTextDecoder,
     * wrapped in a SpannableString, and EmoticonsRexgexUtils.setTextFace applies its emoticon
     * spans to that same object for the given TextView.
     */
    private SpannableString getDecodedText(Context context, TextView txtMessage, String commentOriginal) {

        SpannableString spantxt;
        if (StringUtils.isEmpty(commentOriginal)) {
            spantxt = null;
        } else {
            String faceEncodedStr = TopicTextDecoder.getDecodeString(commentOriginal);
            spantxt = new SpannableString(faceEncodedStr);
            EmoticonsRexgexUtils.setTextFace(context, txtMessage, faceEncodedStr, spantxt, -2, -2);
        }

        return spantxt;

    }

    /**
     * One row entry: a header with text and colour, or a topic message in mMessageItem. The fields
     * that do not apply keep their defaults.
     */
    public static class WrappedItem {
        public static final int TYPE_LABEL = 0;
        public static final int TYPE_MESSAGE = 1;
        public int mType = TYPE_LABEL;
        public String mLabel = null;
        /**
         * Every header entry is built with an explicit colour, so this default is kept only by
         * message entries, and they never read it.
         */
        public int mLabelColor = Color.parseColor("#666666");
        public DbTopicMessageItem mMessageItem = null;

        WrappedItem(int type, DbTopicMessageItem item) {
            mType = type;
            mMessageItem = item;
        }
        WrappedItem(int type, String label, int color) {
            mType = type;
            mLabel = label;
            mLabelColor = color;
        }
    }

    public interface OnMessageClickListener {
        public void onMessageItemClick(View itemView, DbTopicMessageItem msg, int position);
    }


}
