/*
 * Drives the message list activity through navigation routes against the test backend and inspects
 * its two fragment tabs. Helpers find a tab fragment's list, find a row by message id across both
 * adapter item types, click a row the way a tap reaches the list, and read a tab's badge. Each
 * test signs in or stays logged out, waits for rows or counts to load, and then checks started
 * intents, toasts, badge texts, the selected tab, the login prompt and the time labels.
 */
package com.ali.yulebao.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.message.adapter.MessageAdapter;
import com.ali.yulebao.biz.message.adapter.TopicMessageAdapter;
import com.ali.yulebao.biz.star.StarDetailActivity2;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** Jobs 36 to 38: the message center's two tabs with their badges, and opening their rows. */
public class MessageCenterTest extends BackendTestBase {

    /**
     * Returns null while the fragment is not yet attached, which rowOf accepts, so callers can
     * poll through it before the tab has loaded.
     */
    private static ListView listOf(MessageListActivity a, Class<? extends Fragment> type) {
        Fragment f = fragmentOf(a, type);
        return f == null ? null : find(f.getView(), ListView.class);
    }

    /** Position of the row holding the message with this id, or -1. */
    private static int rowOf(ListView list, String messageId) {
        // A null list or adapter gives -1 instead of throwing, so this can run inside waitFor
        // before the data arrives.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Topic rows and system rows wrap their messages in different item classes with
            // differently named id getters. Items of any other type, or wrappers without a
            // message, are skipped. The argument comes first in equals, so a null id on an item
            // does not throw.
            if (item instanceof TopicMessageAdapter.WrappedItem && ((TopicMessageAdapter.WrappedItem) item).mMessageItem != null
                    && messageId.equals(((TopicMessageAdapter.WrappedItem) item).mMessageItem.getMessageId())) {
                return i;
            }
            if (item instanceof MessageAdapter.WrappedItem && ((MessageAdapter.WrappedItem) item).mMessageItem != null
                    && messageId.equals(((MessageAdapter.WrappedItem) item).mMessageItem.getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the row's view and passes it with its position and id to performItemClick, so the
     * list's item click listener runs as for a real tap. The row must already be listed, since
     * callers pass rowOf's result straight in.
     */
    private static void click(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /**
     * A hidden badge reads as an empty string, whatever text it still holds, so tests can compare
     * against "" for no badge.
     */
    private static String badge(MessageListActivity a, int tabId) {
        TextView badge = (TextView) a.findViewById(tabId).findViewById(R.id.tv_badge_textview_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void topicMessageOpensItsTopicAtTheCommentUnlessDeleted() throws Exception {
        signIn("2001", "xiaoming");
        // Position 0 in the route opens the topic tab first.
        ActivityController<MessageListActivity> c = launch(route(NavHelper.NavPageRouter.NAV_MESSAGE, "init_page_pos", "0"));
        MessageListActivity a = c.get();
        assertEquals("说说消息", ((TextView) a.findViewById(R.id.msg_tab_topic).findViewById(R.id.tv_badge_textview)).getText().toString());
        // Message 801 showing up means the topic fragment has loaded its list; the list is looked
        // up only after that.
        assertTrue("topic messages listed", waitFor(() -> rowOf(listOf(a, FragmentTopicMessage.class), "801") >= 0, 5000));
        ListView list = listOf(a, FragmentTopicMessage.class);

        // Message 803 still has its topic and comment, so the tap starts topic detail carrying the
        // topic id (501) and the comment to start from (602).
        click(list, rowOf(list, "803"));
        Intent topic = nextStarted(1000);
        assertEquals(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_DETAIL.getPage()), topic.getDataString());
        assertEquals("501", topic.getStringExtra("id"));
        assertEquals("602", topic.getStringExtra("startId"));

        // Message 802's topic is gone: the tap only toasts, and nextStarted finds no started
        // activity within 300 ms.
        click(list, rowOf(list, "802"));
        assertEquals("该话题已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(300));

        // Message 801's comment is gone, which gives a different toast and again starts nothing.
        click(list, rowOf(list, "801"));
        assertEquals("该评论已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(300));
    }

    @Test
    public void systemTabShowsItsBadgeUntilReadAndOpensTheMessageUrl() throws Exception {
        signIn("2001", "xiaoming");
        MessageManager.getInstance().requestNewMessageCount(app());
        // Signed in, the total is 4: the two unread system messages plus the account's topic
        // messages.
        assertTrue(waitFor(() -> MessageManager.getInstance().getNewMessageCount() == 4, 5000));

        ActivityController<MessageListActivity> c = launch(route(NavHelper.NavPageRouter.NAV_MESSAGE));
        MessageListActivity a = c.get();
        // Before the topic tab's refresh, the system badge already shows its share of 2.
        assertEquals("2", badge(a, R.id.msg_tab_system));
        // the topic tab opens first and its refresh reads its messages
        assertTrue(waitFor(() -> badge(a, R.id.msg_tab_topic).isEmpty(), 5000));
        // The topic tab reading its own messages leaves the system badge at 2.
        assertEquals("2", badge(a, R.id.msg_tab_system));

        a.findViewById(R.id.msg_tab_system).performClick();
        assertTrue("system messages listed", waitFor(() -> rowOf(listOf(a, FragmentSysMessage.class), "701") >= 0, 5000));
        // Once the system list has loaded, its badge hides and the shared count reaches 0, since
        // both tabs have now been read.
        assertEquals("", badge(a, R.id.msg_tab_system));
        assertEquals(0, MessageManager.getInstance().getNewMessageCount());
        ListView list = listOf(a, FragmentSysMessage.class);

        // Message 701 has no url, so the tap starts nothing.
        click(list, rowOf(list, "701"));
        assertNull("a message without url opens nothing", nextStarted(300));
        // Message 702's url leads to star detail, with the star id 1 carried as a query parameter.
        click(list, rowOf(list, "702"));
        Intent star = nextStarted(1000);
        assertEquals(StarDetailActivity2.class.getName(), activityOf(star));
        assertEquals("1", star.getData().getQueryParameter("id"));
        // Opening the link leaves the message list open under it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void opensOnTheTabWithNewMessagesUnlessTheRouteNamesOne() throws Exception {
        // logged out: only the two system messages are new
        MessageManager.getInstance().requestNewMessageCount(app());
        // Waits for the request's result object, not just a count, so the per-kind numbers can be
        // read.
        assertTrue(waitFor(() -> MessageManager.getInstance().getNewMessageResult() != null, 5000));
        assertEquals(0, MessageManager.getInstance().getNewMessageResult().getShuoMessageNum());

        // With no position in the route, the activity picks the tab that has new messages; here
        // that is the system tab (index 1).
        MessageListActivity a = (MessageListActivity) launch(route(NavHelper.NavPageRouter.NAV_MESSAGE)).get();
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_message)).getCurrentItem());
        assertTrue(a.findViewById(R.id.msg_tab_system).isSelected());

        // A position in the route wins over the new-message choice.
        MessageListActivity b = (MessageListActivity) launch(route(NavHelper.NavPageRouter.NAV_MESSAGE, "init_page_pos", "0")).get();
        assertEquals(0, ((android.support.v4.view.ViewPager) b.findViewById(R.id.vp_message)).getCurrentItem());
        assertTrue(b.findViewById(R.id.msg_tab_topic).isSelected());
        // logged out, the topic tab asks for a login instead of listing
        assertEquals(View.VISIBLE, b.findViewById(R.id.msg_topic_not_login_container).getVisibility());
    }

    @Test
    public void loggingOutAfterTheTopicMessagesLoadedShowsTheLoginPrompt() throws Exception {
        signIn("2001", "xiaoming");
        MessageListActivity a = (MessageListActivity) launch(route(NavHelper.NavPageRouter.NAV_MESSAGE, "init_page_pos", "0")).get();
        assertTrue("topic messages listed", waitFor(() -> rowOf(listOf(a, FragmentTopicMessage.class), "801") >= 0, 5000));

        // Settings is opened on top while the message list stays alive. Its logout button may
        // appear only after layout, hence the wait.
        Activity settings = launch(route(NavHelper.NavPageRouter.NAV_SETTING)).get();
        assertTrue(waitFor(() -> settings.findViewById(R.id.footer_btn) != null, 2000));
        // Logging out takes the button and then the positive button of the confirmation dialog.
        settings.findViewById(R.id.footer_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The earlier message activity reacts to the logout by showing the login prompt over its
        // already loaded topic list.
        assertTrue("login prompt shown", waitFor(() -> a.findViewById(R.id.msg_topic_not_login_container).isShown(), 2000));
        assertFalse(LoginManager.isLogin());
    }

    @Test
    public void systemMessageWithoutContentShowsNoNullText() throws Exception {
        // Message 703 has a title, an empty url and no content field at all.
        store(d -> d.getJSONArray("messages").add(new JSONObject(true).fluentPut("id", 703).fluentPut("title", "系统维护通知")
                .fluentPut("type", 3).fluentPut("url", "").fluentPut("ts", 1451000000000L).fluentPut("scope", 0)));
        MessageListActivity a = (MessageListActivity) launch(route(NavHelper.NavPageRouter.NAV_MESSAGE, "init_page_pos", "1")).get();
        assertTrue("system messages listed", waitFor(() -> rowOf(listOf(a, FragmentSysMessage.class), "703") >= 0, 5000));
        ListView list = listOf(a, FragmentSysMessage.class);
        View row = list.getAdapter().getView(rowOf(list, "703"), null, list);
        // The row's joined texts must hold the title, and the missing content must not appear as
        // the word null.
        assertTrue(texts(row), texts(row).contains("系统维护通知|"));
        assertFalse(texts(row), texts(row).contains("null"));
    }

    @Test
    public void systemMessageTimesJustAfterAndBeforeLocalMidnightSayTodayAndYesterday() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Fixing the zone pins down which instant counts as local midnight, both for this test and
        // for the app's time formatting.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Calendar midnight = Calendar.getInstance();
            // Sets today's date with the clock at 00:00:00; the milliseconds are cleared on the
            // next line.
            midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long at = midnight.getTimeInMillis();
            // Example: with at at today 00:00, message 704 is 00:05 today and message 705 is 23:55
            // yesterday.
            store(d -> d.getJSONArray("messages")
                    .fluentAdd(new JSONObject(true).fluentPut("id", 704).fluentPut("title", "零点后").fluentPut("type", 3)
                            .fluentPut("url", "").fluentPut("ts", at + 5 * 60000).fluentPut("scope", 0))
                    .fluentAdd(new JSONObject(true).fluentPut("id", 705).fluentPut("title", "零点前").fluentPut("type", 3)
                            .fluentPut("url", "").fluentPut("ts", at - 5 * 60000).fluentPut("scope", 0)));
            MessageListActivity a = (MessageListActivity) launch(route(NavHelper.NavPageRouter.NAV_MESSAGE, "init_page_pos", "1")).get();
            // Both messages are stored together, so waiting for 705 is enough before reading
            // either row.
            assertTrue("system messages listed", waitFor(() -> rowOf(listOf(a, FragmentSysMessage.class), "705") >= 0, 5000));
            ListView list = listOf(a, FragmentSysMessage.class);
            // Today's time shows without a leading zero on the hour, as 0:05.
            assertEquals("0:05", ((TextView) list.getAdapter().getView(rowOf(list, "704"), null, list)
                    .findViewById(R.id.tv_message_time)).getText().toString());
            // Five minutes before midnight falls on the previous day, so the label carries the
            // yesterday prefix.
            assertEquals("昨天23:55", ((TextView) list.getAdapter().getView(rowOf(list, "705"), null, list)
                    .findViewById(R.id.tv_message_time)).getText().toString());
        } finally {
            // Restores the default zone so later tests do not run in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }
}
