/*
 * A pull-to-refresh wrapper whose refreshable view is an InternalListView carrying the platform's
 * standard list id. Both constructors register an inner last-item-visible listener. That listener
 * first notifies mOutOnLastItemVisibleListener, if set, and then, when
 * setAutoLoadWhenLastItemVisible(true) has been called, starts a refresh from the end unless one
 * is already running. Adapter access goes through getRefreshableView with a null guard. The inner
 * list catches IndexOutOfBoundsException while drawing and while dispatching touch events.
 */
package com.ali.ui.widgets.pulltorefreshext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	/**
	 * Builds the view through createRefreshableView_2 and then createListView, so overriding
	 * createListView changes the list type while the id assignment stays in place.
	 */
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return createRefreshableView_2(context, attrs);
	}

   private PullToRefreshViewBase.OnLastItemVisibleListener mOutOnLastItemVisibleListener = null;
   private boolean mAutoUpdateWhenLastItemVisible = false;

   /**
    * The order matters: the outside listener always hears the event, even when auto-load then
    * starts a refresh.
    */
   private PullToRefreshViewBase.OnLastItemVisibleListener mInnerOnLastItemVisibleListener = 
           new PullToRefreshViewBase.OnLastItemVisibleListener() {   
               @Override
               public void onLastItemVisible() {
                if (mOutOnLastItemVisibleListener != null) {
                    mOutOnLastItemVisibleListener.onLastItemVisible();
                }

                if (mAutoUpdateWhenLastItemVisible) {
                    // auto load more
                    if (!PullToRefreshListView.this.isRefreshing()) {
                        PullToRefreshListView.this.setRefreshFromEnd();
                    }
                }
            }
        };
    
	public PullToRefreshListView(Context context) {
		super(context);
		setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLastItemVisibleListener(mInnerOnLastItemVisibleListener);
	}

	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView lv;
		lv = new InternalListView(context, attrs);
		return lv;
	}

	protected ListView createRefreshableView_2(Context context, AttributeSet attrs) {
		ListView lv = createListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void setRefreshState(State state, boolean needChange) {
        super.setRefreshState(state, needChange);
    }

	
	public void setAutoLoadWhenLastItemVisible(boolean bEnable){
		mAutoUpdateWhenLastItemVisible = bEnable;
	}
	
	public boolean isAutoUpdateWhenLastItemVisible(){
        return mAutoUpdateWhenLastItemVisible;
	}

    /**
     * Set the adapter to the List.
     */
    public void setListAdapter(ListAdapter adapter) {
        if(null != getRefreshableView()) {
            ((ListView)getRefreshableView()).setAdapter(adapter);
        }
    }

    /**
     * Get the ListAdapter that is currently used by the ListView we wrap.
     */
    public ListAdapter getListAdapter() {
        // Stays null when there is no refreshable view, so callers must handle a null result.
        ListAdapter adapter = null;
        if (null != getRefreshableView()) {
            adapter = ((ListView)getRefreshableView()).getAdapter();
        }
        return adapter;
    }

    protected class InternalListView extends ListView{
		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			try {
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// If super throws, the caught exception leaves ret false, so the event is reported as
			// not handled.
			boolean ret = false;
			try {
				ret = super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			super.setAdapter(adapter);
		}
	}

}
