/*
 * Tests the home tab of the main activity through ListTestSupport helpers. Each test launches the
 * main screen on the home route, or with laterStart. It then waits until the list's rows show
 * given texts and acts on what it finds: tapping rows and checking the intent that starts next, or
 * checking what was saved to the database. Some tests first edit the backend's data with
 * store(...) or set private fields, so that a reload, an error page or odd data can be seen in the
 * rows.
 */
package com.ali.yulebao.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.recommed.widgets.RecommendProjectView;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.ali.yulebao.widget.view.HomeHeadlineView;
import com.ali.yulebao.widget.view.HomePortalView;
import com.ali.yulebao.widget.view.LoopTextSwither;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Jobs 5 and 6: the home feed (tab 首页) and its banner, shortcuts and headlines. */
public class FragmentHomeTest extends ListTestSupport {

    /** Home's list, once its rows show the texts. */
    private static ListView homeList(MainActivity main, String... texts) throws Exception {
        // The pull-to-refresh widget wraps the ListView; getRefreshableView gives the inner list
        // whose rows are read.
        ListView list = ((P2rExWaveListView) fragmentOf(main, FragmentHome.class).getView()
                .findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // the headlines take turns every 3 s: a wait for one of them may see the other first
        return showing(list, 8000, texts);
    }

    /**
     * Counts stored project rows whose DataBindedPage is 1; the feed test waits until this is 4.
     */
    private static long homeRows() {
        return YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(1)).count();
    }

