package com.alibaba.wireless.omni.layout.effect.listener;

/**
 * Receives a pair of values measured from a view, such as its screen position or its size.
 */
public interface LocationOnScreenListener {

    void setLocation(int[] xy);
}
