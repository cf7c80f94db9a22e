/*
 * Checks the topic list from the home section's "more" route and the star page's talk tab. The
 * list fragment's data list fills from the server in pages of 20 and is mirrored into the topic
 * table. Each test waits on that list, and the table rows are counted by their DataBindedPage tag.
 * Other tests show a failed next page being asked for again, and the cached rows being shown when
 * the backend is stopped.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.widgets.TopicListItemView;
import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 24: the topic list, opened as the home topic section's "more" does. */
public class TopicListTest extends TopicTestSupport {

    private static TopicListFragment fragmentOf(ActivityController<TopicListActivity> c) {
        return (TopicListFragment) c.get().rootFragment;
    }

    @Test
    public void moreOpensAllTopicsPagedByTwentyAndCachesThem() throws Exception {
        ActivityController<TopicListActivity> c = launch(route("TOPICLIST"));
        final TopicListFragment f = fragmentOf(c);
        assertTrue(waitFor(() -> f.mDataList.size() == 20, 5000));
        // The newest topic, 530, comes first.
        assertEquals(530, f.mDataList.get(0).getTopicId());
        layout(c.get());
        assertTrue(viewsOf(listOf(c.get()), TopicListItemView.class).size() > 0);
        DBTopicItemDao dao = YlbDatabaseSession.getAppInstance().getDBTopicItemDao();
        // Each shown topic is also cached with DataBindedPage 11.
        assertEquals(20, dao.queryBuilder().where(DBTopicItemDao.Properties.DataBindedPage.eq(11)).count());

        ((P2rExWaveListView) c.get().findViewById(R.id.listview)).setRefreshFromEnd();
        // The second page adds 2 topics, ending with 501 and its 2 embedded comments.
        assertTrue(waitFor(() -> f.mDataList.size() == 22, 5000));
        TopicModel last = f.mDataList.get(21);
        assertEquals(501, last.getTopicId());
        assertEquals(2, last.getCommentList().size());
        assertEquals(22, dao.queryBuilder().where(DBTopicItemDao.Properties.DataBindedPage.eq(11)).count());

        ((P2rExWaveListView) c.get().findViewById(R.id.listview)).setRefreshFromStart();
        // Pulling from the start reloads the first page, and the cache is trimmed back to 20 rows
        // along with the list.
        assertTrue(waitFor(() -> f.mDataList.size() == 20, 5000));
        assertEquals(20, dao.queryBuilder().where(DBTopicItemDao.Properties.DataBindedPage.eq(11)).count());
    }

    @Test
    public void nextPageThatFailedIsAskedForAgain() throws Exception {
        ActivityController<TopicListActivity> c = launch(route("TOPICLIST"));
        final TopicListFragment f = fragmentOf(c);
        // Also waits for the refresh to report done before the failing request is made.
        assertTrue(waitFor(() -> f.mDataList.size() == 20 && refreshed(c.get()), 5000));
        P2rExWaveListView list = (P2rExWaveListView) c.get().findViewById(R.id.listview);
        cutNetwork();
        list.setRefreshFromEnd();
        // The failed page still ends the refresh, and the list keeps its 20 topics.
        assertTrue(waitFor(() -> refreshed(c.get()), 5000));
        restoreNetwork();
        list.setRefreshFromEnd();
        // The same next page, asked again once the network is back, brings the list to 22.
        assertTrue(waitFor(() -> f.mDataList.size() == 22, 5000));
    }

    @Test
    public void cachedTopicsShowWhenTheServerCannotBeReached() throws Exception {
        // The first launch only fills the cache and is then torn down.
        launch(route("TOPICLIST")).pause().stop().destroy();
        // A one-slot array lets the lambda below read a fragment assigned after it is written.
        final TopicListFragment[] f = new TopicListFragment[1];
        waitFor(() -> YlbDatabaseSession.getAppInstance().getDBTopicItemDao().count() == 20, 5000);
        // With the backend stopped, only the cached rows can fill the new list.
        backend.stop();
        ActivityController<TopicListActivity> c = launch(new Intent(route("TOPICLIST")));
        f[0] = fragmentOf(c);
        assertTrue(waitFor(() -> f[0].mDataList.size() == 20, 3000));
        assertEquals(530, f[0].mDataList.get(0).getTopicId());
    }

    @Test
    public void starTalkTabListsThatStarsTopicsOnly() throws Exception {
        Activity star = launch(route("STARDETAIL", "id", "1")).get();
        assertTrue(waitFor(() -> fragmentOf(star, TopicListForStarFragment.class) != null
                && fragmentOf(star, TopicListForStarFragment.class).mDataList.size() == 1, 5000));
        assertEquals(501, fragmentOf(star, TopicListForStarFragment.class).mDataList.get(0).getTopicId());
        // The star's topics are cached with DataBindedPage 12 and the star's id, 1, as ResId.
        assertEquals(1, YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                .where(DBTopicItemDao.Properties.DataBindedPage.eq(12), DBTopicItemDao.Properties.ResId.eq(1L)).count());
    }
}
