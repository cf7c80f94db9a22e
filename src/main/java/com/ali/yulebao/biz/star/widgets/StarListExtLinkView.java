/*
 * Shows one clickable row built from a StarListExtraModel, with its topic text and its button text
 * in two labels. The whole row is the click target and sends itself and the current model to the
 * object click listener. Outside callers cannot set a plain click listener.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.StarListExtraModel;
import com.taobao.android.taotv.yulebao.R;

public class StarListExtLinkView extends LinearLayout implements View.OnClickListener {

    private String description;
    private String linkUrlDescription;

    private StarListExtraModel model;

    private IOnObjectViewClickListener mOnObjectViewClickListener;
    private TextView tvDescription;
    private TextView tvLinkDescription;


    public StarListExtraModel getModel() {
        return model;
    }

    public void setModel(final StarListExtraModel model) {
        this.model = model;
        bindData();
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(final IOnObjectViewClickListener onObjectViewClickListener) {
        mOnObjectViewClickListener = onObjectViewClickListener;
    }

    public StarListExtLinkView(final Context context) {
        super(context);
    }

    public StarListExtLinkView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StarListExtLinkView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindData() {
        if (tvDescription != null) {
            // A null model clears both labels to empty text; both labels are checked through
            // tvDescription alone, since they are assigned together during inflation.
            tvDescription.setText((model != null ? model.getTopicText() : ""));
            tvLinkDescription.setText((model != null ? model.getTopicBtnText() : ""));
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // The row's own click handling is installed through super in onFinishInflate; callers must
        // use setOnObjectViewClickListener instead.
        throw new UnsupportedOperationException("cant set onclicke");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvDescription = (TextView) findViewById(R.id.tv_link_ext_description);
        tvLinkDescription = (TextView) findViewById(R.id.tv_link_ext_url_description);
        tvDescription.setText(description);
        tvLinkDescription.setText(linkUrlDescription);
        super.setOnClickListener(this);
        // Runs after the two setText calls above, so the model's text, or empty text, is what ends
        // up showing.
        bindData();
    }

    @Override
    public void onClick(final View v) {
        if (mOnObjectViewClickListener != null) {
            // The model may be null if setModel was never called; it is passed through unchanged.
            mOnObjectViewClickListener.onObjectClicked(this, model);
        }
    }
}
