package com.ali.yulebao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.guide.GuideActivity;
import com.ali.yulebao.bizCommon.splash.SplashActivity;
import com.ali.yulebao.util.SettingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launch through the splash, and job B6: the remote config it fetches. */
public class StartPathTest extends BackendTestBase {

    @Test
    public void firstStartShowsGuideAndStoresRemoteConfig() throws Exception {
        ActivityController<SplashActivity> splash = launch(launcher());
        assertEquals(GuideActivity.class.getName(), activityOf(nextStarted(6000)));
        // The splash's timer thread starts the guide, then finishes the splash.
        assertTrue(waitFor(() -> splash.get().isFinishing(), 1000));
        assertEquals("service@localhost", SettingUtil.getContactMail());
    }

    @Test
    public void laterStartGoesHomeAndBackIsSwallowed() throws Exception {
        SettingUtil.getIsFirstStartupThisVersion(2);
        launch(launcher());
        assertEquals(MainActivity.class.getName(), activityOf(nextStarted(6000)));

        // Back right after the splash is created, before its 3 s timer, leaves it open.
        SplashActivity early = Robolectric.buildActivity(SplashActivity.class).create().get();
        early.onBackPressed();
        assertFalse(early.isFinishing());
        nextStarted(6000); // its timer still fires: let it, so it does not run into the next test
    }

    @Test
    public void splashRecreatedDuringItsWaitOpensHomeOnce() throws Exception {
        SettingUtil.getIsFirstStartupThisVersion(2);
        ActivityController<SplashActivity> splash = launch(launcher());
        splash.recreate();
        assertEquals(MainActivity.class.getName(), activityOf(nextStarted(6000)));
        assertNull(nextStarted(4000));
    }
}
