/*
 * Pull-down loading indicator: a host passes its touch events to onTouch, a downward drag
 * stretches the line view and slides and spins the icon, and once the pull passes a quarter of the
 * maximum offset the listener is told loading started. On release, a full pull keeps the icon
 * spinning, while a short pull animates line and icon back and resets. The methods share the
 * fields isPlaying, currentTransY and maxAnimHeight. Timed steps go through the handler:
 * startLoading schedules finishLoading after 700 ms, and finishLoading schedules the reset 500 ms
 * later. initViews runs from onFinishInflate and must run before any other method, because they
 * all use img and line.
 */
package com.ali.yulebao.widget.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.yulebao.utils.thread.AliThreadPool;
import com.ali.yulebao.utils.thread.NewRunnable;
import com.taobao.android.taotv.yulebao.R;

/**
 * 加载动画：包含了下拉的动画效果和loading转圈。
 * 调用{@link #startLoading()}开始loading，调用{@link #finishLoading()}结束loading动画。
 */
public class LoadingIconView extends RelativeLayout{
    
    /**
     * Handler message codes; the finish and stop messages are removed before each send, so at most
     * one of each is pending.
     */
    private static final int MSG_ID_STOP_ANIM_DELAIY = 0x101002;
    
    private static final int MSG_ID_FINISH_LOADING_DELAIY = 0x101003;
    
    private static final int MSG_ID_MOVE_LOADING_DELAIY = 0x101004;
    
    private static final int MSG_ID_UP_LOADING_DELAIY = 0x101005;

    // loading的动画
    private ObjectAnimator rotationAnim = null;

    // 小图片回位的动画
    private ObjectAnimator transYAnim = null;

    // 模拟下拉的动画
    private ValueAnimator showLoadingAnim = null;

    // 转圈的小图片
    private ImageView img = null;

    // 下拉时改变高度的line
    private View line = null;

    // 初始line的Height值
    private int oldLineHeight = 0;

    /**
     * Icon offset derived from the drag distance; on release it is compared with maxAnimHeight to
     * decide between success and going back.
     */
    private float currentTransY = 0;

    /**
     * Offset that counts as a full pull, e.g. view height 200 and icon height 40 give (300 - 40) /
     * 2 = 130; stopAnim sets it to 0 so the next touch recomputes it.
     */
    private float maxAnimHeight = 0;

    /**
     * Y of the last ACTION_DOWN; move distances are measured from it.
     */
    private float posY = 0;

    // 状态变化监听
    private OnLoadIconViewChangeListener change = null;

    /**
     * Set once a pull passes the threshold or startLoading runs, and cleared only by stopAnim; it
     * keeps onLoadingStart to one call per cycle and decides whether finishLoading animates back.
     */
    private boolean isPlaying = false;

