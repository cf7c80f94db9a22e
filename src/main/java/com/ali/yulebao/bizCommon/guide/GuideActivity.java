/*
 * Shows a five-page swipeable guide built from three parallel drawable arrays, with a row of dot
 * indicators, a skip button and fade effects between pages. The adapter inflates each page once
 * into viewCache. setPrimaryItem records the current page, highlights its dot, toggles the skip
 * button and plays a fade-in. The page-change listener cross-fades the outgoing and incoming pages
 * while dragging. handleMessage steps forward one page per message and re-posts itself. On the
 * last page, a tap or a long left swipe closes the guide through closeActivity, which first opens
 * the home page when the intent asks for it.
 */
package com.ali.yulebao.bizCommon.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.SafeViewPager;
import com.taobao.android.taotv.yulebao.R;

public class GuideActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    public static final int GUIDE_VERSION = 2;// 引导页版本
    public static final String NEXT_ACTIVITY_ON_FINISH = "next_activity_on_finish";
    public static final String NEXT_ACTIVITY_MAIN = "next_activity_main";
    public static final String KEY_ENABLE_SKIP = "key_enable_skip";

    private boolean isLastGuidePage = false;
    private boolean enableSkip = true;

    /**
     * The three arrays are indexed by page position and must stay the same length. guideImageId
     * sets the page count and the size of viewCache, while guideTextId bounds the scroll and
     * auto-advance checks.
     */
    private int[] guideTextId = new int[] { R.drawable.guide_text_1, R.drawable.guide_text_2,
            R.drawable.guide_text_3, R.drawable.guide_text_4, R.drawable.guide_text_5,};
    private int[] guideImageId = new int[] { R.drawable.guide_01, R.drawable.guide_02,
            R.drawable.guide_03, R.drawable.guide_04, R.drawable.guide_05, };

    private int[] guideTextDownId = new int[] { R.drawable.guide_text_1_down, R.drawable.guide_text_2_down,
            R.drawable.guide_text_3_down, R.drawable.guide_text_4_down, R.drawable.guide_text_5_down,};

    private ImageView guide_skip;

    private SafeViewPager guide_pager;
    private LinearLayout guide_indicater;
    /**
     * Each slot is filled lazily in instantiateItem and reused after destroyItem has removed the
     * view from the pager.
     */
    private LinearLayout[] viewCache = new LinearLayout[guideImageId.length];

    private long DELAY_TIME = 2500;
    private int currentFrame = 0;
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(this);

    private float downX;
    private float downY;
    private float upX;
    private float upY;

    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int pos) {
        }

        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            LinearLayout itemView = viewCache[pos];
            // The outgoing page fades quickly: at offset 0.5 its alpha is 1 - 0.95 = 0.05.
            itemView.setAlpha(1.0f - offset * 1.9f);

            if (pos + 1 < guideTextId.length) {
                itemView = viewCache[pos + 1];
                if (itemView != null) {
                    // The incoming page stays at 0.1 until offset 0.4, then rises as 1.2 * (offset
                    // - 0.3): 0.12 at 0.4 and 0.84 at 1.0.
                    if (offset > 0.4f) {
                        itemView.setAlpha(1.2f * (offset - 0.3f));
                    } else {
                        itemView.setAlpha(0.1f);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private ImageView createLunboView() {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.drawable.dian);
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Before the last page (currentFrame below 4 with five pages), this moves one page forward
        // and queues message 0 again after DELAY_TIME (2500 ms). Otherwise, or if there is no
        // pager, it closes the guide.
        if (guide_pager != null && currentFrame < guideTextId.length - 1) {
            guide_pager.setCurrentItem(currentFrame + 1);
            mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
        } else {
            closeActivity();
        }
        return true;
    }

    private PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager may call this repeatedly for the same page. pageChanged keeps the fade-in
            // from replaying, and currentFrame is shared with handleMessage.
            isLastGuidePage = position == guideImageId.length - 1;
            boolean pageChanged = position != currentFrame;
            currentFrame = position;
            updateIndicater(position);
            if (!isLastGuidePage && enableSkip) {
                guide_skip.setVisibility(View.VISIBLE);
            } else {
                guide_skip.setVisibility(View.INVISIBLE);
            }
            LinearLayout itemView = viewCache[position];
            // The first page never plays the fade-in.
            if (position > 0 && pageChanged && itemView != null) {
                itemView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.guide_item_fade_in));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout itemView = viewCache[position];
            if (itemView == null) {
                itemView = (LinearLayout) LayoutInflater.from(GuideActivity.this)
                        .inflate(R.layout.guide_item_layout, null);
                viewCache[position] = itemView;
                ImageView reminder = (ImageView) itemView.findViewById(R.id.guide_text_1);
                ImageView pic = (ImageView) itemView.findViewById(R.id.guide_img);
                ImageView notice = (ImageView) itemView.findViewById(R.id.guide_text_2);
                // Only guideImageId is checked here; the other two arrays are assumed to be at
                // least as long.
                if (guideImageId.length > position) {
                    reminder.setImageResource(guideTextId[position]);
                    pic.setImageResource(guideImageId[position]);
                    notice.setImageResource(guideTextDownId[position]);
                }
            }
            // A cached view is re-added here, which works because destroyItem removed it from the
            // container earlier.
            container.addView(itemView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return guideImageId.length;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);
        if (getIntent() != null) {
            try {
                // Any exception while reading the extra is ignored, so skipping stays enabled.
                enableSkip = getIntent().getBooleanExtra(KEY_ENABLE_SKIP, true);
            } catch (Exception e) {
            }
        }
        guide_pager = (SafeViewPager) findViewById(R.id.guide_pager);
        guide_pager.setOnPageChangeListener(pageChange);
        guide_skip = (ImageView) findViewById(R.id.guide_skip);
        guide_indicater = (LinearLayout) findViewById(R.id.guide_indicater);
        guide_pager.setAdapter(mAdapter);
        guide_skip.setOnClickListener(this);

        // One identical dot is added per page with a 3dp left margin. updateIndicater treats child
        // index i as page i.
        int margin = ScreenUtils.dpToPxInt(this, 3);
        for (int i = guideImageId.length - 1; i >= 0; i--) {
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, 0, 0);
            guide_indicater.addView(createLunboView(), lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any queued auto-advance message so handleMessage cannot run after the activity is
        // destroyed.
        mHandler.removeMessages(0);
    }

    private void updateIndicater(int position) {

        int childCnt = guide_indicater.getChildCount();
        for (int i = 0; i < childCnt; i++) {
            ImageView view = (ImageView) guide_indicater.getChildAt(i);
            if (i == position) {
                view.setImageResource(R.drawable.dian_light);
            } else {
                view.setImageResource(R.drawable.dian);
            }
        }
    }

    private void closeActivity() {
        String nextActivity = null;
        if (getIntent() != null) {
            try {
                nextActivity = getIntent().getStringExtra(NEXT_ACTIVITY_ON_FINISH);
            } catch (Exception e) {

            }
        }
        // Calling equalsIgnoreCase on the constant makes a missing extra (null) simply finish
        // without navigating.
        if (NEXT_ACTIVITY_MAIN.equalsIgnoreCase(nextActivity)) {
            NavController.from(this).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_HOME.getPage()));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        closeActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are checked only on the last page. A tap means both the x and y movement are
        // under 20dp. A left swipe means x moved over 100dp and more than y. For example, at
        // density 1, down at x=500 and up at x=200 with 30px of vertical travel gives 300 > 100
        // and 300 > 30, so the guide closes. Returning true consumes the up event; every other
        // event goes to the normal dispatch.
        if (isLastGuidePage) {
            float x = ev.getX();
            float y = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = x;
                upY = y;
                float xMove = Math.abs(upX - downX);
                float yMove = Math.abs(upY - downY);
                if (xMove < ScreenUtils.dpToPxInt(this, 20) && yMove < ScreenUtils.dpToPxInt(this, 20)) {
                    closeActivity();
                    return true;
                } else if (upX < downX) {
                    if (xMove > ScreenUtils.dpToPxInt(this, 100) && xMove > yMove) {
                        closeActivity();
                        return true;
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
