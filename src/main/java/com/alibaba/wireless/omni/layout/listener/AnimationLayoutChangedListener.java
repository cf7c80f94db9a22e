package com.alibaba.wireless.omni.layout.listener;

/**
 * Hears an animation layout scroll, with its new and old scroll positions.
 */
public interface AnimationLayoutChangedListener {

    void onScrollChanged(float l, float t, float oldl, float oldt);
}
