/*
 * Checks how the project list and ProjectListCache combine stored database rows with network
 * results. Rows are written straight to the DAO with a page number, shown offline, then replaced
 * page by page once the network returns. A Recorder listener counts network refreshes, next pages
 * and failures. Those counts show paging ending on a short page and a refresh starting over. They
 * also show two refreshes issued before the database read each failing.
 */
package com.ali.yulebao.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.biz.home.ListTestSupport;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job B10: the list caches show their database rows first, then the network's, which replace that page's rows only. */
public class ListCachesTest extends ListTestSupport {

    /**
     * Writes one project row bound to a list page, with status 3, under way, unsubscribed, no
     * praise, price 100 and order index 1.
     */
    private static void storeRow(int page, String itemId, String title, int type) {
        DbProjectItem it = new DbProjectItem();
        it.setDataBindedPage(page);
        it.setItemId(itemId);
        it.setTitle(title);
        it.setType(type);
        it.setStatus(3);
        it.setUnderWay(true);
        it.setSubscribed(false);
        it.setPraise(0L);
        it.setPrice(100L);
        it.setOrderIndex(1);
        // the crowdfunding numbers, which the app's conversion of a server item always stores
        it.setDreamMoney(0L);
        it.setTargeMoney(0L);
        it.setDreamUsersNum(0L);
        it.setDreamDaysNum(0);
        it.setPercent(0f);
        YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insert(it);
    }

    /**
     * Reads back the titles of every row bound to one page, in the order the DAO returns them.
     */
    private static List<String> storedTitles(int page) {
        List<String> out = new ArrayList<>();
        for (DbProjectItem it : YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(page)).list()) {
            out.add(it.getTitle());
        }
        return out;
    }

    @Test
    public void storedRowsShowFirstAndTheNetworkReplacesOnlyThatPage() throws Exception {
        // Page 2 holds the project page's stored row; the rows on pages 1 and 3 must not appear in
        // that list.
        storeRow(2, "9001", "上次的项目", 1);
        storeRow(1, "9002", "首页的项目", 1);
        storeRow(3, "9003", "上次的众筹", 2);

        // no network: the stored rows of the project page
        cutNetwork();
        // Offline, the project route can show only what the database holds.
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_PROJECT)).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> rowTexts(list).contains("上次的项目"), 5000));
        assertFalse(rowTexts(list).contains("首页的项目"));

        // network back, pulled again: the server's rows replace page 2's, the other pages keep theirs
        restoreNetwork();
        ((P2rExWaveListView) a.findViewById(R.id.project_list)).setRefreshFromStart();
        assertTrue(waitFor(() -> rowTexts(list).contains("夏日电影") && !rowTexts(list).contains("上次的项目"), 5000));
        assertTrue(waitFor(() -> storedTitles(2).contains("夏日电影"), 2000));
        assertFalse(storedTitles(2).contains("上次的项目"));
        // Pages 1 and 3 still hold their single rows after page 2 was replaced.
        assertEquals(1, storedTitles(1).size());
        assertEquals(1, storedTitles(3).size());
    }

    /** Records what the cache reports. */
    private static class Recorder implements IDataCacheListener<ArrayList<DbProjectItem>> {
        /**
         * Only network results are recorded as refreshes; results flagged as cache data are
         * skipped.
         */
        final List<ArrayList<DbProjectItem>> refreshed = new ArrayList<>();
        final List<ArrayList<DbProjectItem>> more = new ArrayList<>();
        int failures;

        public void onRefreshFinish(ArrayList<DbProjectItem> result, boolean isCacheData) {
            if (!isCacheData) {
                refreshed.add(result);
            }
        }

        public void onGetMoreFinish(ArrayList<DbProjectItem> result) {
            more.add(result);
        }

        public void onDataSetChanged() {
        }

        public void onGetDataFailed(int errorCode) {
            failures++;
        }
    }

    @Test
    public void pagingEndsOnAShortPageAndThenAsksNoMore() throws Exception {
        // With the nine added projects the backend serves 11 in all: the first refresh gets 10 and
        // the next page 1.
        addServerProjects(9);
        Recorder r = new Recorder();
        ProjectListCache cache = new ProjectListCache(r);
        // Before any refresh there is no page to continue from, so nothing is reported within the
        // 200 ms wait.
        cache.doGetNextPageData();
        waitFor(() -> false, 200);
        assertTrue("no page before the first refresh", r.more.isEmpty());

        cache.doRefresh(false);
        assertTrue(waitFor(() -> r.refreshed.size() == 1, 5000));
        assertEquals(10, r.refreshed.get(0).size());
        assertFalse(cache.isReachListEnd());

        cache.doGetNextPageData();
        assertTrue(waitFor(() -> r.more.size() == 1, 5000));
        assertEquals(1, r.more.get(0).size());
        // The 1-row page is shorter than the 10-row first page, and that marks the end of the
        // list.
        assertTrue(cache.isReachListEnd());

        // at the end: told so at once, with no page
        cache.doGetNextPageData();
        assertTrue(waitFor(() -> r.more.size() == 2, 1000));
        // At the end the cache answers with a null page and no request.
        assertNull(r.more.get(1));

        // a refresh starts over at page 1
        cache.doRefresh(false);
        assertTrue(waitFor(() -> r.refreshed.size() == 2, 5000));
        assertFalse(cache.isReachListEnd());
        assertEquals(0, r.failures);
    }

    @Test
    public void refreshAgainBeforeTheStoredRowsAreReadFailsAgainAndThenLoads() throws Exception {
        cutNetwork();
        Recorder r = new Recorder();
        ProjectListCache cache = new ProjectListCache(r);
        // the second refresh comes before the (empty) database has been read
        synchronized (cache.cacheLock) {
            cache.doRefresh(false);
            cache.doRefresh(false);
        }
        assertTrue(waitFor(() -> r.failures == 2, 5000));

        restoreNetwork();
        cache.doRefresh(false);
        assertTrue(waitFor(() -> r.refreshed.size() == 1, 5000));
        // The first row of the network result is the backend's own project.
        assertEquals("夏日电影", r.refreshed.get(0).get(0).getTitle());
    }
}
