package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ali.yulebao.bizCommon.login.model.LoginTbRspModel;

import org.junit.Test;

/** The login state kept in LoginSetting: what makes it usable for auto-login and what clears it. */
public class LoginSettingTest extends AccountFlow {

    @Test
    public void validOnlyWithAllFourPartsAndClearedByResultWithoutSid() {
        LoginSetting s = LoginSetting.getPreferences(app());
        assertFalse(s.isValid());
        storedLogin("2001", "xiaoming", "autologin-2001", "sid-1");
        s.setUserBuyProjectNum(3);
        assertTrue(s.isValid());
        assertTrue(LoginManager.isCanAutoLogin(app()));
        s.setToken("");
        assertFalse(s.isValid());

        s.setToken("autologin-2001");
        s.setLoginResult(new LoginTbRspModel());
        assertFalse(s.isValid());
        assertEquals("0", s.getUserId());
        assertEquals("", s.getNick());
        assertEquals(0, s.getUserBuyProjectNum());
    }
}
