/*
 * Shows a full-screen star header with a photo, a name, a follow button, a row of category bars
 * and a bouncing "more" arrow. After inflation, initViews finds the children, applies any values
 * already cached by the setters, and starts the arrow animation. Setters store the value and push
 * it to the child view once inflation has happened. Clicks are passed on to the outer listeners: a
 * category bar sends its StarMetaInfoModel, the arrow sends a new InnerNextPage, and follow
 * toggles go to the follow listener. After the first layout, the view's height is set to the
 * screen height minus the status bar.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class StarHomeView extends FrameLayout {

    private String name;
    private String imgUrl;
    private long followCount;
    private boolean isFollowed = false;
    private List<StarMetaInfoModel> categoryInfoList;

    private ImageView ivStar;
    private TextView tvName;
    private LinearLayout llCategoryInfoHolder;
    private StarFollowRoundBlackView starFollowView;

    private StarFollowRoundView.IFollowClickListener mFollowClickListener;
    private IOnObjectViewClickListener mOnObjectViewClickListener;
    private View ivMore;

    /**
     * Created in initBackAnimation during inflation and null before that, so starAnimation and
     * stopAnimation do nothing until the view is inflated.
     */
    TranslateAnimation mDownArrowAnimaton;

    public StarHomeView(Context context) {
        super(context);
    }

    public StarHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StarFollowRoundView.IFollowClickListener getFollowClickListener() {
        return mFollowClickListener;
    }

    public void setFollowClickListener(final StarFollowRoundView.IFollowClickListener followClickListener) {
        mFollowClickListener = followClickListener;
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(final IOnObjectViewClickListener onObjectViewClickListener) {
        mOnObjectViewClickListener = onObjectViewClickListener;
    }

    // Passed to the object click listener when the "more" arrow is clicked
    public class InnerNextPage {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Only registers a one-shot layout listener here; the resize happens after the first
        // layout pass, not during this call.
        updateViewSize(this);
        ivMore = findViewById(R.id.iv_more);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        tvName = (TextView) findViewById(R.id.tv_name);
        llCategoryInfoHolder = (LinearLayout) findViewById(R.id.ll_sc_holder);
        starFollowView = (StarFollowRoundBlackView) findViewById(R.id.star_follow_holder);
        // Goes through the inner forwarder, so an outer follow listener set before or after
        // inflation is still reached.
        starFollowView.setOnFollowClickListener(mInnerOnFollowClickListener);
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnObjectViewClickListener != null) {
                    mOnObjectViewClickListener.onObjectClicked(v, new InnerNextPage());
                }
            }
        });
        // Order matters: the children must be found before bindData writes the cached name, image,
        // count and follow state into them.
        bindData();
        initBackAnimation();
        starAnimation();
    }

    private void initBackAnimation() {
        // Moves the arrow from its place to 40 pixels up (negative y), with no horizontal motion.
        mDownArrowAnimaton = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -40);
        mDownArrowAnimaton.setDuration(1000);
        // With REVERSE and INFINITE repeats, each one-second leg goes up and then back down, so a
        // full bounce takes two seconds and never ends on its own.
        mDownArrowAnimaton.setRepeatMode(Animation.REVERSE);
        mDownArrowAnimaton.setInterpolator(new AccelerateDecelerateInterpolator());
        mDownArrowAnimaton.setRepeatCount(Animation.INFINITE);
    }

    public void starAnimation() {
        if (ivMore != null && mDownArrowAnimaton != null) {
            // Cancelling first lets a repeated call restart the bounce from the start instead of
            // layering runs.
            mDownArrowAnimaton.cancel();
            ivMore.startAnimation(mDownArrowAnimaton);
        }
    }

    public void stopAnimation() {
        if (mDownArrowAnimaton != null) {
            mDownArrowAnimaton.cancel();
        }
    }

    // After the first layout, make the view as tall as the screen minus the status bar
    private void updateViewSize(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only once; otherwise the
                // setLayoutParams below would cause another layout and fire it again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // For example, a 1920-pixel screen with a 75-pixel status bar gives a height of
                // 1845.
                lp.height = ScreenUtils.ScreenHeight - ScreenUtils.StatusBarHeight;
                view.setLayoutParams(lp);
            }
        });
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
        if (tvName != null) {
            tvName.setText(name);
        }
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(final long followCount) {
        this.followCount = followCount;
        if (starFollowView != null) {
            starFollowView.setFollowCount(followCount);
        }
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
        if (starFollowView != null) {
            starFollowView.setIsFollowed(this.isFollowed);
        }
    }

    public List<StarMetaInfoModel> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(final List<StarMetaInfoModel> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
        // bindCategoryList uses the holder without a null check, so it expects inflation to have
        // finished.
        bindCategoryList();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(final String imgUrl) {
        this.imgUrl = imgUrl;
        if (ivStar != null) {
            ImageLoaderHelper.displayImage(imgUrl, ivStar);
        }
    }

    private void bindData() {
        if (ivStar != null) {
            ImageLoaderHelper.displayImage(imgUrl, ivStar);
        }
        if (tvName != null) {
            tvName.setText(name);
        }

        if (starFollowView != null) {
            starFollowView.setFollowCount(followCount);
            starFollowView.setIsFollowed(isFollowed);
        }
        bindCategoryList();

    }

    private void bindCategoryList() {
        // Clearing first means each call rebuilds the row, so calling it again does not duplicate
        // bars; a null or empty list leaves the row empty.
        llCategoryInfoHolder.removeAllViews();
        if (categoryInfoList != null && categoryInfoList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (StarMetaInfoModel item : categoryInfoList) {
                // Inflated with no parent, so the size is supplied in addView below.
                StarMetaInfoBarView v = (StarMetaInfoBarView) inflater.inflate(R.layout.view_star_meta_info_bar, null);
                v.setInfoModel(item);
                llCategoryInfoHolder.addView(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The model is stored as the tag so the shared click listener can read it back
                // from whichever bar was tapped.
                v.setTag(item);
                v.setOnClickListener(mInnerCategoryClickListener);
            }
        }
    }

    private View.OnClickListener mInnerCategoryClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            Object o = v.getTag();
            // The instanceof check also skips views whose tag is null.
            if (o instanceof StarMetaInfoModel) {
                if (mOnObjectViewClickListener != null) {
                    mOnObjectViewClickListener.onObjectClicked(v, o);
                }
            }
        }
    };

    /**
     * Installed on the follow view in initViews, so it is a fixed forwarder; the outer listener
     * field can be swapped at any time without rebinding the child.
     */
    private StarFollowRoundView.IFollowClickListener mInnerOnFollowClickListener = new StarFollowRoundView.IFollowClickListener() {
        @Override
        public void onFollowClicked(final boolean follow) {
            if (mFollowClickListener != null) {
                mFollowClickListener.onFollowClicked(follow);
            }
        }
    };

    public static interface IOnStarItemClickListener {
        void onItemClicked(StarMetaInfoModel item);
    }

}
