/*
 * Checks the star list reached from the home star section's more row. It covers paging at the
 * list's end, the garden, topic and detail entries, the local database cache of list rows, and the
 * flower setting. openList launches the STARLIST route and waits for the first page. shows polls
 * for a text, laying the page out on each try. dragUp is a slow drag that pulls in the next page.
 * cachedStars counts the stored star rows the list keeps.
 */
package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.star.widgets.StarListOneBigView;
import com.ali.yulebao.biz.topics.TopicListActivity;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DBStarDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 17: the star list of the STARLIST route (the home star section's "more"). */
public class StarListActivityTest extends StarTestSupport {

    private ActivityController<StarListActivity> openList() throws Exception {
        ActivityController<StarListActivity> c = launch(route(NavHelper.NavPageRouter.NAV_STAR_LIST));
        // The first star's name shows once page one has loaded; the message names which step
        // failed.
        assertTrue("first page", shows(c, "林悦", 5000));
        return c;
    }

    private static boolean shows(ActivityController<StarListActivity> c, String text, long ms) throws Exception {
        return waitFor(() -> {
            layout(c.get());
            return textView(c.get().getWindow().getDecorView(), text) != null;
        }, ms);
    }

    /** A slow finger drag upwards over the view, ending at rest (no fling). */
    private static void dragUp(View v) {
        swipe(v, SystemClock.uptimeMillis(), 500, 1500, 500, 900, 10, 100, 1000);
    }

    /**
     * Counts the star rows in the local database whose DataBindedPage equals 9999. The tests
     * expect 30 after page one and 32 after page two.
     */
    private static long cachedStars() {
        return YlbDatabaseSession.getAppInstance().getDBStarDao().queryBuilder()
                .where(DBStarDao.Properties.DataBindedPage.eq(9999)).count();
    }

    /** From the program's start: the home page's star section, its "more" row and a star of it. */
    @Test
    public void homeStarSectionOpensTheListAndAStar() throws Exception {
        ActivityController<MainActivity> home = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        View root = home.get().getWindow().getDecorView();
        // Home loads slowly, hence 8 seconds. The page is laid out on each poll, since rows only
        // appear as child views once laid out.
        assertTrue(waitFor(() -> {
            layout(home.get());
            return !viewsOf(root, StarListOneBigView.class).isEmpty();
        }, 8000));
        View star = viewsOf(root, StarListOneBigView.class).get(0);
        ViewGroup list = (ViewGroup) star.getParent();
        View more = null;
        // Searches the star's siblings from the star's own row onward for the first one holding an
        // expand-more view, which is the section's more row.
        for (int i = list.indexOfChild(star); more == null && i < list.getChildCount(); i++) {
            List<MainListItemExpendMore> found = viewsOf(list.getChildAt(i), MainListItemExpendMore.class);
            more = found.isEmpty() ? null : found.get(0);
        }
        more.performClick();
        assertEquals(StarListActivity.class.getName(), activityOf(nextStarted(2000)));
        // The first star card opens the detail page with id 1.
        star.performClick();
        Intent detail = nextStarted(2000);
        assertEquals(StarDetailActivity2.class.getName(), activityOf(detail));
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void listPagesOnAtItsEndAndOpensGardenTopicsAndDetail() throws Exception {
        ActivityController<StarListActivity> c = openList();
        View root = c.get().getWindow().getDecorView();
        assertNotNull("garden entrance", textView(root, "明星花园"));
        // the 30th star stands alone in its row: held back while another page may follow
        assertNull(textView(root, "程雅婷"));
        // The topics entry also shows only after the second page has loaded.
        assertNull(textView(root, "去闲聊"));

        // A drag at the list's end loads page two, after which its last star and the held-back
        // 30th star both show.
        dragUp(c.get().findViewById(R.id.listview));
        assertTrue("second page", shows(c, "袁梦瑶", 5000));
        assertNotNull(textView(root, "程雅婷"));

        click(root, "去闲聊");
        assertEquals(TopicListActivity.class.getName(), activityOf(nextStarted(2000)));
        // The garden entry opens the web activity with the garden address as its URL extra.
        click(root, "去献花");
        Intent web = nextStarted(2000);
        assertEquals(WindvaneActivity.class.getName(), activityOf(web));
        assertEquals("http://m.example.com/star/garden.htm", web.getStringExtra(WindvaneActivity.WEB_URL));
        click(root, "赵晨");
        Intent detail = nextStarted(2000);
        assertEquals(StarDetailActivity2.class.getName(), activityOf(detail));
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void cacheShowsFirstIsReplacedByPageOneAndOutlivesAFailure() throws Exception {
        ActivityController<StarListActivity> c = openList();
        dragUp(c.get().findViewById(R.id.listview));
        assertTrue(shows(c, "袁梦瑶", 5000));
        // 30 rows from page one plus 2 from page two are stored.
        assertEquals(32, cachedStars());

        // pulled to refresh: a new page 1 replaces the stored rows instead of adding to them
        swipe(c.get().findViewById(R.id.listview), SystemClock.uptimeMillis(), 500, 100, 500, 900, 20, 50, 1000);
        // The refreshed page one replaces the stored rows, so the count falls back to 30 rather
        // than growing.
        assertTrue(waitFor(() -> cachedStars() == 30, 5000));
        // Ending the activity before cutting the network makes the next launch start fresh.
        c.pause().stop().destroy();

        cutNetwork();
        c = launch(route(NavHelper.NavPageRouter.NAV_STAR_LIST));
        // With no network, a star from the stored rows shows, then a network or server error
        // toast. The stored 30 rows stay and the list still holds more than two rows.
        assertTrue("stored rows", shows(c, "萧逸飞", 5000));
        String network = RuntimeEnvironment.getApplication().getString(R.string.toast_api_error_network);
        String server = RuntimeEnvironment.getApplication().getString(R.string.toast_api_error_server);
        assertTrue(waitFor(() -> Arrays.asList(network, server).contains(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(textView(c.get().getWindow().getDecorView(), "林悦"));
        assertEquals(30, cachedStars());
        assertTrue(((P2rExWaveListView) c.get().findViewById(R.id.listview)).getRefreshableView().getCount() > 2);
    }

    @Test
    public void flowerFeatureOffHidesTheGardenAndFlowerCounts() throws Exception {
        SettingUtil.setFlowerStarEnabled(false);
        ActivityController<StarListActivity> c = openList();
        View root = c.get().getWindow().getDecorView();
        assertNull(textView(root, "明星花园"));
        // Counts the like labels that are shown while checking that no flower label is shown. More
        // than 10 visible likes proves rows were drawn, so the missing flower labels do not come
        // from an empty list.
        int likes = 0;
        for (android.widget.TextView t : viewsOf(root, android.widget.TextView.class)) {
            assertTrue(t.getId() != R.id.star_list_item_flower || !t.isShown());
            likes += t.getId() == R.id.star_list_item_like && t.isShown() ? 1 : 0;
        }
        assertTrue(likes > 10);
    }
}
