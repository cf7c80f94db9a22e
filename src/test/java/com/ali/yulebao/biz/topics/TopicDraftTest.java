package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ali.yulebao.biz.topics.widgets.TopicDetailCommentItemView;
import com.ali.yulebao.database.DBTopicCommentDraft;
import com.ali.yulebao.database.DBTopicCommentDraftDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;

import org.junit.Test;

/** Job 29: comment drafts per reply target (TopicDraftMgr through the keyboard bar). */
public class TopicDraftTest extends TopicTestSupport {

    private static DBTopicCommentDraftDao drafts() {
        return YlbDatabaseSession.getAppInstance().getDBTopicCommentDraftDao();
    }

    private static void tapComment(Activity a, long commentId) {
        for (TopicDetailCommentItemView row : viewsOf(listOf(a), TopicDetailCommentItemView.class)) {
            if (row.getData().getCommentId() == commentId) {
                row.performClick();
            }
        }
    }

    @Test
    public void draftsAreKeptPerReplyTargetAndClearedOnSend() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = TopicCommentTest.openTopic(501, 2);
        TopicCommentTest.type(a, "草稿给话题");
        tapComment(a, 602);
        assertEquals("", TopicCommentTest.typed(a));
        TopicCommentTest.type(a, "草稿给阿紫");
        tapComment(a, 602);
        assertEquals(2, drafts().count());

        Activity again = TopicCommentTest.openTopic(501, 2);
        assertEquals("草稿给话题", TopicCommentTest.typed(again));
        tapComment(again, 602);
        assertEquals("草稿给阿紫", TopicCommentTest.typed(again));
        TopicCommentTest.send(again);
        assertEquals(1, drafts().count());
        assertEquals(-501L, (long) drafts().loadAll().get(0).getCommentId());
    }

    @Test
    public void moreThanTwoHundredDraftsAreWiped() throws Exception {
        for (int i = 0; i < 201; i++) {
            DBTopicCommentDraft d = new DBTopicCommentDraft();
            d.setTopicId(512L);
            d.setCommentId(1000L + i);
            d.setMsg("旧草稿" + i);
            d.setImgList("");
            d.setLastUpdateTime(0L);
            drafts().insert(d);
        }
        TopicCommentTest.openTopic(512, 30);
        assertEquals(0, drafts().count());
    }
}
