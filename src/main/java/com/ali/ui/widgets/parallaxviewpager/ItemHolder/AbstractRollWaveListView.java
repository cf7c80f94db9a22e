/*
 * Adds the same drag-driven horizontal parallax to a WaveListView and also clears row translation
 * when rows are recycled. Each constructor installs an inner RecyclerListener on the parent class.
 * setRecyclerListener is overridden to store a caller's listener instead of replacing the inner
 * one. The inner listener zeroes the recycled row's translation and then forwards to that stored
 * listener. Frames flow from updateAnimPercent to animChildViews to
 * BaseParallaxAnimHelper.animViewHorizontal, and the ParallaxInfo list is rebuilt on the first
 * frame after idle.
 */
package com.ali.ui.widgets.parallaxviewpager.ItemHolder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.ali.ui.widgets.parallaxviewpager.BaseParallaxAnimHelper;
import com.ali.ui.widgets.parallaxviewpager.IParallaxOperation;
import com.ali.ui.widgets.parallaxviewpager.ParallaxInfo;
import com.ali.ui.widgets.wavelistview.WaveListView;

import java.util.List;

public abstract class AbstractRollWaveListView extends WaveListView implements IParallaxOperation {

    private List<ParallaxInfo> mParallaxInfoList = null;

    private BaseParallaxAnimHelper mParallaxBaseAnim = new BaseParallaxAnimHelper();

    //标记位，为 true 时重新计算 ParallaxInfo
    private boolean mIsIdle = true;

    //ChildView delay position percent value param, 0~1
    private float   mDelayPercentAccordingHolderWidth = 0.15f;

    //According to the holder width, when the value is 1f, x position is 1 holder width
    private float   mXOffestBetweenItem = 0.35f;


    public AbstractRollWaveListView(Context context) {
        super(context);
        // Field initializers run after the super constructor returns and before this line, so
        // innerRecyclerListener is already set here. Calling the super version bypasses the
        // override below, which would only store it.
        super.setRecyclerListener(innerRecyclerListener);
    }

    public AbstractRollWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setRecyclerListener(innerRecyclerListener);
    }

    public AbstractRollWaveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setRecyclerListener(innerRecyclerListener);
    }

    public float getDelayPercentAccordingHolderWidth() {
        return mDelayPercentAccordingHolderWidth;
    }

    public void setDelayPercentAccordingHolderWidth(float delayPercentAccordingHolderWidth) {
        this.mDelayPercentAccordingHolderWidth = delayPercentAccordingHolderWidth;
    }

    public float getXOffestBetweenItem() {
        return mXOffestBetweenItem;
    }

    public void setXOffestBetweenItem(float XOffestBetweenItem) {
        this.mXOffestBetweenItem = XOffestBetweenItem;
    }

    /**
     * The caller's listener; while it is null, recycled rows are only reset and nothing is
     * forwarded.
     */
    private AbsListView.RecyclerListener mRecyclerListener     = null;
    // Resets translation of recycled views, then forwards to the externally set listener
    private AbsListView.RecyclerListener innerRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                // A recycled view keeps its translation when it is reused, so without this a row
                // could reappear at another position still shifted from a drag frame.
                ViewCompat.setTranslationX(view, 0f);
                ViewCompat.setTranslationY(view, 0f);
            }
            if (mRecyclerListener != null) {
                mRecyclerListener.onMovedToScrapHeap(view);
            }
        }
    };

    @Override
    public void setRecyclerListener(AbsListView.RecyclerListener listener) {
        // Leaves the inner listener installed on the parent, so the translation reset on recycle
        // still happens for any listener a caller sets, including null.
        mRecyclerListener = listener;
    }

    @Override
    public void updateAnimPercent(boolean left, float percent, int offsetPixels, int pageWidth, int pageHeight) {
        animChildViews(left, percent, offsetPixels, pageWidth, pageHeight);
    }

    @Override
    public void reset() {
        resetChildViews();
        mIsIdle = true;
    }

    /**
     * Called from animChildViews only while the idle flag is set; the old list is emptied and
     * replaced by whatever the subclass returns.
     */
    public void checkInitParallaxInfo() {
        if (mParallaxInfoList != null) {
            mParallaxInfoList.clear();
            mParallaxInfoList = null;
        }
        mParallaxInfoList = createParallaxInfo();
    }

    /**
     * create ParallaxInfo List
     * @return ParallaxInfo List
     */
    abstract public List<ParallaxInfo> createParallaxInfo();

    public void resetChildViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setAlpha(1f);
        }
    }

    public void animChildViews(boolean left, final float percent, final int offset, final int pageWidth, int pageHeight) {
        if (mIsIdle) {
            checkInitParallaxInfo();
            mIsIdle = false;
        }

        if (mParallaxInfoList == null) {
            return;
        }

        int childCount = getChildCount();
        // Child i pairs with entry i by on-screen position, and the loop stops at the shorter of
        // the row count and the list size.
        for (int i = 0; i < childCount && i < mParallaxInfoList.size(); i++) {
            View child = getChildAt(i);
            ParallaxInfo parallaxInfo = mParallaxInfoList.get(i);
            mParallaxBaseAnim.animViewHorizontal(child, left, percent, offset, parallaxInfo, pageWidth, pageHeight);
        }

        // A zero offset re-arms the rebuild, so the next drag recomputes entries for the rows then
        // visible.
        if (offset == 0) {
            mIsIdle = true;
        }
    }

}
