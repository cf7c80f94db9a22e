/*
 * Animates the visible rows of a ListView sideways while an enclosing page is dragged, using
 * per-row ParallaxInfo supplied by a subclass. Each updateAnimPercent frame goes to
 * animChildViews. On the first frame after an idle state, animChildViews builds the list through
 * createParallaxInfo. It then hands each row and its entry to
 * BaseParallaxAnimHelper.animViewHorizontal. A frame with offset 0, or a call to reset(), returns
 * to the idle state.
 */
package com.ali.ui.widgets.parallaxviewpager.ItemHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ali.ui.widgets.parallaxviewpager.BaseParallaxAnimHelper;
import com.ali.ui.widgets.parallaxviewpager.IParallaxOperation;
import com.ali.ui.widgets.parallaxviewpager.ParallaxInfo;

import java.util.List;

public abstract class AbstractRollHorizontalOnlyListView extends ListView implements IParallaxOperation {

    /**
     * Indexed by on-screen child position, not adapter position; stays null until the first
     * animChildViews call.
     */
    private List<ParallaxInfo> mParallaxInfoList = null;

    private BaseParallaxAnimHelper mParallaxBaseAnim = new BaseParallaxAnimHelper();

    //标记位，为 true 时重新计算 ParallaxInfo
    private boolean mIsIdle = true;

    //ChildView delay position percent value param, 0~1
    private float   mDelayPercentAccordingHolderWidth = 0.15f;

    //According to the holder width, when the value is 1f, x position is 1 holder width
    private float   mXOffestBetweenItem = 0.35f;


    public AbstractRollHorizontalOnlyListView(Context context) {
        super(context);
    }

    public AbstractRollHorizontalOnlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractRollHorizontalOnlyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Exposed for subclasses to read inside createParallaxInfo; animChildViews reads only the
     * built list.
     */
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

    @Override
    public void updateAnimPercent(boolean left, float percent, int offsetPixels, int pageWidth, int pageHeight) {
        animChildViews(left, percent, offsetPixels, pageWidth, pageHeight);
    }

    @Override
    public void reset() {
        resetChildViews();
        mIsIdle = true;
    }

    public void resetChildViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setAlpha(1f);
        }
    }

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


    public void animChildViews(boolean left, final float percent, final int offset, final int pageWidth, int pageHeight) {
        if (mIsIdle) {
            checkInitParallaxInfo();
            mIsIdle = false;
        }

        // A null list ends the frame before the offset check, so the flag stays false and the list
        // is not rebuilt until reset() is called.
        if (mParallaxInfoList == null) {
            return;
        }

        int childCount = getChildCount();
        // Row i gets entry i, and getChildAt counts only attached rows, so entry 0 goes to the top
        // visible row; rows past the end of the list are left unmoved.
        for (int i = 0; i < childCount && i < mParallaxInfoList.size(); i++) {
            View child = getChildAt(i);
            ParallaxInfo parallaxInfo = mParallaxInfoList.get(i);
            mParallaxBaseAnim.animViewHorizontal(child, left, percent, offset, parallaxInfo, pageWidth, pageHeight);
        }

        // The offset-0 frame is applied first and only then is the flag set, so the next drag
        // recomputes the list for the rows on screen at that point.
        if (offset == 0) {
            mIsIdle = true;
        }
    }

}
