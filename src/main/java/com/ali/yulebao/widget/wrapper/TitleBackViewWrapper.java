/*
 * Title bar with a back action: it sets a fixed center title and right label on the shared header
 * and turns header clicks into listener calls, with a default action for the left button.
 */
package com.ali.yulebao.widget.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ali.yulebao.widget.framework.FrameFragment;

public class TitleBackViewWrapper extends TitleViewWrapper {

    public TitleBackViewWrapper(FrameFragment framentWarppered, View rootView) {
        super(framentWarppered, rootView);
    }

    public TitleBackViewWrapper(Context context, View rootView) {
        super(context, rootView);
    }

    protected void onInitViews() {
        super.onInitViews();

        mCenterView.setText("阿里视频");
        setRight("分享");//返回按钮为小图片
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftView) {
            // A listener returning true consumes the click; otherwise the default back runs,
            // popping the parent fragment's back stack or, with no parent, finishing the context
            // when it is an Activity.
            if (getOnTitleClickListener() == null || !getOnTitleClickListener().onClickLeft(this)) {
                if (getParent() != null) {
                    getParent().popBackStack();
                } else if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        }

        if (v == mRightView) {
            if (getOnTitleClickListener() == null || !getOnTitleClickListener().onClickRight(this)) {

            }
        }

        if (v == mCenterView) {
            if (getOnTitleClickListener() != null) {
                // The center click's return value is not used, so the center view has no default
                // action here.
                getOnTitleClickListener().onClickCenter(this);
            }
        }
    }
}
