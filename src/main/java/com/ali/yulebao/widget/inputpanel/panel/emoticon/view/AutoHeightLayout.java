package com.ali.yulebao.widget.inputpanel.panel.emoticon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Layout with an "auto view" (a panel of functions) that takes the place of the soft keyboard:
 * it gets the keyboard's last height, and it is hidden while the keyboard is up. The keyboard is
 * noticed by the visible part of the window shrinking; subclasses hear of it through OnSoftPop,
 * OnSoftClose and OnSoftChanegHeight. mKeyboardState is KEYBOARD_STATE_NONE (nothing shown),
 * KEYBOARD_STATE_FUNC (the auto view) or KEYBOARD_STATE_BOTH (the soft keyboard).
 */
public class AutoHeightLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 102;
    public static final int KEYBOARD_STATE_BOTH = 103;

    /** Below this many dp of covered window the change is not taken for a keyboard. */
    private static final int MIN_KEYBOARD_DP = 80;
    private static final int DEFAULT_HEIGHT_DP = 220;

    protected Context mContext;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;
    protected View mAutoView;
    private int mAutoViewHeight;
    private int mSoftKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAutoViewHeight = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkSoftKeyboard();
            }
        });
    }

    public void setAutoHeightLayoutView(View view) {
        mAutoView = view;
    }

    private void checkSoftKeyboard() {
        View root = getRootView();
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        int min = (int) (MIN_KEYBOARD_DP * getResources().getDisplayMetrics().density);
        int height = covered > min ? covered : 0;
        if (height == mSoftKeyboardHeight) {
            return;
        }
        int old = mSoftKeyboardHeight;
        mSoftKeyboardHeight = height;
        if (old == 0) {
            OnSoftPop(height);
        } else if (height == 0) {
            OnSoftClose(old);
        } else {
            OnSoftChanegHeight(height);
        }
    }

    public void showAutoView() {
        if (mAutoView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mAutoView.getLayoutParams();
        if (lp != null && lp.height != mAutoViewHeight) {
            lp.height = mAutoViewHeight;
            mAutoView.setLayoutParams(lp);
        }
        mAutoView.setVisibility(View.VISIBLE);
        mKeyboardState = KEYBOARD_STATE_FUNC;
    }

    public void hideAutoView() {
        if (mAutoView != null) {
            mAutoView.setVisibility(View.GONE);
        }
        mKeyboardState = mSoftKeyboardHeight > 0 ? KEYBOARD_STATE_BOTH : KEYBOARD_STATE_NONE;
    }

    public boolean isAutoViewShow() {
        return mAutoView != null && mAutoView.getVisibility() == View.VISIBLE;
    }

    /** The keyboard came up: the auto view steps aside and will open at the keyboard's height. */
    public void OnSoftPop(int height) {
        mAutoViewHeight = height;
        if (mAutoView != null) {
            mAutoView.setVisibility(View.GONE);
        }
        mKeyboardState = KEYBOARD_STATE_BOTH;
    }

    public void OnSoftClose(int height) {
        mKeyboardState = isAutoViewShow() ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
    }

    public void OnSoftChanegHeight(int height) {
        mAutoViewHeight = height;
    }
}
