package com.ali.yulebao.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.biz.star.StarDetailActivity2;
import com.ali.yulebao.biz.welfares.FragmentWelfares;
import com.ali.yulebao.biz.yulehui.YuleHuiFragment;
import com.ali.yulebao.biz.zhongchou.FragmentZhongchouList;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.bizCommon.web.WindvaneActivityTest;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Job 4: yulebao:// routes and deep links, the single-fragment host, and the web container's white list. */
public class RoutesTest extends BackendTestBase {

    /** A link from outside the app, delivered as the system delivers a deep link. */
    private static Intent deepLink(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    private static Fragment hosted(String uri) throws Exception {
        SingleFragmentActivity host = RoutesTest.<SingleFragmentActivity>launch(deepLink(uri)).get();
        return host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void deepLinkOpensItsScreenWithQueryAsExtras() throws Exception {
        Intent link = deepLink("yulebao://yulebao.taobao.com/stardetail?id=1&from=push");
        Activity star = launch(link).get();
        assertTrue(star instanceof StarDetailActivity2);
        assertEquals("1", star.getIntent().getStringExtra("id"));
        assertEquals("push", star.getIntent().getStringExtra("from"));

        // PROJECT, WELFARE and DREAM are pages of the single-fragment host, with the link's extras.
        Fragment project = hosted("yulebao://yulebao.taobao.com/project");
        assertTrue(project instanceof YuleHuiFragment);
        Fragment welfare = hosted("yulebao://yulebao.taobao.com/welfare?resource_type=3&resource_id=1");
        assertTrue(welfare instanceof FragmentWelfares);
        assertEquals("1", welfare.getArguments().getString("resource_id"));
        assertTrue(hosted("yulebao://yulebao.taobao.com/dream") instanceof FragmentZhongchouList);
    }

    @Test
    public void routeMapAndExtras() throws Exception {
        // Every page route opened with NavController reaches an activity of the app, but the tab-only
        // and unused pages.
        List<String> noScreen = Arrays.asList("MY", "LOGIN", "ADVERTISE");
        for (NavHelper.NavPageRouter page : NavHelper.NavPageRouter.values()) {
            Intent intent = route(page);
            assertEquals(page.getPage(), noScreen.contains(page.getPage()), activityOf(intent) == null);
        }

        // Extras set by the caller win over the link's query; the rest of the query is added as strings.
        assertFalse(NavController.from(RuntimeEnvironment.getApplication()).toUri(""));
        assertTrue(NavController.from(RuntimeEnvironment.getApplication()).withExtra("id", "9")
                .toUri("yulebao://yulebao.taobao.com/topicdetail?id=5&topic_type=2"));
        Activity topic = launch(nextStarted(500)).get();
        assertEquals("9", topic.getIntent().getStringExtra("id"));
        assertEquals("2", topic.getIntent().getStringExtra("topic_type"));

        // A fragment named by the caller is hosted on the PROJECT route with the caller's arguments;
        // a name that is no fragment closes the host.
        Bundle args = new Bundle();
        args.putString("resource_type", "3");
        SingleFragmentActivity.show(topic, FragmentWelfares.class, args);
        SingleFragmentActivity host = RoutesTest.<SingleFragmentActivity>launch(nextStarted(500)).get();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof FragmentWelfares);
        assertEquals("3", shown.getArguments().getString("resource_type"));
        Intent bad = deepLink("yulebao://yulebao.taobao.com/project");
        bad.putExtra("fragment", "com.ali.yulebao.NoSuchFragment");
        assertTrue(launch(bad).get().isFinishing());
    }

    @Test
    public void recreatedHostKeepsOneFragment() throws Exception {
        ActivityController<SingleFragmentActivity> host = launch(route(NavHelper.NavPageRouter.NAV_WELFARE));
        host.recreate();
        waitFor(() -> false, 300);
        assertEquals(1, fragmentsIn(host.get(), R.id.content_frame));
        assertTrue(host.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentWelfares);
    }

    @Test
    public void outsideLinkToWebOpens404UnlessHostIsWhiteListed() throws Exception {
        RemoteConfigManager.getInstance().getRemoteConfig(null);
        assertTrue(waitFor(() -> SettingUtil.getOutSideOpenWebViewUrlList() != null, 3000));

        String outside = "http://evil.test/page";
        WebView web = openWeb(outside);
        assertEquals("http://www.shop.example/help/website-help-404.php?in_ylb_app=1",
                shadowOf(web).getLastLoadedUrl());

        // The page of a listed host stays: nothing is loaded after it but the page's own script.
        WebView ok = openWeb("http://m.shop.example/page");
        assertTrue(shadowOf(ok).getLastLoadedUrl().startsWith("javascript:"));

        // The rule: the host is a listed domain or a sub-domain of one.
        assertTrue(AppConfig.isWhiteUrl("https://SHOP.example/x"));
        assertFalse(AppConfig.isWhiteUrl("http://notshop.example/x"));
        assertFalse(AppConfig.isWhiteUrl("http://shop.example.evil.test/x"));
        assertFalse(AppConfig.isWhiteUrl("about:blank"));
    }

    /** Opens the web container from an outside link and lets the web engine report the page start. */
    private WebView openWeb(String url) throws Exception {
        WindvaneActivity activity = RoutesTest.<WindvaneActivity>launch(
                deepLink("yulebao://yulebao.taobao.com/web?ylb_web_content=" + Uri.encode(url))).get();
        WebView web = WindvaneActivityTest.webOf(activity);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 1000);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(url + "?in_ylb_app=1", loaded);
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
        waitFor(() -> false, 200);
        return web;
    }
}
