/*
 * Shows a label with a count badge, inflated from a fixed layout and optionally preset from the
 * XML attributes text and count. setBadgeValue later overrides the badge with the same capping
 * rule as BadgeImageView, and setText replaces the label.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

/**
 * 带消息提示数的TextView
 */
public class BadgeTextView extends RelativeLayout {

    private TextView mTextView = null;
    private TextView mBadgeText = null;

    /**
     * Does not call init, so both TextViews stay null and setBadgeValue and setText do nothing on
     * a view built this way.
     */
    public BadgeTextView(Context context) {
        super(context);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs,int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.widget_badge_textview, this, true);
        mTextView = (TextView) findViewById(R.id.tv_badge_textview);
        mBadgeText = (TextView) findViewById(R.id.tv_badge_textview_badge);
        initAttrs(context,attrs,defStyle);
    }

    private void initAttrs(Context context,AttributeSet attrs, int defStyle) {
        // Attributes come from the BadgeTextView styleable, with defStyle as the default style
        // attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.BadgeTextView,defStyle,0);
        // The count attribute is applied only when text is also set; a count on its own is
        // ignored.
        if(ta.hasValue(R.styleable.BadgeTextView_text)){
            String text = ta.getString(R.styleable.BadgeTextView_text);
            String count = ta.getString(R.styleable.BadgeTextView_count);
            mTextView.setText(text);
            mBadgeText.setText(count);
        }
        // The TypedArray must be recycled once its values have been read.
        ta.recycle();
    }

    /**
     * 100 or more shows "99+", 1 to 99 shows the number, and 0 or negative hides the badge, e.g. 7
     * gives "7".
     */
    public void setBadgeValue(int value) {
        if (mBadgeText != null) {
            if (value >= 100) {
                mBadgeText.setVisibility(View.VISIBLE);
                mBadgeText.setText("99+");
            } else if (value > 0 && value < 100) {
                mBadgeText.setVisibility(View.VISIBLE);
                mBadgeText.setText(String.valueOf(value));
            } else {
                mBadgeText.setVisibility(View.GONE);
            }
        }
    }

    public void setText(int resId) {
        if (mTextView != null)
            mTextView.setText(resId);
    }

}
