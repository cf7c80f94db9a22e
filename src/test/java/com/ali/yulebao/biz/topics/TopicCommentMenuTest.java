/*
 * Checks a topic comment's long-press menu (delete, copy, share), sharing the topic itself, and
 * the dialog shown when a reply targets a comment removed on the server. pick long-presses a
 * comment row and builds the row's context menu into a ContextMenuBuilder, so the test can see
 * which items it offered. When given a positive item id, pick also sends that id to the activity
 * as a context menu choice. Tests change the backend's topic with store and read it back through
 * serverTopic to check what the server kept.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TextView;

import com.ali.yulebao.biz.topics.widgets.TopicDetailCommentItemView;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31 to 33 (the long-press menu of a comment: delete, copy, share), the topic's share and a deleted comment's dialog. */
public class TopicCommentMenuTest extends TopicTestSupport {

    /** Long-presses the comment and picks the menu item; returns the menu it offered. */
    private static ContextMenuBuilder pick(Activity a, long commentId, int item) {
        TopicDetailCommentItemView row = commentRow(a, commentId);
        row.performLongClick();
        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        row.createContextMenu(menu);
        // An item of 0 or less only inspects the menu without choosing anything.
        if (item > 0) {
            // The choice goes through the activity with the context menu feature, as a real pick
            // would; the RoboMenuItem carries only the id.
            a.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(item));
        }
        return menu;
    }

    @Test
    public void ownCommentIsDeletedAtOnceAndOnTheServer() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        // Comment 602 is not the signed-in user's, so its menu has no delete item; 601 is, so it
        // does. Deleting 601 removes it from the shown list at once and then on the server,
        // leaving one comment and a reply count of 1.
        assertNull(pick(a, 602, 0).findItem(TopicBaseFragment.MENU_DELETE));
        assertNotNull(pick(a, 601, TopicBaseFragment.MENU_DELETE).findItem(TopicBaseFragment.MENU_DELETE));
        assertEquals(1, shownComments(a).size());
        assertTrue(waitFor(() -> serverTopic(501).getJSONArray("commentList").size() == 1, 3000));
        assertEquals(1, serverTopic(501).getIntValue("replyNum"));
    }

    @Test
    public void deleteFailureGivesItsToast() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        // Stopping the backend makes the delete request fail, so the general topic error toast
        // appears.
        backend.stop();
        pick(a, 601, TopicBaseFragment.MENU_DELETE);
        assertTrue(waitFor(() -> a.getString(R.string.info_topic_normal_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        Activity a = openTopic(501, 2);
        pick(a, 602, TopicBaseFragment.MENU_COPY);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我有票啦", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.topic_comment_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTopicOrCommentOpensTheSharePageAndNeedsANetwork() throws Exception {
        // Lengthens the server's topic by 150 characters so the share message has to be cut. It
        // comes out exactly 140 characters long and ends in three dots.
        store(d -> serverTopic(501).put("content", "谁去首映？" + new String(new char[150]).replace('\0', '好')));
        Activity a = openTopic(501, 2);
        a.findViewById(R.id.base_title_bar_right_layout).performClick();
        Intent share = nextStarted(1000);
        DataParcel topic = share.<DataParcel>getParcelableExtra("data_parcel");
        assertEquals("http://m.example.com/topic.htm?topicId=501&share=1&in_ylb_app=1", topic.getUrl());
        assertEquals(140, topic.getMessage().length());
        assertTrue(topic.getMessage().startsWith("#娱乐宝热门话题#谁去首映？") && topic.getMessage().endsWith("..."));

        // Sharing a comment adds its id as startId to the link and uses the comment prefix
        // followed by the comment's text.
        pick(a, 602, TopicBaseFragment.MENU_SHARE);
        DataParcel comment = nextStarted(1000).<DataParcel>getParcelableExtra("data_parcel");
        assertEquals("http://m.example.com/topic.htm?topicId=501&startId=602&share=1&in_ylb_app=1", comment.getUrl());
        assertEquals("#娱乐宝热门评论#我有票啦", comment.getMessage());

        // Offline, the share button only shows the network toast and starts nothing within 300 ms.
        setOnline(false);
        a.findViewById(R.id.base_title_bar_right_layout).performClick();
        assertEquals(a.getString(R.string.toast_api_error_network), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(300));
    }

    @Test
    public void replyToADeletedCommentShowsItsDialog() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        // Removes the second comment, 602, on the server after the page has loaded. The page still
        // shows it and lets the user reply to it.
        store(d -> serverTopic(501).getJSONArray("commentList").remove(1));
        commentRow(a, 602).performClick();
        type(a, "票在哪买的");
        send(a);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(TopicError.NO_REFERER_COMMENT.getMessage(), ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // Confirming closes the dialog, after which the page drops comment 602 from its list.
        d.findViewById(R.id.v_confirm).performClick();
        assertFalse(d.isShowing());
        assertTrue(waitFor(() -> shownComments(a).stream().noneMatch(c -> c.getCommentId() == 602), 2000));
    }
}
