/*
 * Placeholder shown when a list has no items: an icon, a description line and a container whose
 * height can be animated. Static factories return ready-made instances with the text for specific
 * screens.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

/**
 * 列表为空时showing
 */
public class ListEmptyView extends RelativeLayout {

    private ImageView mIconView = null;
    private TextView mDescView = null;
    private View mRoot = null;
    private int mDrawableId = 0;

    public ListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * An id of 0 keeps the icon the layout already defines.
     */
    public ListEmptyView(Context context, int emptyDrawableId) {
        this(context);
        mDrawableId = emptyDrawableId;
        if (mDrawableId != 0) {
            mIconView.setImageResource(mDrawableId);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_view, this, true);
        mIconView = (ImageView) findViewById(R.id.iv_list_empty);
        mDescView = (TextView) findViewById(R.id.iv_list_empty_txt);
        mRoot = findViewById(R.id.list_empty_container);
    }

    /**
     * 设置图标
     *
     * @param drawableId
     */
    public void setEmptyImage(int drawableId) {
        if (mIconView != null)
            mIconView.setImageResource(drawableId);
    }

    /**
     * 描述！
     *
     * @param desc 字符串
     */
    public void setDescTxt(String desc) {
        if (mDescView != null)
            mDescView.setText(desc);
    }

    /**
     * 高度。
     *
     * @param height 高度
     */
    public void setRootHeight(int height) {
        // Animates the container from its current height to the target over 300 ms, and does
        // nothing if the heights are already equal.
        if (mRoot != null) {
            // getHeight is 0 before the first layout pass, so a call made that early animates up
            // from 0.
            final int curr = mRoot.getHeight();
            Log.d("rmw", "setRootHeight h:" + height + " curr:" + curr);
            if (curr != height) {
                ValueAnimator va = ValueAnimator.ofFloat(curr, height).setDuration(300);
                va.setInterpolator(new DecelerateInterpolator());
                va.start();
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        // The cast requires mRoot's parent to be a RelativeLayout; each frame
                        // writes the truncated animated value as the height and reapplies the
                        // params to trigger a relayout.
                        RelativeLayout.LayoutParams lp = (LayoutParams) mRoot.getLayoutParams();
                        lp.height = (int) cVal;
                        mRoot.setLayoutParams(lp);
                    }
                });
            }
        }
    }

    /**
     * Each factory uses the default icon and sets only the description text.
     */
    public static View getProjectsEmptyView(Context context) {
        ListEmptyView view = new ListEmptyView(context);
        view.setDescTxt(context.getString(R.string.fragment_my_project_empty));
        return view;
    }

    public static View getDreamEmptyView(Context context) {
        ListEmptyView view = new ListEmptyView(context);
        view.setDescTxt(context.getString(R.string.fragment_my_dream_empty));
        return view;
    }

    public static View getWelfareEmptyView(Context context) {
        ListEmptyView view = new ListEmptyView(context);
        view.setDescTxt(context.getString(R.string.fragment_my_welfare_empty));
        return view;
    }
}
