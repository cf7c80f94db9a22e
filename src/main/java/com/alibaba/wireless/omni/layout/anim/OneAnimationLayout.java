/*
 * Turns a drag that starts on one of several registered child views into a directional pull (top,
 * bottom, left or right), and leaves the actual movement and release to subclasses through
 * touchEventForMove and touchEventForUp. On ACTION_DOWN, getTouchView picks the registered
 * TouchViewModel whose on-screen bounds contain the finger, and it becomes mCurrentTouchViewModel.
 * Later moves go through onInterceptTouchEvent, which steals the gesture once it passes the touch
 * slop along the mode's axis, moves in the mode's direction and passes either the model's move
 * listener or the isReadyFor* checks. After that, onTouchEvent forwards each move and the release
 * velocity in the current mMode. Separately, computeDistance records the touch view's bounds after
 * layout and enlarges the affected views by the drag distance, and every scroll change of this
 * layout is broadcast to the listeners that the models registered.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.wireless.omni.layout.effect.AnimatorManager;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;
import com.alibaba.wireless.omni.layout.listener.AnimationLayoutChangedListener;
import com.alibaba.wireless.omni.layout.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply touchEventForMove and touchEventForUp; they may also override the two
 * intercept hooks to claim a gesture early.
 */
@TargetApi(16)
public abstract class OneAnimationLayout extends AnimationLayout {

    private static final String TAG = "OneAnimationLayout";
    public static final int HIDDEN_TO_BOTTOM = 1;
    public static final int HIDDEN_TO_TOP = 2;
    public static final int HIDDEN_TO_RIGHT = 3;
    public static final int HIDDEN_TO_LEFT = 4;

    /**
     * Set on every ACTION_DOWN and cleared by the first qualifying move in smooth-stop centre
     * mode, so the mode flip below happens at most once per gesture.
     */
    private boolean isFirstMove = false;
    /**
     * Guarded by synchronizing on the list itself; order matters because getTouchView returns the
     * first model whose bounds contain the touch, and resetTouchViews moves a model to the front.
     */
    protected List<TouchViewModel> mTouchViews = new ArrayList<TouchViewModel>();
    /**
     * When true and exactly one model is registered, getTouchView returns it without hit testing.
     */
    protected boolean mIsOneTouchView;

    /**
     * Starts as DISABLED; onTouchEvent reloads it from the current model on every event, while
     * onInterceptTouchEvent may flip it between top and bottom.
     */
    protected Mode mMode = Mode.getDefault();
    /**
     * Chosen on each ACTION_DOWN; while null, no move is intercepted and onTouchEvent returns
     * false.
     */
    protected TouchViewModel mCurrentTouchViewModel;
    /**
     * Created lazily on the first registration and kept free of duplicates by
     * setOnAnimationLayoutChangedListener.
     */
    protected List<AnimationLayoutChangedListener> mAnimationLayoutChangedListeners;
    /**
     * Set when interceptTouchEventForDown claims the DOWN; it makes isReadyForPull pass without
     * per-view checks and makes onTouchEvent consume events. It is cleared on DOWN and on
     * UP/CANCEL.
     */
    private boolean mIsOutTouch;
    /**
     * Measured size of the touch view, captured in computeDistance.
     */
    protected int mTouchViewHeight;
    protected int mTouchViewWidth;

    /**
     * Makes handlerScrollLayout register its init callback only once per layout, so only the model
     * touched on the first DOWN gets computeDistance through that path.
     */
    private boolean mInitDistance;
    /**
     * Records that the intercept step flipped mMode for smooth stop; the next dragged move in
     * onTouchEvent consumes it and flips the mode once more.
     */
    private boolean isModeChangedByStop;