    @Test
    public void feedShowsEverySectionAndIsKeptForTheNextStart() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        // Waits for two texts from different sections before reading every row's text at once.
        ListView list = homeList(main.get(), "与主创见面", "《夏日电影》今日开机");
        String shown = rowTexts(list);
        for (String s : new String[]{"明星", "热点", "说说", "《夏日电影》今日开机", "夏日电影", "舞台剧", "签名海报",
                "首映礼门票", "主演阵容公布"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // the stars and topics sections: the first star, six sections each with its "more"
        assertTrue(shown.contains(store(d -> d.getJSONArray("stars").getJSONObject(0).getString("name"))));
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one always equals
        // the number of matches. For example, "a查看更多b查看更多" splits into 3 pieces, which gives 2.
        assertEquals(6, shown.split("查看更多", -1).length - 1);
        // saved in the background for the next start (4 projects and crowdfundings of page 1; the topics last)
        assertTrue(waitFor(() -> homeRows() == 4 && YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                .where(DBTopicItemDao.Properties.DataBindedPage.eq(1)).count() > 0, 3000));
        // The first screen is fully torn down before the network is cut. The second launch can
        // then fill its list only from what was saved to the database.
        main.pause().stop().destroy();

        // next start without network: the stored feed shows, the error stays behind it
        cutNetwork();
        ActivityController<MainActivity> again = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        homeList(again.get(), "与主创见面", "《夏日电影》今日开机");
    }

    @Test
    public void unreachableBackendShowsErrorPageAndRetryLoads() throws Exception {
        // The network is cut before the launch, so the first load fails and the error page shows.
        cutNetwork();
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        FragmentHome home = fragmentOf(main.get(), FragmentHome.class);
        PageEmptyView empty = (PageEmptyView) home.getView().findViewById(R.id.home_empty_view);
        View retry = empty.findViewById(R.id.empty_page_btn_txt);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE, 5000));
        assertTrue(((TextView) empty.findViewById(R.id.empty_page_desc)).getText().toString().contains("网络"));
        // An empty text is passed only to get the list. Data rows are the adapter count minus
        // header and footer views, and a null adapter counts as 0.
        ListView list = homeList(main.get(), "");
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount());

        restoreNetwork();
        // With the network back, the retry button alone must load the feed into the same list.
        retry.performClick();
        homeList(main.get(), "夏日电影");
    }

    @Test
    public void bannerShortcutAndHeadlineOpenTheirPages() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        ListView list = homeList(main.get(), "夏日电影");

        // shortcut 热点: its route
        HomePortalView portal = null;
        HomeHeadlineView headline = null;
        View banner = null;
        // A single pass over the rows keeps the first view of each kind found. Each ternary leaves
        // an already-found view as it is.
        for (View row : rows(list)) {
            portal = portal != null ? portal : find(row, HomePortalView.class);
            headline = headline != null ? headline : find(row, HomeHeadlineView.class);
            banner = banner != null ? banner : find(row, RecommendProjectView.class);
        }
        assertNotNull(portal);
        View shortcut = textView(portal, "热点");
        // Climbs from the label until its parent is a LinearLayout that sits directly in the
        // portal. That ancestor is the shortcut's cell, which receives the click.
        while (!(shortcut.getParent() instanceof android.widget.LinearLayout)
                || ((View) shortcut.getParent()).getParent() != portal) {
            shortcut = (View) shortcut.getParent();
        }
        shortcut.performClick();
        Intent news = nextStarted(2000);
        assertEquals(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_NEWS.getPage()), news.getDataString());

        // headline: the web container with its title (the first one, once it is on screen again)
        LoopTextSwither headlines = find(headline, LoopTextSwither.class);
        // The switcher rotates its headlines. The loop idles the main looper in 100 ms steps, at
        // most 100 times (10 s), until mPlayIndex is 0, so the tap hits the first headline, whose
        // title is checked below.
        for (int i = 0; i < 100 && (int) field(headlines, "mPlayIndex") != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        headlines.performClick();
        Intent web = nextStarted(2000);
        assertEquals("/h5/news?id=401", pathOf(web.getStringExtra(WindvaneActivity.WEB_URL)));
        DataParcel parcel = web.getParcelableExtra("data_parcel");
        assertEquals("《夏日电影》今日开机", parcel.getTitle());

        // banner: the route it carries, the web container with the project page
        assertNotNull(banner);
        banner.findViewById(R.id.rd_project_content_holder).performClick();
        Intent fromBanner = nextStarted(2000);
        assertEquals(WindvaneActivity.class.getName(), activityOf(fromBanner));
        // The banner's route carries the project page address as an encoded parameter, so the
        // encoded form is the one searched for.
        assertTrue(fromBanner.getDataString().contains("h5%2Fproject%3Fid%3D101"));
    }

    @Test
    public void enteringAgainReloadsOnlyAfterLoginChangeOrFiveMinutes() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        ListView list = homeList(main.get(), "夏日电影");
        store(d -> d.getJSONArray("projects").getJSONObject(0).put("title", "夏日电影加映"));

        // After the backend's title is changed, a plain pause and resume must not reload: one
        // second later the old title is still shown.
        main.pause().resume();
        waitFor(() -> false, 1000);
        assertFalse(rowTexts(list).contains("夏日电影加映"));

        // A login-state event marks a login change, so the next resume reloads and the new title
        // appears.
        EventManager.getInstance().post(new LogInOutEvent(2));
        main.pause().resume();
        assertTrue(waitFor(() -> rowTexts(list).contains("夏日电影加映"), 5000));

        // the last refresh five minutes and a moment ago
        store(d -> d.getJSONArray("projects").getJSONObject(0).put("title", "夏日电影重映"));
        P2rExWaveListView p2r = (P2rExWaveListView) fragmentOf(main.get(), FragmentHome.class).getView().findViewById(R.id.pull_to_refresh_listview);
        // The last refresh time is set to REFRESH_TIMEOUT plus 1000 ms ago, so the list counts as
        // stale and the next resume reloads. With a five-minute timeout, as the test name says,
        // that is five minutes and one second ago.
        setField(p2r, "mLastRefreshTime", System.currentTimeMillis() - FragmentHome.REFRESH_TIMEOUT - 1000);
        main.pause().resume();
        assertTrue(waitFor(() -> rowTexts(list).contains("夏日电影重映"), 5000));
    }

    @Test
    public void portalBoundAgainWithoutShortcutsKeepsNoRowToTap() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        homeList(main.get(), "热点");
        // The header view is read through its private field, because bindData is called on that
        // same instance.
        HomePortalView portal = field(fragmentOf(main.get(), FragmentHome.class), "mHeaderPortalView");
        assertTrue(portal.getChildCount() > 1);
        // Binding an empty list drops every shortcut cell, so the child count must fall from above
        // 1 to 1.
        portal.bindData(new java.util.ArrayList<Object>());
        // only the bottom divider stays
        assertEquals(1, portal.getChildCount());
    }

    @Test
    public void sectionMoreOpensTheFullLists() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        ListView list = homeList(main.get(), "与主创见面");
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (View row : rows(list)) {
            if (row instanceof MainListItemExpendMore) {
                row.performClick();
                Intent next = nextStarted(1000);
                // For each "more" row, this records the started activity's simple name, the data
                // path, and the simple name of the fragment extra if there is one; null is
                // recorded when nothing starts within 1000. The greedy ".*\\." removes everything
                // up to the last dot, so "a.b.StarListActivity" becomes "StarListActivity".
                opened.add(next == null ? null : activityOf(next).replaceAll(".*\\.", "") + " " + next.getData().getPath()
                        + (next.hasExtra("fragment") ? " " + next.getStringExtra("fragment").replaceAll(".*\\.", "") : ""));
            }
        }
        // The expected order is the rows' order from top to bottom.
        assertEquals(java.util.Arrays.asList("SingleFragmentActivity /project YuleHuiFragment", "SingleFragmentActivity /dream",
                "SingleFragmentActivity /welfare", "HotNewsActivity /news", "StarListActivity /starlist",
                "TopicListActivity /topiclist"), opened);
    }

    @Test
    public void bannerOfAnUnknownTypeLeavesTheFeedShowing() throws Exception {
        // Puts a banner with bannerType 2 and an empty url at the front. Rows after it must still
        // show, so that banner must not break the feed.
        store(d -> d.getJSONObject("index").getJSONArray("banners").fluentAdd(0, new JSONObject(true).fluentPut("img", "/img/banner-9.jpg")
                .fluentPut("type", 1).fluentPut("url", "").fluentPut("bannerType", 2).fluentPut("resourceType", 0).fluentPut("resourceId", 9)));
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        homeList(main.get(), "与主创见面", "首映礼门票");
    }

    @Test
    public void configWithoutOneSectionStillShowsEverySection() throws Exception {
        // Removes every resourceInfo entry of type 0; the sections' texts must still appear.
        store(d -> d.getJSONObject("index").getJSONArray("resourceInfo").removeIf(t -> ((JSONObject) t).getIntValue("type") == 0));
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        homeList(main.get(), "预约提醒", "与主创见面", "林悦");
    }

    @Test
    public void feedScrolledDownAndBackShowsNoRowTwice() throws Exception {
        MainActivity main = laterStart();
        ListView list = ((P2rExWaveListView) fragmentOf(main, FragmentHome.class).getView()
                .findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // More than 10 adapter items are needed so that there is something to scroll.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10, 8000));
        scrollToEnd(list);
        // Scrolls up by one list height at a time, at most 50 times, with a 20 ms pause for
        // layout, until the first row is shown again.
        for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight());
            waitFor(() -> false, 20);
        }
        // A last layout pass runs before the children are counted. A view attached twice would
        // then make the set smaller than the child count.
        layout(main);
        Set<View> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        assertEquals("distinct rows", list.getChildCount(), rows.size());
    }
}
