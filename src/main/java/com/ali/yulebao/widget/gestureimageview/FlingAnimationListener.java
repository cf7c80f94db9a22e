package com.ali.yulebao.widget.gestureimageview;

/**
 * dx and dy are per-step offsets, not absolute positions.
 */
public interface FlingAnimationListener {
    /**
     * This method is called when the FlingAnimation changes the position.
     * 
     * @param dx The difference of the x coordinate.
     * @param dy The difference of the y coordinate.
     */
    public void onMove(float dx, float dy);
}
