package com.ali.ui.widgets.pulltorefreshext.widgets;

/**
 * Style of the loading holders. The int values match the ptrExtStartLoadingStyle and
 * ptrExtEndLoadingStyle attributes: debug 0, label 1, ylb 2, ylbFilm 3, sunshine 4, ylbFishBall 5.
 */
public enum LoadingType {

    DEBUG(0x0),

    LABEL(0x1),

    YLB(0x2),

    YLB_FILM(0x3),

    SUNSHINE(0x4),

    YLB_FISHBALL(0x5);

    private final int mIntValue;

    LoadingType(int intValue) {
        mIntValue = intValue;
    }

    /**
     * An unknown value falls back to YLB, the view's default style.
     */
    public static LoadingType mapIntToValue(int typeInt) {
        for (LoadingType value : LoadingType.values()) {
            if (typeInt == value.getIntValue()) {
                return value;
            }
        }
        return YLB;
    }

    public int getIntValue() {
        return mIntValue;
    }
}
