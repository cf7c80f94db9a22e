package com.ali.yulebao.widget.gestureimageview;

/**
 * Moves by a velocity (pixels per second) that decays each step, until it is below a pixel per
 * frame.
 */
public class FlingAnimation implements Animation {
    private static final float FACTOR = 0.95f;
    private static final float THRESHOLD = 10f;

    private float velocityX;
    private float velocityY;
    private final FlingAnimationListener listener;

    public FlingAnimation(float velocityX, float velocityY, FlingAnimationListener listener) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.listener = listener;
    }

    @Override
    public boolean update(GestureImageView imageView, long dt) {
        float seconds = dt / 1000.0f;
        listener.onMove(velocityX * seconds, velocityY * seconds);
        velocityX *= FACTOR;
        velocityY *= FACTOR;
        return Math.abs(velocityX) > THRESHOLD || Math.abs(velocityY) > THRESHOLD;
    }
}
