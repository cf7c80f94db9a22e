/*
 * Header bar with settings and message buttons, each with a red-dot indicator. Children are bound
 * in onFinishInflate, so the view works only when inflated from XML that contains these ids.
 * Clicks go to one listener, and clicking settings also hides its red dot.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.taotv.yulebao.R;

public class UserHeaderSettingView extends LinearLayout implements View.OnClickListener {

    private ImageView mSettingImg;
    private ImageView mSettingRedPoint;
    private ImageView mMessageImg;
    private ImageView mMessageRedPoint;

    private OnHeaderViewClickListener listener;

    /**
     * No constructor binds child views; until onFinishInflate runs the fields are null and the
     * visibility methods would throw.
     */
    public UserHeaderSettingView(Context context) {
        super(context);
    }

    public UserHeaderSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeaderSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {

        mSettingImg = (ImageView) findViewById(R.id.fragment_my_header_setting);
        mSettingRedPoint = (ImageView) findViewById(R.id.fragment_my_setting_red_point);

        mSettingImg.setOnClickListener(this);
        mMessageImg = (ImageView) findViewById(R.id.fragment_my_header_message);
        mMessageRedPoint = (ImageView) findViewById(R.id.fragment_my_message_red_point);
        mMessageImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped when no listener is set, and then the settings red dot is not hidden
        // either.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.fragment_my_header_setting:
                listener.onSettingClicked();
                //隐藏小红点
                visibleSettingRedPoint(false);
                break;
            case R.id.fragment_my_header_message:
                listener.onMessageClicked();
                break;

        }
    }

    public void setOnHeaderClickListener(OnHeaderViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * true shows the dot; false uses GONE, so it takes no layout space.
     */
    public void visibleSettingRedPoint(boolean visible) {
        mSettingRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void visibleMessageRedPoint(boolean visible) {
        mMessageRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnHeaderViewClickListener {
        void onMessageClicked();

        void onSettingClicked();
    }
}
