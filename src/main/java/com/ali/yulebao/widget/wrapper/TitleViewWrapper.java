/*
 * Base class for title bars built on a shared header layout with a left image, right text and
 * center text. Subclasses get the three views bound and each registered with this wrapper as its
 * click listener. They override onInitViews to set text and visibility after calling super, and
 * override onClick to map the clicked view to a call on an OnTitleClickListener.
 */
package com.ali.yulebao.widget.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.widget.framework.FrameFragment;
import com.ali.yulebao.widget.framework.FrameViewWrapper;
import com.taobao.android.taotv.yulebao.R;

public abstract class TitleViewWrapper extends FrameViewWrapper{

    protected OnTitleClickListener mTitleClickListener;

    protected ImageView mLeftView;
    protected TextView mRightView;
    protected TextView mCenterView;

    public TitleViewWrapper(FrameFragment context, View rootView) {
        super(context, rootView);
        init();
    }

    public TitleViewWrapper(Context context, View rootView) {
        super(context, rootView);
        init();
    }

    @Override
    protected void onFindViews() {
        // The left id must resolve to an ImageView and the other two to TextViews, or these casts
        // throw ClassCastException.
        mLeftView = (ImageView)getRootView().findViewById(R.id.layout_header_left_btn_parent_id);
        mRightView = (TextView)getRootView().findViewById(R.id.layout_header_right_btn_parent_id);
        mCenterView = (TextView)getRootView().findViewById(R.id.layout_header_center_text_id);
    }

    @Override
    protected void onInitViews() {

    }

    @Override
    protected void onRegisterViews() {
        mCenterView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    public void setTitle(String title){
        mCenterView.setText(title);
    }

    public void setLeftImageResId(int resId){
        mLeftView.setImageResource(resId);
    }

    public void setRight(String name) {
        mRightView.setText(name);
    }

    public void setTitleVisibility(int visibility){
        mCenterView.setVisibility(visibility);
    }

    public void setLeftVisibility(int visibility){
        mLeftView.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility){
        mRightView.setVisibility(visibility);
    }

    public OnTitleClickListener getOnTitleClickListener() {
        return mTitleClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Each method returns true when it has handled the click; TitleBackViewWrapper then skips its
     * default back handling for the left button.
     */
    public static interface OnTitleClickListener{
        boolean onClickLeft(TitleViewWrapper v);
        boolean onClickRight(TitleViewWrapper v);
        boolean onClickCenter(TitleViewWrapper v);
    }
}
