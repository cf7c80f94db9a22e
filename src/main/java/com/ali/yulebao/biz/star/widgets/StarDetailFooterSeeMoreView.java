/*
 * Footer row that, when tapped, reports itself and the footer model last passed to bindData to an
 * IOnObjectViewClickListener. After inflation the view registers itself as its own click handler
 * and refuses outside setOnClickListener calls, so every click goes through onClick.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.yulebao.biz.star.StarDivideAdapter;

public class StarDetailFooterSeeMoreView extends LinearLayout implements View.OnClickListener {
    private StarDivideAdapter.InnerFooterModel model;

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener onObjectViewClickListener) {
        mOnObjectViewClickListener = onObjectViewClickListener;
    }

    private IOnObjectViewClickListener mOnObjectViewClickListener;

    public StarDetailFooterSeeMoreView(Context context) {
        super(context);
    }

    public StarDetailFooterSeeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarDetailFooterSeeMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new UnsupportedOperationException("can't set onclick");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Calls the parent method directly, because the override in this class throws.
        super.setOnClickListener(this);
    }

    public void bindData(StarDivideAdapter.InnerFooterModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is ignored; the model is null if bindData was never called.
        if (mOnObjectViewClickListener != null) {
            mOnObjectViewClickListener.onObjectClicked(this, model);
        }
    }
}
