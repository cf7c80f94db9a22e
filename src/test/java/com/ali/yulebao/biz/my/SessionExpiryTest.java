/*
 * Makes the backend forget a logged-in session by replacing it with a fresh instance on the same
 * port, then pulls the projects list to refresh it. In one test the stored token renews the
 * session and the list reloads. In the other, an unknown token makes the renewal fail and the app
 * logs out.
 */
package com.ali.yulebao.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExRollWaveListView;
import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.YlbBackend;

/**
 * Job B3: the server no longer knows the session. The personal center's next load gets a
 * session-invalid answer and tries once to log in again with the stored token.
 */
public class SessionExpiryTest extends AccountFlow {

    /** Logged in on the projects page; then the server restarts and forgets every session. */
    private ListView loggedInThenServerRestarts(FragmentMy my) throws Exception {
        ListView projects = openPage(my, 0, "夏日电影");
        // Reusing the port keeps the app's base URL valid, while the new instance, assigned to the
        // shared field, holds no sessions.
        int port = backend.getPort();
        backend.stop();
        backend = new YlbBackend(port);
        backend.start();
        return projects;
    }

    private static void pull(ListView list) throws Exception {
        P2rExRollWaveListView pullView = (P2rExRollWaveListView) list.getParent().getParent();
        // The refresh starts once the view is idle, or after 3 s, since the wait's result is
        // ignored.
        waitFor(() -> pullView.getState() == com.ali.ui.widgets.pulltorefreshext.widgets.State.RESET, 3000);
        pullView.setRefreshFromStart();
    }

    @Test
    public void expiredSessionIsRenewedByAutoLogin() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView projects = loggedInThenServerRestarts(my);
        // The sid is read before the pull so the renewed one can be compared with it.
        String oldSid = LoginManager.getSid();
        pull(projects);
        // The automatic login shows a progress dialog, and its closing marks the end of the
        // renewal.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 10000));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !progress.isShowing(), 10000));
        assertTrue(LoginManager.isLogin());
        assertNotEquals(oldSid, LoginManager.getSid());
        // The network client must carry the same new sid.
        assertEquals(LoginManager.getSid(), AppMtopManager.getMTop().getSid());
        assertTrue(waitFor(() -> row(projects, "夏日电影") != null, 5000));
    }

    @Test
    public void failedRenewalLogsOutToLoginView() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView projects = loggedInThenServerRestarts(my);
        // A token the new backend doesn't know makes the renewal fail.
        LoginSetting.getPreferences(app()).setToken("token-from-another-device");
        pull(projects);
        assertTrue(waitFor(() -> shown(my.getView().findViewById(R.id.fragment_my_not_login)), 10000));
        assertFalse(LoginManager.isLogin());
        // The stored login preferences stop being valid within 2 s of the logout.
        assertTrue(waitFor(() -> !LoginSetting.getPreferences(app()).isValid(), 2000));
    }
}
