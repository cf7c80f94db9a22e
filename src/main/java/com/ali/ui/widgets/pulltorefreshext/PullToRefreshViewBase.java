/*
 * Wraps a subclass-built view in a content holder that the user can drag down or up, with a start
 * loading holder laid out at the top, an end loading holder at the bottom and, by default, a
 * colored title bar on top. onInterceptTouchEvent claims a vertical gesture once it passes the
 * touch slop at an edge the subclass reports ready and the mode allows. onTouchEvent then moves
 * the content by half the finger distance through getCheckedOffset and
 * updateContentHolderOffsetTop, and on release compares the content top with the trigger distances
 * to pick the next state. setRefreshState applies that state, may tell the listener, and animates
 * the content to its resting offset. While refreshing, dispatchTouchEvent feeds every event to
 * handleOnInterceptTouchEventWhenRefresh, since interception is refused in that state; mState,
 * mCurrentOffsetTop and mLastMotionY are shared by all these paths.
 */
package com.ali.ui.widgets.pulltorefreshext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.widgets.ColoredTitlebar;
import com.ali.ui.widgets.pulltorefreshext.widgets.ContentHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.BaseLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.DebugLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.LabelEndAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.LabelStartAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.SunshineEndAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.SunshineStartAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbEndAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbEndFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbFilmStartAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartAnimLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingType;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.PositionAnimation;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

/**
 * T is the view returned by createRefreshableView; subclasses also answer isReadyForPullStart and
 * isReadyForPullEnd, which the touch code asks on each intercept check and during refresh drags.
 */
public abstract class PullToRefreshViewBase<T extends View> extends ViewGroup {

    /**
     * Raw pixels, not dp: onMeasure passes this straight into an EXACTLY measure spec for the
     * title bar.
     */
    public static final int COLORED_TITLE_BAR_HEIGHT = 150;

    /**
     * Milliseconds used for every content snap animation, whatever the distance travelled.
     */
    public static final int MAX_OFFSET_ANIMATION_DURATION = 500;

    /**
     * A factor of 2 makes the snap slow down more sharply near its end than the default factor of
     * 1.
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    /**
     * Changed only through setState, which also updates holder visibility and tells both holders.
     */
    protected State mState = State.RESET;

    protected ContentHolder mContentHolder;

    private BaseLoadingHolder mStartHolder;

    private BaseLoadingHolder mEndHolder;

    private ColoredTitlebar mColoredTitleBar;

    private boolean mIsDebug = true;

    private boolean mIsBeingDragged;

    private boolean mIsRefreshEnable = true;

    private int mTouchSlop;

    private PositionAnimation mAnimContent = null;

    protected T mRefreshableView = null;

    /**
     * Y of the last ACTION_DOWN; the slop test measures from here so slow drags still add up past
     * the slop.
     */
    private float mInitialMotionY;

    /**
     * Y of the previous processed event; each move applies only the delta since this value.
     */
    private float mLastMotionY;

    /**
     * Kept equal to the content holder top after every offset, so onLayout re-places the content
     * at the dragged or locked position instead of snapping it back to 0.
     */
    private int mCurrentOffsetTop;

    private OnRefreshListener mListener;

    protected Mode mMode = Mode.BOTH;

    private boolean mEnableColoredTitlebar = true;

    private Interpolator mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

    /**
     * These four distances are copied from the holders once in the constructor; later changes
     * inside the holders are not picked up.
     */
    private int mRefreshTrigDistanceStart;

    private int mRefreshTrigDistanceEnd;

    private int mRefreshingDistanceStart;

    private int mRefreshingDistanceEnd;

    /**
     * 被拉动到此距离，松手即可刷新
     */
    public int getDragRefreshTrigDistanceFromStart() {
        return mRefreshTrigDistanceStart;
    }

    /**
     * 顶部标题栏高度
     */
    public int getColoredTitleBarHeight() {
        // Returns the constant even when no title bar was created.
        return COLORED_TITLE_BAR_HEIGHT;
    }

