package com.ali.yulebao.bizCommon.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.QuitHandler;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.bizCommon.web.WindvaneActivityTest;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 56: the page's prompts reach JsInterface; job 57: sharing the page from the title bar. */
public class JsBridgeTest extends BackendTestBase {

    /**
     * Set by open for the current test and used by prompt and the assertions.
     */
    private WindvaneActivity activity;
    private WebView web;

    @After
    public void quitFlags() {
        // QuitHandler is a singleton, so its quit-on-back flag would outlive the test; it is
        // cleared after each one.
        QuitHandler.getInstance().setQuitOnBack(false);
    }

    private void open(String url) throws Exception {
        activity = WindvaneActivityTest.openPage(url, new DataParcel());
        web = WindvaneActivityTest.webOf(activity);
    }

    /** The page calls prompt(...) with the bridge address, as the app's yulebao_js.js does. */
    private void prompt(String method, String json) throws Exception {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        final String[] answer = new String[1];
        // answer becomes "done" only when the bridge completes the prompt result.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = "done";
            }
        });
        // The message is empty and the bridge address travels as the default value; a true return
        // means the bridge consumed the prompt.
        assertTrue(chrome.onJsPrompt(web, web.getUrl(), "", "yulebao://JsInterface/" + method + "?" + json, result));
        assertEquals("done", answer[0]);
        // The condition is never true, so this is a fixed 60 ms pause that lets the call's
        // asynchronous work post its JavaScript.
        waitFor(() -> false, 60);
    }

    @Test
    public void answersThroughTheCallbacks() throws Exception {
        open(backend.getBaseUrl() + "/files/project-101.html");
        prompt("getProjectSupport", "{\"params\":[\"101\"],\"callbackOk\":\"onOk\",\"callbackError\":\"onErr\"}");
        // The call's result reaches the page as a quoted string argument to callbackOk.
        assertEquals("javascript:onOk('0')", shadowOf(web).getLastEvaluatedJavascript());
        prompt("setWelfareSupport", "{\"params\":[\"w1\",\"1\"],\"callbackOk\":\"onOk\",\"callbackError\":\"onErr\"}");
        // The -204 and -205 codes also come back through the ok callback, not the error one; a
        // blank second argument " " gives -205.
        assertEquals("javascript:onOk('-204')", shadowOf(web).getLastEvaluatedJavascript());
        prompt("setProjectSupport", "{\"params\":[\"101\",\" \"],\"callbackOk\":\"onOk\",\"callbackError\":\"onErr\"}");
        assertEquals("javascript:onOk('-205')", shadowOf(web).getLastEvaluatedJavascript());
        // no such method, or the wrong number of arguments: the error callback
        prompt("getProjectSupport", "{\"params\":[],\"callbackOk\":\"onOk\",\"callbackError\":\"onErr\"}");
        // The error callback is called with no arguments.
        assertEquals("javascript:onErr()", shadowOf(web).getLastEvaluatedJavascript());

        // playVideo opens the VIDEO route with the file URL in the key_video_url extra.
        prompt("playVideo", "{\"params\":[\"" + backend.getBaseUrl() + "/files/trailer.mp4\"]}");
        Intent video = nextStarted(500);
        assertEquals(NavHelper.getNavUrl("VIDEO"), video.getDataString());
        assertEquals(backend.getBaseUrl() + "/files/trailer.mp4", video.getStringExtra("key_video_url"));

        prompt("launchDialer", "{\"params\":[\"10086\"]}");
        Intent dial = nextStarted(500);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        int reloads = shadowOf(web).getReloadInvocations();
        prompt("refreshView", "{\"params\":[]}");
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // regRightButton takes "1", an icon URL and a callback name; a tap on the right action
        // then evaluates that callback.
        prompt("regRightButton", "{\"params\":[\"1\",\"" + backend.getBaseUrl() + "/files/icon.png\",\"onRight\"]}");
        activity.findViewById(R.id.title_bar).findViewById(R.id.view_right_action).performClick();
        assertEquals("javascript:onRight()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void pageAlertShowsTheAppDialog() throws Exception {
        open(backend.getBaseUrl() + "/files/project-101.html");
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                confirmed[0] = true;
            }
        });
        // A true return means the app shows its own dialog instead of the WebView's; its positive
        // button completes the result.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), "支持成功", result));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("支持成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> confirmed[0], 500));
    }

    @Test
    public void backGoesToThePageThenPreventBackCloses() throws Exception {
        open(backend.getBaseUrl() + "/files/dream-201.html");
        // With onback bound to goPrev, the page's back press runs goPrev through loadUrl rather
        // than evaluateJavascript, and the activity stays open.
        prompt("regEvent", "{\"params\":[\"onback\",\"goPrev\"]}");
        prompt("onH5BackPressed", "{\"params\":[]}");
        assertEquals("javascript:goPrev()", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // The handler is removed so the next back press is not sent to the page.
        prompt("unregEvent", "{\"params\":[\"onback\",\"goPrev\"]}");

        // After preventBack, the system back press closes the activity.
        prompt("preventBack", "{\"params\":[]}");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesThePageWithTheParamsTheH5Gave() throws Exception {
        open(backend.getBaseUrl() + "/files/dream-201.html");
        View titleBar = activity.findViewById(R.id.title_bar);
        View share = titleBar.findViewById(R.id.view_right);
        prompt("regTitle", "{\"params\":[\"" + backend.getBaseUrl() + "/files/title.png\"]}");
        prompt("setWebTitleVisible", "{\"params\":[\"false\"]}");
        // The share parameters are a JSON object passed as one string inside params, hence the
        // double escaping.
        prompt("transferShareParams", "{\"params\":[\"{\\\"isSharedEnabled\\\":true,\\\"targetUrl\\\":\\\""
                + backend.getBaseUrl() + "/files/dream-201.html\\\",\\\"targetContent\\\":\\\"一起来圆梦\\\"}\"]}");
        // isSharedEnabled true makes the share button in the title bar visible.
        assertEquals(View.VISIBLE, share.getVisibility());

        // offline the share screen does not open
        setOnline(false);
        share.performClick();
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(100));
        setOnline(true);

        share.performClick();
        Intent intent = nextStarted(500);
        assertEquals(NavHelper.getNavUrl("SHARE"), intent.getDataString());
        DataParcel parcel = intent.getParcelableExtra(DataParcel.EXTRA_DATA_PARCEL);
        // The shared URL carries "?&in_ylb_app=1": the app's marker is added with an extra
        // ampersand after the question mark.
        assertEquals(backend.getBaseUrl() + "/files/dream-201.html?&in_ylb_app=1", parcel.getUrl());
        assertEquals("一起来圆梦", parcel.getMessage());
    }
}
