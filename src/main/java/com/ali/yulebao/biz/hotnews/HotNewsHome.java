/*
 * Shows one DbHotNewsItem as a list row with a full-width 16:9 image, a title, a like count and a
 * time. Taps on its content container go to a ListItemActionListener with action type 2 and the
 * bound item. A row is inflated from main_list_item_hot_news, either directly with createView or
 * through CREATOR for a ViewFactory. onFinishInflate then finds the child views and sizes the
 * image, so bindData and the setters depend on inflation having finished. Callers also choose
 * whether the bottom strip or the divider shows, and which of four card backgrounds fits the row's
 * position.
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
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.view.IListItem;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

/**
 * 类描述:动态新闻Item
 */
public class HotNewsHome extends LinearLayout implements View.OnClickListener, IListItem {
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private DbHotNewsItem mData;
    public ImageView mHotNewsImg;
    public TextView mHotNewsLike;
    public TextView mHotNewsTime;
    public TextView mHotNewsTitle;
    /** 对齐分割线 */
    public View mBottomDivider;
    /** 底部条 */
    public View mHotNewsStrip;
    public View mHotNewsRoot;
    /**
     * Set once in onFinishInflate; also used as the pixel size requested in the image URL.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Context context;

    // 圆角效果的4种情况
    public final static int BG_TYPE_TOP = 1;
    public final static int BG_TYPE_MIDDLE = 2;
    public final static int BG_TYPE_BOTTOM = 3;
    public final static int BG_TYPE_NORMAL = 4;

    /**
     * The cast requires the root of the layout to be a HotNewsHome.
     */
    public static HotNewsHome createView(Context context, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(context);
        HotNewsHome view =
                (HotNewsHome)inflater.inflate(R.layout.main_list_item_hot_news, root, attachToRoot);
        return view;
    }

    public final static ViewFactory.Creator<HotNewsHome> CREATOR = new ViewFactory.Creator<HotNewsHome>() {

        @Override
        public HotNewsHome makeView(Context context) {
            return HotNewsHome.createView(context, null, false);
        }
    };

    public HotNewsHome(Context context) {
        super(context);
        init(context);
    }

    public HotNewsHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotNewsHome(Context context, AttributeSet attrs, final int defStyle) {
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
        mBottomDivider = findViewById(R.id.hot_news_bottom_divider);
        mHotNewsRoot = findViewById(R.id.hot_news_content_container);
        // Only the content container is clickable, so onClick receives only this view.
        mHotNewsRoot.setOnClickListener(this);

        LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams)mHotNewsRoot.getLayoutParams();
        ViewGroup.LayoutParams lpImage = mHotNewsImg.getLayoutParams();
        // Example: a screen width of 1080 with 24-pixel left and right margins gives 1032, and the
        // height is 1032 * 9 / 16 = 580.5, truncated to 580.
        imageWidth =
                ScreenUtils.ScreenWidth - lpContent.leftMargin - lpContent.rightMargin;
        // 16:9 比例
        imageHeight = (int)((imageWidth * 9.0f) / 16.0f);
        lpImage.width = imageWidth;
        lpImage.height = imageHeight;
        mHotNewsImg.setLayoutParams(lpImage);
    }

    @Override
    public void onClick(View v) {
        if (mListItemActionListener != null) {
            // The listener gets this row as both view arguments, with action type 2 and the
            // currently bound item, which may still be null if nothing was bound.
            if (v == mHotNewsRoot) {
                mListItemActionListener.onItemAction(HotNewsHome.this, this,
                        2, mData);
            }
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener) {
        this.mListItemActionListener = actionListener;
    }

    @Override
    public void bindData(Object data) {
        // Data of any other type is ignored, so the row keeps its previous item and text.
        if (data instanceof DbHotNewsItem) {
            mData = (DbHotNewsItem)data;
            updateView();
        }
    }

    private void updateView() {
        // The URL asks for the image at the computed row size, so the image width matches the
        // card.
        String url = ImageUtils.getFormatImageUrl(mData.getNewsImg(), imageWidth, imageHeight);
        ImageLoaderHelper.displayImage(url, mHotNewsImg, ImageLoaderHelper.getOptions());
        mHotNewsTitle.setText(mData.getNewsTitle());
        // The like count is unboxed here, so the item must carry a non-null like count.
        mHotNewsLike.setText(FormatUtil.getYlbFormattedCount(mData.getLikeCount().longValue()));
        // Without a timestamp, the time view is cleared, so a reused row shows no earlier item's
        // time.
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
        // Returns false only when newData is the very object already bound and its like count
        // equals the stored one. A different instance with equal fields, null, or another type all
        // count as changed.
        return data != null && mData != null && mData == data
                && mData.getLikeCount().equals(data.getLikeCount()) ? false : true;
    }

    /**
     * 设置条纹时间条以及分隔条
     * 
     * @param isVisible
     */
    public void setBottomStripVisible(boolean isVisible) {
        // The strip and the divider are shown one at a time: when the strip is visible the divider
        // is GONE, and the reverse.
        if (mHotNewsStrip != null) {
            if (isVisible) {
                mHotNewsStrip.setVisibility(VISIBLE);
                mBottomDivider.setVisibility(View.GONE);
            } else {
                mHotNewsStrip.setVisibility(GONE);
                mBottomDivider.setVisibility(VISIBLE);
            }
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
        // Any bgType other than 1 to 4 leaves the current background unchanged.
        if (mHotNewsRoot != null) {
            switch (bgType) {
                case BG_TYPE_TOP:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_top_selector);
                    break;
                case BG_TYPE_MIDDLE:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_mid_selector);
                    break;
                case BG_TYPE_BOTTOM:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_bottom_selector);
                    break;
                case BG_TYPE_NORMAL:
                    mHotNewsRoot.setBackgroundResource(R.drawable.card_bg_selector);
                    break;
                default:
                    // 暂时都不设置
                    break;
            }
        }
    }
}
