/*
 * Moves a view by running one ValueAnimator along one axis and passing each frame's value to
 * callbacks, which apply it to the view. The anim overloads first find screen positions:
 * getLocation reads the current view's position, waiting for the next pre-draw if the view is not
 * yet measured. The target is either another view, found the same way, or a given screen point.
 * computeXY turns the two points into an offset, and executorAnimator animates from 0 to that
 * offset. One interpolator field serves every animation on the instance. copyAnimView places a
 * copy of a view in a full-window FrameLayout added to the activity's decor view.
 */
package com.alibaba.wireless.omni.layout.effect.impl;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.ali.ui.widgets.R;
import com.alibaba.wireless.omni.layout.anim.ALog;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationParentListener;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;
import com.alibaba.wireless.omni.layout.effect.listener.OnAnimatorManagerListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AnimationParentListenerImpl implements AnimationParentListener{

    private static final String TAG = "CurveAnimationListenerImpl";

    /**
     * Prefix for the per-view tag that marks copies inside the overlay; the overlay itself is
     * found by the separate literal "animation_drag_tag".
     */
    private static final String ANIMATOR_DRAG_TAG = "animator_drag_tag";

    /**
     * Stays null until setInterpolator is called or the first animation stores a
     * LinearInterpolator here; later animations on this instance reuse it.
     */
    private TimeInterpolator interpolator;
    /**
     * Animates along one axis by the offset from the current view to the target view. For example,
     * current at (100,400) and target at (300,100) gives X from 0 to 200, with 200 and -300 passed
     * on as targets. If both points are the same, computeXY only logs, so no animator starts and
     * no callback fires.
     */
    @Override
    public void anim(final Coordinate coordinate, final View currentView, final View targetView, final int duration,
                     final boolean isFillBack, final AnimationAdapter animationAdapter, final OnAnimatorManagerListener onAnimatorManagerListener) {

        computeTargetLocation(currentView, targetView, new LocationOnScreenListener() {
            @Override
            public void setLocation(final int[] targetLocation) {
                executorAnimator(coordinate, currentView, 0f, 0f, targetLocation[0], targetLocation[1], duration, isFillBack, animationAdapter, onAnimatorManagerListener);
            }
        });

    }

    /**
     * Same as the view-to-view overload, except the target is the absolute screen point (targetX,
     * targetY), read from the screen location of currentView.
     */
    @Override
    public void anim(final Coordinate coordinate, final View currentView, final int targetX, final int targetY, final int duration,
                     final boolean isFillBack, final AnimationAdapter animationAdapter, final OnAnimatorManagerListener onAnimatorManagerListener) {

        computeTargetLocation(currentView, targetX, targetY, new LocationOnScreenListener() {
            @Override
            public void setLocation(final int[] targetLocation) {
                executorAnimator(coordinate, currentView, 0f, 0f, targetLocation[0], targetLocation[1], duration, isFillBack, animationAdapter, onAnimatorManagerListener);
            }
        });

    }

    @Override
    public void animCopy(Activity activity, View currentView, int targetX, int targetY, int duration,
                         AnimationAdapter animationAdapter) {

    }

    @Override
    public void animCopy(Activity activity, View currentView, View targetView, int duration,
                         AnimationAdapter animationAdapter) {

    }

    /**
     * Reports the size as {width, height}. If both measured sizes are 0, the report waits for the
     * next pre-draw. A view with only one zero size reports at once. A null view gives no
     * callback.
     */
    @Override
    public void getSize(final View view, final LocationOnScreenListener locationOnScreenListener) {
        if (view != null){
            if (view.getMeasuredHeight() == 0 && view.getMeasuredWidth() == 0){
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw() {

                        if (locationOnScreenListener != null){
                            locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(),view.getMeasuredHeight()});
                        }

                        // Removing the listener makes the callback fire only once; returning true
                        // lets the frame draw.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });
            }else{
                if (locationOnScreenListener != null){
                    locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(),view.getMeasuredHeight()});
                }
            }
        }
    }

    /**
     * Returns a view sitting over currentView in the overlay. A copy made earlier for the same
     * view is reused; otherwise copyView, or a plain View with a snapshot of currentView as its
     * background, is added. Returns null when the decor view is not a ViewGroup.
     */
    @Override
    public View copyAnimView(Activity activity, View currentView, View copyView) {
        FrameLayout animView = getAnimationLayout(activity);
        if (animView != null){
            View newCurrentView = null;

            // Keyed by currentView.hashCode(), for example "animator_drag_tag_12345_copy". Repeat
            // calls for one view find the same child, and the copyView argument is then not used.
            String tag = ANIMATOR_DRAG_TAG + "_" + currentView.hashCode() + "_copy";
            int count = animView.getChildCount();
            for (int i = 0; i < count; i++){
                View subView = animView.getChildAt(i);
                if (tag.equals(subView.getTag(R.id.anim_layout_multi_id))){
                    newCurrentView = subView;
                    break;
                }
            }

            if (newCurrentView == null){

                View view = copyView;
                if (view == null){

                    view = new View(activity);

                    view.setBackgroundDrawable(new BitmapDrawable(getAnimLayoutDrawingCache(currentView)));
                }

                animView.addView(view);

                view.setTag(R.id.anim_layout_multi_id, tag);

                newCurrentView = view;
            }

            // Position and size are set again on every call, so a reused copy follows
            // currentView's current screen place and measured size. The margins are screen
            // coordinates measured inside the overlay.
            int[] location = new int[2];
            currentView.getLocationOnScreen(location);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
            lp.leftMargin = location[0];
            lp.topMargin = location[1];

            newCurrentView.setLayoutParams(lp);

            return newCurrentView;
        }
        return null;
    }

    /**
     * Reports the view's screen location as {x, y}. If both measured sizes are 0, the read waits
     * for the first pre-draw. Unlike getSize, animView must not be null.
     */
    @Override
    public void getLocation(final View animView, final LocationOnScreenListener locationOnScreenListener) {

        if (animView.getMeasuredHeight() == 0 && animView.getMeasuredWidth() == 0){
            animView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw() {

                    int[] location = new int[2];
                    animView.getLocationOnScreen(location);

                    if (locationOnScreenListener != null){
                        locationOnScreenListener.setLocation(location);
                    }

                    // Removing the listener makes the location report only once per call.
                    animView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            });
        }else{
            int[] location = new int[2];
            animView.getLocationOnScreen(location);

            if (locationOnScreenListener != null){
                locationOnScreenListener.setLocation(location);
            }
        }

    }

    /**
     * Animates only the axis chosen by coordinate. The other target is still passed to the manager
     * listener so it can work out the second axis, as the straight-line animation does. A
     * coordinate that is neither X nor Y animates 0 to 0. Each call makes a new animator and keeps
     * no reference to it.
     */
    @Override
    public void executorAnimator(Coordinate coordinate, final View currentView, float startX, float startY, final float tartgetX, final float tartgetY,
                                 int duration, boolean isFillBack, final AnimationAdapter animationAdapter, final OnAnimatorManagerListener onAnimatorManagerListener){

        float startValue = 0;
        float endValue = 0;

        if (coordinate == Coordinate.X){
            startValue = startX;
            endValue = tartgetX;
        }else if (coordinate == Coordinate.Y){
            startValue = startY;
            endValue = tartgetY;
        }

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);

        if (interpolator == null){
            interpolator = new LinearInterpolator();
        }

        // Uses the shared interpolator, so a custom one from setInterpolator applies to every
        // animation started after it is set.
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();

                // The manager listener runs before the adapter, so the view has already moved to
                // the new value when the adapter sees it.
                if (onAnimatorManagerListener != null){
                    onAnimatorManagerListener.onAnimationUpdate(value, tartgetX, tartgetY);
                }

                if (animationAdapter != null){
                    animationAdapter.onAnimationUpdate(value);
                }

            }
        });
        // The Animator listener is built as an AnimationAdapter, and each event is passed on to
        // the caller's adapter when one is given.
        valueAnimator.addListener(new AnimationAdapter(){
            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationAdapter != null){
                    animationAdapter.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The manager ends first, so any translation reset for fill-back is done before
                // the caller's onAnimationEnd runs.
                if (onAnimatorManagerListener != null){
                    onAnimatorManagerListener.onAnimationEnd();
                }

                if (animationAdapter != null){
                    animationAdapter.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animationAdapter != null){
                    animationAdapter.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

                // A view left hidden while it is set up becomes visible only when the movement
                // starts.
                if (currentView.getVisibility() != View.VISIBLE){
                    currentView.setVisibility(View.VISIBLE);
                }

                if (animationAdapter != null){
                    animationAdapter.onAnimationStart(animation);
                }

            }

        });
        valueAnimator.start();

    }

    /**
     * The target is looked up only after the current location arrives, so either lookup may wait a
     * frame and the two calls run in order.
     */
    private void computeTargetLocation(View currentView, final View targetView, final LocationOnScreenListener locationOnScreenListener){
        getLocation(currentView, new LocationOnScreenListener() {
            @Override
            public void setLocation(final int[] currentLocation) {
                // 获取到当前点的坐标后，获取目标点的坐标

                getLocation(targetView, new LocationOnScreenListener() {
                    @Override
                    public void setLocation(int[] targetLocation) {
                        // 计算当前点到目标点的偏移
                        computeXY(currentLocation[0], currentLocation[1], targetLocation[0], targetLocation[1], locationOnScreenListener);

                    }
                });
            }
        });
    }

    private void computeTargetLocation(View currentView, final int targetX, final int targetY, final LocationOnScreenListener locationOnScreenListener){
        getLocation(currentView, new LocationOnScreenListener() {
            @Override
            public void setLocation(final int[] currentLocation) {
                // 计算当前点到目标点的偏移
                computeXY(currentLocation[0], currentLocation[1], targetX, targetY, locationOnScreenListener);

            }
        });
    }

    /**
     * Offset equals target minus current. A zero offset is logged and the listener is not called,
     * which stops the chain before any animation.
     */
    private void computeXY(int currentX, int currentY, final int targetX, final int targetY, final LocationOnScreenListener locationOnScreenListener){
        int newX = targetX - currentX;
        int newY = targetY - currentY;

        if (newX == 0 && newY == 0){

            ALog.e(TAG, "起始点与结束点坐标一致，动画无法执行");

        }else{

            final int[] newTargetLocation = new int[]{newX, newY};

            if (locationOnScreenListener != null){
                locationOnScreenListener.setLocation(newTargetLocation);
            }

        }
    }

    /**
     * Finds the decor view's direct child tagged "animation_drag_tag". If there is none, it adds a
     * MATCH_PARENT FrameLayout as the last child, so the overlay draws above the content. The same
     * overlay is reused on later calls.
     */
    private FrameLayout getAnimationLayout(Activity activity){

        View v = activity.getWindow().getDecorView();

        FrameLayout animLayout = null;

        // 判断是否存在动画组件
        if (v instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++){
                View subV = vg.getChildAt(i);
                if ("animation_drag_tag".equals(subV.getTag())){
                    animLayout = (FrameLayout) subV;
                    break;
                }
            }

            // 如果没有动画组件则新增
            if (animLayout == null){

                animLayout = new FrameLayout(activity);
                ViewGroup.LayoutParams groupLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                animLayout.setLayoutParams(groupLP);

                animLayout.setTag("animation_drag_tag");

                vg.addView(animLayout);
            }

            return animLayout;
        }

        // Reached only when the decor view is not a ViewGroup, so null is returned.
        return animLayout;
    }

    private Bitmap getAnimLayoutDrawingCache(View dragView){

        // Throwing away the old cache forces a fresh render of the view's current look.
        dragView.destroyDrawingCache();
        dragView.setDrawingCacheEnabled(true);
        dragView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap bmp = dragView.getDrawingCache();
        // The copy is immutable and kept apart from the view's cache bitmap, which a later
        // destroyDrawingCache discards. A missing cache gives null.
        return bmp != null ? bmp.copy(bmp.getConfig(), false) : null;
    }

    /**
     * Passing null brings back the linear default, because executorAnimator replaces a null
     * interpolator with LinearInterpolator.
     */
    @Override
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }
}
