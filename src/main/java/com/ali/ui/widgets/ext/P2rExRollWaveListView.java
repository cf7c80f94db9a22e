/*
 * Puts a SimpleRollWaveListView inside the pull-to-refresh base, typed through the base's generic
 * parameter so no casts are needed when creating it. createRefreshableView builds an
 * InternalWaveListView through createListView and assigns android.R.id.list. Both constructors
 * hook an inner last-item listener that calls an outer listener when present and, if auto-load is
 * enabled and no refresh is running, triggers a refresh from the end. A top refresh through
 * setRefreshFromStart records the current time for getLastRefreshTime.
 */
package com.ali.ui.widgets.ext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshAdapterViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class P2rExRollWaveListView extends PullToRefreshAdapterViewBase<SimpleRollWaveListView> {

    /**
     * Epoch milliseconds of the latest setRefreshFromStart; 0 means none has happened.
     */
    private long mLastRefreshTime = 0;
    /**
     * Called first from the inner listener; the null check covers the case where nothing was
     * assigned.
     */
    private OnLastItemVisibleListener mOutOnLastItemVisibleListener = null;
    /**
     * Default false; enables loading from the end once the last item is visible.
     */
    private boolean mAutoUpdateWhenLastItemVisible = false;

    @Override
    protected SimpleRollWaveListView createRefreshableView(Context context, AttributeSet attrs) {
        return createIdentifiedListView(context, attrs);
    }

    public P2rExRollWaveListView(Context context) {
        super(context);
        // Instance field initializers ran right after super(), so the inner listener already
        // exists when registered here.
        setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
    }

    public P2rExRollWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
    }


    /**
     * Subclasses may return a different SimpleRollWaveListView; the default one catches index
     * errors in draw and touch dispatch.
     */
    protected SimpleRollWaveListView createListView(Context context, AttributeSet attrs) {
        InternalWaveListView lv = new InternalWaveListView(context, attrs);
        return lv;
    }

    protected SimpleRollWaveListView createIdentifiedListView(Context context, AttributeSet attrs) {
        SimpleRollWaveListView lv = createListView(context, attrs);
        // android.R.id.list is the well-known id code uses to find a list view.
        lv.setId(android.R.id.list);
        return lv;
    }


    @Override
    protected void setRefreshState(State state, boolean notify) {
        super.setRefreshState(state, notify);
    }


    /**
     * A refresh from the end starts only when none is running, so repeated callbacks while loading
     * do nothing.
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
     * Silently does nothing if the refreshable view has not been created.
     */
    public void setListAdapter(ListAdapter adapter) {

        if (getRefreshableView() != null) {
            ((SimpleRollWaveListView)getRefreshableView()).setAdapter(adapter);

        }
    }

    /**
     * Returns null if there is no refreshable view or no adapter was set on it.
     */
    public ListAdapter getListAdapter() {

        ListAdapter adapter = null;
        if (getRefreshableView() != null) {
            adapter = ((SimpleRollWaveListView) getRefreshableView()).getAdapter();
        }
        return adapter;
    }


    @Override
    public void setRefreshFromStart() {
        super.setRefreshFromStart();
        // The time is taken after the base method returns.
        mLastRefreshTime = System.currentTimeMillis();
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    protected class InternalWaveListView extends SimpleRollWaveListView {

        public InternalWaveListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // IndexOutOfBoundsException from child drawing is logged via printStackTrace and the
            // rest of the frame is skipped.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Returns false after logging an IndexOutOfBoundsException, telling the parent the
            // event was not consumed.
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
