/*
 * Drives logout end to end for a signed-in user: the personal center's gear opens settings, the
 * settings footer button raises a confirmation dialog, and only that dialog's positive button ends
 * the session. The first test cancels once, then confirms, and checks every place the session
 * lives afterwards: the login flag, the stored sid and token, the mtop sid, web cookies, sign-in
 * state, the toast, the settings screen and the tab's layout. The second test signs two accounts
 * in and out in turn, and before each logout waits until no AppMtopManager request thread is left,
 * so no late answer is saved under the next user. It then checks offline that the first user's
 * cached project list shows none of the second user's amounts.
 */
package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 53: logging out from the settings reached by the personal center's gear. */
public class LogoutTest extends AccountFlow {

    /**
     * Waits up to 2 s for the footer button, because settings may not have built its views yet,
     * then clicks it and returns the dialog Robolectric recorded last; the assertion fails at once
     * if the click showed no dialog.
     */
    private AlertDialog tapLogout(Activity settings) throws Exception {
        waitFor(() -> settings.findViewById(R.id.footer_btn) != null, 2000);
        settings.findViewById(R.id.footer_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** AppMtopManager runs each request, and the listener that saves its answer, on a thread of its own. */
    private static boolean noRequestRunning() {
        // Scans every live thread's stack for a frame whose class name starts with
        // AppMtopManager's name plus "$", which matches its nested and anonymous classes but not
        // AppMtopManager itself; returns true once no such frame is left.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(AppMtopManager.class.getName() + "$"));
    }

    @Test
    public void confirmedLogoutClearsSessionAndClosesSettings() throws Exception {
        FragmentMy my = loggedInMyTab();
        // The condition never holds, so this only lets up to 300 ms pass for the new tab's pending
        // work before the header is clicked.
        waitFor(() -> false, 300);
        my.getView().findViewById(R.id.layout_my_header_content_id).findViewById(R.id.fragment_my_header_setting).performClick();
        // Robolectric does not start activities by itself, so the intent the gear started is
        // picked up here and launched.
        ActivityController<Activity> settings = launch(nextStarted(2000));

        // cancelling keeps the login
        tapLogout(settings.get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(LoginManager.isLogin());

        tapLogout(settings.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed logout's work run before its effects are checked.
        waitFor(() -> false, 300);
        assertFalse(LoginManager.isLogin());
        LoginSetting s = LoginSetting.getPreferences(app());
        // Logout blanks the stored sid and token to empty strings rather than leaving the old
        // values, and the settings then count as invalid.
        assertEquals("", s.getSid());
        assertEquals("", s.getToken());
        assertFalse(s.isValid());
        assertNull(AppMtopManager.getMTop().getSid());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1"));
        assertFalse(UserSignInManager.getInstance().isSign());
        assertTrue(events.actions.contains(2));
        assertEquals(app().getString(R.string.more_logout), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.get().isFinishing());
        // The tab obtained before settings opened now shows its not-logged-in layout.
        assertTrue(shown(my.getView().findViewById(R.id.fragment_my_not_login)));
    }

    @Test
    public void nextAccountWithoutUserInfoDoesNotShowPreviousAmounts() throws Exception {
        // Copies the first stored order and assigns it to user 2002, so the backend holds orders
        // for both accounts.
        store(d -> d.getJSONArray("orders").add(((JSONObject) d.getJSONArray("orders").getJSONObject(0).clone()).fluentPut("userId", "2002")));
        // Each entry holds a user id, a nick, and a text that only that user's project list shows.
        for (String[] user : new String[][]{{"2001", "xiaoming", "夏日电影"}, {"2002", "azi", "累计认购2.00元"}}) {
            signIn(user[0], user[1]);
            ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
            main.get().findViewById(R.id.ll_tbo).performClick();
            assertTrue(waitFor(() -> texts(main.get().getWindow().getDecorView()).contains(user[2]), 5000));
            // the answers still on their way are saved before the logout, as in the seconds the way to the settings takes
            assertTrue("user info saved", waitFor(() -> !LoginSetting.getPreferences(app()).getProjectInfo1().isEmpty(), 5000));
            assertTrue("requests ended", waitFor(LogoutTest::noRequestRunning, 10000));
            // The home screen is torn down before logout, so the next round starts from a fresh
            // launch.
            main.pause().stop().destroy();
            LoginManager.logout(app());
        }

        signIn("2001", "xiaoming");
        // With the network cut, the list can only come from data saved locally, which is where a
        // previous account's amounts could leak through.
        cutNetwork();
        FragmentMy my = openMyTab();
        ListView projects = openPage(my, 0, "夏日电影");
        // Scrolling to the last row and laying the screen out makes the bottom rows get built too,
        // so the collected texts cover the whole list.
        projects.setSelection(projects.getCount() - 1);
        layout(my.getActivity());
        // The collected texts serve as the failure message, so a failure shows what the list
        // contained.
        assertFalse(texts(projects), texts(projects).contains("累计认购2.00元"));
    }
}
