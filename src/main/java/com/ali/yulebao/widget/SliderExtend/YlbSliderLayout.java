/*
 * A slider layout that pages on its own with the ZoomOut transformer every animDuration, and stops
 * while the user touches it. On a touch-down it switches to the Default transformer with an
 * unreachable duration. When the finger lifts or the gesture is cancelled, it posts a runnable
 * that restores auto-paging 800 ms later. Touches are watched in two places, onInterceptTouchEvent
 * and dispatchTouchEvent. Both share one handler, so the runnable is queued at most once. It also
 * offers helpers that set the pager's offscreen limit and replace all pages at once.
 */
package com.ali.yulebao.widget.SliderExtend;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ali.yulebao.utils.UIHandlerFactory;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.List;

public class YlbSliderLayout extends SliderLayout{

    /**
     * Default gap between automatic page changes, as passed to setDuration.
     */
    private final long DEFAULT_ANIM_DURATION = 4000;

    private long animDuration = DEFAULT_ANIM_DURATION;

    /**
     * Every schedule and cancel in this class goes through this handler. Each one first clears all
     * its callbacks and messages, so at most one restore posted from here is waiting.
     */
    Handler handler = UIHandlerFactory.obtainUIHandler(null);

    public YlbSliderLayout(Context context) {
        super(context);
        initSlider();
    }

    public YlbSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlider();
    }

    public YlbSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSlider();
    }


    public long getAnimDuration() {
        return animDuration;
    }

    /**
     * Only stored here. It takes effect the next time setAutoAnim runs, for example 800 ms after a
     * touch ends.
     */
    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    private Runnable mAutoAnimSetRunnable = new Runnable() {
        @Override
        public void run() {
            //恢复自动切换动画（默认）
            setAutoAnim();
        }
    };

    /**
     * Only watches the event to switch modes; the actual intercept decision is left to the base
     * class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //由于touch事件会拦截到slider自动切换动画事件，先恢复成手动切换。
                setDefaultAnim();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //用户手动滑动结束，800毫秒后恢复自动切换动画
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(mAutoAnimSetRunnable, 800);
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Called from dispatchTouchEvent for every touch of the layout, including those the pager
     * keeps once a drag starts. The view argument is not read.
     */
    public void onWrappedViewPagerOnTouch(View v, MotionEvent event) {

        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //用户手动滑动开始，已在onInterceptTouchEvent中处理。
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //用户手动滑动结束，800毫秒后恢复自动切换动画
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(mAutoAnimSetRunnable, 800);
                break;
        }
    }



    //每个控件初始化之后，进行默认的初始化（如自动切换动画）
    private void initSlider(){
        setAutoAnim();
    }

    // The pager asks its parents not to intercept while it is dragged, so its touches are passed
    // on here, where every touch of the layout goes by.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onWrappedViewPagerOnTouch(findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager), ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Pages kept on each side of the shown one. */
    public void setOffscreenPageLimit(int limit) {
        // If no view has the pager id, or it is some other type, the call does nothing.
        View pager = findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        if (pager instanceof ViewPagerEx) {
            ((ViewPagerEx) pager).setOffscreenPageLimit(limit);
        }
    }

    /** Replaces all pages; null leaves none. */
    public void setSliders(List<? extends BaseSliderView> sliders) {
        // Clearing first means repeated calls replace the pages rather than piling them up.
        removeAllSliders();
        if (sliders != null) {
            for (BaseSliderView slider : sliders) {
                addSlider(slider);
            }
        }
    }

    //静止自动滚动动画，用于用户手动触摸、滑动时。
    public void setDefaultAnim(){
        // Cancels any pending restore, so a queued runnable cannot switch auto-paging back on
        // while the finger is still down. A duration of Integer.MAX_VALUE pushes the next
        // automatic change out of reach.
        handler.removeCallbacksAndMessages(null);

        setPresetTransformer(SliderLayout.Transformer.Default);
        setDuration(Integer.MAX_VALUE);
    }

    //使用自动滚动动画，用于无交互时。
    public void setAutoAnim(){
        // Runs at construction and from the delayed runnable. It reads animDuration at the time of
        // the call.
        handler.removeCallbacksAndMessages(null);

        setPresetTransformer(Transformer.ZoomOut);
        setDuration(animDuration);
    }

}
