package com.ali.yulebao.bizCommon.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.guide.GuideActivity;
import com.ali.yulebao.util.SettingUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The first-start check behind the splash: the guide shows once for each new guide version. */
public class SplashActivityTest extends BackendTestBase {

    @Test
    public void guideShowsAgainOnlyForANewerGuideVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An older version of the app has shown its guide (version 1).
        app.getSharedPreferences("YLBSettings", Context.MODE_PRIVATE).edit().putInt("guide_version_code", 1).commit();

        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = nextStarted(6000);
        assertEquals(GuideActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(GuideActivity.NEXT_ACTIVITY_MAIN, next.getStringExtra(GuideActivity.NEXT_ACTIVITY_ON_FINISH));

        // Shown for version 2 now; a later guide version would show again.
        assertFalse(SettingUtil.getIsFirstStartupThisVersion(GuideActivity.GUIDE_VERSION));
        assertTrue(SettingUtil.getIsFirstStartupThisVersion(GuideActivity.GUIDE_VERSION + 1));
        assertFalse(SettingUtil.getIsFirstStartupThisVersion(GuideActivity.GUIDE_VERSION + 1));
    }
}