    /**
     * Per-view drag configuration plus the bounds captured by computeDistance; instances are
     * filled through the setters and attached with addTouchView.
     */
    public static class TouchViewModel {
        protected View touchView;
        protected ViewGroup adapterView;
        /**
         * Views that computeDistance enlarges by distance: every entry when adapterView is an
         * AdapterView, only the first when it is a ScrollView.
         */
        protected ViewGroup[] adapterOutViews;
        protected ViewGroup[] slidingView;
        protected Mode mode;
        /**
         * A positive value wins; when it is zero or negative, computeDistance derives it from
         * distanceView.
         */
        protected int distance;
        protected View distanceView;
        /**
         * Set from the touch view's layout position in computeDistance; the original* copies keep
         * those starting values.
         */
        protected int top, bottom, left, right, originalTop, originalBottom, originalLeft, originalRight;
        protected int oldLeft, oldTop, oldRight, oldBottom;
        /**
         * Translations captured when setTouchView is called.
         */
        protected float originalTranslationY, originalTranslationX;
        /**
         * With isSmoothStop, a started drag clears isScrollOver; with isStopCenter as well, the
         * first move of a gesture may flip between top and bottom modes.
         */
        protected boolean isSmoothStop, isStopCenter;
        /**
         * While set and isScrollOver holds, onInterceptTouchEvent uses this listener through
         * canChildScroll instead of the isReadyFor* checks.
         */
        protected OnInterceptMoveEventListener mOnInterceptMoveEventListener;
        /**
         * Read by the left/right branches of the listener path in onInterceptTouchEvent; nothing
         * here assigns it.
         */
        protected Mode oldMode;
        /**
         * Owning layout, assigned through setTarget when the model is added.
         */
        private OneAnimationLayout animationLayout;
        private AnimationLayoutChangedListener animationLayoutChangedListener;
        protected AnimationAdapter mAnimationAdapter;
        /**
         * Reset to false by getTouchView each time this model is selected.
         */
        protected boolean interceptUp;
        /**
         * When false and adapterView is neither an AdapterView nor a ScrollView, computeDistance
         * enlarges the touch view itself.
         */
        protected boolean isEdgeMove = true;
        /**
         * Cleared when a smooth-stop drag starts, which switches later intercepts from the
         * listener path to the readiness path; nothing here sets it back.
         */
        protected boolean isScrollOver = true;

        /**
         * Must not be null; the translations are read at call time, so call it before any
         * translation is applied to the view.
         */
        public void setTouchView(View touchView) {
            this.touchView = touchView;
            originalTranslationY = touchView.getTranslationY();
            originalTranslationX = touchView.getTranslationX();
        }

        public void setEdgeMove(boolean edgeMove) {
            this.isEdgeMove = edgeMove;
        }

        public void setSmoothStop(boolean smoothStop) {
            this.isSmoothStop = smoothStop;
        }

        public void setSlidingView(ViewGroup[] slidingView) {
            this.slidingView = slidingView;
        }

        public void setMode(Mode mode) {
            this.mode = mode;
        }

        /**
         * A value above zero takes precedence over any view passed to setDistance(View).
         */
        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         *  distance未设置时，按模式取distanceView的宽或高作为distance
         */
        public void setDistance(View distanceView) {
            // Only the reference is stored; the view's size is read in computeDistance, so it must
            // be measured by then.
            this.distanceView = distanceView;
        }

        public void setAdapterView(ViewGroup adapterView) {
            this.adapterView = adapterView;
        }

        public Mode getMode() {
            return this.mode;
        }

        public int getDistance() {
            return distance;
        }

        /**
         * Read by computeDistance; an AdapterView or ScrollView adapterView needs this set before
         * that runs.
         */
        public void setAdapterOutView(ViewGroup... adapterOutViews) {
            this.adapterOutViews = adapterOutViews;
        }


        /**
         * Works in either order with addTouchView: if the model is already attached it registers
         * now, otherwise setTarget registers it when attached.
         */
        public void setAnimationLayoutChangedListener(AnimationLayoutChangedListener animationLayoutChangedListener) {
            this.animationLayoutChangedListener = animationLayoutChangedListener;
            if (animationLayout != null) {
                animationLayout.setOnAnimationLayoutChangedListener(animationLayoutChangedListener);
            }
        }

        /**
         * 加入事件拦截器
         *
         */
        public void setOnInterceptMoveEventListener(OnInterceptMoveEventListener onInterceptMoveEventListener) {
            this.mOnInterceptMoveEventListener = onInterceptMoveEventListener;
        }

        public boolean getInterceptUp() {
            return interceptUp;
        }

        public Mode getOldMode() {
            return oldMode;
        }

        public void setAnimationAdapter(AnimationAdapter animationAdapter) {
            this.mAnimationAdapter = animationAdapter;
        }

        public AnimationAdapter getAnimationAdapter() {
            return mAnimationAdapter;
        }

        /**
         * Pushes any listener set earlier into the layout; a null listener is ignored there.
         */
        protected void setTarget(OneAnimationLayout animationLayout) {
            this.animationLayout = animationLayout;
            if (animationLayout != null) {
                animationLayout.setOnAnimationLayoutChangedListener(animationLayoutChangedListener);
            }
        }
    }


