/*
 * Finds the children whose tags read left, right, top or bottom, wraps each one in a full-size
 * PopAnimationLayout at the child's old index, and on the wrapper's first draw calls hiddenView
 * with a code for that direction. The four menu fields and the map from menu view to wrapper are
 * the state shared by measuring, openMenu, closeMenu and showCover. openMenu and closeMenu find
 * the wrapper for the given view and call the scroll method for its direction. Both do nothing
 * until a measure pass has wrapped that view.
 */
package com.alibaba.wireless.omni.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.wireless.omni.layout.anim.PopAnimationLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜单控件，可以从左，右，上，下四个方向滑入弹出
 */
@SuppressLint("DrawAllocation")
public class SmoothMenuLayout extends FrameLayout {
    /**
     * These tag values are matched ignoring case in menuViewTag. They are compared exactly as
     * direction keys in handlerMenuView.
     */
    private final static String MENU_LEFT = "left";
    private final static String MENU_RIGHT = "right";
    private final static String MENU_TOP = "top";
    private final static String MENU_BOTTOM = "bottom";
    /**
     * Holds the last child whose tag matched. If two children share a tag, the one later in child
     * order wins.
     */
    private View leftMenuView = null;
    private View rightMenuView = null;
    private View topMenuView = null;
    private View bottomMenuView = null;
    /**
     * Keyed by the menu view itself, so a menu that is wrapped again gets back its first wrapper.
     */
    private Map<View, PopAnimationLayout> mPopMenuLayous = new HashMap<>();

    public SmoothMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmoothMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tagging runs on every measure pass, before any wrapping, so views that are already
        // wrapped are no longer direct children and keep their earlier field values.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View subView = getChildAt(i);
            menuViewTag(subView);
        }

        // A view whose parent is already a PopAnimationLayout is skipped, so repeated measures do
        // not wrap it twice.
        handlerMenuView(leftMenuView, MENU_LEFT);
        handlerMenuView(topMenuView, MENU_TOP);
        handlerMenuView(rightMenuView, MENU_RIGHT);
        handlerMenuView(bottomMenuView, MENU_BOTTOM);

        // The parent measure runs after the swap, so each wrapper, not the raw menu view, is
        // measured in its slot.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void handlerMenuView(final View menuView, final String type) {
        if (menuView != null && !(menuView.getParent() instanceof PopAnimationLayout)) {
            // The index is read before removal so the wrapper takes the same slot and keeps the
            // child's drawing order.
            int index = indexOfChild(menuView);
            removeView(menuView);
            PopAnimationLayout popAnimationLayout = mPopMenuLayous.get(menuView);
            if (popAnimationLayout == null) {
                popAnimationLayout = getPopAnimationLayout();
                mPopMenuLayous.put(menuView, popAnimationLayout);
            }
            popAnimationLayout.addView(menuView);
            addView(popAnimationLayout, index);
            final PopAnimationLayout temp = popAnimationLayout;
            // The listener sits on the wrapper's observer and runs only once, because it removes
            // itself below.
            temp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // hide the menu in the direction it slides in from
                    if (MENU_LEFT.equals(type)) {
                        // Each direction passes its own code to hiddenView. The codes are used
                        // here exactly as written.
                        temp.hiddenView(4);
                    } else if (MENU_TOP.equals(type)) {
                        temp.hiddenView(2);
                    } else if (MENU_RIGHT.equals(type)) {
                        temp.hiddenView(3);
                    } else if (MENU_BOTTOM.equals(type)) {
                        temp.hiddenView(1);
                    }
                    temp.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets the current frame go on drawing.
                    return true;

                }
            });
        }
    }

    /**
     * Menus are matched by identity, so the caller must pass the same View instance that carried
     * the tag. isHidden is passed through as the first argument, with false as the second, where
     * closeMenu passes true for both.
     */
    public void openMenu(View menuView, boolean isHidden) {
        if (menuView != null) {
            PopAnimationLayout popLayout = mPopMenuLayous.get(menuView);
            if (popLayout != null) {
                if (menuView == leftMenuView) {
                    popLayout.smoothScrollFromLeft(isHidden, false);
                } else if (menuView == topMenuView) {
                    popLayout.smoothScrollFromTop(isHidden, false);

                } else if (menuView == rightMenuView) {
                    popLayout.smoothScrollFromRight(isHidden, false);

                } else if (menuView == bottomMenuView) {
                    popLayout.smoothScrollFromBottom(isHidden, false);
                }
            }
        }

    }

    public void closeMenu(View menuView) {
        if (menuView != null) {
            PopAnimationLayout popLayout = mPopMenuLayous.get(menuView);
            if (popLayout != null) {
                if (menuView == leftMenuView) {
                    popLayout.smoothScrollFromLeft(true, true);
                } else if (menuView == topMenuView) {
                    popLayout.smoothScrollFromTop(true, true);

                } else if (menuView == rightMenuView) {
                    popLayout.smoothScrollFromRight(true, true);

                } else if (menuView == bottomMenuView) {
                    popLayout.smoothScrollFromBottom(true, true);
                }
            }
        }
    }

    public void showCover(final boolean isShowCover) {
        // Zero width and height mean no measure pass has run yet, so the wrappers may not exist.
        // The call is deferred to the next pre-draw, which comes after measuring.
        if (getMeasuredHeight() == 0 && getMeasuredWidth() == 0) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    for (Map.Entry<View, PopAnimationLayout> entry : mPopMenuLayous.entrySet()) {
                        entry.getValue().showCover(isShowCover);
                    }
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            // With the map empty, this loop does nothing.
            for (Map.Entry<View, PopAnimationLayout> entry : mPopMenuLayous.entrySet()) {
                entry.getValue().showCover(isShowCover);
            }
        }

    }

    /**
     * Each wrapper fills this layout, whatever the size of the menu it holds.
     */
    private PopAnimationLayout getPopAnimationLayout() {
        PopAnimationLayout popAnimationLayout = new PopAnimationLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popAnimationLayout.setLayoutParams(lp);
        return popAnimationLayout;
    }

    private void menuViewTag(View menuView) {
        // Joining with "" turns a null tag into the text "null", which matches no direction.
        // Non-string tags are compared through toString.
        String tag = "" + menuView.getTag();
        if (MENU_LEFT.equalsIgnoreCase(tag)) {
            leftMenuView = menuView;
        } else if (MENU_RIGHT.equalsIgnoreCase(tag)) {
            rightMenuView = menuView;
        } else if (MENU_TOP.equalsIgnoreCase(tag)) {
            topMenuView = menuView;
        } else if (MENU_BOTTOM.equalsIgnoreCase(tag)) {
            bottomMenuView = menuView;
        }
    }

}
