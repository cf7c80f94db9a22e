package com.ali.yulebao.widget.gestureimageview;

public interface GestureImageViewListener {
    /**
     * This method is called when the GestureImageView changes its position
     * 
     * @param x The new horizontal position
     * @param y The new vertical position
     */
    public void onPosition(float x, float y);

    /**
     * This method is called after the GestureImageView scales.
     * 
     * @param scale The absolute scale
     */
    public void onScale(float scale);

    public void onTouch(float x, float y);

    /**
     * This method is called after the GestureImageView is clicked.
     * 
     * @param imageView The GestureImageView that is clicked.
     */
    public void onClick(GestureImageView imageView);

    /**
     * Called by DoubleTapListener after it has cancelled any pending single click.
     */
    public void onDoubleClick(GestureImageView imageView);
}
