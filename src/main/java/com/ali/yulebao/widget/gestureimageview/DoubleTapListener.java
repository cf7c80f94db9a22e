/*
 * Gesture callbacks for GestureImageView that tell single taps from double taps. onSingleTapUp
 * queues a delayed MESSAGE_ID_CLICK on the view's click handler when a listener exists.
 * onDoubleTap removes any queued message before reporting onDoubleClick, so the two taps of a
 * double tap produce no click.
 */
package com.ali.yulebao.widget.gestureimageview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public static final int MESSAGE_ID_CLICK = 100;
    public static final long DELAY_MILLIS = 150;
    private GestureImageView image;

    public DoubleTapListener(GestureImageView image) {
        this.image = image;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (image.getOnClickListener() != null || image.getGestureImageViewListener() != null) {
            // The click is posted after the double-tap timeout so that a double tap can still cancel it in
            // onDoubleTap.
            image.getClickHandler().sendEmptyMessageDelayed(MESSAGE_ID_CLICK, ViewConfiguration.getDoubleTapTimeout());
        }
        // SimpleOnGestureListener returns false here, so the tap is not reported as consumed.
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        image.getClickHandler().removeMessages(MESSAGE_ID_CLICK);
        if (image.getGestureImageViewListener() != null) {
            image.getGestureImageViewListener().onDoubleClick(image);
        }
        // Returning true marks the double tap as consumed.
        return true;
    }

}
