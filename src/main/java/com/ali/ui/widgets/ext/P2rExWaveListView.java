/*
 * Hosts an ObservableWaveListView inside the pull-to-refresh base and adds a replaceable footer
 * slot under the list. createListView builds an InternalWaveListView with overscroll disabled, and
 * setting an adapter, either through setListAdapter or on the list itself, first appends one
 * FrameLayout holder as a non-selectable footer. The show and hide methods then swap what sits
 * inside that holder, with a lazily created YlbFooterStatusInfoView as the default text footer. As
 * in the sibling wrappers, a last-item listener can start a refresh from the end, and
 * setRefreshFromStart records its time.
 */
package com.ali.ui.widgets.ext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ali.ui.widgets.observablescrollview.ObservableWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshAdapterViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.ui.widgets.pulltorefreshext.widgets.footview.YlbFooterStatusInfoView;

public class P2rExWaveListView extends PullToRefreshAdapterViewBase<ObservableWaveListView> {

    /**
     * Outer callback invoked before the auto-load check; skipped while null.
     */
    private OnLastItemVisibleListener mOutOnLastItemVisibleListener = null;
    /**
     * False by default; when set, the last item becoming visible starts a refresh from the end.
     */
    private boolean mAutoUpdateWhenLastItemVisible = false;
    /**
     * Created on the first showTxtInfoFooterView call and reused afterwards, so earlier text is
     * kept until replaced.
     */
    private YlbFooterStatusInfoView footerStatusInfoView;
    private long mLastRefreshTime = 0;
    /**
     * Stays null until addStatusFooterView runs, which happens only when an adapter is set.
     */
    private FrameLayout footViewHolder;

    @Override
    protected ObservableWaveListView createRefreshableView(Context context, AttributeSet attrs) {
        return createIdentifiedListView(context, attrs);
    }

    public P2rExWaveListView(Context context) {
        super(context);
        init();
    }

    public P2rExWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Called after super() and field initializers, so the inner listener is non-null when
        // registered.
        setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
    }


    protected ObservableWaveListView createListView(Context context, AttributeSet attrs) {
        InternalWaveListView lv = new InternalWaveListView(context, attrs);
        // Overscroll is turned off so the list itself shows no edge glow or bounce at its ends.
        lv.setOverScrollMode(ObservableWaveListView.OVER_SCROLL_NEVER);
        return lv;
    }

    protected ObservableWaveListView createIdentifiedListView(Context context, AttributeSet attrs) {
        ObservableWaveListView lv = createListView(context, attrs);
        // Uses the standard android.R.id.list id so lookups by that id reach this list.
        lv.setId(android.R.id.list);
        return lv;
    }


    @Override
    protected void setRefreshState(State state, boolean notify) {
        super.setRefreshState(state, notify);
    }


    /**
     * Checking isRefreshing() first prevents a second refresh starting while one is running.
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

    public void setListAdapter(ListAdapter adapter) {

        if (getRefreshableView() != null) {
            // The flag check here and the one inside addStatusFooterView mean the holder is added
            // only once however often adapters are set.
            if (!bFooterAdded) {
                addStatusFooterView();
            }
            ((ObservableWaveListView)getRefreshableView()).setAdapter(adapter);
        }
    }
    public void showFooterView() {
        showTxtInfoFooterView(null);
    }
    /**
     * Replaces whatever the holder contains with the given view; needs an adapter to have been set
     * first, since that creates the holder.
     */
    public void showFooterView(View view) {
        footViewHolder.removeAllViews();
        footViewHolder.addView(view);
    }
    /**
     * A null info leaves the footer's current text in place, which is how showFooterView() reshows
     * it unchanged.
     */
    public void showTxtInfoFooterView(String info) {
        if (footerStatusInfoView == null) {
            footerStatusInfoView = YlbFooterStatusInfoView.createView(getContext());
        }
        if (info != null) {
            footerStatusInfoView.setInfo(info);

        }
        showFooterView(footerStatusInfoView);
    }
    /**
     * Empties the holder but leaves it in the list as a footer.
     */
    public void hideFooterView() {
        footViewHolder.removeAllViews();
    }
    /**
     * Set once the holder is added to the list; never cleared.
     */
    private boolean bFooterAdded = false;
    private void addStatusFooterView() {

        if (!bFooterAdded) {
            // The holder is added only if the refreshable view exists; otherwise the flag stays
            // false and a later call tries again.
            ObservableWaveListView observableWaveListView = ((ObservableWaveListView)getRefreshableView());
            if (observableWaveListView != null) {
                bFooterAdded = true;
                footViewHolder = new FrameLayout(getContext());
                // Passing false for selectable keeps the footer holder from being clicked or
                // selected like an item.
                observableWaveListView.addFooterView(footViewHolder, null, false);

            }
        }


    }

    /**
     * Null when there is no refreshable view or no adapter.
     */
    public ListAdapter getListAdapter() {

        ListAdapter adapter = null;
        if (getRefreshableView() != null) {
            adapter = ((ObservableWaveListView) getRefreshableView()).getAdapter();
        }
        return adapter;
    }


    @Override
    public void setRefreshFromStart() {
        super.setRefreshFromStart();
        // Recorded after the base refresh call.
        mLastRefreshTime = System.currentTimeMillis();
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    protected class InternalWaveListView extends ObservableWaveListView {

        public InternalWaveListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                // Drawing that hits an IndexOutOfBoundsException is logged and abandoned for that
                // frame.
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // Logs IndexOutOfBoundsException and returns false, marking the event unconsumed.
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return false;

        }

        @Override
        public void setAdapter(ListAdapter adapter) {

            // The footer holder has to be in place before the adapter is set
            if (!bFooterAdded) {
                addStatusFooterView();
            }

            super.setAdapter(adapter);
        }
    }


}
