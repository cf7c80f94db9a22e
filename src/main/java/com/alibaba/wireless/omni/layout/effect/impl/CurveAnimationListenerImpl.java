/*
 * Moves views along set paths by letting an AnimationParentListener run the timer and turning each
 * frame's value into translationX or translationY. Each movement stores its isFillBack flag on the
 * view under the view_is_fill_after tag, and the end callback reads it back. When the flag is
 * true, the translation is reset to 0 so the view returns to its layout position. The
 * straight-line methods animate X and compute Y from a line through CurveManager. xAnim and yAnim
 * move a single axis. The parabola methods pass the work to ParabolaEffect.
 */
package com.alibaba.wireless.omni.layout.effect.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ali.ui.widgets.R;
import com.alibaba.wireless.omni.layout.anim.ALog;
import com.alibaba.wireless.omni.layout.effect.ParabolaEffect;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationParentListener;
import com.alibaba.wireless.omni.layout.effect.listener.CurveAnimationListener;
import com.alibaba.wireless.omni.layout.effect.listener.OnAnimatorManagerListener;
import com.alibaba.wireless.omni.layout.effect.utils.CurveManager;

/**
 * 曲线动画 监听器实现类
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CurveAnimationListenerImpl implements CurveAnimationListener{

    private static final String TAG = "CurveAnimationListenerImpl";

    /**
     * Animates X from 0 to the screen offset toward targetView, and each frame computes Y from a
     * line through the origin with the slope CurveManager gives for the target offset. currentView
     * and animationListener must not be null. If the two views share a position, nothing moves.
     */
    @Override
    public void straightLineAnim(final View currentView, final View targetView, final int duration,
                                 final boolean isFillBack, final AnimationParentListener animationListener, final AnimationAdapter animationAdapter) {

        // Stored on the view because the end callback reads it back. A later call on the same view
        // overwrites it, so the last call's flag decides the reset.
        currentView.setTag(R.id.view_is_fill_after, isFillBack);

        // Raised above its siblings so the moving view draws over them within its parent.
        currentView.bringToFront();
        animationListener.anim(AnimationParentListener.Coordinate.X, currentView, targetView, duration, isFillBack, animationAdapter, new OnAnimatorManagerListener(){
            @Override
            public void onAnimationUpdate(float x, float targetX, float targetY) {
                CurveManager curveManager = CurveManager.getInstance();
                float y = curveManager.straightLine(x, curveManager.getStaightLineK(targetX, targetY), 0);
                currentView.setTranslationX(x);
                currentView.setTranslationY(y);
            }

            @Override
            public void onAnimationEnd() {
                try{
                    Object obj = currentView.getTag(R.id.view_is_fill_after);
                    // True only when the tag's text is "true". A missing tag becomes "null", which
                    // is false, so the view stays where it stopped.
                    if (Boolean.valueOf(String.valueOf(obj))){
                        currentView.setTranslationX(0);
                        currentView.setTranslationY(0);
                    }
                }catch(Exception e){
                    ALog.e(TAG, "yAnim", e);
                }
            }
        });

    }

    /**
     * Moves along a line of slope k for a horizontal span that CurveManager derives from k and
     * distance. The offsets are added to the translation the view already had, so a second call
     * continues from where the first stopped. Y is negated because screen Y grows downward, so a
     * positive line value moves the view up. A null view does nothing.
     */
    @Override
    public void straightLineAnim(final View currentView, final float distance, final float k, int duration,
                                 final boolean isFillBack, final AnimationParentListener animationListener, final AnimationAdapter animationAdapter) {

        if (currentView != null){

            currentView.setTag(R.id.view_is_fill_after, isFillBack);

            currentView.bringToFront();

            // Captured once before starting; each frame adds the animated offset to these values,
            // not to the values from the frame before.
            final float originalTranX = currentView.getTranslationX();
            final float originalTranY = currentView.getTranslationY();

            float targetX = CurveManager.getInstance().getStraightLineX(k, distance);

            // Y is not animated directly; 0f is passed as its target because every frame computes
            // Y from x and k.
            animationListener.executorAnimator(AnimationParentListener.Coordinate.X, currentView, 0f, 0f, targetX,
                    0f, duration, isFillBack, animationAdapter, new OnAnimatorManagerListener(){

                        @Override
                        public void onAnimationUpdate(float x, float targetX, float targetY) {
                            CurveManager curveManager = CurveManager.getInstance();
                            float y = curveManager.straightLine(x, k, 0);
                            currentView.setTranslationX(originalTranX + x);
                            currentView.setTranslationY(-y + originalTranY);
                        }

                        @Override
                        public void onAnimationEnd() {

                            try{
                                Object obj = currentView.getTag(R.id.view_is_fill_after);
                                if (Boolean.valueOf(String.valueOf(obj))){
                                    currentView.setTranslationX(0);
                                    currentView.setTranslationY(0);
                                }else{
                                    // Without a fill-back, the final translations and the slope
                                    // are stored on the view, so its resting position and slope
                                    // can be read back from its tags.
                                    currentView.setTag(R.id.view_translation_x, currentView.getTranslationX());
                                    currentView.setTag(R.id.view_translation_y, currentView.getTranslationY());
                                    currentView.setTag(R.id.view_translation_straight_k, k);
                                }
                            }catch(Exception e){
                                ALog.e(TAG, "XAnim", e);
                            }

                        }
                    });

        }

    }

    /**
     * Animates translationX as an absolute value from startValue to endValue, not relative to the
     * current translation. The translation before the move is recorded under view_translation_x.
     * Fill-back resets X to 0, not to that recorded value.
     */
    @Override
    public void xAnim(final View currentView, final float startValue, final float endValue, int duration,
                      final boolean isFillBack, final AnimationParentListener animationListener, final AnimationAdapter animationAdapter) {

        if (currentView != null){

            currentView.setTag(R.id.view_is_fill_after, isFillBack);

            currentView.setTag(R.id.view_translation_x, currentView.getTranslationX());

            currentView.bringToFront();

            animationListener.executorAnimator(AnimationParentListener.Coordinate.X, currentView, startValue, 0f, endValue,
                    0f, duration, isFillBack, animationAdapter, new OnAnimatorManagerListener(){

                        @Override
                        public void onAnimationUpdate(float value, float targetX, float targetY) {
                            currentView.setTranslationX(value);
                        }

                        @Override
                        public void onAnimationEnd() {
                            try{
                                Object obj = currentView.getTag(R.id.view_is_fill_after);
                                if (Boolean.valueOf(String.valueOf(obj))){
                                    currentView.setTranslationX(0);
                                }
                            }catch(Exception e){
                                ALog.e(TAG, "XAnim", e);
                            }

                        }
                    });

        }

    }

    /**
     * Forces the view visible, then animates translationY from 0 to endY. The start is always 0,
     * not the current translation, so a view already moved on Y jumps back to 0 on the first
     * frame.
     */
    @Override
    public void yAnim(final View currentView, final float endY, int duration, final boolean isFillBack,
                      final AnimationParentListener animationListener, final AnimationAdapter animationAdapter) {

        if (currentView != null){

            currentView.setVisibility(View.VISIBLE);

            currentView.setTag(R.id.view_is_fill_after, isFillBack);

            currentView.bringToFront();

            animationListener.executorAnimator(AnimationParentListener.Coordinate.Y, currentView, 0f, 0f, 0f, endY,
                    duration, isFillBack, animationAdapter, new OnAnimatorManagerListener(){
                        @Override
                        public void onAnimationUpdate(float value, float targetX, float targetY) {
                            currentView.setTranslationY(value);
                        }

                        @Override
                        public void onAnimationEnd() {
                            try{
                                Object obj = currentView.getTag(R.id.view_is_fill_after);
                                if (Boolean.valueOf(String.valueOf(obj))){
                                    // Only Y is reset; translationX set by other animations is
                                    // left as it is.
                                    currentView.setTranslationY(0);
                                }
                            }catch(Exception e){
                                ALog.e(TAG, "yAnim", e);
                            }

                        }
                    });

        }

    }

    /**
     * Hands off to ParabolaEffect with the view, target, duration and adapter; animationListener
     * is not passed along.
     */
    @Override
    public void parabolaAnim(View currentView, View targetView, int duration,
                             AnimationParentListener animationListener, AnimationAdapter animationAdapter) {
        ParabolaEffect.anim(currentView, targetView, duration, animationAdapter);
    }

    @Override
    public void parabolaAnim(View currentView, int targetX, int targetY, int duration,
                             AnimationParentListener animationListener, AnimationAdapter animationAdapter) {
        ParabolaEffect.anim(currentView, targetX, targetY, duration, animationAdapter);
    }

    /**
     * Passes the activity on to ParabolaEffect.animCopy along with the views, duration and
     * adapter.
     */
    @Override
    public void parabolaCopyAnim(Activity activity, View currentView, View targetView, int duration,
                                 AnimationAdapter animationAdapter) {
        ParabolaEffect.animCopy(activity, currentView, targetView, duration, animationAdapter);
    }

}
