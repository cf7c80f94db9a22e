package com.ali.yulebao.bizCommon.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.widget.LoadingDialog;
import com.taobao.android.taotv.yulebao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 58: a bottom-bar tab whose route is an http page shows it in YLBWebViewFragment. */
public class YLBWebViewFragmentTest extends BackendTestBase {

    private String dreamRoute;

    @After
    public void restoreRoute() {
        if (dreamRoute != null) {
            NavHelper.registerNavUrl("DREAM", dreamRoute);
        }
    }

    @Test
    public void tabShowsThePageAndInterceptsSignOutAndPay() throws Exception {
        String page = backend.getBaseUrl() + "/files/dream-tab.html";
        dreamRoute = NavHelper.getNavUrl("DREAM");
        // the server's route config points the crowdfunding tab at a web page
        NavHelper.registerNavUrl("DREAM", page);
        signIn("2001", "xiaoming");

        FragmentActivity main = (FragmentActivity) launch(route("HOME")).get();
        main.findViewById(R.id.ll_zhongchou).performClick();
        waitFor(() -> false, 100);

        YLBWebViewFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YLBWebViewFragment) {
                tab = (YLBWebViewFragment) f;
            }
        }
        assertNotNull(tab);
        WebView web = (WebView) tab.getView().findViewById(R.id.out_links_content);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        String next = backend.getBaseUrl() + "/files/dream-201.html";
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());

        int reloads = shadowOf(web).getReloadInvocations();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://login.m.taobao.com/logout.htm?x=1"));
        assertFalse(LoginManager.isLogin());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        String pay = backend.getBaseUrl() + "/cashier/alipay.com/w/trade_pay.do?alipay_trade_no=2015121300001";
        assertTrue(client.shouldOverrideUrlLoading(web, pay));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
    }
}
