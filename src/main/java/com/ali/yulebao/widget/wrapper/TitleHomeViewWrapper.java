/*
 * Header for a home page that uses its own layout ids rather than the title bar ones: it binds a
 * left group made of a parent view, a name label and an image, makes the group visible, and
 * reports taps on the parent view to an OnTitleListener.
 */
package com.ali.yulebao.widget.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.widget.framework.FrameViewWrapper;
import com.taobao.android.taotv.yulebao.R;

public class TitleHomeViewWrapper extends FrameViewWrapper {

    protected OnTitleListener mTitleListener;

    protected View mTypeView;
    protected ImageView mImageView;
    protected TextView mNameView;

    public TitleHomeViewWrapper(Context context, View rootView) {
        super(context, rootView);
        init();
    }

    protected void onFindViews() {
        mTypeView = getRootView().findViewById(R.id.header_title_left_parent_id);
        mNameView = (TextView) getRootView().findViewById(R.id.header_title_left_name_id);
        mImageView = (ImageView) getRootView().findViewById(R.id.header_title_left_image_id);
    }

    protected void onInitViews() {
        // The group is forced visible on init, whatever visibility the layout gave it.
        mTypeView.setVisibility(View.VISIBLE);
    }

    public void setTitleName(String title) {
        mNameView.setText(title);
    }

    public void setImageVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    @Override
    protected void onRegisterViews() {
        // Only the parent view gets this wrapper as its click listener; the name and image views
        // are not registered themselves.
        mTypeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (mTypeView == v) {
            // With no listener set, the tap is ignored.
            if (getOnTitleListener() != null) {
                getOnTitleListener().onClickType(v);
            }
        }
    }

    public OnTitleListener getOnTitleListener() {
        return mTitleListener;
    }

    public void setOnTitleListener(OnTitleListener listener) {
        mTitleListener = listener;
    }

    public static interface OnTitleListener {
        void onClickType(View v);
    }
}
