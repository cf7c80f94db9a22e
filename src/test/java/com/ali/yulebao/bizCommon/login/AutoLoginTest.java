/*
 * Starts the app with a login stored from a previous run and checks the auto-login's three
 * outcomes. beforeStart writes the stored user, token and session id, and uses a revoked token
 * only for the test named refusedTokenLogsOut. A LogInOutEvent with action 3 is awaited where the
 * user should stay logged in.
 */
package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/** Job B2: the auto-login one second after start with the stored token, and its outcomes. */
public class AutoLoginTest extends AccountFlow {
    @Rule
    public TestName name = new TestName();

    @Override
    protected void beforeStart() {
        boolean revoked = name.getMethodName().equals("refusedTokenLogsOut");
        storedLogin("2001", "xiaoming", revoked ? "token-revoked" : "autologin-2001", "sid-from-last-run");
    }

    @Test
    public void storedTokenGetsNewSessionAfterStart() throws Exception {
        // A fresh session id must replace the stored one, reach the mtop client within two seconds
        // and leave the token unchanged.
        assertTrue(waitFor(() -> events.actions.contains(3), 5000));
        LoginSetting s = LoginSetting.getPreferences(app());
        assertNotEquals("sid-from-last-run", s.getSid());
        assertTrue(LoginManager.isLogin());
        assertTrue(waitFor(() -> s.getSid().equals(AppMtopManager.getMTop().getSid()), 2000));
        assertEquals("autologin-2001", s.getToken());
    }

    @Test
    public void unreachableServerKeepsOldSession() throws Exception {
        // With the backend stopped before the attempt, action 3 still arrives, and the old session
        // id and token are kept.
        backend.stop();
        assertTrue(waitFor(() -> events.actions.contains(3), 5000));
        assertEquals("sid-from-last-run", LoginSetting.getPreferences(app()).getSid());
        assertEquals("sid-from-last-run", LoginManager.getSid());
        assertEquals("autologin-2001", LoginSetting.getPreferences(app()).getToken());
    }

    @Test
    public void refusedTokenLogsOut() throws Exception {
        // A refused token clears the stored login. The user id falls back to "0", and no action 3
        // is posted.
        assertTrue(waitFor(() -> !LoginSetting.getPreferences(app()).isValid(), 5000));
        assertFalse(LoginManager.isLogin());
        assertEquals("0", LoginSetting.getPreferences(app()).getUserId());
        assertFalse(events.actions.contains(3));
    }
}
