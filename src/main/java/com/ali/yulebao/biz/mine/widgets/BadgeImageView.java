/*
 * Shows an icon with a small count badge, inflated from a fixed layout into this RelativeLayout.
 * The caller sets the icon resource and the count, and the count is shown capped or hidden.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

/**
 * 带消息提示数的ImageView
 */
public class BadgeImageView extends RelativeLayout {

    private ImageView mIcon = null;
    private TextView mBadgeText = null;

    public BadgeImageView(Context context) {
        super(context);
        init(context);
    }


    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_badge_imageview, this, true);
        mIcon = (ImageView) findViewById(R.id.iv_badge_icon);
        mBadgeText = (TextView) findViewById(R.id.tv_badge_count);
    }

    /**
     * Counts of 100 or more show "99+", 1 to 99 show the number and anything else hides the badge,
     * e.g. 150 gives "99+", 42 gives "42" and 0 or -3 gives no badge.
     */
    public void setBadgeValue(int value) {

        // Guards against a layout that lacks the badge id.
        if (mBadgeText != null) {

            if (value >= 100) {

                mBadgeText.setVisibility(VISIBLE);
                mBadgeText.setText("99+");

            } else if (value > 0 && value < 100) {

                mBadgeText.setVisibility(VISIBLE);
                mBadgeText.setText(String.valueOf(value));

            } else {
                mBadgeText.setVisibility(GONE);
            }
        }
    }

    public void setImageIcon(int resId) {
        if (mIcon != null) {
            mIcon.setImageResource(resId);
        }
    }

}
