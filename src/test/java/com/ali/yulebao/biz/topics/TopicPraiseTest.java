/*
 * Covers likes. A topic is liked from the list's first row, and a comment from its row on the
 * topic page. The tests check the like count held by the test backend. A signed-out tap starts
 * login and leaves the count alone, and a signed-in tap raises the count and a second tap takes it
 * back.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.yulebao.biz.topics.widgets.TopicHeaderView;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 26 and 30: liking a topic (resource type 5) from the list and a comment (type 6) on its page. */
public class TopicPraiseTest extends TopicTestSupport {

    private static View likeOfFirstTopic(Activity list) throws Exception {
        final TopicListFragment f = (TopicListFragment) ((TopicListActivity) list).rootFragment;
        // Waits for the refresh to finish and for 20 topics, so the first header is laid out from
        // loaded data.
        assertTrue(waitFor(() -> refreshed(list) && f.mDataList.size() == 20, 5000));
        layout(list);
        TopicHeaderView first = viewsOf(listOf(list), TopicHeaderView.class).get(0);
        // The first row must be topic 530 ("第20弹", 530 - 510), the one whose count is checked.
        assertTrue(((TextView) first.findViewById(R.id.topic_content)).getText().toString().startsWith("舞台剧排练花絮第20弹"));
        return first.findViewById(R.id.topic_follow_btn_view);
    }

    @Test
    public void topicLikeNeedsLoginThenCountsUpAndBack() throws Exception {
        Activity list = launch(route("TOPICLIST")).get();
        View like = likeOfFirstTopic(list);
        // Waits until the login library has the test application as its context, before tapping
        // while signed out.
        assertTrue(waitFor(() -> DataProviderFactory.getApplicationContext() == RuntimeEnvironment.getApplication(), 3000));
        like.performClick();
        Intent login = nextStarted(2000);
        assertEquals(LoginActivity.class.getName(), activityOf(login));
        // The signed-out tap opened login and sent nothing, so topic 530 still has 0 likes.
        assertEquals(0, serverTopic(530).getIntValue("praise"));

        signIn("2001", "xiaoming");
        // A new list is launched after signing in, and the like is taken from it.
        Activity again = launch(route("TOPICLIST")).get();
        View like2 = likeOfFirstTopic(again);
        like2.performClick();
        assertTrue(waitFor(() -> serverTopic(530).getIntValue("praise") == 1, 3000));
        like2.performClick();
        // The second tap takes the like back to 0.
        assertTrue(waitFor(() -> serverTopic(530).getIntValue("praise") == 0, 3000));
    }

    @Test
    public void commentLikeCountsOnTheServer() throws Exception {
        signIn("2002", "azi");
        Activity a = openTopic(501, 2);
        commentRow(a, 601).findViewById(R.id.topic_comment_follow).performClick();
        // Liking comment 601 ("我！") as user 2002 must bring its server count to 2.
        assertTrue(waitFor(() -> serverComment(501, "我！").getIntValue("praise") == 2, 3000));
    }
}
