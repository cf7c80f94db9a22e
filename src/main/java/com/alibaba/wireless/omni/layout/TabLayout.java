/*
 * Builds a horizontal tab bar: a LinearLayout row of evenly weighted TextViews, one per addItem
 * call, with a matching BarItem kept in mItems in the same order. Selecting a tab puts the normal
 * colour and icon back on the previous item (mCurrItem) and puts the pressed ones on the new item.
 * Once a selected colour or drawable is set and at least one tab exists, the first measure with a
 * non-zero size posts the creation of an AnimationLayout behind the row. That layout holds one
 * highlight view, one tab wide. After that, a click scrolls the highlight by the index change
 * times the tab width and runs the caller's listener 200 ms later.
 */
package com.alibaba.wireless.omni.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wireless.omni.layout.anim.AnimationLayout;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabLayout extends FrameLayout {

    private LinearLayout mLinearLayout;
    private List<BarItem> mItems;
    /**
     * A value of 0 means unset. onMeasure builds the highlight only when this or the drawable id
     * is non-zero.
     */
    private int mItemPressBackGroundColor = 0;
    private int mItemPressBackGroundDrawable = 0;
    /**
     * Passed to setCompoundDrawablePadding, which takes pixels. It affects only items added after
     * it changes.
     */
    private int drawablePadding = 5;
    /**
     * Set to true once building the highlight is posted, so the highlight is built at most once.
     */
    boolean isAddBg = false;
    /**
     * Width of the first tab, taken when the highlight is built. It turns a tab index into a
     * scroll offset.
     */
    private int mItemWidth;
    private static final int LINE_HEIGHT = 5;
    private Type mType;
    /**
     * Stays null until the posted runnable in onMeasure runs. click checks it to decide whether to
     * move the highlight.
     */
    private AnimationLayout mBottomBarLayoutHelper;
    /**
     * The selected item. The first item added becomes current even when it is not styled as
     * pressed.
     */
    private BarItem mCurrItem;
    /**
     * new Handler() binds to the Looper of the thread that builds the view, so posted work runs on
     * that thread.
     */
    private Handler handler = null;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new ArrayList<BarItem>();
        handler = new Handler();
        init();
    }

    public TabLayout(Context context) {
        super(context);
        mItems = new ArrayList<BarItem>();
        handler = new Handler();
        init();
    }

    /**
     * The row is child 0, which onMeasure reads before the highlight is inserted ahead of it.
     */
    private void init() {
        mLinearLayout = new LinearLayout(getContext());
        android.widget.FrameLayout.LayoutParams params = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout);
    }

    /**
     * 设置Drawable图标与文字之间的距离
     */
    public void setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;
    }

    public void addItem(int resIcon, int resPressIcon, String text, int textSize,
                        int textColor, int textPressColor, OnClickListener onClickListener) {
        addItem(resIcon, resPressIcon, text, textSize, textColor, textPressColor, false, onClickListener);
    }

    public void addItem(int resIcon, int resPressIcon, String text, int textSize,
                        int textColor, int textPressColor, boolean isSelected, OnClickListener onClickListener) {
        final BarItem item = getBarItem(resIcon, resPressIcon, text, textSize, textColor, textPressColor);
        if (item != null) {
            // Read before the TextView is added, so the index equals the tab's position: the first
            // item gets 0.
            item.index = mLinearLayout.getChildCount();
            item.onClickListener = onClickListener;
            final OnClickListener benSetClick = onClickListener;
            if (mCurrItem == null) {
                mCurrItem = item;
            }
            final TextView textView = new TextView(getContext());
            // Equal weights of 1 share the row's width evenly, so every tab is as wide as the
            // first. The highlight relies on this.
            android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            p.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(p);
            // An icon id of 0 or less means no icon. Otherwise the icon sits above the text.
            if (item.resIcon > 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, item.resIcon, 0, 0);
                textView.setCompoundDrawablePadding(drawablePadding);
            }
            item.textView = textView;
            if (!TextUtils.isEmpty(item.text)) {// 存在文字
                textView.setText(item.text);
                float size = item.textSize;
                // The size is read as sp, so it scales with the user's font setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                textView.setTextColor(item.textColor);
            }
            // The first tab (the row is still empty) or any tab flagged isSelected gets pressed
            // styling. If several are flagged, the last one added ends up current.
            if (isSelected || mLinearLayout.getChildCount() == 0) {
                setTextPress(textView, item);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(textView, item, benSetClick);
                }
            });
            mItems.add(item);
            mLinearLayout.addView(textView);
        }
    }

    private void click(final TextView textView, final BarItem item, final OnClickListener onClickListener) {
        // The old index is read now, because the posted runnable changes mCurrItem through
        // setTextPress.
        final int oldIndex = mCurrItem.index;
        final int currIndex = item.index;
        int delayed = 0;
        // Pressed styling and the highlight move happen only in this branch, once the highlight
        // exists. Otherwise only the listener runs. Example: moving from index 0 to 2 with a 100
        // px tab width gives dx = (0 - 2) * 100 = -200, matching the -index * width offset used
        // when the highlight is built.
        if (mBottomBarLayoutHelper != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setTextPress(textView, item);
                    int dx = (oldIndex - currIndex) * mItemWidth;
                    mBottomBarLayoutHelper.scrollToX(dx);
                }
            });
            // The listener then runs 200 ms after the highlight work is posted. Without a
            // highlight it is posted with no delay.
            delayed = 200;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onClickListener != null) {
                    onClickListener.onClick(textView);
                }
            }
        }, delayed);

    }

    /**
     * 选择指定bar
     */
    public void setSelected(int position) {
        // Positions at or past the item count are ignored. A valid position acts like a tap,
        // listener included.
        if (position < mItems.size()) {
            BarItem item = mItems.get(position);
            if (item != null) {
                click(item.textView, item, item.onClickListener);
            }
        }
    }
    /**
     * A null type falls back to MATCH_PARENT. Both setters write mType, so the last call decides
     * the shape. If both a colour and a drawable are set, the colour wins.
     */
    public void setSelectedBackGoundColor(int color, Type type) {
        mItemPressBackGroundColor = color;
        mType = type == null ? Type.MATCH_PARENT : type;
    }

    public void setSelectedBackGoundDrawable(int drawResId, Type type) {
        mItemPressBackGroundDrawable = drawResId;
        mType = type == null ? Type.MATCH_PARENT : type;
    }
    public void display(){

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Runs only after the parent measure has given this view a non-zero size, and only until
        // the highlight has been scheduled.
        if (width != 0 && height != 0 && !isAddBg) {
            ViewGroup v = (ViewGroup) getChildAt(0);
            final View childV = v.getChildAt(0);
            // childV is null while no tab exists, so the highlight waits for a later measure pass
            // after the first addItem.
            if ((mItemPressBackGroundColor != 0 || mItemPressBackGroundDrawable != 0)
                    && mBottomBarLayoutHelper == null && childV != null) {
                isAddBg = true;
                // Posting moves the view insertion out of the measure pass. It also lets
                // mItemWidth be read from the measured first tab.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        mItemWidth = childV.getMeasuredWidth();
                        mBottomBarLayoutHelper = new AnimationLayout(getContext());
                        android.widget.FrameLayout.LayoutParams params = new LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mBottomBarLayoutHelper.setLayoutParams(params);
                        View view = new View(getContext());
                        // LINE_TOP keeps the 5 px line at the top. LINE_BOTTOM pads the top by
                        // height minus 5, so for a 100 px bar the line starts 95 px down.
                        // MATCH_PARENT covers the full tab height.
                        if (mType == Type.LINE_TOP) {
                            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mItemWidth, LINE_HEIGHT);
                            view.setLayoutParams(vp);
                        } else if (mType == Type.LINE_BOTTOM) {
                            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mItemWidth, LINE_HEIGHT);
                            view.setLayoutParams(vp);
                            mBottomBarLayoutHelper.setPadding(0, height - LINE_HEIGHT, 0, 0);
                        } else if (mType == Type.MATCH_PARENT) {
                            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(mItemWidth, height);
                            view.setLayoutParams(vp);
                        }
                        if (mItemPressBackGroundColor != 0) {
                            view.setBackgroundColor(mItemPressBackGroundColor);
                        } else if (mItemPressBackGroundDrawable > 0) {
                            view.setBackgroundResource(mItemPressBackGroundDrawable);
                        }
                        mBottomBarLayoutHelper.addView(view);
                        // Index 0 places the highlight under the tab row, so the tabs draw on top
                        // of it.
                        addView(mBottomBarLayoutHelper, 0);
                        // Lines the highlight up with the current tab. For example, index 2 with a
                        // 120 px tab width gives -240.
                        mBottomBarLayoutHelper.scrollToX(-mCurrItem.index * mItemWidth);
                    }
                });

            }
        }
    }

    private void setTextPress(TextView textView, BarItem item) {
        // The previous item is put back only when it differs from the new one and has a TextView.
        // Selecting the same tab again just reapplies the pressed look.
        if (mCurrItem != item && mCurrItem != null && mCurrItem.textView != null) {
            mCurrItem.textView.setTextColor(mCurrItem.textColor);
            if (mCurrItem.resIcon > 0) {
                mCurrItem.textView.setCompoundDrawablesWithIntrinsicBounds(0, mCurrItem.resIcon, 0, 0);
            }
        }
        textView.setTextColor(item.textPressColor);
        if (item.resPressIcon > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.resPressIcon, 0, 0);
        }
        mCurrItem = item;

    }

    /**
     * Values of 0 or less for size, and 0 for either colour, keep the BarItem defaults (12 sp,
     * white, yellow). A colour of 0 cannot be set through this method.
     */
    private static final BarItem getBarItem(int resIcon, int resPressIcon, String text, int textSize, int textColor, int textPressColor) {
        BarItem item = new BarItem();
        item.resIcon = resIcon;
        item.resPressIcon = resPressIcon;
        item.text = text;
        if (textSize > 0) {
            item.textSize = textSize;
        }
        if (textColor != 0) {
            item.textColor = textColor;
        }
        if (textPressColor != 0) {
            item.textPressColor = textPressColor;
        }
        return item;
    }

    /**
     * Shape of the selected-tab highlight: the full tab height, or a 5 px line at the top or
     * bottom.
     */
    public enum Type {
        MATCH_PARENT, LINE_TOP, LINE_BOTTOM;
    }

    public interface OnTabItemClickListener {
        void onBarItemClick(View v);
    }

    /**
     * Per-tab record. index and textView are filled in by addItem and tie the record to its
     * position and view in the row.
     */
    public static final class BarItem {
        public int resIcon;
        public int resPressIcon;
        public String text;
        public int textSize = 12;
        public int textColor = Color.WHITE;
        public int textPressColor = Color.YELLOW;
        public int index;
        public TextView textView;
        public OnClickListener onClickListener;
    }

}
