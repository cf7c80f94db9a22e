/*
 * Drives the topic page's keyboard bar from the user's side: a user types, optionally adds an
 * emoticon, and sends. Each test then checks three things: what the page shows, what the test
 * backend stored, and what went into the comment retry table. Everything after a send is checked
 * with polling waits and timeouts, because posting happens in the background. The tests cover a
 * normal comment, a reply, the local checks before sending, server refusals and a network failure.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.taobao.android.taotv.yulebao.R;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.ui.custom.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 27: posting a comment or a reply from the keyboard bar, with its checks. */
public class TopicCommentTest extends TopicTestSupport {

    @Test
    public void commentShowsAtOnceAsPendingThenTakesItsServerId() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        type(a, "我也去首映");
        // The emoticon panel starts hidden and is shown only by the emoticon button, so the next
        // two asserts pin that toggle.
        assertFalse(a.findViewById(R.id.ly_foot_func).isShown());
        a.findViewById(R.id.iv_emoticon).performClick();
        assertTrue(a.findViewById(R.id.ly_foot_func).isShown());
        // A layout pass is needed so the emoticon GridView has child views; without it
        // getChildAt(0) would return null.
        layout(a);
        GridView emoticons = viewsOf(a.findViewById(R.id.view_panelgroup), GridView.class).get(0);
        emoticons.performItemClick(emoticons.getChildAt(0), 0, 0);
        String text = typed(a);
        // Picking an emoticon appends to the typed text, so the text must be longer than "我也去首映"
        // and still contain it.
        assertTrue(text.length() > "我也去首映".length() && text.contains("我也去首映"));
        send(a);
        // Sending closes the emoticon panel again.
        assertFalse(a.findViewById(R.id.ly_foot_func).isShown());
        TopicCommentModel mine = shownWithText(a, text);
        assertNotNull(mine);
        // The comment is shown at once and flagged as under checking, before the server has
        // answered.
        assertTrue(mine.isCommentUnderChecking());
        assertEquals("", typed(a));
        // The shown model's id becomes positive only once the server's id is copied into it; this
        // waits up to 5 s for that.
        assertTrue(waitFor(() -> mine.getCommentId() > 0, 5000));
        JSONObject stored = serverComment(501, text);
        // The backend's stored record must carry the same id and the signed-in user 2001 as
        // sender.
        assertEquals(mine.getCommentId(), stored.getLongValue("commentId"));
        assertEquals("2001", stored.getJSONObject("fromUser").getString("userId"));
    }

    @Test
    public void tappingACommentRepliesToItsAuthor() throws Exception {
        signIn("2002", "azi");
        Activity a = openTopic(501, 2);
        // Tapping comment 601's row makes it the reply target, which the input hint shows by
        // ending with that author's name.
        commentRow(a, 601).performClick();
        assertTrue(((EditText) a.findViewById(R.id.et_chat)).getHint().toString().endsWith("xiaoming"));
        type(a, "那首映见");
        send(a);
        assertTrue(waitFor(() -> serverComment(501, "那首映见") != null, 5000));
        // The stored reply names the author of comment 601 (user 2001) as its toUser.
        assertEquals("2001", serverComment(501, "那首映见").getJSONObject("toUser").getString("userId"));
    }

    @Test
    public void sendChecksLoginNetworkAndBlankText() throws Exception {
        Activity a = openTopic(501, 2);
        // Waits until the login library's application context is the test application, before
        // sending while signed out.
        assertTrue(waitFor(() -> DataProviderFactory.getApplicationContext() == RuntimeEnvironment.getApplication(), 3000));
        type(a, "还没登录");
        send(a);
        // A signed-out send keeps the typed text, starts the login screen and adds nothing, so the
        // list still holds 2 comments.
        assertEquals("还没登录", typed(a));
        Intent login = nextStarted(2000);
        assertEquals(LoginActivity.class.getName(), activityOf(login));
        assertEquals(2, shownComments(a).size());

        signIn("2001", "xiaoming");
        setOnline(false);
        type(a, "还没登录");
        send(a);
        // Offline, the send is stopped with the network toast, the text stays and no comment is
        // added.
        assertEquals(a.getString(R.string.toast_api_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals("还没登录", typed(a));
        assertEquals(2, shownComments(a).size());

        setOnline(true);
        type(a, "   ");
        // Text made only of spaces leaves the send button disabled.
        assertFalse(a.findViewById(R.id.iv_send).isEnabled());
    }

    @Test
    public void serverRefusalsGiveTheirToastsAndAreNotRetried() throws Exception {
        // a too-fast window that a slow machine's second comment still falls inside
        store(d -> d.put("commentIntervalMs", 60000));
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        type(a, "这里有违禁词");
        send(a);
        // The first refusal is for a forbidden word.
        assertTrue(waitFor(() -> TopicError.COMMENT_HAS_FORBIDDEN_WORD.getMessage().equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(a, "第一条");
        send(a);
        assertTrue(waitFor(() -> serverComment(501, "第一条") != null, 5000));
        type(a, "第二条");
        send(a);
        // "第二条" is sent within the 60000 ms interval after "第一条", so the backend answers too fast.
        assertTrue(waitFor(() -> TopicError.SUBMIT_TOO_FAST.getMessage().equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Topic 511 refuses new comments.
        Activity closed = openTopic(511, 0);
        type(closed, "关了吗");
        send(closed);
        assertTrue(waitFor(() -> TopicError.ADD_COMMENT_FORBIDDEN.getMessage().equals(ShadowToast.getTextOfLatestToast()), 5000));

        signIn("2003", "xiaohei");
        Activity b = openTopic(502, 0);
        type(b, "我被拉黑了");
        send(b);
        assertTrue(waitFor(() -> TopicError.IN_BLACK_LIST.getMessage().equals(ShadowToast.getTextOfLatestToast()), 5000));
        // None of the four refusals left a row in the retry table.
        assertEquals(0, YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().count());
    }

    @Test
    public void otherFailureIsKeptForRetry() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        // With the backend stopped, the send fails without a server answer, which is the case that
        // gets queued for retry.
        backend.stop();
        type(a, "断线时发的");
        send(a);
        assertTrue(waitFor(() -> YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().count() == 1, 5000));
        List<DBTopicCommentRetryItem> rows = YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().loadAll();
        assertEquals("断线时发的", rows.get(0).getMsg());
        assertEquals(501L, (long) rows.get(0).getTopicId());
        // The queued row keeps -1 as comment id, because no server id exists yet, and its retry
        // count starts at 0.
        assertEquals(-1L, (long) rows.get(0).getCommentId());
        assertEquals("2001", rows.get(0).getSendUserLoginId());
        assertEquals(0, (int) rows.get(0).getRetryCount());
    }
}
