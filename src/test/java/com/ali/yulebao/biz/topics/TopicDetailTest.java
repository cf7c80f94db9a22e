/*
 * Opens the topic detail page, either from a tapped row of the topic list or from a route with
 * query extras. The tests check how comments are paged and cached, the picture tab and the
 * show-all bar. They also check that a deleted topic closes the page, gives a result back to the
 * list and is removed from the database, and that a cached topic still shows when the network is
 * cut. Topic rows are found by their content text, whose number is derived from the topic id.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.biz.topics.widgets.TopicHeaderView;
import com.ali.yulebao.database.DBTopicCommentDao;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: a topic and its comments, opened from the topic list. */
public class TopicDetailTest extends TopicTestSupport {

    private static TopicDetailFragment fragmentOf(Activity a) {
        return (TopicDetailFragment) ((TopicDetailActivity) a).rootFragment;
    }

    /** Opens the list and taps the header of the topic with that id; returns the started detail intent. */
    private Intent tapTopicInList(ActivityController<TopicListActivity> list, long topicId) throws Exception {
        final TopicListFragment f = (TopicListFragment) list.get().rootFragment;
        // Waits for the first page of 20 topics before laying out, so the header views exist.
        assertTrue(waitFor(() -> f.mDataList.size() == 20, 5000));
        layout(list.get());
        for (TopicHeaderView h : viewsOf(listOf(list.get()), TopicHeaderView.class)) {
            TextView content = (TextView) h.findViewById(R.id.topic_content);
            // Headers are matched by content text: topic 512 reads "舞台剧排练花絮第2弹" (512 - 510 = 2),
            // and topic 530 reads "第20弹".
            if (content.getText().toString().startsWith("舞台剧排练花絮第" + (topicId - 510) + "弹")) {
                h.performClick();
                // The header's click starts the detail screen, and that intent is returned so a
                // test can launch it.
                return nextStarted(1000);
            }
        }
        // Only headers that have views after layout are searched, so a topic scrolled out of view
        // ends here.
        throw new AssertionError("topic " + topicId + " not shown");
    }

    @Test
    public void listRowOpensDetailWithCommentsPagedByTime() throws Exception {
        ActivityController<TopicListActivity> list = launch(route("TOPICLIST"));
        Intent detail = tapTopicInList(list, 512);
        // The topic id travels as a String extra, not a long.
        assertEquals("512", detail.getStringExtra("id"));
        Activity a = launch(detail).get();
        // The first page shows 30 comments, the newest first with id 831.
        assertTrue(waitFor(() -> shownComments(a).size() == 30, 5000));
        assertEquals(831, shownComments(a).get(0).getCommentId());

        ((P2rExWaveListView) a.findViewById(R.id.listview)).setRefreshFromEnd();
        // Loading from the end adds the last 2, so 32 comments run from 831 down to 800.
        assertTrue(waitFor(() -> shownComments(a).size() == 32, 5000));
        assertEquals(800, shownComments(a).get(31).getCommentId());
        // Both pages are cached, so the database holds all 32 comments of topic 512.
        assertEquals(32, YlbDatabaseSession.getAppInstance().getDBTopicCommentDao().queryBuilder()
                .where(DBTopicCommentDao.Properties.TopicId.eq(512L)).count());
    }

    @Test
    public void pictureTabAndShowAll() throws Exception {
        // With startId 601, only that comment is shown, together with the show-all bar.
        Activity a = launch(route("TOPICDETAIL", "id", "501", "startId", "601")).get();
        assertTrue(waitFor(() -> shownComments(a).size() == 1, 5000));
        assertEquals(601, shownComments(a).get(0).getCommentId());
        layout(a);
        View showAll = a.findViewById(R.id.ll_show_all_comment);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        showAll.performClick();
        // Show-all loads both comments of topic 501 and hides the bar.
        assertTrue(waitFor(() -> shownComments(a).size() == 2, 5000));
        assertEquals(View.GONE, showAll.getVisibility());

        a.findViewById(R.id.ll_topic_comment_tab_pic).performClick();
        // The picture tab narrows the list to comment 602 alone, and the all tab brings both
        // comments back.
        assertTrue(waitFor(() -> shownComments(a).size() == 1 && shownComments(a).get(0).getCommentId() == 602, 5000));
        a.findViewById(R.id.ll_topic_comment_tab_all).performClick();
        assertTrue(waitFor(() -> shownComments(a).size() == 2, 5000));
    }

    @Test
    public void deletedTopicClosesWithItsDialogAndLeavesListAndDatabase() throws Exception {
        ActivityController<TopicListActivity> list = launch(route("TOPICLIST"));
        Intent detail = tapTopicInList(list, 530);
        // The server drops topic 530 after the list already holds it, so the detail load fails
        // with the no-topic error.
        removeServerTopic(530);
        Activity a = launch(new Intent(detail)).get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(TopicError.NO_TOPIC.getMessage(), ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the dialog finishes the page with RESULT_OK and removes topic 530 from the
        // database.
        d.findViewById(R.id.v_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(0, YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                .where(DBTopicItemDao.Properties.TopicId.eq(530L)).count());

        // Feeding that result back to the list drops the topic: 20 rows become 19, and 529 becomes
        // the first.
        shadowOf(list.get()).receiveResult(detail, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        final TopicListFragment f = (TopicListFragment) list.get().rootFragment;
        assertTrue(waitFor(() -> f.mDataList.size() == 19, 2000));
        assertEquals(529, f.mDataList.get(0).getTopicId());
    }

    @Test
    public void storedTopicKeepsItsFollowAndPictureTabWhenTheServerFails() throws Exception {
        signIn("2001", "xiaoming");
        // Sets follow and type on the server's topic 512 before the list caches it, so the cached
        // copy carries these values.
        store(d -> serverTopic(512).fluentPut("follow", 1).fluentPut("type", 2));
        ActivityController<TopicListActivity> list = launch(route("TOPICLIST"));
        assertTrue(waitFor(() -> ((TopicListFragment) list.get().rootFragment).mDataList.size() == 20, 5000));
        // The network is cut after caching, so the detail page can only use the stored topic.
        cutNetwork();
        Activity a = launch(route("TOPICDETAIL", "id", "512")).get();
        assertTrue(waitFor(() -> texts(a.getWindow().getDecorView()).contains("舞台剧排练花絮第2弹"), 5000));
        // The picture tab and the selected follow view come from the cached values set above.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_topic_comment_tab_pic).getVisibility());
        assertTrue(a.findViewById(R.id.sfr_topic_comment_tab_follow_view).isSelected());
    }
}
