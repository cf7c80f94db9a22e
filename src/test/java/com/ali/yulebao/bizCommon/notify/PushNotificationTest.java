/*
 * Delivers push messages through TaobaoRegister.deliverMessage, runs the services those messages
 * started, and inspects the notifications the NotificationManager shadow recorded. The content and
 * delete intents of a shown notification are replayed into NotificationRouteActivity. That
 * activity must open the page named by the body's url (or no page) and finish, while
 * TaobaoRegister's reports record the tap or dismissal with the two ids the push was delivered
 * with. The second test covers the cases that show nothing: messages switched off in settings, a
 * body that is not JSON, and a body with no text. It also checks that a body carrying only text
 * gets the default title.
 */
package com.ali.yulebao.bizCommon.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.message.MessageListActivity;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.util.SettingUtil;
import com.taobao.agoo.TaobaoRegister;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 63: a push reaches the app's push service, shows its notification, and its tap or dismissal is routed. */
public class PushNotificationTest extends BackendTestBase {

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensItsPageAndIsReported() throws Exception {
        assertTrue(TaobaoRegister.deliverMessage(app(), "m1", "t1",
                "{\"title\":\"娱乐宝\",\"text\":\"你有新的系统消息\",\"ticker\":\"新消息\",\"url\":\"yulebao://yulebao.taobao.com/message?init_page_pos=1\"}"));
        // The push only starts a service, and Robolectric does not run started services by itself,
        // so they are run here before any notification can exist.
        runStartedServices();
        assertTrue("notification shown", waitFor(() -> notifications().size() == 1, 3000));
        Notification n = notifications().get(0);
        assertEquals("娱乐宝", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你有新的系统消息", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("新消息", n.tickerText.toString());
        // the message-arrived broadcast asks the backend for the unread counts
        assertTrue(waitFor(() -> MessageManager.getInstance().getNewMessageResult() != null, 3000));

        ActivityController<NotificationRouteActivity> tap = launch(shadowOf(n.contentIntent).getSavedIntent());
        Intent page = nextStarted(1000);
        assertEquals(MessageListActivity.class.getName(), activityOf(page));
        // init_page_pos=1 from the push url reaches the message list as its initial-position
        // extra, passed as a string.
        assertEquals("1", page.getStringExtra(MessageListActivity.EXTRA_INITIAL_POSITION));
        assertTrue(tap.get().isFinishing());
        assertTrue(TaobaoRegister.getReports().contains("click,m1,t1"));

        ActivityController<NotificationRouteActivity> dismiss = launch(shadowOf(n.deleteIntent).getSavedIntent());
        assertTrue(dismiss.get().isFinishing());
        // A dismissal opens no page: nothing is started within 200 ms.
        assertNull(nextStarted(200));
        assertTrue(TaobaoRegister.getReports().contains("dismiss,m1,t1"));
    }

    @Test
    public void noNotificationWhenMessagesAreOffOrTheBodyIsNoPush() throws Exception {
        SettingUtil.setMessageEnabled(false);
        TaobaoRegister.deliverMessage(app(), "m2", "t2", "{\"title\":\"娱乐宝\",\"text\":\"关闭时不显示\"}");
        runStartedServices();
        assertTrue("counts still follow the push", waitFor(() -> MessageManager.getInstance().getNewMessageResult() != null, 3000));
        assertEquals(0, notifications().size());

        SettingUtil.setMessageEnabled(true);
        TaobaoRegister.deliverMessage(app(), "m3", "t3", "not json");
        TaobaoRegister.deliverMessage(app(), "m4", "t4", "{\"url\":\"yulebao://yulebao.taobao.com/message\"}");
        TaobaoRegister.deliverMessage(app(), "m5", "t5", "{\"text\":\"只有正文\"}");
        runStartedServices();
        // Of these three bodies, only the one with text produces a notification.
        assertTrue(waitFor(() -> notifications().size() == 1, 3000));
        Notification n = notifications().get(0);
        assertEquals("娱乐宝", n.extras.getString(Notification.EXTRA_TITLE));
        // Without a ticker, the body's text is used as the ticker, and without a title the default
        // title is used.
        assertEquals("只有正文", n.tickerText.toString());
        // a tap without a page only finishes the route activity
        ActivityController<NotificationRouteActivity> tap = launch(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(tap.get().isFinishing());
    }
}
