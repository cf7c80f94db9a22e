/*
 * Wraps a ParallaxWaveListView in the pull-to-refresh base so the list can be refreshed from
 * either end. The base obtains its content through createRefreshableView, which builds an
 * InternalWaveListView via createListView and tags it with android.R.id.list. Each constructor
 * then registers an inner last-item listener, which forwards to an outer listener when one is held
 * and, with auto-load on, starts a refresh from the end. setRefreshFromStart also stamps the
 * wall-clock time, which getLastRefreshTime returns.
 */
package com.ali.ui.widgets.ext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.ali.ui.widgets.parallaxlistview.ParallaxWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshAdapterViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class P2rExParallaxWaveListView extends PullToRefreshAdapterViewBase {

    /**
     * Outer callback run before the auto-load check whenever the last item shows; while it stays
     * null the inner listener skips it.
     */
    private OnLastItemVisibleListener mOutOnLastItemVisibleListener = null;
    /**
     * Off by default; when true, reaching the last item starts a refresh from the end.
     */
    private boolean mAutoUpdateWhenLastItemVisible = false;
    /**
     * Milliseconds since the epoch of the last setRefreshFromStart call; stays 0 until the first
     * one.
     */
    private long mLastRefreshTime = 0;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createIdentifiedListView(context, attrs);
    }

    public P2rExParallaxWaveListView(Context context) {
        super(context);
        // Field initializers have already run once super() returns, so
        // mInnerOnLastItemVisibleListener is non-null here.
        setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
    }

    public P2rExParallaxWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
    }


    /**
     * Override point for supplying another ParallaxWaveListView; the default inner class absorbs
     * index errors during drawing and touch handling.
     */
    protected ParallaxWaveListView createListView(Context context, AttributeSet attrs) {
        InternalWaveListView lv = new InternalWaveListView(context, attrs);
        return lv;
    }

    /**
     * The standard list id lets code that looks up android.R.id.list find this view.
     */
    protected ParallaxWaveListView createIdentifiedListView(Context context, AttributeSet attrs) {
        ParallaxWaveListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }


    @Override
    protected void setRefreshState(State state, boolean notify) {
        super.setRefreshState(state, notify);
    }


    /**
     * The !isRefreshing() check stops repeated last-item callbacks from restarting a refresh that
     * is already running.
     */
    private OnLastItemVisibleListener mInnerOnLastItemVisibleListener = new OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (mOutOnLastItemVisibleListener != null) {
                mOutOnLastItemVisibleListener.onLastItemVisible();
            }

            if (mAutoUpdateWhenLastItemVisible && !isRefreshing()) {
                setRefreshFromEnd();
            }
        }
    };

    public void setAutoLoadWhenLastItemVisible(boolean bEnable) {
        mAutoUpdateWhenLastItemVisible = bEnable;
    }

    public boolean isAutoUpdateWhenLastItemVisible() {
        return mAutoUpdateWhenLastItemVisible;
    }

    /**
     * When no refreshable view exists yet, the adapter is dropped without effect.
     */
    public void setListAdapter(ListAdapter adapter) {

        if (getRefreshableView() != null) {
            ((ParallaxWaveListView)getRefreshableView()).setAdapter(adapter);
        }
    }

    /**
     * Yields null both when there is no refreshable view and when no adapter has been set.
     */
    public ListAdapter getListAdapter() {

        ListAdapter adapter = null;
        if (getRefreshableView() != null) {
            adapter = ((ParallaxWaveListView) getRefreshableView()).getAdapter();
        }
        return adapter;
    }


    @Override
    public void setRefreshFromStart() {
        super.setRefreshFromStart();
        // Stamped after the base call, so the time marks when the start refresh was issued.
        mLastRefreshTime = System.currentTimeMillis();
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;

    }


    protected class InternalWaveListView extends ParallaxWaveListView {

        public InternalWaveListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing children is printed and the frame ends
            // where it stopped, instead of crashing the view.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // After an IndexOutOfBoundsException the trace is printed and false is returned, so
            // the event counts as unhandled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return false;

        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }

    }


}