    /**
     * Consulted by canChildScroll for the visible child under the finger at each level; false lets
     * the walk go one level deeper.
     */
    public static interface OnInterceptMoveEventListener {
        /**
         * @param v    当前拖动的View
         * @param mode 当前拖动模式
         * @return 是否可返回true，如果返回true就不在进行子View的遍历
         */
        boolean isViewDraggable(View v, Mode mode);
    }


    public OneAnimationLayout(Context context) {
        super(context);
    }

    public OneAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null is ignored; a repeated registration is removed and re-added, so the listener moves to
     * the end of the list instead of appearing twice.
     */
    private void setOnAnimationLayoutChangedListener(AnimationLayoutChangedListener animationLayoutChangedListener) {
        if (animationLayoutChangedListener != null) {
            if (mAnimationLayoutChangedListeners == null) {
                mAnimationLayoutChangedListeners = new ArrayList<AnimationLayoutChangedListener>();
            }
            if (mAnimationLayoutChangedListeners.contains(animationLayoutChangedListener)) {
                mAnimationLayoutChangedListeners.remove(animationLayoutChangedListener);
            }
            mAnimationLayoutChangedListeners.add(animationLayoutChangedListener);
        }

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        layoutChanged(l, t, oldl, oldt);
    }

    /**
     * Last scroller Y seen in PULL_FROM_TOP mode, or -1 for none; two equal values in a row at an
     * end trigger the stop in computeScroll.
     */
    private int tempCurrY = -1;

