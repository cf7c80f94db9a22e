/*
 * A row of two star cells. It finds the left and right StarListOneSmallView after inflation, gives
 * both the same click listener, and bindData fills each side with its own model. The listener may
 * be set before or after inflation, and whichever step comes second attaches it to the cells.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ali.yulebao.biz.star.models.StarModel;
import com.taobao.android.taotv.yulebao.R;

public class StarListTwoSmallView extends LinearLayout {
    private StarListOneSmallView leftItem;
    private StarListOneSmallView rightItem;
    
    private StarModel leftModel;
    private StarModel rightModel;
    
    private IOnStarListItemClickListener mOnStarItemClickListener;

    public StarListTwoSmallView(Context context) {
        super(context);
    }

    public StarListTwoSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarListTwoSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IOnStarListItemClickListener getOnStarItemClickListener() {
        return mOnStarItemClickListener;
    }

    public void setOnStarItemClickListener(IOnStarListItemClickListener onStarItemClickListener) {
        this.mOnStarItemClickListener = onStarItemClickListener;
        // The null checks cover calls made before onFinishInflate; in that case initViews attaches
        // the listener later.
        if (leftItem != null) {
            leftItem.setOnStarItemClicked(this.mOnStarItemClickListener);
        }
        if (rightItem != null) {
            rightItem.setOnStarItemClicked(this.mOnStarItemClickListener);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        leftItem = (StarListOneSmallView) findViewById(R.id.star_grid_item_left);
        rightItem = (StarListOneSmallView) findViewById(R.id.star_grid_item_right);
        if (mOnStarItemClickListener != null) {
            leftItem.setOnStarItemClicked(mOnStarItemClickListener);
            rightItem.setOnStarItemClicked(mOnStarItemClickListener);
        }
    }
    
    /**
     * This needs inflation to have run, since the cells are found in onFinishInflate. A null model
     * leaves that side invisible but still holding its space.
     */
    public void bindData(StarModel left, StarModel right) {
        leftItem.bindData(left);
        rightItem.bindData(right);
    }
}
