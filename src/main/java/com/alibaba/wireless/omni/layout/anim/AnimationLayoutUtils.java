/*
 * Drives the release ("finger up") animation of a dragged view, one entry point for each drag
 * direction and stage, vertical ones working on translationY and horizontal ones on translationX.
 * Each entry point posts to a Handler, reads the view's current translation when the post runs,
 * and picks one of two endpoints: the original translation stored in TouchViewModel or a point one
 * distance away. It then sizes the duration with getDuration and runs a ValueAnimator whose frames
 * are handed to DragAnimationLayout.layout. When the animation ends, the shared TouchViewModel's
 * mode, oldMode and flag fields are updated, and these steer which entry point the caller uses for
 * the next release.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;

import com.alibaba.wireless.omni.layout.anim.OneAnimationLayout.Mode;
import com.alibaba.wireless.omni.layout.anim.OneAnimationLayout.TouchViewModel;

/**
 * The Honeycomb target matches the property-animation and view-translation APIs used throughout,
 * which first appeared at that API level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AnimationLayoutUtils {

    /**
     * Divisor for the snap zone in the non-smooth branches: a release within distance / 5 of the
     * reference point snaps there. With distance 800 the zone is 160 px.
     */
    private static int SCALE_DISATANCE = 5;
    /**
     * Divisor for the smooth-stop branches, giving tighter near and far bands of distance / 10.
     * With distance 800, the near band is 80 px and the far band starts at 720 px.
     */
    private static int SCALE_DISATANCE_STOP = 10;

    /**
     * Maps the pixels left to travel onto a duration in milliseconds. Travel of 600 or more is
     * capped at 500 ms, and travel of 300 to 599 takes 300 ms. Anything shorter uses the pixel
     * count itself, so 120 px lasts 120 ms and 0 px gives a zero-length animation.
     */
    private static int getDuration(final int space) {
        int result = space;
        if(space >= 600) {
            result = 500;
        } else if(space >= 300 && space < 600) {
            result = 300;
        }
        return result;
    }

    /**
     * 下滑松手动画逻辑
     */
    public static void touchEventForUpFromBottom(final DragAnimationLayout animLayout,
                                                 Handler handler,
                                                 final TouchViewModel touchModel,
                                                 final int velocity) {
        // A Handler made here binds to the calling thread's Looper, so a caller passing null must
        // call from a thread that has one, normally the UI thread.
        if(handler == null) {
            handler = new Handler();
        }
        // Posting defers the work, so the translation is read after any layout already queued on
        // the handler has run, not at the moment of the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Vertical release that can end in PULL_FROM_TOP. Both outcomes animate from this
                // live value: back to originalTranslationY, or to -distance.
                float originalTranY = touchModel.touchView.getTranslationY();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // The smooth-stop path is taken only when the model asks for it and a real
                // velocity is given. A velocity of Integer.MAX_VALUE falls through to the simpler
                // two-way rule below.
                if(touchModel.isSmoothStop && velocity < Integer.MAX_VALUE) {
                    // Both values are truncated to int before subtracting. With
                    // originalTranslationY 0 and translationY -300, center is -300.
                    int center = (int)touchModel.originalTranslationY - (int)Math.abs(originalTranY);
                    // Near band: if the view sits within distance / 10 of the start and the model
                    // does not intercept the release, it returns to originalTranslationY. When
                    // getInterceptUp() is true this band is skipped.
                    if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE_STOP && !touchModel.getInterceptUp()) {
                        space = Math.abs(center);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                    } else if(Math.abs(center) >= (touchModel.distance - touchModel.distance / SCALE_DISATANCE_STOP)) {
                        space = (int)Math.abs(originalTranY + distance);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                    } else {
                        // In the middle band a slow release (|velocity| of 1000 or less) leaves
                        // the view where it stopped. The method marks isStopCenter and returns
                        // without animating, so the end listener below never runs and isScrollOver
                        // stays as it was.
                        if(Math.abs(velocity) <= 1000) {
                            touchModel.isStopCenter = true;
                            return ;
                        }

                        // A fast release in the middle band follows the sign of the velocity:
                        // negative goes on to -distance, and zero or positive goes back to the
                        // start.
                        if(velocity < 0) {
                            space = (int)Math.abs(originalTranY + distance);
                            valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                        } else {
                            space = Math.abs(center);
                            valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                        }
                    }
                } else {
                    // Two-way rule. With distance 800, original 0 and translationY -100, center is
                    // -100, which is within 160, so the view springs back over 100 px in 100 ms.
                    // At -300 it is outside the band, so it travels 500 px to -800 in 300 ms.
                    int center = (int)touchModel.originalTranslationY - (int)Math.abs(originalTranY);
                    if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {

                        space = Math.abs(center);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                    } else {
                        space = (int)Math.abs(originalTranY + distance);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                    }
                }

                // Duration depends only on how far this animation moves, not on release speed.
                // Velocity only chooses the endpoint.
                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                // Each frame passes the gap between the animated value and the view's present
                // translation, so layout receives an incremental step rather than an absolute
                // position. 2 is the constant every vertical method passes here.
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationY(),
                                2);
                    }
                });

                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Marks the scroll finished and clears any earlier middle-band stop before
                        // checking where the view landed.
                        touchModel.isScrollOver = true;
                        touchModel.isStopCenter = false;
                        float tranY = touchModel.touchView.getTranslationY() - touchModel.originalTranslationY;

                        // The mode switches only when the offset from originalTranslationY equals
                        // exactly -distance as a float. The previous mode is kept in oldMode.
                        if(tranY == -touchModel.distance) {
                            touchModel.oldMode = touchModel.mode;
                            touchModel.mode = Mode.PULL_FROM_TOP;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 下滑松手动画逻辑
     */
    public static void touchEventForUpFromBottom2(final DragAnimationLayout animLayout,
                                                  Handler handler,
                                                  final TouchViewModel touchModel){
        if(handler == null){
            handler = new Handler();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranY = touchModel.touchView.getTranslationY();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Stage two of the bottom release measures from +distance instead: with distance
                // 800 and translationY 700, center is 100.
                int center = (int)(distance - originalTranY);
                // Within distance / 5 of +distance, and not intercepted, the view completes the
                // move to distance. Otherwise it returns to originalTranslationY.
                if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {
                    space = Math.abs(center);
                    valueAnim = ValueAnimator.ofFloat(originalTranY, distance);
                } else {
                    // Travel back is the straight gap to the original. From 300 with original 0,
                    // that is 300 px, taking 300 ms.
                    space = (int)Math.abs(originalTranY - touchModel.originalTranslationY);
                    valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationY(),
                                2);
                    }
                });

                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        touchModel.isScrollOver = true;
                        float tranY = touchModel.touchView.getTranslationY() - touchModel.originalTranslationY;

                        // Landing exactly on the original translation resets to PULL_FROM_TOP and
                        // clears oldMode. Reaching +distance leaves both mode fields unchanged.
                        if(tranY == 0) {
                            touchModel.oldMode = null;
                            touchModel.mode = Mode.PULL_FROM_TOP;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 上滑松手动画逻辑
     */
    public static void touchEventForUpFromTop(final DragAnimationLayout animLayout,
                                              Handler handler,
                                              final TouchViewModel touchModel){

        if(handler == null){
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranY = touchModel.touchView.getTranslationY();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Offset from the start. Only a release within distance / 5 of
                // originalTranslationY, and not intercepted, snaps back.
                int center = (int)(originalTranY - touchModel.originalTranslationY);
                if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {

                    space = Math.abs(center);
                    valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                } else {
                    // Otherwise the view goes on to +distance. From 500 with distance 800, that is
                    // 300 px, taking 300 ms.
                    space = (int)Math.abs(originalTranY - distance);
                    valueAnim = ValueAnimator.ofFloat(originalTranY, distance);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationY(),
                                2);
                    }
                });

                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        touchModel.isScrollOver = true;
                        float tranY = touchModel.touchView.getTranslationY() - touchModel.originalTranslationY;

                        // Exactly reaching +distance above the original stores the old mode and
                        // switches to PULL_FROM_BOTTOM.
                        if(tranY == distance) {
                            touchModel.oldMode = touchModel.mode;
                            touchModel.mode = Mode.PULL_FROM_BOTTOM;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 上滑松手动画逻辑
     */
    public static void touchEventForUpFromTop2(final DragAnimationLayout animLayout,
                                               Handler handler,
                                               final TouchViewModel touchModel,
                                               final int velocity) {
        if(handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                float originalTranY = touchModel.touchView.getTranslationY();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Same three-band smooth-stop scheme as the first method, but measured from
                // -distance toward the start.
                if(touchModel.isSmoothStop && velocity < Integer.MAX_VALUE) {
                    // center is how far the view's magnitude falls short of distance. At
                    // translationY -760 with distance 800, center is 40, which is inside the 80 px
                    // near band.
                    int center = distance - (int)Math.abs(originalTranY);
                    if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE_STOP && !touchModel.getInterceptUp()) {
                        space = (int)Math.abs(originalTranY + distance);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                    } else if(Math.abs(center) >= (touchModel.distance - touchModel.distance / SCALE_DISATANCE_STOP)) {
                        space = (int)(Math.abs(originalTranY - touchModel.originalTranslationY));
                        valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                    } else {
                        // A slow release between the bands stops in place and sets isStopCenter,
                        // with no animation and no end callback.
                        if(Math.abs(velocity) <= 1000) {
                            touchModel.isStopCenter = true;
                            return ;
                        }

                        // A fast release moves to -distance for negative velocity and back to the
                        // original otherwise.
                        if(velocity < 0) {
                            space = (int)(Math.abs(originalTranY + distance));
                            valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                        } else {
                            space = (int)Math.abs(originalTranY - touchModel.originalTranslationY);
                            valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                        }
                    }
                } else {
                    // Two-way form: within distance / 5 of -distance goes to -distance, and
                    // everything else, including intercepted releases, goes back to the original.
                    int center = distance - (int)Math.abs(originalTranY);
                    if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {

                        space = (int)Math.abs(originalTranY + distance);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, -distance);
                    } else {

                        space = (int)Math.abs(originalTranY - touchModel.originalTranslationY);
                        valueAnim = ValueAnimator.ofFloat(originalTranY, touchModel.originalTranslationY);
                    }
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationY(),
                                2);
                    }
                });

                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        touchModel.isScrollOver = true;
                        touchModel.isStopCenter = false;
                        float tranY = touchModel.touchView.getTranslationY() - touchModel.originalTranslationY;

                        // Clearing isStopCenter above happens for either endpoint. Only a landing
                        // exactly on the original switches to PULL_FROM_BOTTOM with oldMode
                        // cleared.
                        if(tranY == 0) {
                            touchModel.oldMode = null;
                            touchModel.mode = Mode.PULL_FROM_BOTTOM;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 左滑松手动画逻辑
     */
    public static void touchEventForUpFromRight(final DragAnimationLayout animLayout,
                                                Handler handler,
                                                final TouchViewModel touchModel){

        if(handler == null){
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranX = touchModel.touchView.getTranslationX();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Horizontal counterpart of the first bottom rule, using translationX. With
                // original 0, distance 500 and translationX -80, center is -80, which is within
                // 100, so the view snaps back.
                int center = (int)touchModel.originalTranslationX - (int)Math.abs(originalTranX);
                if(Math.abs(center) <= distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {
                    space = Math.abs(center);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, touchModel.originalTranslationX);
                } else {

                    // Otherwise the view goes on to -distance. From -200 that is 300 px, taking
                    // 300 ms.
                    space = (int)Math.abs(-distance - originalTranX);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, -distance);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        // 1 is the constant every horizontal method passes, alongside an X delta
                        // computed the same way as the vertical frames.
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationX(),
                                1);
                    }
                });
                // The horizontal end listeners update only the mode fields, plus the adapter
                // callback in two of them. They do not touch isScrollOver or isStopCenter.
                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        float tranX = touchModel.touchView.getTranslationX() - touchModel.originalTranslationX;

                        // Exactly reaching -distance from the original records the old mode and
                        // switches to PULL_FROM_LEFT.
                        if(tranX == -touchModel.distance) {
                            touchModel.oldMode = touchModel.mode;
                            touchModel.mode = Mode.PULL_FROM_LEFT;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 左滑松手动画逻辑
     */
    public static void touchEventForUpFromRight2(final DragAnimationLayout animLayout,
                                                Handler handler,
                                                final TouchViewModel touchModel){

        if(handler == null){
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranX = touchModel.touchView.getTranslationX();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Stage two measures the gap to +distance. At translationX 450 with distance 500,
                // center is -50, which is within 100, so the view completes the move to 500.
                int center = (int)originalTranX - distance;
                if(Math.abs(center) <= distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {
                    space = Math.abs(center);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, distance);
                } else {

                    // Any other release, or any intercepted one, returns to originalTranslationX
                    // over the straight gap.
                    space = (int)Math.abs(touchModel.originalTranslationX - originalTranX);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, touchModel.originalTranslationX);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationX(),
                                1);
                    }
                });
                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        float tranX = touchModel.touchView.getTranslationX() - touchModel.originalTranslationX;

                        // Returning exactly to the original resets to PULL_FROM_LEFT with oldMode
                        // cleared.
                        if(tranX == 0) {
                            touchModel.oldMode = null;
                            touchModel.mode = Mode.PULL_FROM_LEFT;
                        }
                        // The model's optional adapter is told about the end after the mode
                        // update, so it sees the new mode, and it is called for both endpoints.
                        if(touchModel.mAnimationAdapter!=null){
                            touchModel.mAnimationAdapter.onAnimationEnd(animation);
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 左滑松手动画逻辑
     */
    public static void touchEventForUpFromLeft2(final DragAnimationLayout animLayout,
                                                 Handler handler,
                                                 final TouchViewModel touchModel){

        if(handler == null){
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranX = touchModel.touchView.getTranslationX();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Uses the magnitude of translationX. At -460 with distance 500, center is 40,
                // which is within 100, so the view moves to -distance.
                int center = distance - (int)(Math.abs(originalTranX));
                if(Math.abs(center) <= distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {
                    space = (int)Math.abs(originalTranX + distance);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, -distance);
                } else {

                    // Otherwise the view returns to originalTranslationX.
                    space = (int)Math.abs(touchModel.originalTranslationX - originalTranX);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, touchModel.originalTranslationX);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationX(),
                                1);
                    }
                });
                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        float tranX = touchModel.touchView.getTranslationX() - touchModel.originalTranslationX;
                        // Only an exact return to the original resets to PULL_FROM_RIGHT. This
                        // method has no adapter callback.
                        if(tranX == 0) {
                            touchModel.oldMode = null;
                            touchModel.mode = Mode.PULL_FROM_RIGHT;
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }

    /**
     * 右滑动画逻辑
     */
    public static void touchEventForUpFromLeft(final DragAnimationLayout animLayout,
                                               Handler handler,
                                               final TouchViewModel touchModel) {
        if(handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final float originalTranX = touchModel.touchView.getTranslationX();
                final int distance = touchModel.distance;
                int space = 0;
                ValueAnimator valueAnim = null;

                // Mirror of the right-release rule: a small offset from originalTranslationX, when
                // not intercepted, snaps back.
                int center = (int)touchModel.originalTranslationX - (int)Math.abs((originalTranX));
                if(Math.abs(center) <= touchModel.distance / SCALE_DISATANCE && !touchModel.getInterceptUp()) {
                    space = Math.abs(center);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, touchModel.originalTranslationX);
                } else {

                    // Otherwise the view continues to +distance. From 150 with distance 500, that
                    // is 350 px, taking 300 ms.
                    space = (int)Math.abs(distance - originalTranX);
                    valueAnim = ValueAnimator.ofFloat(originalTranX, distance);
                }

                valueAnim.setDuration(getDuration(space));
                valueAnim.setInterpolator(animLayout.getInterpolator());
                valueAnim.addUpdateListener(new AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float)animation.getAnimatedValue()).floatValue();
                        animLayout.layout(
                                touchModel.touchView,
                                value - touchModel.touchView.getTranslationX(),
                                1);
                    }
                });
                valueAnim.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        float tranX = touchModel.touchView.getTranslationX() - touchModel.originalTranslationX;

                        // Exactly reaching +distance stores the previous mode and switches to
                        // PULL_FROM_RIGHT.
                        if(tranX == touchModel.distance) {
                            touchModel.oldMode = touchModel.mode;
                            touchModel.mode = Mode.PULL_FROM_RIGHT;
                        }
                        // As in the stage-two right release, the adapter is notified after the
                        // mode fields are written, whichever endpoint was reached.
                        if(touchModel.mAnimationAdapter!=null){
                            touchModel.mAnimationAdapter.onAnimationEnd(animation);
                        }
                    }
                });
                valueAnim.start();
            }
        });
    }
}