    /**
     * 列表被拉动到此距离后，锁定位置直到刷新结束
     */
    public int getDragRefreshingDistanceStart() {
        return mRefreshingDistanceStart;
    }

    public int getRefreshTrigDistanceEnd() {
        return mRefreshTrigDistanceEnd;
    }

    public int getRefreshingDistanceEnd() {
        return mRefreshingDistanceEnd;
    }

    /**
     * Only affects later intercept checks; holder visibility is not changed here.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    public BaseLoadingHolder getStartHolder() {
        return mStartHolder;
    }

    public BaseLoadingHolder getEndHolder() {
        return mEndHolder;
    }

    public PullToRefreshViewBase(Context context) {
        this(context, null);
    }

    /**
     * createRefreshableView is called from this base constructor, before the subclass constructor
     * body runs, so an override cannot depend on subclass fields set there.
     */
    public PullToRefreshViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshExt);
        if (a.hasValue(R.styleable.PullToRefreshExt_ptrExtMode)) {
            // Without the attribute, mMode stays BOTH.
            mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefreshExt_ptrExtMode, 0));
        }

        int backgroundColor = a.getColor(R.styleable.PullToRefreshExt_ptrContentBackgroudColor, Color.WHITE);

        // YLB is the default style for both ends when the attributes are absent.
        LoadingType startLoadingType = LoadingType.YLB;
        LoadingType endLoadingType = LoadingType.YLB;
        if (a.hasValue(R.styleable.PullToRefreshExt_ptrExtStartLoadingStyle)) {
            startLoadingType = LoadingType.mapIntToValue(a.getInteger(R.styleable.PullToRefreshExt_ptrExtStartLoadingStyle, 0));
        }
        if (a.hasValue(R.styleable.PullToRefreshExt_ptrExtEndLoadingStyle)) {
            endLoadingType = LoadingType.mapIntToValue(a.getInteger(R.styleable.PullToRefreshExt_ptrExtEndLoadingStyle, 0));
        }

        if (a != null) {
            a.recycle();
        }

        // Add order is start holder, end holder, content holder, title bar; with the default child
        // drawing order the content covers both loading holders and the title bar is drawn over
        // the content.
        addStartViews(context, startLoadingType);
        addEndViews(context, endLoadingType);

        addRefreshHolder(context, backgroundColor);

        if (mEnableColoredTitlebar) {
            addColoredTitleBar(context);
        }

        // Must run after addStartViews and addEndViews, as both holders are read here.
        mRefreshingDistanceStart = mStartHolder.getRefreshHeight();
        mRefreshTrigDistanceStart = mStartHolder.getRefreshTrigHeight();
        mRefreshingDistanceEnd = mEndHolder.getRefreshHeight();
        mRefreshTrigDistanceEnd = mEndHolder.getRefreshTrigHeight();

        // Children are not clipped to their own bounds, and onDraw is enabled for this group.
        setClipChildren(false);
        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);

        // Must run before any touch event, since cancelAnims and the snap methods use
        // mAnimContent.
        initAnims();
    };

    private void initAnims() {
        mAnimContent = new PositionAnimation() {

            @Override
            public void moveToPositon(int toPositon) {
                // The animation gives an absolute target but updateContentHolderOffsetTop takes a
                // relative shift; for example, top 300 and target 150 give a diff of -150.
                int diff = toPositon - mContentHolder.getTop();
                updateContentHolderOffsetTop(diff, false);
            }
        };
    }

    public State getState() {
        return mState;
    }

    public boolean isRefreshing() {
        // Plain equality on the two refresh states, while the touch methods ask
        // mState.isRefresing().
        return mState == State.REFRESH_FROM_START || mState == State.REFRESH_FROM_END;
    }

    public void setRefreshFromStart() {
        // Notifies the listener if the state changes; the one-argument setRefreshState below never
        // notifies.
        setRefreshState(State.REFRESH_FROM_START, true);
    }

    public void setRefreshFromEnd() {
        setRefreshState(State.REFRESH_FROM_END, true);
    }

    public void setRefreshState(State state) {
        setRefreshState(state, false);
    }

    /**
     * Sets the Listener to be called when the Refresh event is
     * triggered.This is set when you set the OnRefreshListener
     * 
     * @param refreshListener - Listener to be called when the pulllist is
     *            Refreshing.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mListener = refreshListener;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    private void addRefreshHolder(Context context, int backgroundColor) {
        mContentHolder = new ContentHolder(context);
        mContentHolder.setBackgroundColor(backgroundColor);

        // The refreshable view fills the content holder, which onMeasure sizes to this view minus
        // padding.
        mContentHolder.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addViewInternal(mContentHolder);
    }

    protected void addColoredTitleBar(Context context) {
        mColoredTitleBar = new ColoredTitlebar(context, this);
        addViewInternal(mColoredTitleBar);
    }

    /**
     * Any LoadingType not listed in the cases, including the fish-ball style, gets the fish-ball
     * start holder.
     */
    protected void addStartViews(Context context, LoadingType startLoadingType) {
        switch (startLoadingType) {
            case DEBUG:
                mStartHolder = new DebugLoadingHolder(context, this);
                break;
            case LABEL:
                mStartHolder = new LabelStartAnimLoadingHolder(context, this);
                break;
            case YLB:
                mStartHolder = new YlbStartAnimLoadingHolder(context, this);
                break;
            case YLB_FILM:
                mStartHolder = new YlbFilmStartAnimLoadingHolder(context, this);
                break;
            case SUNSHINE:
                mStartHolder = new SunshineStartAnimLoadingHolder(context, this);
                break;
            // YlbFishBall
            default:
                mStartHolder = new YlbStartFishBallLoadingHolder(context, this);
                break;
        }

        addViewInternal(mStartHolder);
    }

    protected void addEndViews(Context context, LoadingType endLoadingType) {
        // There is no YLB_FILM case here, so that value, like any unlisted one, gets the fish-ball
        // end holder.
        switch (endLoadingType) {
            case DEBUG:
                mEndHolder = new DebugLoadingHolder(context, this);
                break;
            case LABEL:
                mEndHolder = new LabelEndAnimLoadingHolder(context, this);
                break;
            case YLB:
                mEndHolder = new YlbEndAnimLoadingHolder(context, this);
                break;
            case SUNSHINE:
                mEndHolder = new SunshineEndAnimLoadingHolder(context, this);
                break;
            // YlbFishBall
            default:
                mEndHolder = new YlbEndFishBallLoadingHolder(context, this);
                break;
        }

        addViewInternal(mEndHolder);
    }

    /**
     * These helpers call ViewGroup.addView directly, skipping the override below that forwards
     * children into the refreshable view.
     */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected final void addViewInternal(View child) {
        // A 0 by 0 size is fine because onMeasure measures every internal child with explicit
        // EXACTLY specs.
        super.addView(child, -1, new LayoutParams(0, 0));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final T refreshableView = getRefreshableView();

        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void drawDebugLines(Canvas canvas) {
        if (mIsDebug) {
            Paint paint = new Paint(Color.GREEN);
            paint.setStrokeWidth(5);

            canvas.drawLine(0, mRefreshTrigDistanceStart, getWidth(), mRefreshTrigDistanceStart, paint);
            canvas.drawLine(0, getHeight() - mRefreshTrigDistanceEnd, getWidth(), getHeight() - mRefreshTrigDistanceEnd, paint);

            paint = new Paint(Color.BLUE);
            paint.setStrokeWidth(5);
            canvas.drawLine(0, mRefreshingDistanceStart, getWidth(), mRefreshingDistanceStart, paint);
            canvas.drawLine(0, getHeight() - mRefreshingDistanceEnd, getWidth(), getHeight() - mRefreshingDistanceEnd, paint);

            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures this group; the children are then measured with exact specs: content at
        // the padded size, each holder at its own loading height, the title bar at 150 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentHolder != null) {
            int widthNoPadding = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
            int heightNoPadding = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int widthSpec = MeasureSpec.makeMeasureSpec(widthNoPadding, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(heightNoPadding, MeasureSpec.EXACTLY);
            int startHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mStartHolder.getLoadingLayoutHeight(), MeasureSpec.EXACTLY);
            int endHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mEndHolder.getLoadingLayoutHeight(), MeasureSpec.EXACTLY);
            int titlebarHeightMeasureSpec = MeasureSpec.makeMeasureSpec(COLORED_TITLE_BAR_HEIGHT, MeasureSpec.EXACTLY);

            mContentHolder.measure(widthSpec, heightSpec);

            mStartHolder.measure(widthSpec, startHeightMeasureSpec);
            mEndHolder.measure(widthSpec, endHeightMeasureSpec);

            if (mColoredTitleBar != null) {
                mColoredTitleBar.measure(widthSpec, titlebarHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContentHolder != null) {

            mStartHolder.layout(0, 0, mStartHolder.getMeasuredWidth(), mStartHolder.getMeasuredHeight());
            mEndHolder.layout(0, getMeasuredHeight() - mEndHolder.getMeasuredHeight(), mEndHolder.getMeasuredWidth(), getMeasuredHeight());

            mContentHolder.layout(0, mCurrentOffsetTop, mContentHolder.getMeasuredWidth(), mContentHolder.getMeasuredHeight()
                    + mCurrentOffsetTop);
            if (mColoredTitleBar != null) {
                mColoredTitleBar.layout(0, 0, mColoredTitleBar.getMeasuredWidth(), mColoredTitleBar.getMeasuredHeight());
            }

        }
    }

    public boolean isRefreshEnable() {
        return mIsRefreshEnable;
    }

    public void setIsRefreshEnable(boolean isRefreshEnable) {
        this.mIsRefreshEnable = isRefreshEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // No interception when disabled, when refresh is switched off, or when neither edge is
        // both ready and shown by the mode.
        if (!isEnabled() || !mIsRefreshEnable || !isReadyForPull()) {
            return false;
        }

        // The state is in refreshing state, user cannot start new pull Action;
        // so never intercept.
        if (mState.isRefresing()) {
            // Refresh-time drags are handled from dispatchTouchEvent instead, so the gesture is
            // left to the children.
            mIsBeingDragged = false;
            return false;
        }

        switch (e.getAction()) {

        case MotionEvent.ACTION_DOWN: {
            mIsBeingDragged = false;
            // Both values restart at the touch point so the slop test and the first move delta
            // begin from it.
            mInitialMotionY = mLastMotionY = e.getY();
        }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            break;

        case MotionEvent.ACTION_MOVE:

            float y = e.getY();
            float yDiff = y - mInitialMotionY;

            // For example, with a slop of 16, a finger 20 px below the down point, a ready start
            // edge and a header-showing mode, the drag is claimed; an upward drag needs the end
            // edge and footer instead.
            if (Math.abs(yDiff) > mTouchSlop && !mIsBeingDragged) {

                if ((isReadyForPullStart() && mMode.showHeaderLoadingLayout() && yDiff > 0)
                        || (isReadyForPullEnd() && mMode.showFooterLoadingLayout() && yDiff < 0)) {
                    mIsBeingDragged = true;
                }
            }

            break;
        }

        if (mIsBeingDragged) {
            // The running snap is stopped so it does not move the content against the finger;
            // returning true sends the rest of the gesture to onTouchEvent.
            cancelAnims();
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While refreshing, the event is run through the refresh handler first and then still
        // dispatched normally, so children keep receiving it; the handler's return value is
        // ignored.
        if (mState.isRefresing()) {
            // 如果正在刷新的时候，用户重新去执行拉动的操作，那么直接将onInterceptTouch标志为false，
            // 但同时需要手动将消息event传递到拦截点去处理，否则事件将被丢失。
            mIsBeingDragged = false;
            handleOnInterceptTouchEventWhenRefresh(e);
        }

        return super.dispatchTouchEvent(e);
    }

    private boolean handleOnInterceptTouchEventWhenRefresh(MotionEvent e) {
        switch (e.getAction()) {

        case MotionEvent.ACTION_DOWN: {
            mInitialMotionY = mLastMotionY = e.getY();
        }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // 只有拉出超过刷新高度时，才回弹到刷新位置。
            if (mStartHolder != null && mState == State.REFRESH_FROM_START && mContentHolder.getTop() > mStartHolder.getRefreshHeight()) {
                animateContentHolder();
            } else if (mEndHolder != null && mState == State.REFRESH_FROM_END && mContentHolder.getTop() < -(mEndHolder.getRefreshHeight())) {
                animateContentHolder();
            }

            break;

        case MotionEvent.ACTION_MOVE:
            cancelAnims();

            float y = e.getY();
            float yDiff = y - mLastMotionY;
            // 根据状态去设置不同的阻尼系数。
            float offsetCoeff = DRAG_RATE;
            if (mState == State.REFRESH_FROM_START) {
                // With the content at or above 0, it moves only if the subclass reports the start
                // edge ready; otherwise the coefficient is 0 and the content holds still.
                if (mCurrentOffsetTop <= 0) {
                    offsetCoeff = isReadyForPullStart() ? DRAG_RATE : 0;
                } else {
                    // When pulled out and the finger moves up, 1.2 retracts faster than the
                    // finger; a -10 px move gives -12 px.
                    offsetCoeff = yDiff < 0 ? 1.2f : DRAG_RATE;
                }
                // The int cast truncates toward zero, so a 1 px move at 0.5 gives no shift.
                int tempOffset = (int) (offsetCoeff * yDiff);
                tempOffset = getCheckedOffset(tempOffset);
                updateContentHolderOffsetTop(tempOffset, false);
            } else if (mState == State.REFRESH_FROM_END) {
                if (mCurrentOffsetTop >= 0) {
                    offsetCoeff = isReadyForPullEnd() ? DRAG_RATE : 0;
                } else {
                    offsetCoeff = yDiff > 0 ? 1.2f : DRAG_RATE;
                }
                int tempOffset = (int) (offsetCoeff * yDiff);
                tempOffset = getCheckedOffset(tempOffset);
                updateContentHolderOffsetTop(tempOffset, false);
            }
            // Updated on every move in both refresh states, so later deltas are incremental.
            mLastMotionY = y;

            break;
        }

        return false;
    }

    /**
     * Turns a proposed shift into one that never carries the content across 0 in a way the state
     * forbids; such a move is replaced by -currTop, which stops exactly at 0. For example, in
     * REFRESH_FROM_START with top 30 and offset -50, newTop is -20, so -30 is returned. In RESET
     * the positive side needs a ready start edge and the negative side a ready end edge; other
     * states give 0, so nothing moves.
     */
    private int getCheckedOffset(int offset) {
        int currTop = mContentHolder.getTop();
        int newTop = currTop + offset;

        int offsetUpdated = 0;

        switch (mState) {
        case RESET:
            if (isReadyForPullStart() && newTop >= 0) {
                offsetUpdated = offset;
            } else if (isReadyForPullEnd() && newTop <= 0) {
                offsetUpdated = offset;
            } else {
                // 此时top值可能上或下，但滚动到top位置
                offsetUpdated = 0 - currTop;
            }
            break;
        case REFRESH_FROM_START:
            if (newTop >= 0) {
                offsetUpdated = offset;
            } else {
                // 此时top值可能上或下，但滚动到top位置
                offsetUpdated = 0 - currTop;
            }
            break;
        case REFRESH_FROM_END:
            if (isReadyForPullEnd() && newTop <= 0) {
                offsetUpdated = offset;
            } else {
                offsetUpdated = 0 - currTop;
            }
            break;
        default:
            break;
        }

        return offsetUpdated;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        boolean followUpEvent = false;

        if (mIsBeingDragged) {

            switch (MotionEventCompat.getActionMasked(evt)) {

            case MotionEvent.ACTION_DOWN: {
                // Not entering here
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float y = evt.getY();
                float yDiff = y - mLastMotionY;
                // DRAG_RATE halves the finger movement; a 40 px move shifts the content 20 px
                // before clamping.
                int tempOffset = (int) (DRAG_RATE * yDiff);
                mLastMotionY = y;

                tempOffset = getCheckedOffset(tempOffset);
                updateContentHolderOffsetTop(tempOffset, true);
            }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsBeingDragged = false;

                if (mState.isRefresing()) {
                    // Already refreshing: reapplying the same state sends no notice but re-runs
                    // the snap to the locked position.
                    setRefreshState(mState);
                    return false;
                }

                State newState = State.RESET;
                // For example, with a trigger distance of 200, a release at top 250 picks
                // REFRESH_FROM_START; a top between the two negated and positive triggers falls
                // back to RESET.
                if (mContentHolder.getTop() > mRefreshTrigDistanceStart) {
                    newState = State.REFRESH_FROM_START;
                } else if (mContentHolder.getTop() < -mRefreshTrigDistanceEnd) {
                    newState = State.REFRESH_FROM_END;
                }

                // The listener is told only when the released state differs from the current one.
                setRefreshState(newState, mState == newState ? false : true);
                return false;
            }
            }

            // Any other masked action during a drag is consumed.
            followUpEvent = true;
        } else {
            followUpEvent = super.onTouchEvent(evt);
        }

        return followUpEvent;
    }

    protected void setState(State state) {
        // Same-state calls do nothing, including the holder notification.
        if (mState != state) {
            mState = state;

            switch (state) {
            // During a refresh the holder at the opposite edge is hidden; otherwise both are
            // shown.
            case REFRESH_FROM_START:
                changeViewVisibility(mStartHolder, View.VISIBLE);
                changeViewVisibility(mEndHolder, View.GONE);
                break;
            case REFRESH_FROM_END:
                changeViewVisibility(mStartHolder, View.GONE);
                changeViewVisibility(mEndHolder, View.VISIBLE);
                break;
            default:
                changeViewVisibility(mStartHolder, View.VISIBLE);
                changeViewVisibility(mEndHolder, View.VISIBLE);
                break;
            }

            notifyStateChanged();
        }
    }

    private boolean isReadyForPull() {
        boolean result = false;

        // True when at least one edge is both ready and shown by the current mode.
        boolean startReady = isReadyForPullStart() && mMode.showHeaderLoadingLayout();
        boolean endReady = isReadyForPullEnd() && mMode.showFooterLoadingLayout();

        if (startReady || endReady) {
            result = true;
        }

        return result;
    }

    private void cancelAnims() {
        mAnimContent.setEnable(false);
    }

    private void animateContentHolder() {
        // Resting offsets are +mRefreshingDistanceStart, -mRefreshingDistanceEnd, or 0 for RESET
        // and any other state.
        switch (mState) {
        case REFRESH_FROM_START:
            animationContentHolderTo(this.mRefreshingDistanceStart);
            break;
        case REFRESH_FROM_END:
            animationContentHolderTo(-(this.mRefreshingDistanceEnd));
            break;
        // 状态停止在RESET时，刷新列表需要停止在RESET状态
        default: {
            animationContentHolderTo(0);
            break;
        }
        }
    }

    private void animationContentHolderTo(int to) {
        animationContentHolderPos(mContentHolder.getTop(), to);
    }

    private void animationContentHolderPos(int from, int to) {
        // Each snap gets the full duration, so a short hop and a long return take equally long.
        long duration = MAX_OFFSET_ANIMATION_DURATION;
        mAnimContent.reset();
        mAnimContent.setStartEndPos(from, to);
        mAnimContent.setDuration(duration);
        mAnimContent.setInterpolator(mDecelerateInterpolator);

        // Runs as a View animation on this group, moving the content through moveToPositon.
        startAnimation(mAnimContent);
    }

    /**
     * Changes the state when it differs from the current one, optionally
     * notifying the listener, and animates the content to the matching position.
     * 
     * @param notify - Boolean indicating if the listener is told about the
     *            state change.
     */
    protected void setRefreshState(State state, boolean notify) {

        // The snap at the end runs even when the state is unchanged, which is how a release during
        // refresh re-locks the content.
        if (mState != state) {

            setState(state);

            if (mListener != null && notify) {
                mListener.onRefreshStateChanged(state);
            }
        }
        animateContentHolder();
    }

    private void notifyContentTopUpdated() {
        // At top 0 both holders are told; above 0 only the start holder, below 0 only the end
        // holder. The title bar is always told.
        if (mContentHolder.getTop() >= 0) {
            mStartHolder.notifyContentTopUpdated(mContentHolder.getTop());
        }
        if (mContentHolder.getTop() <= 0) {
            mEndHolder.notifyContentTopUpdated(mContentHolder.getTop());
        }

        if (mColoredTitleBar != null) {
            mColoredTitleBar.notifyContentTopUpdated(mContentHolder.getTop());
        }
    }

    private void notifyStateChanged() {
        mStartHolder.notifyLoadingStatusUpdated(mState);
        mEndHolder.notifyLoadingStatusUpdated(mState);
    }

    private void updateContentHolderOffsetTop(int tempOffset, boolean updateLayout) {
        // Visibility is decided from the top the content will have after the shift, before the
        // shift itself is applied.
        updateLoadingViewVisibleStatus(tempOffset);

        mContentHolder.offsetTopAndBottom(tempOffset);
        mCurrentOffsetTop = mContentHolder.getTop();

        notifyContentTopUpdated();

        // A redraw is requested only for drag moves and only below API level 11.
        if (updateLayout && Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }

    private void updateLoadingViewVisibleStatus(int tempOffset) {
        int currTop = mContentHolder.getTop();
        int newTop = currTop + tempOffset;

        // For example, a holder at top 0 with a shift of 0 hides both loading holders.
        if (newTop > 0) {
            changeViewVisibility(mStartHolder, View.VISIBLE);
            changeViewVisibility(mEndHolder, View.GONE);
        } else if (newTop < 0) {
            changeViewVisibility(mStartHolder, View.GONE);
            changeViewVisibility(mEndHolder, View.VISIBLE);
        } else {
            changeViewVisibility(mStartHolder, View.GONE);
            changeViewVisibility(mEndHolder, View.GONE);
        }
    }

    private void changeViewVisibility(View view, int visibility) {
        // setVisibility is called only when the value actually changes; null views are skipped.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(mContentHolder, -1);
    }

    public int convertDpToPixel(int dp) {
        // For example, 48 dp at a density of 3 gives 144 px; any fraction is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Called once from the base constructor; the returned view is placed inside the content
     * holder.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view sits at its top edge so a downward pull may begin.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Scales finger movement to content movement for ordinary drags and for most refresh-time
     * drags.
     */
    private final static float DRAG_RATE = 0.5f;

    // ===========================================================
    // Inner, Anonymous Classes, and Enumerations
    // ===========================================================

    public interface OnRefreshListener {

        /**
         * Receives the new state after a user-driven or notifying transition, before the snap
         * animation starts.
         */
        public void onRefreshStateChanged(State newState);
    }

    public interface OnLastItemVisibleListener {

        /**
         * Called when the last item of the pull list is visible.
         */
        public void onLastItemVisible();
    }

}
