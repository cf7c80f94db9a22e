/*
 * A RelativeLayout that lets two touch listeners, set from outside, see each touch event before
 * the normal handling. One listener runs at dispatch and the other at intercept. A listener that
 * returns true consumes the event; otherwise the stock RelativeLayout behaviour runs.
 */
package com.ali.yulebao.biz.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 为普通的RelativeLayout扩充两个TouchListener。
 * 作为某一个控件的侦听器,可在相应控件的侦听器触发前获得侦听权。
 * RelativeLayoutExpand主要为传递事件服务,
 * 本身并不负责实际的触摸操作。Dispatch比Intercept先传递。
 * */

public class RelativeLayoutExpand extends RelativeLayout {
    /**
     * Both listeners may be null, and passing null to a setter removes one.
     */
    private OnTouchListener mOnDispatchTouchListener;
    private OnTouchListener mOnInterceptTouchListener;

    public RelativeLayoutExpand(Context context) {
        super(context);
    }

    public RelativeLayoutExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutExpand(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // A true result here ends dispatch, so neither the children nor onInterceptTouchEvent see
        // the event.
        if (null != getOnDispatchTouchListener() && getOnDispatchTouchListener().onTouch(this, event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // A true result makes this layout take the gesture from its children; Android then sends
        // the child a cancel and routes later events of the gesture to this view's onTouchEvent.
        if (null != getOnInterceptTouchListener() && getOnInterceptTouchListener().onTouch(this, event)) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    public OnTouchListener getOnDispatchTouchListener() {
        return mOnDispatchTouchListener;
    }

    public void setOnDispatchTouchListener(
            OnTouchListener dispatchTouchListener) {
        this.mOnDispatchTouchListener = dispatchTouchListener;
    }

    public OnTouchListener getOnInterceptTouchListener() {
        return mOnInterceptTouchListener;
    }

    public void setOnInterceptTouchListener(
            OnTouchListener interceptTouchListener) {
        this.mOnInterceptTouchListener = interceptTouchListener;
    }


}