    /**
     * Listeners are called in registration order; an exception is printed and swallowed, so one
     * failing listener does not stop the rest.
     */
    protected void layoutChanged(float l, float t, float oldl, float oldt) {
        if (mAnimationLayoutChangedListeners != null) {
            for (AnimationLayoutChangedListener listener : mAnimationLayoutChangedListeners) {
                try {
                    listener.onScrollChanged(l, t, oldl, oldt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mMode == Mode.PULL_FROM_TOP) {
                if (currY == 0 && tempCurrY == 0 || currY == mHeight && tempCurrY == mHeight) {
                    // the scroller stalls at either end, stop it
                    mScroller.abortAnimation();
                    tempCurrY = -1;
                    return;
                }
                // Example: with mHeight 300, frames reporting 300 and then 300 again abort on the
                // second frame; other modes run until the scroller finishes.
                tempCurrY = currY;
            }
            scrollTo(mScroller.getCurrX(), currY);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A release or cancel ends any drag and is never stolen, so children still receive it.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }

        // Once dragging, every later non-DOWN event is stolen without re-testing.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Cleared on each move; only a branch below that accepts the move sets it again.
                mIsBeingDragged = false;
                if (mCurrentTouchViewModel == null) {
                    return false;
                }
                final float y = ev.getY();
                final float x = ev.getX();
                // Subclass hook runs first. mLast* only advance when a move is accepted, so before
                // that this compares the DOWN point with the current one.
                if (interceptTouchEventForMove((int) mLastMotionX, (int) mLastMotionY, (int) x, (int) y)) {
                    mLastMotionY = y;
                    mLastMotionX = x;
                    mIsBeingDragged = true;
                    if (mCurrentTouchViewModel.isSmoothStop) {
                        mCurrentTouchViewModel.isScrollOver = false;
                    }
                    return true;
                }

                // diff is the signed movement along the mode's axis and oppositeDiff the
                // cross-axis movement. Example: mode PULL_FROM_TOP, DOWN at (50,100), move at
                // (55,130): diff 30, oppositeDiff 5, so the move qualifies if the slop is below
                // 30.
                float diff, oppositeDiff, absDiff;
                if (Mode.PULL_FROM_LEFT == mMode
                        || Mode.PULL_FROM_RIGHT == mMode) {
                    diff = x - mLastMotionX;
                    oppositeDiff = Math.abs(y - mLastMotionY);
                } else {
                    diff = y - mLastMotionY;
                    oppositeDiff = Math.abs(x - mLastMotionX);
                }
                absDiff = Math.abs(diff);

                // Example: in PULL_FROM_BOTTOM with a centre stop, a first move 30px down switches
                // the mode to PULL_FROM_TOP so the downward-pull branches below accept it.
                if (absDiff > mTouchSlop && absDiff > oppositeDiff && mCurrentTouchViewModel.isSmoothStop) {
                    if (isFirstMove && mCurrentTouchViewModel.isStopCenter) {
                        isFirstMove = false;
                        //读取当前状态 计算滑动中是否滑动到另一端
                        if (Mode.PULL_FROM_BOTTOM == mMode && diff >= 1) {
                            mMode = Mode.PULL_FROM_TOP;
                            isModeChangedByStop = true;
                        } else if (Mode.PULL_FROM_TOP == mMode && diff <= -1) {
                            mMode = Mode.PULL_FROM_BOTTOM;
                            isModeChangedByStop = true;
                        }
                        mCurrentTouchViewModel.setMode(mMode);
                    }
                }
                // Listener path: the move is taken only if no draggable child sits under the
                // finger, according to canChildScroll.
                if (mCurrentTouchViewModel.mOnInterceptMoveEventListener != null && mCurrentTouchViewModel.isScrollOver) {
                    if (absDiff > mTouchSlop && absDiff > oppositeDiff) {
                        // A top pull needs downward movement (diff of at least 1px).
                        if (Mode.PULL_FROM_TOP == mMode && diff >= 1
                                && canChildScroll(mCurrentTouchViewModel.touchView, ev)) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mCurrentTouchViewModel.isSmoothStop) {
                                mCurrentTouchViewModel.isScrollOver = false;
                            }
                            return true;

                        } else if (Mode.PULL_FROM_RIGHT == mMode && mCurrentTouchViewModel.oldMode == Mode.PULL_FROM_LEFT && diff <= -1) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mCurrentTouchViewModel.isSmoothStop) {
                                mCurrentTouchViewModel.isScrollOver = false;
                            }
                            return true;
                        } else if (Mode.PULL_FROM_LEFT == mMode && mCurrentTouchViewModel.oldMode == null && diff >= 1
                                && canChildScroll(mCurrentTouchViewModel.touchView, ev)) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mCurrentTouchViewModel.isSmoothStop) {
                                mCurrentTouchViewModel.isScrollOver = false;
                            }
                            return true;
                        } else if (Mode.PULL_FROM_BOTTOM == mMode && diff <= -1
                                && canChildScroll(mCurrentTouchViewModel.touchView, ev)) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mCurrentTouchViewModel.isSmoothStop) {
                                mCurrentTouchViewModel.isScrollOver = false;
                            }
                            return true;
                        }
                    }
                } else {
                    // Readiness path: the content must sit at the matching edge, or the gesture
                    // must have been claimed on DOWN.
                    boolean isReadyForPull = isReadyForPull(ev);
                    if (isReadyForPull) {
                        if (absDiff > mTouchSlop && absDiff > oppositeDiff) {

                            if (Mode.PULL_FROM_TOP == mMode && diff >= 1
                                    && isReadyForTop()) {
                                mLastMotionY = y;
                                mLastMotionX = x;
                                mIsBeingDragged = true;
                                if (mCurrentTouchViewModel.isSmoothStop) {
                                    mCurrentTouchViewModel.isScrollOver = false;
                                }
                                return true;

                            } else if (Mode.PULL_FROM_RIGHT == mMode && diff <= -1
                                    && isReadyForRight()) {
                                mLastMotionY = y;
                                mLastMotionX = x;
                                mIsBeingDragged = true;
                                if (mCurrentTouchViewModel.isSmoothStop) {
                                    mCurrentTouchViewModel.isScrollOver = false;
                                }
                                return true;
                            } else if (Mode.PULL_FROM_LEFT == mMode && diff >= 1
                                    && isReadyForLeft()) {
                                mLastMotionY = y;
                                mLastMotionX = x;
                                mIsBeingDragged = true;
                                if (mCurrentTouchViewModel.isSmoothStop) {
                                    mCurrentTouchViewModel.isScrollOver = false;
                                }
                                return true;
                            } else if (Mode.PULL_FROM_BOTTOM == mMode && diff <= -1
                                    && isReadyForBottom()) {
                                mLastMotionY = y;
                                mLastMotionX = x;
                                mIsBeingDragged = true;
                                if (mCurrentTouchViewModel.isSmoothStop) {
                                    mCurrentTouchViewModel.isScrollOver = false;
                                }
                                return true;
                            }
                        }
                    }
                }
            }
            break;
            // New gesture: reset the reference point and pick the model under the finger; without
            // one, nothing is intercepted.
            case MotionEvent.ACTION_DOWN: {
                isFirstMove = true;
                mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                mIsOutTouch = false;
                mCurrentTouchViewModel = getTouchView(ev);
                if (mCurrentTouchViewModel == null)
                    return false;
                // Only a ViewGroup touch view triggers the one-time distance setup.
                if (mCurrentTouchViewModel.touchView instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) mCurrentTouchViewModel.touchView;
                    handlerScrollLayout(vg, ev, mCurrentTouchViewModel);
                }
                mCurrentTouchViewModel.touchView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //这里只是为了消耗事件 防止向下传递
                        return true;
                    }
                });
                // A subclass may claim the gesture right at DOWN; it is then treated as dragging,
                // and readiness checks are skipped.
                if (interceptTouchEventForDown(ev)) {
                    mIsOutTouch = true;
                    mIsBeingDragged = true;
                    return true;
                }
            }
        }

        // Unclaimed DOWNs and non-qualifying moves go to the children; later moves are tested
        // again.
        return false;
    }

    /**
     * Walks down to the visible child under the touch point and asks the listener
     * whether it may be dragged; a draggable child blocks the pull.
     */
    private boolean canChildScroll(View view, MotionEvent ev) {
        // Without a listener the result stays false, which blocks the listener-path branches.
        boolean canScroll = false;
        if (mCurrentTouchViewModel.mOnInterceptMoveEventListener != null) {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                int count = vg.getChildCount();
                for (int index = 0; index < count; index++) {
                    View sview = vg.getChildAt(index);
                    if (sview != null) {
                        // Uses the screen location and measured size so the rectangle matches the
                        // raw event coordinates.
                        int[] location = new int[2];
                        sview.getLocationOnScreen(location);
                        Rect rect = new Rect();
                        rect.left = location[0];
                        rect.right = location[0] + sview.getMeasuredWidth();
                        rect.top = location[1];
                        rect.bottom = location[1] + sview.getMeasuredHeight();
                        if (sview.getVisibility() == View.VISIBLE && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                            boolean isScroll = mCurrentTouchViewModel.mOnInterceptMoveEventListener.isViewDraggable(sview, mCurrentTouchViewModel.getMode());
                            if (!isScroll) {
                                canScroll = canChildScroll(sview, ev);
                            }
                            return canScroll;
                        }
                    }
                }
            }
            // Reached when the view is not a group or no visible child contains the point: nothing
            // under the finger is draggable, so the pull may proceed.
            canScroll = true;
        }
        return canScroll;
    }

    /**
     * Computes the distances of the touch view once the layout has been initialised.
     */
    public void handlerScrollLayout(ViewGroup vg, MotionEvent event, final TouchViewModel touchViewModel) {
        // The callback fires when AnimatorManager reports the layout as initialised; the location
        // passed to it is not read.
        if (!mInitDistance) {
            mInitDistance = true;
            AnimatorManager.getInstance().viewInitListener(this, new LocationOnScreenListener() {

                @Override
                public void setLocation(int[] left_top) {
                    computeDistance(touchViewModel);
                }
            });
        }
    }

    /**
     * Default does not claim; an override returning true takes the whole gesture from its DOWN.
     */
    protected boolean interceptTouchEventForDown(MotionEvent event) {
        return false;
    }


    /**
     * Default never claims; arguments are the last accepted (or DOWN) point and the current point,
     * truncated to ints.
     */
    protected boolean interceptTouchEventForMove(int downEventX, int downEventY, int moveEventX, int moveEventY) {
        return false;
    }

    /**
     * @return Whether the layout is ready to be pulled in the current mode.
     */
    private boolean isReadyForPull(MotionEvent event) {

        // DISABLED matches no case, so it yields false; every other mode passes outright when the
        // gesture was claimed on DOWN.
        boolean result = false;
        switch (mMode) {
            case PULL_FROM_TOP:
                result = true;
                if (!mIsOutTouch) {
                    result = isReadyForTop();
                }
                break;
            case PULL_FROM_BOTTOM:
                result = true;
                if (!mIsOutTouch) {
                    result = isReadyForBottom();
                }
                break;
            case PULL_FROM_RIGHT:
                result = true;
                if (!mIsOutTouch) {
                    result = isReadyForRight();
                }
                break;
            case PULL_FROM_LEFT:
                result = true;
                if (!mIsOutTouch) {
                    result = isReadyForLeft();
                }
                break;
        }
        return result;
    }

    /**
     * 添加View
     */
    public void addTouchView(final TouchViewModel touchViewModel) {
        // Null and already-added models are ignored; setTarget links the model to this layout and
        // registers its change listener.
        synchronized (mTouchViews) {
            if (!mTouchViews.contains(touchViewModel) && touchViewModel != null) {
                touchViewModel.setTarget(this);
                mTouchViews.add(touchViewModel);
            }
        }
    }

    /**
     * Records the bounds of the touch view, resolves the drag distance and
     * enlarges the affected views by it.
     *
     * @param touchViewModel
     */
    public void computeDistance(final TouchViewModel touchViewModel) {
        // The touch view must be set and measured; left/top/right/bottom come from its current
        // layout position.
        mTouchViewHeight = touchViewModel.touchView.getMeasuredHeight();
        mTouchViewWidth = touchViewModel.touchView.getMeasuredWidth();
        touchViewModel.left = touchViewModel.touchView.getLeft();
        touchViewModel.originalLeft = touchViewModel.left;
        touchViewModel.top = touchViewModel.touchView.getTop();
        touchViewModel.originalTop = touchViewModel.top;
        touchViewModel.right = touchViewModel.touchView.getRight();
        touchViewModel.originalRight = touchViewModel.right;
        touchViewModel.bottom = touchViewModel.touchView.getBottom();
        touchViewModel.originalBottom = touchViewModel.bottom;
        // Example: PULL_FROM_LEFT with distance 0 and a distanceView 240px wide gives distance
        // 240; with no distanceView, the method stops here and resizes nothing.
        if (touchViewModel.distance <= 0) {
            if (touchViewModel.distanceView == null) {
                return;
            }
            if (touchViewModel.mode == Mode.PULL_FROM_LEFT || touchViewModel.mode == Mode.PULL_FROM_RIGHT) {
                touchViewModel.distance = touchViewModel.distanceView.getMeasuredWidth();
            } else if (touchViewModel.mode == Mode.PULL_FROM_TOP || touchViewModel.mode == Mode.PULL_FROM_BOTTOM) {
                touchViewModel.distance = touchViewModel.distanceView.getMeasuredHeight();
            }
        }
        // With items already present, the out views grow now; with an empty adapter, they grow on
        // its first change.
        if (touchViewModel.adapterView instanceof AdapterView) {
            final AdapterView<? extends Adapter> adapterView = (AdapterView<? extends Adapter>) touchViewModel.adapterView;
            final Adapter adapter = adapterView.getAdapter();
            if (adapterView.getCount() > 0) {
                for (ViewGroup vg : touchViewModel.adapterOutViews) {
                    resetHeight(touchViewModel, vg);
                }
            } else if (adapter != null) {
                adapter.registerDataSetObserver(new DataSetObserver() {

                    @Override
                    public void onChanged() {
                        super.onChanged();
                        if (adapter.getCount() > 0) {
                            for (ViewGroup vg : touchViewModel.adapterOutViews) {
                                resetHeight(touchViewModel, vg);
                            }
                        }
                        // The observer removes itself after its first callback, even if the
                        // adapter was still empty then.
                        adapter.unregisterDataSetObserver(this);
                    }
                });
            }
        } else if (touchViewModel.adapterView instanceof ScrollView) {
            // Only the first out view is enlarged for a ScrollView.
            resetHeight(touchViewModel, touchViewModel.adapterOutViews[0]);
        } else {
            if (!touchViewModel.isEdgeMove) {
                resetHeight(touchViewModel, touchViewModel.touchView);
            }
        }
    }

    /**
     * Removes every occurrence by identity, then puts the model first, so getTouchView tests it
     * before others when bounds overlap.
     */
    protected void resetTouchViews(TouchViewModel touchViewModel) {
        synchronized (mTouchViews) {
            Iterator<TouchViewModel> iteartor = mTouchViews.iterator();
            while (iteartor.hasNext()) {
                if (iteartor.next() == touchViewModel)
                    iteartor.remove();
            }
            mTouchViews.add(0, touchViewModel);
        }
    }

    protected TouchViewModel getTouchView(MotionEvent event) {
        TouchViewModel viewModel = null;
        // Empty list: no model is chosen, so the gesture is never intercepted.
        if (mTouchViews == null || mTouchViews.size() == 0) {
            return viewModel;
        }
        synchronized (mTouchViews) {
            if (mTouchViews.size() == 1 && mIsOneTouchView) {
                viewModel = mTouchViews.get(0);
            } else {
                // Raw screen coordinates are compared with each touch view's screen rectangle; a
                // model whose touchView is null would fail here.
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                Rect rect = new Rect();
                for (TouchViewModel touchView : mTouchViews) {
                    if (touchView == null) {
                    } else {
                        View ts = touchView.touchView;
                        int[] location = new int[2];
                        ts.getLocationOnScreen(location);
                        rect.left = location[0];
                        rect.right = location[0] + ts.getMeasuredWidth();
                        rect.top = location[1];
                        rect.bottom = location[1] + ts.getMeasuredHeight();
                        if (rect.contains(eventX, eventY)) {
                            viewModel = touchView;
                            break;
                        }
                    }
                }
            }

            // The chosen model starts each gesture with interceptUp cleared.
            if (viewModel != null) {
                viewModel.interceptUp = false;
            }
        }
        return viewModel;
    }

    /**
     * Checks run in order: touch view as ScrollView scrolled to top, adapterView as ScrollView,
     * touch view as AdapterView showing its first item, adapterView as AdapterView; any other view
     * counts as ready after a consuming touch listener is installed.
     */
    protected boolean isReadyForTop() {
        if (mCurrentTouchViewModel == null || mCurrentTouchViewModel.touchView == null) {
            return false;
        }
        View v = mCurrentTouchViewModel.touchView;
        if (v instanceof ScrollView) {
            return v.getScrollY() <= 0;
        } else if (mCurrentTouchViewModel.adapterView instanceof ScrollView) {
            return mCurrentTouchViewModel.adapterView.getScrollY() <= 0;
        } else if (v instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) v;
            return ViewUtils.isFirstItemVisible(adapterView);
        } else if (mCurrentTouchViewModel.adapterView instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) mCurrentTouchViewModel.adapterView;
            return ViewUtils.isFirstItemVisible(adapterView);
        } else {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //这里只是为了消耗事件 防止向下传递
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * Same bottom test as isReadyForBottom(); canScrollVertically(1) returning false means the
     * content is at its bottom.
     */
    protected boolean isReadyForBottom(View dragView) {
        if (mCurrentTouchViewModel == null || mCurrentTouchViewModel.touchView == null) {
            return false;
        }
        View v = mCurrentTouchViewModel.touchView;
        if (v instanceof ScrollView) {
            // Ready once the touch view can no longer scroll further down.
            return !v.canScrollVertically(1);
        } else if (mCurrentTouchViewModel.adapterView instanceof ScrollView) {
            return !mCurrentTouchViewModel.adapterView.canScrollVertically(1);
        } else if (v instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) v;
            return ViewUtils.isLastItemVisible(adapterView);
        } else if (mCurrentTouchViewModel.adapterView instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) mCurrentTouchViewModel.adapterView;
            return ViewUtils.isLastItemVisible(adapterView);
        } else {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //这里只是为了消耗事件 防止向下传递
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * Mirrors isReadyForTop with the last visible item or end-of-scroll as the edge.
     */
    protected boolean isReadyForBottom() {
        if (mCurrentTouchViewModel == null || mCurrentTouchViewModel.touchView == null) {
            return false;
        }
        View v = mCurrentTouchViewModel.touchView;
        if (v instanceof ScrollView) {
            // Ready once the touch view can no longer scroll further down.
            return !v.canScrollVertically(1);
        } else if (mCurrentTouchViewModel.adapterView instanceof ScrollView) {
            return !mCurrentTouchViewModel.adapterView.canScrollVertically(1);
        } else if (v instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) v;
            return ViewUtils.isLastItemVisible(adapterView);
        } else if (mCurrentTouchViewModel.adapterView instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) mCurrentTouchViewModel.adapterView;
            return ViewUtils.isLastItemVisible(adapterView);
        } else {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //这里只是为了消耗事件 防止向下传递
                    return true;
                }
            });

        }
        return true;

    }

    /**
     * Any existing touch view counts as ready for a left pull; the call also installs a listener
     * that consumes its touches.
     */
    protected boolean isReadyForLeft() {
        if (mCurrentTouchViewModel == null || mCurrentTouchViewModel.touchView == null) {
            return false;
        }
        final View v = mCurrentTouchViewModel.touchView;
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里只是为了消耗事件 防止向下传递
                return true;
            }
        });
        return true;
    }

    /**
     * Same as isReadyForLeft, for a right pull.
     */
    protected boolean isReadyForRight() {
        if (mCurrentTouchViewModel == null || mCurrentTouchViewModel.touchView == null) {
            return false;
        }
        final View v = mCurrentTouchViewModel.touchView;
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里只是为了消耗事件 防止向下传递
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mCurrentTouchViewModel != null) {
            // Reloaded on each event, so a mode flipped on the model takes effect here.
            mMode = mCurrentTouchViewModel.mode;
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mIsBeingDragged) {

                        // Example: intercept flipped PULL_FROM_BOTTOM to PULL_FROM_TOP, so here
                        // the mode turns back to PULL_FROM_BOTTOM and is stored on the model
                        // before the move is dispatched.
                        if(isModeChangedByStop) {
                            isModeChangedByStop = false;
                            if(mMode == Mode.PULL_FROM_BOTTOM){
                                mMode = Mode.PULL_FROM_TOP;
                            }else {
                                mMode = Mode.PULL_FROM_BOTTOM;
                            }
                            mCurrentTouchViewModel.mode = mMode;
                        }

                        final int offsetY = (int) (mLastMotionY - y);
                        final int offsetX = (int) (mLastMotionX - x);

                        if (mMode == Mode.PULL_FROM_TOP) {
                            touchEventForMove(Mode.PULL_FROM_TOP, mLastMotionX,
                                    mLastMotionY, x, y);
                        } else if (mMode == Mode.PULL_FROM_RIGHT) {
                            touchEventForMove(Mode.PULL_FROM_RIGHT,
                                    mLastMotionX, mLastMotionY, x, y);
                        } else if (mMode == Mode.PULL_FROM_LEFT) {
                            touchEventForMove(Mode.PULL_FROM_LEFT,
                                    mLastMotionX, mLastMotionY, x, y);
                        } else if (mMode == Mode.PULL_FROM_BOTTOM) {
                            touchEventForMove(Mode.PULL_FROM_BOTTOM,
                                    mLastMotionX, mLastMotionY, x, y);
                        }

                        // Advancing the reference point means each touchEventForMove call sees
                        // only the movement since the previous event.
                        mLastMotionY = y;
                        mLastMotionX = x;

                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Units of 1000 make the velocity pixels per second; left/right pulls pass the
                    // X velocity and top/bottom pulls the Y velocity.
                    mIsOutTouch = false;
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000);
                    int initialVelocityX = (int) velocityTracker.getXVelocity();
                    int initialVelocityY = (int) velocityTracker.getYVelocity();
                    if (mMode == Mode.PULL_FROM_LEFT) {
                        touchEventForUp(Mode.PULL_FROM_LEFT, initialVelocityX);
                    } else if (mMode == Mode.PULL_FROM_RIGHT) {
                        touchEventForUp(Mode.PULL_FROM_RIGHT, initialVelocityX);
                    } else if (mMode == Mode.PULL_FROM_TOP) {
                        touchEventForUp(Mode.PULL_FROM_TOP, initialVelocityY);
                    } else if (mMode == Mode.PULL_FROM_BOTTOM) {
                        touchEventForUp(Mode.PULL_FROM_BOTTOM, initialVelocityY);
                    }

                    mIsBeingDragged = false;
                    break;
            }
            // A gesture claimed on DOWN is consumed to its end.
            if (mIsOutTouch) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called once per dragged move with the previous and current points in this layout's
     * coordinates.
     */
    protected abstract boolean touchEventForMove(Mode mode, float lastMotionX,
                                                 float lastMotionY, float x, float y);

    /**
     * Called on release or cancel with the velocity along the mode's axis in pixels per second;
     * DISABLED gets no call.
     */
    protected abstract boolean touchEventForUp(Mode mode, int initialVelocity);

    /**
     * Adds distance to the view's current laid-out height, for example 500 + 120 = 620; each call
     * adds it again, and only the height changes, even for horizontal modes.
     */
    private void resetHeight(TouchViewModel touchViewModel, View view) {
        int height = touchViewModel.distance;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (view.getBottom() - view.getTop()) + height;
        view.setLayoutParams(lp);
    }

    /**
     * DISABLED is the default and matches no pull branch in the touch handling.
     */
    public static enum Mode {
        DISABLED(0x0),

        PULL_FROM_TOP(0x1),

        PULL_FROM_BOTTOM(0x2),

        PULL_FROM_LEFT(0x3),

        PULL_FROM_RIGHT(0x4);

        private int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        static Mode getDefault() {
            return DISABLED;
        }

        /**
         * True only for PULL_FROM_TOP.
         */
        public boolean showHeaderLoadingLayout() {
            if (this == PULL_FROM_TOP) {
                return true;
            }
            return false;
        }
    }

}
