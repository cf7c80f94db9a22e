package com.ali.ui.widgets.pulltorefreshext.widgets;

/**
 * Which edges may be pulled. The int values match the ptrExtMode attribute: disabled 0,
 * pullFromStart 1, pullFromEnd 2, both 3.
 */
public enum Mode {

    DISABLED(0x0),

    PULL_FROM_START(0x1),

    PULL_FROM_END(0x2),

    BOTH(0x3);

    private final int mIntValue;

    Mode(int intValue) {
        mIntValue = intValue;
    }

    /**
     * An unknown value falls back to BOTH, the view's default mode.
     */
    public static Mode mapIntToValue(int modeInt) {
        for (Mode value : Mode.values()) {
            if (modeInt == value.getIntValue()) {
                return value;
            }
        }
        return BOTH;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public boolean showHeaderLoadingLayout() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean showFooterLoadingLayout() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
