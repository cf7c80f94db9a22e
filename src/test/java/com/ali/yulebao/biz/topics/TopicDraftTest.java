/*
 * Covers comment drafts, one kept per reply target. Text typed for the topic and text typed for a
 * reply are stored separately, brought back when the page is opened again, and the sent one is
 * deleted. A second test fills the draft table past 200 rows and checks that opening a topic
 * empties it.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ali.yulebao.database.DBTopicCommentDraft;
import com.ali.yulebao.database.DBTopicCommentDraftDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;

import org.junit.Test;

/** Job 29: comment drafts per reply target (TopicDraftMgr through the keyboard bar). */
public class TopicDraftTest extends TopicTestSupport {

    private static DBTopicCommentDraftDao drafts() {
        return YlbDatabaseSession.getAppInstance().getDBTopicCommentDraftDao();
    }

    @Test
    public void draftsAreKeptPerReplyTargetAndClearedOnSend() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        type(a, "草稿给话题");
        // Tapping comment 602 stores the topic draft and switches target, leaving the box empty.
        commentRow(a, 602).performClick();
        assertEquals("", typed(a));
        type(a, "草稿给阿紫");
        commentRow(a, 602).performClick();
        // Tapping 602 again stores the reply draft, so there are two drafts, one per target.
        assertEquals(2, drafts().count());

        Activity again = openTopic(501, 2);
        assertEquals("草稿给话题", typed(again));
        commentRow(again, 602).performClick();
        assertEquals("草稿给阿紫", typed(again));
        send(again);
        // Sending removes only the reply draft.
        assertEquals(1, drafts().count());
        // The draft left is the topic-level one, keyed by the negated topic id: -501 for topic
        // 501.
        assertEquals(-501L, (long) drafts().loadAll().get(0).getCommentId());
    }

    @Test
    public void moreThanTwoHundredDraftsAreWiped() throws Exception {
        // Writes 201 drafts, one more than 200, and then opens a topic.
        for (int i = 0; i < 201; i++) {
            DBTopicCommentDraft d = new DBTopicCommentDraft();
            d.setTopicId(512L);
            d.setCommentId(1000L + i);
            d.setMsg("旧草稿" + i);
            d.setImgList("");
            d.setLastUpdateTime(0L);
            drafts().insert(d);
        }
        openTopic(512, 30);
        // Going over the limit wipes every draft, not just the extra ones.
        assertEquals(0, drafts().count());
    }
}
