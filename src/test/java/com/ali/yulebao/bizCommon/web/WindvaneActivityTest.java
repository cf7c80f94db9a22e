/*
 * Opens H5 pages in WindvaneActivity the way a list item does and checks what the page container
 * adds and intercepts. It covers the in-app URL marker, user agent and JavaScript setting, reload
 * on pull and the left-edge swipe that closes. Interception covers the dialer, an app link nobody
 * handles, in-app routes, downloads, login and logout URLs, and SSL errors in release and dev
 * builds. openPage and webOf are public static so other test classes reuse them.
 */
package com.ali.yulebao.bizCommon.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshWebView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 54: an H5 page opened from a list item in WindvaneActivity, and the URLs it intercepts. */
public class WindvaneActivityTest extends BackendTestBase {

    /** Opens the page as a list item does (WindvaneActivity.loadUrl, then the WEB route). */
    public static WindvaneActivity openPage(String url, DataParcel parcel) throws Exception {
        // loadUrl only starts an intent; the test takes that intent within 2000 ms and launches
        // the activity from it itself.
        WindvaneActivity.loadUrl(RuntimeEnvironment.getApplication(), url, parcel);
        Intent started = nextStarted(2000);
        assertNotNull(started);
        return (WindvaneActivity) launch(started).get();
    }

    public static WebView webOf(WindvaneActivity a) {
        // The page's WebView lives inside the pull-to-refresh wrapper with id out_links_content.
        return ((PullToRefreshWebView) a.findViewById(R.id.out_links_content)).getRefreshableView();
    }

    @Test
    public void showsPageMarkedForTheAppReloadsOnPullAndClosesOnEdgeSwipe() throws Exception {
        String page = backend.getBaseUrl() + "/files/news-1.html";
        WindvaneActivity a = openPage(page, new DataParcel());
        WebView web = webOf(a);
        // The container appends ?in_ylb_app=1 to the page URL before loading it.
        assertEquals(page + "?in_ylb_app=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" AliApp(YLB/1.0)"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        int reloads = shadowOf(web).getReloadInvocations();
        // A refresh from the start reloads the page exactly once.
        a.onRefreshStateChanged(State.REFRESH_FROM_START);
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // a swipe starting away from the left edge does nothing
        swipe(web, SystemClock.uptimeMillis(), 200, 300, 700, 300, 2, 10, 0);
        assertFalse(a.isFinishing());
        // This swipe starts at x 20 instead of 200, at the left edge, and it finishes the
        // activity.
        swipe(web, SystemClock.uptimeMillis() + 100, 20, 300, 600, 300, 2, 10, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void interceptsDialerTaobaoAppRoutesAndDownloads() throws Exception {
        String page = backend.getBaseUrl() + "/files/project-1.html";
        WindvaneActivity a = openPage(page, new DataParcel());
        WebView web = webOf(a);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A plain page on the same backend is left to the WebView, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(web, backend.getBaseUrl() + "/files/project-2.html"));

        // tel: links are taken over and open the dialer with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = nextStarted(500);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // With activity checks on, Robolectric fails a start that nothing resolves, so the
        // unhandled app link ends in the toast instead of an intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=1"));
        assertEquals("无法打开淘宝客户端", ShadowToast.getTextOfLatestToast());
        // Checks are switched off again so the later nextStarted calls see intents whether or not
        // they resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // An in-app route URL is opened through the router and resolves to StarListActivity.
        String starList = com.ali.yulebao.framework.navigation.NavHelper.getNavUrl("STARLIST");
        assertTrue(client.shouldOverrideUrlLoading(web, starList));
        Intent route = nextStarted(500);
        assertEquals(starList, route.getDataString());
        assertEquals("com.ali.yulebao.biz.star.StarListActivity", activityOf(route));

        String file = backend.getBaseUrl() + "/files/poster.apk";
        // The arguments are URL, user agent, content disposition, MIME type and length; the
        // download is handed on as an ACTION_VIEW intent for the same URL.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 10);
        Intent download = nextStarted(500);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(file, download.getDataString());
    }

    @Test
    public void signInAndOutUrlsAndDevBuildAsksOnSslError() throws Exception {
        // A session is opened first so that the logout link has something to clear.
        signIn("2001", "xiaoming");
        WindvaneActivity a = openPage(backend.getBaseUrl() + "/files/welfare-1.html", new DataParcel());
        WebView web = webOf(a);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "https://login.m.taobao.com/login.htm?redirectURL=x"));
        int reloads = shadowOf(web).getReloadInvocations();
        // The logout link clears the login state, empties the stored sid and reloads the page
        // once.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://login.m.taobao.com/logout.htm?redirectURL=x"));
        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginSetting.getPreferences(a).getSid());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // Slot 0 records proceed and slot 1 records cancel.
        final boolean[] answered = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answered[0] = true;
            }

            @Override
            public void cancel() {
                answered[1] = true;
            }
        };
        // The certificate is null; the handler under test needs only the primary error and the
        // URL.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://127.0.0.1/");
        // a release build refuses the page without asking
        client.onReceivedSslError(web, handler, error);
        assertTrue(answered[1]);
        assertNull(ShadowAlertDialog.getLatestDialog());

        // VERSION_DEV is a static flag shared by all tests, so it is restored in finally even if
        // the call throws.
        boolean dev = AppConfig.VERSION_DEV;
        AppConfig.VERSION_DEV = true;
        try {
            client.onReceivedSslError(web, handler, error);
        } finally {
            AppConfig.VERSION_DEV = dev;
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("SSL证书错误，是否继续访问？", shadowOf(dialog).getMessage().toString());
        // The positive button lets the page continue, which calls proceed on the handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> answered[0], 500));
    }
}
