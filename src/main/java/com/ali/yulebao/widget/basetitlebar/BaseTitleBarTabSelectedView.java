/*
 * A two-tab switch for a title bar. The left and right tab views are found after inflation. A
 * click marks the tapped tab selected, clears the other, then tells the listener which side was
 * clicked.
 */
package com.ali.yulebao.widget.basetitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.taotv.yulebao.R;

/**
 * TitleBar 上的 tab 选择控件
 */
public class BaseTitleBarTabSelectedView extends LinearLayout implements View.OnClickListener{

    /**
     * Found by id in onFinishInflate, and null before then.
     */
    private View mTabLeft = null;
    private View mTabRight = null;

    private OnTabSelectedListener mTabListener = null;

    public BaseTitleBarTabSelectedView(Context context) {
        super(context);
    }

    public BaseTitleBarTabSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleBarTabSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews(){
        mTabLeft = findViewById(R.id.titlebar_tab_left);
        mTabRight = findViewById(R.id.titlebar_tab_right);

        mTabLeft.setOnClickListener(this);
        mTabRight.setOnClickListener(this);
    }

    /**
     * These change only the views' selected state. Calling them from code does not notify the
     * listener.
     */
    public void setTabLeftSelected(){
        mTabLeft.setSelected(true);
        mTabRight.setSelected(false);
    }
    public void setTabRightSelected(){
        mTabLeft.setSelected(false);
        mTabRight.setSelected(true);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l){
        this.mTabListener = l;
    }


    @Override
    public void onClick(View view) {
        // Selection is updated before the listener runs, so it can already read the new state.
        // With no listener, a click still switches the tab.
        switch (view.getId()){
            case R.id.titlebar_tab_left:{
                setTabLeftSelected();

                if(mTabListener != null){
                    mTabListener.onTabLeftClicked();
                }
                break;
            }
            case R.id.titlebar_tab_right:{
                setTabRightSelected();

                if(mTabListener != null){
                    mTabListener.onTabRightClicked();
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Receives one call per tab click, even when the tapped tab was already selected.
     */
    public static interface OnTabSelectedListener{
        public void onTabLeftClicked();
        public void onTabRightClicked();
    }
}
