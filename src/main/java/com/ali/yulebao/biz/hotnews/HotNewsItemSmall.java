/*
 * A compact news row with the same binding, click forwarding and change check as HotNewsHome. It
 * is inflated from main_list_item_hot_news_smalll, and the code does not resize its image. The
 * image URL comes from ImageUtils.getImage1_2X instead of a size-formatted URL. The bottom strip
 * toggles between VISIBLE and INVISIBLE, and the card backgrounds reuse the BG_TYPE constants from
 * HotNewsHome.
 */
package com.ali.yulebao.biz.hotnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.widget.view.IListItem;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

/**
 * 类描述:动态新闻Item
 */
public class HotNewsItemSmall extends LinearLayout implements View.OnClickListener, IListItem {
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private DbHotNewsItem mData;
    public ImageView mHotNewsImg;
    public TextView mHotNewsLike;
    public TextView mHotNewsTime;
    public TextView mHotNewsTitle;
    public View mBottomDivider;
    public View mHotNewsStrip;
    public View mHotNewsRoot;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Context context;

    /**
     * The cast requires the root of this layout to be a HotNewsItemSmall.
     */
    public static HotNewsItemSmall createView(Context context, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(context);
        HotNewsItemSmall view =
                (HotNewsItemSmall)inflater.inflate(R.layout.main_list_item_hot_news_smalll, root,
                        attachToRoot);
        return view;
    }

    public final static ViewFactory.Creator<HotNewsItemSmall> CREATOR = new ViewFactory.Creator<HotNewsItemSmall>() {

        @Override
        public HotNewsItemSmall makeView(Context context) {
            return HotNewsItemSmall.createView(context, null, false);
        }
    };

    public HotNewsItemSmall(Context context) {
        super(context);
        init(context);
    }

    public HotNewsItemSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotNewsItemSmall(Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHotNewsImg = (ImageView)findViewById(R.id.hot_news_img);
        mHotNewsLike = (TextView)findViewById(R.id.hot_news_like);
        mHotNewsTime = (TextView)findViewById(R.id.hot_news_time);
        mHotNewsTitle = (TextView)findViewById(R.id.hot_news_title);
        mHotNewsStrip = findViewById(R.id.hot_news_bottom_strip);
        mHotNewsRoot = findViewById(R.id.hot_news_content_container);
        // Clicks are handled only on the content container.
        mHotNewsRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListItemActionListener != null) {
            if (v == mHotNewsRoot) {
                // Uses the same action type 2 as HotNewsHome, so one listener can handle both
                // kinds of row.
                mListItemActionListener.onItemAction(HotNewsItemSmall.this, this,
                        2, mData);
            }
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener) {
        this.mListItemActionListener = actionListener;
    }

    @Override
    public void bindData(Object data) {
        // Data that is not a DbHotNewsItem is ignored, and the row keeps what it showed before.
        if (data instanceof DbHotNewsItem) {
            mData = (DbHotNewsItem)data;
            updateView();
        }
    }

    private void updateView() {
        // The URL is derived from the stored image string alone, without the view's size.
        String url = ImageUtils.getImage1_2X(mData.getNewsImg());
        ImageLoaderHelper.displayImage(url, mHotNewsImg, ImageLoaderHelper.getOptions());
        mHotNewsTitle.setText(mData.getNewsTitle());
        // The like count must be non-null, because it is unboxed with longValue.
        mHotNewsLike.setText(FormatUtil.getYlbFormattedCount(mData.getLikeCount().longValue()));
        // Without a timestamp, the time view is cleared.
        if (mData.getTs() != null) {
            mHotNewsTime.setText(FormatUtil.getFriendlyDateString(mData.getTs().longValue()));
        } else {
            mHotNewsTime.setText("");
        }
    }

    @Override
    public boolean isDataChanged(Object newData) {
        DbHotNewsItem data = null;
        if (newData instanceof DbHotNewsItem) {
            data = (DbHotNewsItem)newData;
        }
        // False only when the same object is bound again with an equal like count; any other
        // input, including null, reports a change.
        return data != null && mData != null && mData == data
                && mData.getLikeCount().equals(data.getLikeCount()) ? false : true;
    }

    /**
     * INVISIBLE keeps the strip's space in the layout, so row height does not change when it is
     * hidden.
     */
    public void setBottomDividerVisible(boolean isVisible) {
        if (mHotNewsStrip != null) {
            if (isVisible)
                mHotNewsStrip.setVisibility(VISIBLE);
            else
                mHotNewsStrip.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置背景 (有圆角效果)
     * bgType - 1 头
     * bgType - 2 中间
     * bgType - 3 底部
     * bgType - 4 normal 非圆角效果
     */
    public void setBackgroundType(int bgType) {
        // Values outside 1 to 4 leave the background as it is.
        if (mHotNewsRoot != null) {
            switch (bgType) {
                case HotNewsHome.BG_TYPE_TOP:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_top_selector);
                    break;
                case HotNewsHome.BG_TYPE_MIDDLE:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_mid_selector);
                    break;
                case HotNewsHome.BG_TYPE_BOTTOM:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_bottom_selector);
                    break;
                case HotNewsHome.BG_TYPE_NORMAL:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_selector);
                    break;
                default:
                    // 暂时都不设置
                    break;
            }
        }
    }
}
