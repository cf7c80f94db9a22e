package com.ali.yulebao.bizCommon.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 2: the welcome guide shown on the first start, and the ways it closes. */
public class GuideActivityTest extends BackendTestBase {

    /** A finger on the guide's screen from fromX to toX, lifted after 100 ms. */
    private static boolean touch(GuideActivity guide, float fromX, float toX) {
        return swipe(guide.getWindow().getDecorView(), SystemClock.uptimeMillis(), fromX, 200, toX, 200, 0, 0, 100);
    }

    @Test
    public void firstStartGuideSkipOpensMain() throws Exception {
        launch(launcher());
        Intent toGuide = nextStarted(6000);
        assertEquals(GuideActivity.class.getName(), activityOf(toGuide));

        ActivityController<GuideActivity> guide = launch(toGuide);
        View skip = guide.get().findViewById(R.id.guide_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(guide.get().isFinishing());
        assertEquals(MainActivity.class.getName(), activityOf(nextStarted(1000)));
    }

    @Test
    public void onlyTheLastPageClosesOnTapOrLongLeftSwipe() throws Exception {
        GuideActivity guide = GuideActivityTest.<GuideActivity>launch(route(NavHelper.NavPageRouter.NAV_GUIDE,
                GuideActivity.NEXT_ACTIVITY_ON_FINISH, GuideActivity.NEXT_ACTIVITY_MAIN)).get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);

        // A tap on the first page is the pager's, not a close.
        touch(guide, 100, 100);
        assertFalse(guide.isFinishing());

        pager.setCurrentItem(4, false);
        waitFor(() -> pager.getCurrentItem() == 4, 1000);
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.guide_skip).getVisibility());
        // A right swipe and a short left swipe (under 100dp) leave the last page open.
        touch(guide, 50, 250);
        touch(guide, 250, 180);
        assertFalse(guide.isFinishing());
        // A left swipe over 100dp closes it and goes on to the main screen.
        assertTrue(touch(guide, 300, 100));
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), activityOf(nextStarted(1000)));

        // Replayed from settings (no next page named), a tap on the last page just closes it.
        NavController.from(RuntimeEnvironment.getApplication()).withExtra(GuideActivity.KEY_ENABLE_SKIP, true)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_GUIDE.getPage()));
        GuideActivity replay = GuideActivityTest.<GuideActivity>launch(nextStarted(1000)).get();
        ViewPager replayPager = (ViewPager) replay.findViewById(R.id.guide_pager);
        replayPager.setCurrentItem(4, false);
        waitFor(() -> replayPager.getCurrentItem() == 4, 1000);
        assertTrue(touch(replay, 150, 155));
        assertTrue(replay.isFinishing());
        assertNull(nextStarted(300));
    }
}
