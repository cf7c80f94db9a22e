/*
 * Drives the two title bars of a web page screen, a normal bar and a translucent alpha bar, from
 * one enum singleton, so the bars from the latest initTitleBar call are the ones every caller
 * affects. The alpha bar starts visible and is fed scroll events from the pull-to-refresh web
 * view, while the normal bar starts hidden. The visibility methods show one bar and hide the
 * other, and mCurrentTitleView remembers which was last chosen. Text titles go to both bars, while
 * image titles and the right-hand action go only to the normal bar.
 */
package com.ali.yulebao.bizCommon.web;

import android.view.View;
import android.widget.LinearLayout;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshWebView;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.taobao.android.taotv.yulebao.R;

public enum WebTitleManager {
    instance;

    private AlphaTitleBarView mNormalTitleView;
    private AlphaTitleBarView mAlphaTitleView;

    /**
     * Set only by setCurrentTitleView, which the two visibility methods call when enabling a bar;
     * until then it is null and setCurrentTitleViewVisible does nothing.
     */
    private AlphaTitleBarView mCurrentTitleView;

    public void initTitleBar(View view, View.OnClickListener listener,PullToRefreshWebView mPullToRefreshWebView) {
        // Must run before the share, close, visibility and hide methods, which use both bars
        // without a null check.
        initAlphaTitleBar(view, listener, mPullToRefreshWebView);
        initNormalTitleBar(view, listener);
    }

    private void initNormalTitleBar(View view, View.OnClickListener listener) {
        mNormalTitleView = (AlphaTitleBarView) view.findViewById(R.id.title_bar);
        mNormalTitleView.setVisibility(View.GONE);
        mNormalTitleView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_SHOW_ALL);
        mNormalTitleView.setOnClickListener(listener);
    }

    private void initAlphaTitleBar(View view, View.OnClickListener listener,PullToRefreshWebView mPullToRefreshWebView) {
        mAlphaTitleView = (AlphaTitleBarView) view.findViewById(R.id.alpha_title_bar);
        mAlphaTitleView.setVisibility(View.VISIBLE);
        mAlphaTitleView.setOnClickListener(listener);
        mAlphaTitleView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_ONLY_SHOW_BACK);
        // The alpha bar itself is registered as the scroll callback, so it receives the web
        // content's scroll events.
        mPullToRefreshWebView.setObservableScrollViewCallbacks(mAlphaTitleView);
    }

    public void setTitle(String title) {
        if (mNormalTitleView != null) {
            mNormalTitleView.setTitle(title);
        }
        if (mAlphaTitleView != null) {
            mAlphaTitleView.setTitle(title);
        }
    }

    /**
     * 设置图片标题
     */
    public void setImageTitle(String imgUrl) {
        if (mNormalTitleView != null) {
            mNormalTitleView.setImageTitle(imgUrl);
        }
    }

    /*
      * 注册右上角事件的回调
        */
    public void registerRightAction(String iconUrl, String functionName) {
        if (mNormalTitleView != null) {
            mNormalTitleView.registerRightAction(iconUrl, functionName);
        }
    }

    /**
     * 设置分享按钮可见性
     */
    public void setShareViewVisible(boolean isEnableShare) {
        mNormalTitleView.setShareViewVisible(isEnableShare);
        mAlphaTitleView.setShareViewVisible(isEnableShare);

    }

    /**
     * 关闭按钮的可见性
     */
    public void setCloseViewVisible(boolean isEnableShare) {
        mNormalTitleView.setCloseViewVisible(isEnableShare);
        mAlphaTitleView.setCloseViewVisible(isEnableShare);
        // When the close button is hidden the title padding is cleared; when it is shown, both
        // titles get right padding equal to the close button's width plus right margin, e.g. 40 px
        // + 8 px = 48 px, read from the normal bar's layout params, which the cast expects to be
        // LinearLayout params, or from its current width when they are null.
        if (!isEnableShare) {
            mNormalTitleView.getTitleView().setPadding(0, 0, 0, 0);
            mAlphaTitleView.getTitleView().setPadding(0, 0, 0, 0);
        } else {
            int padding = 0;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNormalTitleView.getCloseView()
                    .getLayoutParams();
            if (lp != null) {
                padding = lp.width + lp.rightMargin;
            } else {
                padding = mNormalTitleView.getCloseView().getWidth();
            }

            mNormalTitleView.getTitleView().setPadding(0, 0, padding, 0);
            mAlphaTitleView.getTitleView().setPadding(0, 0, padding, 0);
        }

    }

    /**
     * 显示正常的标题
     */
    public void setNormalTitleViewVisible(boolean isEnable) {
        mNormalTitleView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mAlphaTitleView.setVisibility(isEnable ? View.GONE : View.VISIBLE);

        if (isEnable) {
            setCurrentTitleView(mNormalTitleView);
        }
    }

    /**
     * 显示顶层悬浮的透明标题
     */
    public void setAlphaTitleViewVisible(boolean isEnable) {
        mAlphaTitleView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mNormalTitleView.setVisibility(isEnable ? View.GONE : View.VISIBLE);

        if (isEnable) {
            setCurrentTitleView(mAlphaTitleView);
        }
    }

    /**
     * 隐藏掉所有的标题
     */
    public void hideAllTitle() {
        mAlphaTitleView.setVisibility(View.GONE);
        mNormalTitleView.setVisibility(View.GONE);
    }

    public void setCurrentTitleView(AlphaTitleBarView title) {
        mCurrentTitleView = title;
    }

    public void setCurrentTitleViewVisible(boolean isVisible) {
        if (mCurrentTitleView != null) {
            mCurrentTitleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public int getAlphaTitleHeight() {
        if (mAlphaTitleView == null) {
            return 0;
        } else {
            return mAlphaTitleView.getMeasuredHeight();
        }
    }

    public boolean isAlphaTitleVisibie() {
        return mAlphaTitleView != null && (mAlphaTitleView.getVisibility() == View.VISIBLE);
    }

    public int getWebTitleHeight() {
        // Reads the alpha bar's measured height in pixels and converts it with ScreenUtils.pxToDp;
        // a result of 0, as before the bar is measured or before initialization, is replaced by
        // the converted alpha_title_bar_height dimension.
        int height = WebTitleManager.instance.getAlphaTitleHeight();
        LogUtil.v("TitleDebug", "title height " + height);
        height = (int) ScreenUtils.pxToDp(YuleBaoApplication.getApplication(), height);

        if (height == 0) {
            height = (int) ScreenUtils.pxToDp(YuleBaoApplication.getApplication(),
                    (int) YuleBaoApplication.getApplication().getResources().getDimension(R.dimen.alpha_title_bar_height));
        }

        // Whatever was measured, the height is reported as 0 whenever the alpha bar is missing or
        // not VISIBLE.
        if (!WebTitleManager.instance.isAlphaTitleVisibie()) {
            height = 0;
        }
        return height;
    }
}
