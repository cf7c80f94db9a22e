package com.ali.yulebao.widget.gestureimageview;

/**
 * dt is the real time since the previous step, not a fixed frame length.
 */
public interface Animation {
    /**
     * Updates the animation.
     * 
     * @param imageView The GestureImageView to animate.
     * @param dt Elapsed time in milliseconds since the last update.
     */
    public boolean update(GestureImageView imageView, long dt);
}
