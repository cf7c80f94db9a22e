/*
 * Shows a banner carousel over a blurred copy of the current banner's image, together with a
 * message icon. setBannerData fills the BannerPagerAdapter and toggles visibility. A page
 * selection on the indicator updates mCurrentIndex, starts a background blur of that page's image
 * and reschedules the auto-advance. Blur threads and timers report back through UIHandler, which
 * holds this view weakly and forwards messages to handleMessage on the thread that built the view.
 * pause stops page changes from rescheduling the advance, and play restarts it. The blur cache is
 * a synchronized map because worker threads read and write it.
 */
package com.ali.yulebao.biz.recommed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.yulebao.biz.home.adapters.BannerPagerAdapter;
import com.ali.yulebao.biz.mine.widgets.BadgeImageView;
import com.ali.yulebao.biz.recommed.widgets.AnimationChangedViews;
import com.ali.yulebao.biz.recommed.widgets.AnimationViewPager;
import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.FastBlur;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;
import com.viewpagerindicator.LoopCirclePageIndicator;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFocusView extends RelativeLayout implements Handler.Callback {
    private static final String TAG = "homebefore";
    private AnimationViewPager mAnimationViewPager = null;
    private AnimationChangedViews mAnimationChangeBg = null;
    private LoopCirclePageIndicator mPagerIndicator = null;
    private View mPagerIndicatorContainer = null;

    private BadgeImageView mMessageIconView = null;

    private DisplayImageOptions mDisplayOption;
    private int mCurrentIndex = 0;

    /**
     * Message ids plus delays in milliseconds: 5000 between auto-advances and 3000 before a
     * delayed page set.
     */
    private static class UIHandler extends Handler {
        static final int MSG_SET_BG_VIEW = 1;
        static final int MSG_PLAY_NEXT_PAGE = 2;
        static final int MSG_SET_NEXT_PAGE = 3;

        static final int DELAY_SET_PAGE = 3000;

        static final int DELAY_BETWEEN_PAGES = 5000;

        WeakReference<Handler.Callback> mCallbackWeakReference;

        public UIHandler(WeakReference<Handler.Callback> weakReference) {
            mCallbackWeakReference = weakReference;
        }

        /**
         * If the view has been collected, get() returns null and the resulting
         * NullPointerException is caught and printed, so late messages are dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCallbackWeakReference != null) {
                try {
                    mCallbackWeakReference.get().handleMessage(msg);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private UIHandler mUIHandler = null;
    private boolean mSetInitialPos = false;
    /**
     * Blurred bitmaps keyed by image URI and held softly, so memory pressure can clear them.
     * Synchronized because blur threads use it concurrently.
     */
    private Map<String, SoftReference<Bitmap>> mBlurImageMap = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    /**
     * Starts true, so page selections schedule the auto-advance until pause is called.
     */
    private boolean mIsPlaying = true;

    ViewPager.SimpleOnPageChangeListener mSimpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // Selection alone drives the background and the timer. Because each selection reschedules,
        // a manual swipe restarts the five-second wait.
        @Override
        public void onPageSelected(int position) {
            mCurrentIndex = position;
            DbBannerItem data = mAdapter.getDataItem(position);
            if (data != null) {
                applyFlur(position, data.getActualImg());
            }
            if(mIsPlaying){
                scheduleNextPage();
            }
        }
    };

    public HomeFocusView(Context context) {
        super(context);
        init(context);
    }

    public HomeFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_focus, this, true);
        // The handler reaches the view only through a weak reference, so pending delayed messages
        // do not keep a detached view alive.
        mUIHandler = new UIHandler(new WeakReference<Handler.Callback>(this));
        initViews();
    }

    private void initViews() {
        initViewPager();
        mDisplayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        mMessageIconView = (BadgeImageView) findViewById(R.id.rd_msg_icon);
        mMessageIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavController.from(getContext()).toUri(
                        NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_MESSAGE.getPage()));
                UtUtil.pageAction("home_message_2.1");
            }
        });
    }

    private void initViewPager() {
        // The adapter is created first because the page listener and the initial applyFlur call
        // read mAdapter.
        mAdapter = new BannerPagerAdapter(getContext());
        mAdapter.setCycle(true);
        mAnimationViewPager = (AnimationViewPager) findViewById(R.id.animation_viewpager);
        mAnimationChangeBg = (AnimationChangedViews) findViewById(R.id.animation_change_view);
        mPagerIndicator = (LoopCirclePageIndicator) findViewById(R.id.main_list_recommend_page_indicator);
        mPagerIndicatorContainer = findViewById(R.id.main_list_recommend_page_indicator_container);

        mAnimationViewPager.setAdapter(mAdapter);
        mAnimationViewPager.setCurrentItem(0);

        // Selections are listened for through the indicator rather than set directly on the inner
        // pager.
        mPagerIndicator.setViewPager(mAnimationViewPager.getViewPager(), 0);
        mPagerIndicator.setOnPageChangeListener(mSimpleOnPageChangeListener);


        DbBannerItem bannerItem = mAdapter.getDataItem(0);
        if (bannerItem != null) {
            applyFlur(0, bannerItem.getActualImg());
        }

        // Stays hidden until setBannerData supplies a non-empty list.
        setVisible(false);
    }

    /**
     * Loads the image at a 100x100 target size, then blurs it on a new thread, reusing a cached
     * blur for the same URI while its soft reference is still alive. The position is passed along
     * so handleMessage can drop results for pages that are no longer current. Load failures and
     * cancellations do nothing and leave the previous background in place.
     */
    private void applyFlur(final int position, final String imgUrl) {
        if (imgUrl != null) {
            ImageLoaderHelper.getImageLoader().loadImage(imgUrl,
                    new ImageSize(100, 100),
                    mDisplayOption,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, View view,
                                                      final Bitmap loadedImage) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bmp = loadedImage;
                                    SoftReference<Bitmap> bitmapRef = mBlurImageMap.get(imageUri);
                                    if (bitmapRef != null && bitmapRef.get() != null) {
                                        bmp = bitmapRef.get();
                                    } else {
                                        try {
                                            // If blurring throws ArrayIndexOutOfBoundsException,
                                            // bmp stays the unblurred loaded image and nothing is
                                            // cached, so the sharp image is shown.
                                            bmp = FastBlur.doBlur(loadedImage, 3, false);
                                            mBlurImageMap.put(imageUri, new SoftReference<Bitmap>(bmp));
                                        } catch (ArrayIndexOutOfBoundsException exp) {
                                            exp.printStackTrace();
                                        }
                                    }

                                    // The result is posted back to the handler so the background
                                    // view is changed on the handler's thread rather than this
                                    // worker.
                                    Message msg = mUIHandler.obtainMessage();
                                    msg.what = UIHandler.MSG_SET_BG_VIEW;
                                    msg.obj = bmp;
                                    msg.arg1 = position;
                                    msg.sendToTarget();
                                }
                            }).start();
                        }
                    });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UIHandler.MSG_SET_BG_VIEW: {
                Bitmap bmp = (Bitmap) msg.obj;
                // Skips stale results. For example, if the user moved from page 2 to page 3 before
                // page 2's blur finished, msg.arg1 is 2 and mCurrentIndex is 3, so nothing is set.
                if (mAnimationChangeBg != null
                        && mCurrentIndex == msg.arg1
                        && bmp != null) {
                    mAnimationChangeBg.setImageBitmap(bmp);
                }
                break;
            }
            case UIHandler.MSG_PLAY_NEXT_PAGE:
                playNextPage();
                break;
            case UIHandler.MSG_SET_NEXT_PAGE:
                if (mAnimationViewPager != null) {
                    mAnimationViewPager.setCurrentItem(msg.arg1);
                }
        }
        // The return value has no effect on dispatch, because UIHandler calls this method directly
        // and not as a Handler constructor callback.
        return false;
    }

    /**
     * Wraps to 0 past the last adapter position; for example, current item 4 with a count of 5
     * goes to 0. The page change fires onPageSelected, which schedules the next advance while
     * playing.
     */
    private void playNextPage() {
        int index = mAnimationViewPager.getViewPager().getCurrentItem();
        index++;
        if (index >= mAdapter.getCount()) {
            index = 0;
        }
        mAnimationViewPager.getViewPager().setCurrentItem(index, true);
    }

    private BannerPagerAdapter mAdapter = null;

    public void setBannerData(List<DbBannerItem> list) {
        if (list == null || list.size() == 0) {
            setVisible(false);
        } else {
            setVisible(true);
            if (mAdapter != null) {
                // Fewer than 3 items turns cycling off and starts the auto-advance timer directly.
                // Three or more turns cycling on and, once per view, jumps to position size*1000;
                // for example, 4 items gives 4000, a multiple of the list size.
                if (list.size() < 3) {
                    mAdapter.setCycle(false);
                    mAdapter.setBannerData(list);
                    scheduleNextPage();
                } else {
                    mAdapter.setCycle(true);
                    mAdapter.setBannerData(list);
                    if (!mSetInitialPos) {
                        mSetInitialPos = true;
                        mAnimationViewPager
                                .setCurrentItem(list.size() * 1000);
                    }
                }
                // Refreshes the indicator after the adapter's data or cycle mode changes.
                mPagerIndicator.notifyDataSetChanged();
            }
        }
    }

    private void setVisible(boolean visible) {
        if (visible) {
            mAnimationViewPager.setVisibility(View.VISIBLE);
            mAnimationChangeBg.setVisibility(View.VISIBLE);
            mPagerIndicatorContainer.setVisibility(View.VISIBLE);
        } else {
            mAnimationViewPager.setVisibility(View.GONE);
            mAnimationChangeBg.setVisibility(View.GONE);
            mPagerIndicatorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Removing any pending advance first keeps at most one MSG_PLAY_NEXT_PAGE queued, so rapid
     * selections do not stack timers.
     */
    private void scheduleNextPage() {
        if (mUIHandler != null) {
            mUIHandler.removeMessages(UIHandler.MSG_PLAY_NEXT_PAGE);
            mUIHandler.sendEmptyMessageDelayed(UIHandler.MSG_PLAY_NEXT_PAGE, UIHandler.DELAY_BETWEEN_PAGES);
        }
    }

    /**
     * Replaces any pending set-page message with one that selects pageNo on the outer pager after
     * 3 seconds.
     */
    private void setInitialPage(int pageNo) {
        if (mUIHandler != null) {
            mUIHandler.removeMessages(UIHandler.MSG_SET_NEXT_PAGE);
            Message msg = mUIHandler.obtainMessage();
            msg.what = UIHandler.MSG_SET_NEXT_PAGE;
            msg.arg1 = pageNo;
            mUIHandler.sendMessageDelayed(msg, UIHandler.DELAY_SET_PAGE);
        }
    }

    public BadgeImageView getMessageIcon() {
        return mMessageIconView;
    }

    /**
     * Does nothing if already playing, so repeated calls do not restart the pending timer.
     */
    public void play() {
        if (mIsPlaying) {
            return;
        }
        mIsPlaying = true;
        scheduleNextPage();
    }

    /**
     * Only clears the flag. An advance that is already queued still fires once, and the page
     * change it causes then schedules no further advance.
     */
    public void pause() {
        mIsPlaying = false;
    }
}
