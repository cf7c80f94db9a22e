/*
 * Checks what the app's start does in the background after laterStart() runs the splash. The first
 * test checks four things: the image loader is set up, server time gets used, the splash visit
 * reaches the analytics tracker, and the crash reporter's handler is installed. The second test
 * begins from a stored login and a comment that failed to send. It then turns the network off and
 * on through setOnline, and expects an offline toast, then a resend that empties the retry table.
 */
package com.ali.yulebao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.topics.TopicRetrySender;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.android.taotv.yulebao.R;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Background jobs of the start: SDK setup (B1), server time (B7), network watcher (B12), analytics and crash reporting (B14). */
public class BackgroundJobsTest extends BackendTestBase {

    /**
     * Scans every hit recorded by the default tracker. A hit matches when any of its values equals
     * the page name, so the key the page is stored under does not matter; with no hits the result
     * is false.
     */
    private static boolean pageHit(String page) {
        for (Map<String, String> hit : UTAnalytics.getInstance().getDefaultTracker().getHits()) {
            if (hit.containsValue(page)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSetsUpSdksAndSyncsTime() throws Exception {
        laterStart();
        assertTrue(ImageLoader.getInstance().isInited());
        // Server time is synced in the background, so the test polls for it for up to 2000 instead
        // of checking once.
        assertTrue(waitFor(ServerTimeUtil::usingServerTime, 2000));
        // The splash's visit reached the analytics stand-in; a release build (dev=false) reports crashes.
        assertTrue(pageHit("SplashActivity"));
        // The handler is matched by class-name prefix, so the reporter's own class and any class
        // whose name starts with it, such as a nested one, both pass.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(MotuCrashReporter.class.getName()));
    }

    @Test
    public void offlineToastsAndBackOnlineRetriesFailedComments() throws Exception {
        Context app = app();
        // Stored credentials: the start's auto-login signs in again.
        storedLogin("2001", "xiaoming", "autologin-2001", "sid-stale");
        // A comment whose sending failed earlier.
        TopicRetrySender.insertRetryComments(new DBTopicCommentRetryItem(null, 501L, 0L, "重发的评论", null, "2001", 1, 0L));

        laterStart();
        // The sid must differ from the stored "sid-stale", which shows that a new sign-in happened
        // and not just a restore of the stored credentials.
        assertTrue(waitFor(() -> LoginManager.isLogin() && !"sid-stale".equals(LoginManager.getSid()), 3000));

        setOnline(false);
        // The condition never holds, so this call only lets 100 pass while the network change is
        // handled and the toast is posted; its result is ignored.
        waitFor(() -> false, 100);
        assertEquals(app.getString(R.string.toast_api_error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkUtil.getInstance(app).isNetworkvailable());

        setOnline(true);
        // Coming back online should resend the stored comment and delete its retry row, so the
        // table's count falls to 0; the next line checks that the backend store holds its text.
        assertTrue(waitFor(() -> YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().count() == 0, 8000));
        assertTrue(store(d -> d.toJSONString().contains("重发的评论")));
    }
}
