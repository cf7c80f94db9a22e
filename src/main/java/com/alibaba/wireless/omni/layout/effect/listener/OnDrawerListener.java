package com.alibaba.wireless.omni.layout.effect.listener;

/**
 * Hears a drawer-like layout open and close.
 */
public interface OnDrawerListener {

    void onDrawerOpened();

    void onDrawerClosed();
}
