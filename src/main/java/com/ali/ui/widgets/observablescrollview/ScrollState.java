package com.ali.ui.widgets.observablescrollview;

/**
 * Direction of the last drag, reported when the finger is lifted: UP when the content moved up
 * (the view scrolled further down its list), DOWN for the opposite, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
