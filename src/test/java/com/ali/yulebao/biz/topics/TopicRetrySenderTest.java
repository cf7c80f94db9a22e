/*
 * Checks that failed comments of the signed-in user are sent again from the retry table. Rows are
 * put in through TopicRetrySender.insertRetryComments. A resend is started by the launcher, by
 * opening a topic, or by going offline and then online. The tests check the backend's stored
 * comments and the rows left in the table. waitClock moves the main looper's clock in half-second
 * steps, so the 5 s gaps between sends pass without real waiting.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.database.DBTopicCommentRetryItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

/** B8: failed comments of the current user are sent again at the splash, on a topic's resume and on reconnect. */
public class TopicRetrySenderTest extends TopicTestSupport {

    private static DBTopicCommentRetryItemDao rows() {
        return YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao();
    }

    private static DBTopicCommentRetryItem failed(String user, long topicId, String msg, int tries) {
        // Builds a row the way a failed send leaves it: comment id -1, last try time 0 and the
        // given retry count.
        DBTopicCommentRetryItem item = new DBTopicCommentRetryItem();
        item.setSendUserLoginId(user);
        item.setTopicId(topicId);
        item.setCommentId(-1L);
        item.setMsg(msg);
        item.setRetryCount(tries);
        item.setLastTryTime(0L);
        TopicRetrySender.insertRetryComments(item);
        return item;
    }

    /**
     * Lets the program's clock run in steps of half a second (the sender's 5 s gaps pass quickly,
     * still over half a second of real time, the backend's too-fast window).
     */
    private static boolean waitClock(Callable<Boolean> condition, int seconds) throws Exception {
        // Runs seconds * 2 steps: for 8 s that is 16 steps of 500 ms of looper time, with 60 ms of
        // real sleep each.
        for (int i = 0; i < seconds * 2; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The real sleep lets background posting finish between steps.
            Thread.sleep(60);
        }
        // The condition is checked once more after the last step.
        return condition.call();
    }

    @Test
    public void splashResendsOnlyTheCurrentUsersCommentsFiveSecondsApart() throws Exception {
        signIn("2001", "xiaoming");
        failed("2001", 501, "补发的第一条", 3);
        failed("2001", 502, "补发的第二条", 0);
        failed("2002", 501, "别人的评论", 0);
        launch(launcher());
        // The first row is sent soon after launch, while the second is still waiting.
        assertTrue(waitFor(() -> serverComment(501, "补发的第一条") != null, 3000));
        assertNull(serverComment(502, "补发的第二条"));
        // The second row goes out once the looper clock has moved past the gap.
        assertTrue(waitClock(() -> serverComment(502, "补发的第二条") != null, 8));
        // Sent rows are deleted, so only user 2002's row is left, and it was never sent.
        assertTrue(waitFor(() -> rows().count() == 1, 2000));
        assertEquals("2002", rows().loadAll().get(0).getSendUserLoginId());
        assertNull(serverComment(501, "别人的评论"));
    }

    @Test
    public void topicResumeDropsACommentTheServerRefuses() throws Exception {
        signIn("2001", "xiaoming");
        // The server refuses topic 599, so opening a topic drops this row instead of keeping it.
        DBTopicCommentRetryItem gone = failed("2001", 599, "主题没了", 0);
        launch(route("TOPICDETAIL", "id", "501"));
        assertTrue(waitFor(() -> rows().load(gone.getId()) == null, 3000));
    }

    @Test
    public void reconnectRetriesUntilTheFiftiethTryAndStopsARoundAfterFiveFailures() throws Exception {
        signIn("2001", "xiaoming");
        // This row already has 49 tries, so one more failure reaches 50.
        DBTopicCommentRetryItem last = failed("2001", 501, "最后一次机会", 49);
        DBTopicCommentRetryItem kept = failed("2001", 502, "还能再试", 0);
        backend.stop();
        launch(new Intent(app(), MainActivity.class));
        // Going offline and back online starts a resend round while the backend is down.
        setOnline(false);
        setOnline(true);
        // The row on its fiftieth try is deleted even though the send failed.
        assertTrue(waitClock(() -> rows().load(last.getId()) == null, 8));
        // The other row's count rises with each failure until it reaches 4.
        assertTrue(waitClock(() -> rows().load(kept.getId()).getRetryCount() == 4, 25));
        // Lets 12 s more of looper time pass with no condition, to check for further tries.
        waitClock(() -> false, 12);
        // The count is still 4, so no try was made in that time.
        assertEquals(4, (int) rows().load(kept.getId()).getRetryCount());
    }
}
