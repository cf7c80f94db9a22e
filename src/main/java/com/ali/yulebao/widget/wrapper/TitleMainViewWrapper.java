/*
 * Main-page title bar that keeps only the center title visible by hiding the left and right views
 * after the base setup.
 */
package com.ali.yulebao.widget.wrapper;

import android.view.View;

import com.ali.yulebao.widget.framework.FrameFragment;

public class TitleMainViewWrapper extends TitleViewWrapper {

    public TitleMainViewWrapper(FrameFragment framentWarppered, View rootView) {
        super(framentWarppered, rootView);
    }

    protected void onInitViews() {
        super.onInitViews();

        setLeftVisibility(View.GONE);
        setRightVisibility(View.GONE);
        mCenterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftView) {
            // Each click is passed to the listener only when one is set, and the boolean result
            // has no effect, so unlike the back wrapper no view gets a default action.
            if (getOnTitleClickListener() != null && !getOnTitleClickListener().onClickLeft(this)) {
            }
        }

        if (v == mRightView) {
            if (getOnTitleClickListener() != null && !getOnTitleClickListener().onClickRight(this)) {
            }
        }

        if (v == mCenterView) {
            if (getOnTitleClickListener() != null && !getOnTitleClickListener().onClickCenter(this)) {
            }
        }
    }
}
