/*
 * A title bar laid over scrolling content that fades its background and title in, and fades its
 * button backgrounds, as the observed scroll offset grows. ALPHA_TYPE picks which update routine
 * runs and whether fading is on at all. setAlphaType sets those flags and re-applies the last
 * offset at once. Child views are looked up in onFinishInflate, and most methods expect them to
 * exist. Clicks on the back, close, share and action views all go to the single listener given to
 * setOnClickListener. The title can be text or an image loaded asynchronously, and the right
 * action icon loads the same way.
 */
package com.ali.yulebao.widget.basetitlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.ui.widgets.observablescrollview.ObservableScrollViewCallbacks;
import com.ali.ui.widgets.observablescrollview.ScrollState;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

public class AlphaTitleBarView extends RelativeLayout implements View.OnClickListener, ObservableScrollViewCallbacks {

    private static final String TAG = "ATB";

    private TextView tvTitle;
    private ImageView ivTitle;

    private View backHolder;
    private View backIcon;
    private View backBg;
    private View viewBg;

    private View shareView;
    private View actionView;
    private ImageView actionImageView;
    private View shareBg;

    private View closeView;
    private View closeBg;

    private String title;
    /**
     * When false, every update routine skips all alpha work and resets currScrollY to 0.
     */
    private boolean bEnableAlphaChange = true;
    private boolean bShowBackWhenInit = false;

    /**
     * HIDE_ALL fades everything in, including the back icon. SHOW_ALL turns fading off and stays
     * fully opaque without button backgrounds. ONLY_SHOW_BACK keeps the back icon opaque.
     * BACK_TRANSLATE also slides the back button into place.
     */
    public enum ALPHA_TYPE{
        INIT_HIDE_ALL,
        INIT_SHOW_ALL,
        INIT_ONLY_SHOW_BACK,
        INIT_BACK_TRANSLATE
    }

    private ALPHA_TYPE mAlphaType = ALPHA_TYPE.INIT_ONLY_SHOW_BACK;

    /**
     * Last scroll offset applied, clamped to at least 0. It is re-applied when the alpha type
     * changes and held at 0 while fading is off.
     */
    private int currScrollY = 0;

    public AlphaTitleBarView(Context context) {
        super(context);
    }

    public AlphaTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public String getTitle() {
        return title;
    }

