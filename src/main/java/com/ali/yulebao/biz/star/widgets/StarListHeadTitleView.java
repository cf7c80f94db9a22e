/*
 * Shows a title and a description in two labels; values set before inflation are cached and
 * applied in onFinishInflate, and values set later go straight to the labels.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class StarListHeadTitleView extends LinearLayout {

    private String title;
    private String description;
    private TextView tvTitle;
    private TextView tvDescription;

    public StarListHeadTitleView(final Context context) {
        super(context);
    }

    public StarListHeadTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StarListHeadTitleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
        // Before inflation the label is still null, so only the field is stored; onFinishInflate
        // then shows it.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
        if (tvDescription != null) {
            tvDescription.setText(description);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvDescription = (TextView) findViewById(R.id.tv_head_description);
        tvTitle.setText(title);
        tvDescription.setText(description);
    }
}
