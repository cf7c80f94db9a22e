package com.ali.yulebao.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.home.FragmentHome;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.NewMessageEvent;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 7 (the badges of home and the "my" page, and their icons), B4 (device register for push) and B5 (the unread counts). */
public class UnreadCountTest extends BackendTestBase {

    /** Home's message icon, which sits in a header of the home list. */
    private static View homeMessageIcon(MainActivity a) {
        FragmentHome home = fragmentOf(a, FragmentHome.class);
        ListView list = home == null ? null : find(home.getView(), ListView.class);
        for (int i = 0; list != null && i < list.getHeaderViewsCount(); i++) {
            View icon = list.getAdapter().getView(i, null, list).findViewById(R.id.rd_msg_icon);
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    private static String homeBadge(MainActivity a) {
        View icon = homeMessageIcon(a);
        TextView count = icon == null ? null : (TextView) icon.findViewById(R.id.tv_badge_count);
        return count == null ? null : count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void homeBadgeFollowsTheCountsOfLoginAndLogoutAndOpensTheMessageCenter() throws Exception {
        ActivityController<MainActivity> c = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        MainActivity a = c.get();
        // two system messages nobody has read yet; no topic messages while logged out
        assertTrue("badge after the home refresh", waitFor(() -> "2".equals(homeBadge(a)), 5000));

        signIn("2001", "xiaoming");
        assertTrue("badge after login", waitFor(() -> "4".equals(homeBadge(a)), 5000));

        EventManager.getInstance().post(new NewMessageEvent(120, 0));
        assertEquals("99+", homeBadge(a));

        LoginManager.logout(a);
        assertTrue("badge cleared on logout", waitFor(() -> "".equals(homeBadge(a)), 2000));

        homeMessageIcon(a).performClick();
        assertEquals(MessageListActivity.class.getName(), activityOf(nextStarted(1000)));
    }

    /** The shown one of the "my" page's views with that id (logged out and logged in headers both hold it). */
    private static View shownOnMyPage(MainActivity a, int id) {
        for (View v : viewsOf(a.getWindow().getDecorView(), View.class)) {
            if (v.getId() == id && v.getParent() instanceof View && ((View) v.getParent()).isShown()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void myPageDotFollowsTheCountsAndItsIconOpensTheMessageCenter() throws Exception {
        ActivityController<MainActivity> c = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        MainActivity a = c.get();
        a.findViewById(R.id.ll_tbo).performClick();
        // the two unread system messages of the start's count light the dot
        assertTrue(waitFor(() -> {
            View dot = shownOnMyPage(a, R.id.fragment_my_message_red_point);
            return dot != null && dot.getVisibility() == View.VISIBLE;
        }, 5000));
        EventManager.getInstance().post(new NewMessageEvent(0, 0));
        assertTrue(waitFor(() -> shownOnMyPage(a, R.id.fragment_my_message_red_point).getVisibility() == View.GONE, 2000));

        shownOnMyPage(a, R.id.fragment_my_header_message).performClick();
        assertEquals(MessageListActivity.class.getName(), activityOf(nextStarted(1000)));
    }

    @Test
    public void deviceRegistersAtStartAndOnTheRegisteredBroadcastAndUnregistersOnLogout() throws Exception {
        final String device = MessageManager.getInstance().getUniqueDeviceId(app());
        // as the application's start does (initAgoo), now that this test's backend is up
        MessageManager.getInstance().registerDevice();
        assertTrue("registered at start", waitFor(() -> backend.hasDevice(device), 3000));

        // the push client has not finished registering when home shows: home listens for its broadcast
        app().getSharedPreferences("agoo_register", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<MainActivity> c = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        assertFalse(TaobaoRegister.isRegistered(c.get()));

        LoginManager.logout(c.get());
        assertTrue("unregistered on logout", waitFor(() -> !backend.hasDevice(device), 3000));

        TaobaoRegister.register(app(), "key", "ttid", 0, 0);
        waitFor(() -> false, 50);
        runStartedServices();
        assertTrue("registered again on the push client's broadcast", waitFor(() -> backend.hasDevice(device), 3000));
    }
}
