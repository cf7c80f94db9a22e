package com.ali.yulebao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.guide.GuideActivity;
import com.ali.yulebao.bizCommon.splash.SplashActivity;
import com.ali.yulebao.util.SettingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launch through the splash, and job B6: the remote config it fetches. */
public class StartPathTest extends BackendTestBase {

    private ActivityController<SplashActivity> launchSplash() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(launcher);
    }

    @Test
    public void firstStartShowsGuideAndStoresRemoteConfig() throws Exception {
        ActivityController<SplashActivity> splash = launchSplash();
        Intent next = nextStarted(6000);
        assertEquals(GuideActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.get().isFinishing());
        assertEquals("service@localhost", SettingUtil.getContactMail());
    }

    @Test
    public void laterStartGoesHomeAndBackIsSwallowed() throws Exception {
        SettingUtil.getIsFirstStartupThisVersion(2);
        launchSplash();
        Intent next = nextStarted(6000);
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);

        // Back right after the splash is created, before its 3 s timer, leaves it open.
        SplashActivity early = Robolectric.buildActivity(SplashActivity.class).create().get();
        early.onBackPressed();
        assertFalse(early.isFinishing());
        nextStarted(6000); // its timer still fires: let it, so it does not run into the next test
    }
}