    /**
     * When set, a full pull that is released schedules finishLoading after 10 seconds.
     */
    private boolean enableAutoFinish = false;
    // 是否显示下拉的loading动画
    private boolean isShowAnim = true;
    /**
     * Created without a Looper argument, so it runs its messages on the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ID_STOP_ANIM_DELAIY:
                    // onLoadingStop is reported only while a cycle is running; stopAnim then
                    // clears isPlaying.
                    if (isPlaying && change != null) {
                        change.onLoadingStop();
                    }
                    stopAnim();
                    break;
                case MSG_ID_FINISH_LOADING_DELAIY:
                    finishLoading();
                    break;
                case MSG_ID_MOVE_LOADING_DELAIY:
                    // Simulates a drag by feeding ACTION_MOVE events with y going from 400 to 800
                    // over 800 ms into onTouch, measured from the current posY.
                    showLoadingAnim = ValueAnimator.ofFloat(400, 800);
                    showLoadingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {  
                            float y = (Float) animation.getAnimatedValue();
                            MotionEvent e1  = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_MOVE, 400, y, 1);
                            onTouch(null, e1);
                        }
                    });
                    showLoadingAnim.setDuration(800);
                    showLoadingAnim.start();
                    break;
                case MSG_ID_UP_LOADING_DELAIY:
                    if( showLoadingAnim != null ){
                        showLoadingAnim.cancel();
                    }
                    // Cancelling first stops further simulated moves, then the release at y 800 is
                    // handled like a real ACTION_UP.
                    MotionEvent e1  = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 400, 800, 1);
                    onTouch(null, e1);
                    break;
            }
        }
    };

    public LoadingIconView(Context context) {
        super(context);
    }

    public LoadingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingIconView(Context context, AttributeSet attrs, int defStyle) {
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
        // 最大的动画距离：(view高度*1.5 - 小图片高度)/2
        maxAnimHeight =(getMeasuredHeight()*1.5f-img.getMeasuredHeight())/2;
    }

    private void initViews() {
        img = (ImageView) findViewById(R.id.loading_icon_img);
        line = findViewById(R.id.loading_icon_line);

        // Spins the icon from 1 to 360 degrees every 350 ms at constant speed, repeating until
        // stopAnim cancels it.
        rotationAnim = ObjectAnimator.ofFloat(img, "rotation", 1f, 360 * 1.0f);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);
        rotationAnim.setDuration(350);

        // bakcAnim replaces these start and end values with the current translation and 0 before
        // every start, so the values set here are never the ones that run.
        transYAnim = ObjectAnimator.ofFloat(img, "y", (getMeasuredHeight() * 1.5f - img.getMeasuredHeight()) / 2, 0);
        transYAnim.setInterpolator(new AccelerateInterpolator());
        transYAnim.setDuration(450);
        
        ViewGroup.LayoutParams para = line.getLayoutParams();
        // Rest height of the line, restored by bakcAnim and stopAnim.
        oldLineHeight = para.height;
    }

    /**
     * Returns false, so a caller that uses it as an OnTouchListener does not consume the event.
     */
    public boolean onTouch(View view, MotionEvent e) {
        // maxAnimHeight is below 1 after stopAnim or before the first measure, so it is recomputed
        // from the current sizes.
        if (maxAnimHeight < 1) {
            maxAnimHeight = (getMeasuredHeight() * 1.5f - img.getMeasuredHeight()) / 2;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                posY = e.getY();
                currentTransY = 0;
                if (change != null) {
                    change.onLoadingTouchActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement from the touch-down point makes progress; an upward drag
                // leaves the last state as it is.
                float y = e.getY() - posY;
                if (y > 0) {
                    processLoading(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                posY = 0;
                startAnim();
                if (change != null) {
                    change.onLoadingTouchActionUp();
                }
                break;
        }
        return false;
    }

    /**
     * 更新显示loading的小图片rotation和line的高度
     * 
     * @param y 更新数值
     */
    private void processLoading(float y) {
        // The icon turns 2 degrees per pixel dragged, and its offset is the drag divided by 1.7,
        // e.g. a 170 px drag gives an offset of 100.
        img.setRotation(y * 2);
        currentTransY = y / 1.7f;
        // 大于最大高度，只旋转停留在最大点
        if (maxAnimHeight > currentTransY) {
            if( isShowAnim ){
                ViewGroup.LayoutParams para = line.getLayoutParams();
                para.height = oldLineHeight + (int) currentTransY;
                line.setLayoutParams(para);
                img.setTranslationY(currentTransY);
            }
            if (change != null) {
                change.onLoadingProcess(currentTransY);
            }
        }

        // With a maximum of 130, loading starts once the offset passes 32.5, which is a drag of
        // about 55 px.
        if (!isPlaying && currentTransY > maxAnimHeight / 4) {
            if (change != null) {
                change.onLoadingStart();
            }
            isPlaying = true;
        }
    }

    /**
     * 不通过touch Event执行loading Anim
     */
    public void startLoading() {
        // Jumps straight to a full pull without touch and ends itself through finishLoading 700 ms
        // later. If maxAnimHeight is still 0 after stopAnim, the line and icon do not move.
        isPlaying = true;
        currentTransY = maxAnimHeight;
        ViewGroup.LayoutParams para = line.getLayoutParams();
        para.height = oldLineHeight + (int) currentTransY;
        line.setLayoutParams(para);
        img.setTranslationY(currentTransY);
        if (change != null) {
            change.onLoadingStart();
        }
        goAnim();
        handler.removeMessages(MSG_ID_FINISH_LOADING_DELAIY);
        handler.sendEmptyMessageDelayed(MSG_ID_FINISH_LOADING_DELAIY, 700);
    }

    /**
     * 结束Loading动画，延时后再关闭动画
     */
    public void finishLoading() {
        // Cancels any pending auto-finish; when no cycle is running, nothing else happens.
        handler.removeMessages(MSG_ID_FINISH_LOADING_DELAIY);
        if (isPlaying ) {
            bakcAnim();
            handler.removeMessages(MSG_ID_STOP_ANIM_DELAIY);
            handler.sendEmptyMessageDelayed(MSG_ID_STOP_ANIM_DELAIY, 500);
        }
    }

    /**
     * 判断line高度是否达到最大值
     */
    private void startAnim() {
        // A release at or past the maximum counts as success; onLoadingSucess is run through
        // AliThreadPool.runInBackground rather than called directly.
        if (currentTransY >= maxAnimHeight) {
            if (change != null) {
                AliThreadPool.runInBackground(new NewRunnable() {
                    
                    @Override
                    public void runInTryCatch() {
                        change.onLoadingSucess();
                    }
                });
            }
            goAnim();
            // 是否自动关闭loading
            if (enableAutoFinish) {
                handler.removeMessages(MSG_ID_FINISH_LOADING_DELAIY);
                handler.sendEmptyMessageDelayed(MSG_ID_FINISH_LOADING_DELAIY, 10000);
            }
        } else {
            // For a short pull, exactly one back animation runs: it runs here if the threshold was
            // never reached, and otherwise finishLoading runs it and schedules the stop.
            if (!isPlaying) {
                bakcAnim();
            }
            finishLoading();
        }
    }

    /**
     * 关闭loading动画
     */
    private void stopAnim() {
        // Resetting to 0 makes the next onTouch recompute the maximum; the line snaps to its rest
        // height.
        maxAnimHeight = 0;
        ViewGroup.LayoutParams para = line.getLayoutParams();
        para.height = oldLineHeight;
        line.setLayoutParams(para);
        isPlaying = false;
        rotationAnim.cancel();
        transYAnim.cancel();
    }

    /**
     * 开始loading动画
     */
    private void goAnim() {
        // With isShowAnim off there is no spin, and processLoading also leaves the line and icon
        // in place, but listener callbacks still fire.
        if( isShowAnim){
            rotationAnim.start();
        }
    }

    /**
     * 取消loading动画
     */
    private void bakcAnim() {
        // Animates the line from its current height back to oldLineHeight over 500 ms, using a new
        // animator on each call.
        ViewGroup.LayoutParams para = line.getLayoutParams();
        ValueAnimator lineHeight = ValueAnimator.ofInt(para.height, oldLineHeight);
        lineHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams para = line.getLayoutParams();
                para.height = (Integer) animation.getAnimatedValue();
                line.setLayoutParams(para);
            }
        });
        lineHeight.setDuration(500);
        lineHeight.start();

        // Slides the icon from its current translation back to 0.
        transYAnim.setFloatValues(img.getTranslationY(), 0);
        transYAnim.start();
    }

    public void setOnLoadIconViewChangeListener(OnLoadIconViewChangeListener change) {
        this.change = change;

    }

    /**
     * During a touch cycle, calls come in this order: onLoadingTouchActionDown, onLoadingProcess
     * for each move under the maximum, onLoadingStart once, then onLoadingTouchActionUp after the
     * release handling, and onLoadingStop when the delayed reset runs on an active cycle.
     */
    public interface OnLoadIconViewChangeListener {
        void onLoadingStart();

        void onLoadingProcess(float processY);

        void onLoadingSucess();

        void onLoadingTouchActionDown();

        void onLoadingTouchActionUp();
        // 取消
        void onLoadingStop();
    }

    public boolean isEnableAutoFinish() {
        return enableAutoFinish;
    }

    public void setEnableAutoFinish(boolean enableAutoFinish) {
        this.enableAutoFinish = enableAutoFinish;
    }

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setIsShowAnim(boolean isShowAnim) {
        this.isShowAnim = isShowAnim;
    }
}
