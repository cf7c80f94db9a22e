package com.ali.yulebao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.topics.TopicRetrySender;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.android.taotv.yulebao.R;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Background jobs of the start: SDK setup (B1), server time (B7), update check (B9), network watcher (B12), analytics and crash reporting (B14). */
public class BackgroundJobsTest extends BackendTestBase {

    private MainActivity laterStart() throws Exception {
        SettingUtil.getIsFirstStartupThisVersion(2);
        ActivityController<Activity> splash = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Intent toMain = nextStarted(6000);
        // The system ends the finished splash.
        splash.pause().stop().destroy();
        return BackgroundJobsTest.<MainActivity>launch(toMain).get();
    }

    private static boolean pageHit(String page) {
        for (Map<String, String> hit : UTAnalytics.getInstance().getDefaultTracker().getHits()) {
            if (hit.containsValue(page)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSetsUpSdksSyncsTimeAndChecksUpdateSilently() throws Exception {
        MainActivity main = laterStart();
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(waitFor(ServerTimeUtil::usingServerTime, 2000));
        // The splash's visit reached the analytics stand-in; a release build (dev=false) reports crashes.
        assertTrue(pageHit("SplashActivity"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(MotuCrashReporter.class.getName()));

        // The backend's version is not newer than the app's: the silent check shows nothing.
        waitFor(() -> false, 1500);
        assertNull(ShadowDialog.getLatestDialog());
        main.finish();

        // With a newer version on the backend the next start offers it.
        synchronized (backend) {
            JSONObject update = backend.data().getJSONObject("update");
            update.put("version", "9.0");
        }
        laterStart();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.update_dialog_content)).getText().toString();
        assertTrue(text, text.contains("最新版本：9.0"));
    }

    @Test
    public void offlineToastsAndBackOnlineRetriesFailedComments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stored credentials: the start's auto-login signs in again.
        LoginSetting setting = LoginSetting.getPreferences(app);
        setting.setUserId("2001");
        setting.setNick("xiaoming");
        setting.setToken("autologin-2001");
        setting.setSid("sid-stale");
        // A comment whose sending failed earlier.
        TopicRetrySender.insertRetryComments(new DBTopicCommentRetryItem(null, 501L, 0L, "重发的评论", null, "2001", 1, 0L));

        laterStart();
        assertTrue(waitFor(() -> LoginManager.isLogin() && !"sid-stale".equals(LoginManager.getSid()), 3000));

        setOnline(false);
        waitFor(() -> false, 100);
        assertEquals(app.getString(R.string.toast_api_error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkUtil.getInstance(app).isNetworkvailable());

        setOnline(true);
        assertTrue(waitFor(() -> YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().count() == 0, 8000));
        synchronized (backend) {
            assertTrue(backend.data().toJSONString().contains("重发的评论"));
        }
    }
}