    /**
     * Switches to a text title by hiding the image title. Before inflation both views are null;
     * the text is kept in title and applied by initViews.
     */
    public void setTitle(String title) {
        this.title = title;
        if (ivTitle != null) {
            ivTitle.setVisibility(GONE);
        }

        if (tvTitle != null) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }


    }

    /**
     * An empty url only hides the image and leaves the text title as it was. Otherwise the text
     * becomes INVISIBLE, keeping its space, at once, but the image is shown only when loading
     * completes. On failure or cancel the image view stays as it was.
     */
    public void setImageTitle(String imgUrl) {
        if (ivTitle != null) {

            if (StringUtils.isEmpty(imgUrl)) {
                ivTitle.setVisibility(GONE);
            } else {
                if (tvTitle != null) {
                    tvTitle.setVisibility(INVISIBLE);
                }
                ImageLoaderHelper.loadImage(imgUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        LogUtil.d(TAG, "loadTitle started:" + s);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        LogUtil.d(TAG, "loadTitle failed:" + s);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        LogUtil.d(TAG, "loadTitle completed:" + s);
                        ivTitle.setVisibility(VISIBLE);
                        ivTitle.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        LogUtil.d(TAG, "loadTitle canceld:" + s);
                    }
                });
            }

        }
    }

    /**
     * The child views exist only after inflation, so they are looked up first and then the stored
     * alpha type is applied to them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        setAlphaType(mAlphaType);
    }

    private View.OnClickListener mOutClickListener;

    /**
     * Replaces View's own click registration. The listener is kept and called from onClick for the
     * four inner views, not for taps on the bar itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOutClickListener = l;
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);

        backHolder = findViewById(R.id.view_back);
        backBg = findViewById(R.id.icon_back_bg);

        viewBg = findViewById(R.id.view_bg);

        shareView = findViewById(R.id.view_right);
        actionView = findViewById(R.id.view_right_action);
        actionImageView = (ImageView) findViewById(R.id.iv_right_button);
        shareBg = findViewById(R.id.icon_right_bg);

        closeView = findViewById(R.id.view_close);
        closeBg = findViewById(R.id.icon_close_bg);

        // Applies a title set with setTitle before inflation.
        tvTitle.setText(title);

        backHolder.setOnClickListener(this);
        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    public ALPHA_TYPE getAlphaType() {
        return mAlphaType;
    }

    /**
     * Each type sets the fading flag, then re-applies currScrollY through setShowBackWhenInit
     * using the routine chosen for the new type. For example, INIT_SHOW_ALL turns fading off, so
     * setNoAlphaView makes every child opaque and hides the three button backgrounds.
     */
    public void setAlphaType(ALPHA_TYPE type) {
        mAlphaType = type;

        switch (mAlphaType) {
            case INIT_HIDE_ALL: {
                setEnableAlphaChange(true);
                setShowBackWhenInit(false);
                break;
            }
            case INIT_SHOW_ALL: {
                setEnableAlphaChange(false);
                setShowBackWhenInit(true);
                break;
            }
            case INIT_ONLY_SHOW_BACK: {
                setEnableAlphaChange(true);
                setShowBackWhenInit(true);
                break;
            }
            case INIT_BACK_TRANSLATE: {
                setEnableAlphaChange(true);
                setShowBackWhenInit(true);
                break;
            }
            default: {
                setEnableAlphaChange(true);
                setShowBackWhenInit(false);
                break;
            }

        }
    }

    /**
     * A hidden share view keeps its space (INVISIBLE), while a hidden close view collapses (GONE).
     */
    public void setShareViewVisible(boolean bVisible) {
        shareView.setVisibility(bVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCloseViewVisible(boolean bVisible) {
        closeView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Disabling forces full opacity and hides the button backgrounds. Enabling again makes the
     * button backgrounds visible.
     */
    private void setEnableAlphaChange(boolean bEnableAlphaChange) {
        // The old value lets the backgrounds be shown again only on a change from false to true,
        // and only once the views exist.
        boolean wasEnabled = this.bEnableAlphaChange;
        this.bEnableAlphaChange = bEnableAlphaChange;

        if (!bEnableAlphaChange) {
            setNoAlphaView();
        } else if (!wasEnabled && backBg != null && shareBg != null && closeBg != null) {
            backBg.setVisibility(VISIBLE);
            shareBg.setVisibility(VISIBLE);
            closeBg.setVisibility(VISIBLE);
        }

    }

    /**
     * Makes every direct child fully opaque and hides the three button backgrounds, which is the
     * fixed look used when fading is off.
     */
    private void setNoAlphaView() {
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);

            view.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
        }

        backBg.setVisibility(INVISIBLE);
        shareBg.setVisibility(INVISIBLE);
        closeBg.setVisibility(INVISIBLE);
    }

    /**
     * Besides storing the flag, re-applies the current offset. This is how a change made in
     * setAlphaType shows at once.
     */
    private void setShowBackWhenInit(boolean bShow) {
        this.bShowBackWhenInit = bShow;
        updateTitleBar(currScrollY);
    }

    /**
     * Negative offsets, as from overscroll, count as 0. INIT_SHOW_ALL and INIT_ONLY_SHOW_BACK
     * share one routine, so they differ only in the fading flag.
     */
    private void updateTitleBar(int scrollY) {
        if (scrollY < 0)
            scrollY = 0;

        switch (mAlphaType) {
            case INIT_HIDE_ALL:
                updateTitleBarForInitHideBack(scrollY);
                break;
            case INIT_SHOW_ALL:
                updateTitleBarForInitShowBack(scrollY);
                break;
            case INIT_ONLY_SHOW_BACK:
                updateTitleBarForInitShowBack(scrollY);
                break;
            case INIT_BACK_TRANSLATE:
                updateTitleBarWithBackIconTranslate(scrollY);
                break;
            default:
                updateTitleBarForInitHideBack(scrollY);
                break;
        }
    }

    //带有backIcon的位移效果，并且各个按钮有独立小背景同时出现
    private void updateTitleBarWithBackIconTranslate(int scrollY) {
        if (!bEnableAlphaChange) {
            currScrollY = 0;
            return;
        }

        // Half the height left around the back holder. With a bar 120 high and a holder 48 high it
        // is 36, the holder's downward offset at scroll 0.
        final int maxDiff = (getMeasuredHeight()-backHolder.getMeasuredHeight())/2;

        currScrollY = scrollY;
        // Fading starts only after the bar's own measured height has been scrolled, and then runs
        // over 400 more pixels.
        int DISTANCE_SET_ZERO_ALPHA = getMeasuredHeight();
        int MAX_DISTANCE = 400;

        if (backBg == null || viewBg == null || tvTitle == null) {
            return;
        }

        if (scrollY > DISTANCE_SET_ZERO_ALPHA) {

            // For example, with height 120 and scrollY 320, alpha = 200 / 400 = 0.5. The button
            // backgrounds follow 1 - alpha with no cap, while the background and title are capped
            // at 0.9 below.
            float alpha = (scrollY - DISTANCE_SET_ZERO_ALPHA) * 1.0f / MAX_DISTANCE;
            backBg.setAlpha(1 - alpha);
            closeBg.setAlpha(1-alpha);
            shareBg.setAlpha(1-alpha);

            backHolder.setTranslationY(0);

            alpha = alpha > 0.9f ? 0.9f : alpha;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backIcon.setAlpha(1.0f);
        } else {
            float alpha = 0f;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backIcon.setAlpha(1.0f);

            // Keeps the division below from failing while the view is still unmeasured, at height
            // 0.
            if(DISTANCE_SET_ZERO_ALPHA == 0) {
                DISTANCE_SET_ZERO_ALPHA = 1;
            }
            // Integer math slides the holder from maxDiff down to 0 as scrollY goes from 0 to the
            // bar height. With height 120, maxDiff 36 and scrollY 60, it gives 60 * 36 / 120 = 18.
            backHolder.setTranslationY((DISTANCE_SET_ZERO_ALPHA- scrollY) * maxDiff /DISTANCE_SET_ZERO_ALPHA);

            backBg.setAlpha(1.0f-alpha);
            closeBg.setAlpha(1 - alpha);
            shareBg.setAlpha(1 - alpha);

        }
    }

    //带有backIcon的变化
    private void updateTitleBarForInitHideBack(int scrollY) {
        // Everything, the back icon included, stays fully transparent until the bar's height has
        // been scrolled. After that it all fades in together, up to 0.9.
        if (!bEnableAlphaChange) {
            currScrollY = 0;
            return;
        }

        currScrollY = scrollY;
        int DISTANCE_SET_ZERO_ALPHA = getMeasuredHeight();
        int MAX_DISTANCE = 400;

        if (backBg == null || viewBg == null || tvTitle == null) {
            return;
        }

        if (scrollY > DISTANCE_SET_ZERO_ALPHA) {

            float alpha = (scrollY - DISTANCE_SET_ZERO_ALPHA) * 1.0f / MAX_DISTANCE;
            // For example, with height 100 and scrollY 500, alpha is 400 / 400 = 1.0 and is capped
            // to 0.9.
            alpha = alpha > 0.9f ? 0.9f : alpha;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backBg.setAlpha(alpha);
            closeBg.setAlpha(alpha);
            shareBg.setAlpha(alpha);
            backIcon.setAlpha(alpha);
        } else {
            float alpha = 0f;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backBg.setAlpha(alpha);
            closeBg.setAlpha(alpha);
            shareBg.setAlpha(alpha);
            backIcon.setAlpha(alpha);
        }
    }

    //一直显示backIcon
    private void updateTitleBarForInitShowBack(int scrollY) {
        // Same fade as the translate routine, but the back holder stays at translation 0 and the
        // back icon is always fully opaque.
        if (!bEnableAlphaChange) {
            currScrollY = 0;
            return;
        }

        currScrollY = scrollY;
        int DISTANCE_SET_ZERO_ALPHA = getMeasuredHeight();
        int MAX_DISTANCE = 400;

        if (backBg == null || viewBg == null || tvTitle == null) {
            return;
        }

        if (scrollY > DISTANCE_SET_ZERO_ALPHA) {

            float alpha = (scrollY - DISTANCE_SET_ZERO_ALPHA) * 1.0f / MAX_DISTANCE;
            backBg.setAlpha(1 - alpha);
            closeBg.setAlpha(1-alpha);
            shareBg.setAlpha(1-alpha);

            backHolder.setTranslationY(0);

            alpha = alpha > 0.9f ? 0.9f : alpha;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backIcon.setAlpha(1.0f);
        } else {
            float alpha = 0f;
            viewBg.setAlpha(alpha);
            tvTitle.setAlpha(alpha);
            backIcon.setAlpha(1.0f);

            backHolder.setTranslationY(0);

            backBg.setAlpha(1-alpha);
            closeBg.setAlpha(1 - alpha);
            shareBg.setAlpha(1 - alpha);
        }
    }

    //递变接口开放
    public void setAlphaValue(float alpha) {
        // Sets an alpha directly, bypassing the scroll math, the fading flag and the 0.9 cap, with
        // the same layout as the show-back routine. For example, 0.3 gives the background and
        // title 0.3 and the button backgrounds 0.7.
        viewBg.setAlpha(alpha);
        tvTitle.setAlpha(alpha);
        backIcon.setAlpha(1.0f);

        backHolder.setTranslationY(0);

        backBg.setAlpha(1-alpha);
        closeBg.setAlpha(1 - alpha);
        shareBg.setAlpha(1 - alpha);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        LogUtil.i("scrollY=" + scrollY);
        // Each offset from the observed scroll view drives the bar; the down and up-or-cancel
        // callbacks do nothing.
        updateTitleBar(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onClick(View view) {
        // Back, close, share and action share this handler, so the outer listener tells them apart
        // by view id, for example against BACK_ID or ACTION_ID.
        if (mOutClickListener != null) {
            mOutClickListener.onClick(view);
        }
    }

    /**
     * Title
     */
    public View getTitleView() {
        return tvTitle;
    }

    /**
     * 关闭键
     */
    public View getCloseView() {
        return closeView;
    }

    /**
     * Ids of the four clickable views, for telling clicks apart in the listener given to
     * setOnClickListener.
     */
    public static int BACK_ID = R.id.view_back;
    public static int CLOSE_ID = R.id.view_close;
    public static int SHARE_ID = R.id.view_right;
    public static int ACTION_ID = R.id.view_right_action;

    public void registerRightAction(String imgUrl, final String callback) {
        // Both url and callback must be non-empty, or the action view is set to GONE. The callback
        // string becomes the view's tag, so a click handler can read it back. The view becomes
        // visible only after the icon loads, so on failure it keeps its earlier visibility.
        if (!StringUtils.isEmpty(imgUrl) && !StringUtils.isEmpty(callback)) {
            if (actionView != null) {
                actionView.setTag(callback);
                ImageLoaderHelper.loadImage(imgUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        LogUtil.d(TAG, "loadRight started:" + s);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        LogUtil.d(TAG, "loadRight failed:" + s);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        LogUtil.d(TAG, "loadRight complete:" + s);
                        actionView.setVisibility(View.VISIBLE);
                        actionImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        LogUtil.d(TAG, "loadRight cancel:" + s);
                    }
                });
            }
        } else {
            if (actionView != null) {
                actionView.setVisibility(View.GONE);

            }
        }
    }
}
