/*
 * Shows a one-time intro bar and keeps it hidden once a stored "signed" flag is set or when the
 * flower-star setting is off. After inflation it reads the flag from shared preferences. If the
 * flag is unset and the setting is on, it moves its indicator image horizontally. Otherwise it
 * sets itself to GONE. setHasSigned hides the bar at once and stores the flag, so later inflations
 * skip it.
 */
package com.ali.yulebao.biz.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.alibaba.m1688.comm.storage.shared.SharedPreferencesUtil;
import com.taobao.android.taotv.yulebao.R;

public class MainPageIntroView extends LinearLayout {
    /**
     * Shared-preferences key for the flag; it reads as false until setHasSigned stores true.
     */
    private static final String KEY_SIGN_MAIN = "SIGN_MAIN";
    private ImageView mIndicatorImg;

    public MainPageIntroView(Context context) {
        super(context);
    }

    public MainPageIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPageIntroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        boolean isSign = SharedPreferencesUtil.getInstance(YuleBaoApplication
                .getApplication()).getBoolean(KEY_SIGN_MAIN, false);

        if (!isSign && SettingUtil.isFlowerStarEnabled()) {
            initView();
        } else {
            setVisibility(GONE);
        }
    }

    public void setHasSigned() {
        setVisibility(GONE);
        // With the setting off nothing is stored, but the bar still stays hidden on the next
        // inflate because onFinishInflate checks the setting too.
        if(SettingUtil.isFlowerStarEnabled()) {
            SharedPreferencesUtil.getInstance(YuleBaoApplication.getApplication()).setBoolean(KEY_SIGN_MAIN, true);
        }
    }

    private void initView(){
        // The inflated content needs a child with this id; its params are cast to
        // LinearLayout.LayoutParams, the type LayoutParams resolves to here.
        mIndicatorImg = (ImageView) findViewById(R.id.fragment_my_indicator);
        LayoutParams lp = (LayoutParams) mIndicatorImg.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // This cast requires the parent to be a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams fatherLp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (fatherLp == null) {
            fatherLp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        // 算法：屏宽/8 - fatherRight - 指示器宽度/2 - 5dp
        lp.rightMargin = ScreenUtils.ScreenWidth / 8
                - fatherLp.rightMargin
                - mIndicatorImg.getMeasuredWidth() / 2
                - ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 5);
        // Example: screen width 1080 gives 135, minus a parent right margin of 20, minus half a
        // measured width of 40 (20), minus 5dp at density 3 (15), gives a margin of 80.
        LogUtil.v("Dev", "margin " + lp.rightMargin);
        mIndicatorImg.setLayoutParams(lp);

    }
}
