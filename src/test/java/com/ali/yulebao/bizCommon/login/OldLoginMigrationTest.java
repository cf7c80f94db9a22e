/*
 * Checks that login fields are carried over from the old "yulebaosetting" preferences into
 * LoginSetting in two ways: on a real first launch, where the copy must be done by the time the
 * guide screen starts, and through a direct call to copyOldVersionLoginState. In both cases the
 * old preferences are emptied afterwards, and an old value that is empty or absent leaves the
 * current value in place.
 */
package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.yulebao.bizCommon.guide.GuideActivity;

import org.junit.Test;

/** Job B11: on the first start of this version the old version's login is carried over before the guide. */
public class OldLoginMigrationTest extends AccountFlow {

    private static SharedPreferences oldPrefs() {
        return app().getSharedPreferences("yulebaosetting", Context.MODE_PRIVATE);
    }

    @Test
    public void oldLoginIsCopiedBeforeGuide() throws Exception {
        oldPrefs().edit().putString("tbuserid", "2001").putString("tbusernick", "xiaoming")
                .putString("token", "autologin-2001").putString("sid", "old-sid").commit();
        launch(launcher());
        // Gives the launcher up to 6 s to start the guide; by then the fields must already have
        // been copied.
        assertEquals(GuideActivity.class.getName(), activityOf(nextStarted(6000)));

        LoginSetting s = LoginSetting.getPreferences(app());
        assertEquals("2001", s.getUserId());
        assertEquals("xiaoming", s.getNick());
        assertEquals("autologin-2001", s.getToken());
        // Only requires a non-empty sid here, not the old sid's exact value.
        assertFalse(s.getSid().isEmpty());
        assertTrue(oldPrefs().getAll().isEmpty());
    }

    @Test
    public void emptyOldValuesKeepCurrentOnes() {
        storedLogin("2002", "azi", "autologin-2002", "sid-azi");
        // tbuserid is empty and the nick and sid are absent, so only the token should replace its
        // current value.
        oldPrefs().edit().putString("tbuserid", "").putString("token", "autologin-2001").commit();
        LoginSetting s = LoginSetting.getPreferences(app());
        s.copyOldVersionLoginState(app());
        assertEquals("2002", s.getUserId());
        assertEquals("azi", s.getNick());
        assertEquals("autologin-2001", s.getToken());
        assertEquals("sid-azi", s.getSid());
        assertTrue(oldPrefs().getAll().isEmpty());
    }
}
