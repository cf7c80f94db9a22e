/*
 * Logs in through the real login screen against the test backend, then checks that the session
 * reaches each of its holders. These are LoginSetting, LoginManager, the mtop client and the
 * WebView cookie store. It also checks the toasts, the login event and the My tab's switch from
 * its logged-out view. A second test covers a refused password and closing the screen.
 */
package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.ali.yulebao.biz.my.FragmentMy;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 39: logging in from the My tab through the login screen with the app's login form. */
public class LoginTest extends AccountFlow {

    @Test
    public void loginFromMyTabStoresSessionEverywhere() throws Exception {
        FragmentMy my = openMyTab();
        assertTrue(shown(my.getView().findViewById(R.id.fragment_my_not_login)));
        my.getView().findViewById(R.id.fragment_my_login_btn).performClick();
        Activity login = enterLogin("xiaoming", "xm2001pass");
        // The login screen's header must show the Taobao account login title.
        assertEquals("淘宝账号登录", ((TextView) login.findViewById(R.id.layout_header_center_text_id)).getText());
        // Both the login state and the My tab's logged-in root view must change before the stored
        // values are read.
        assertTrue(waitFor(() -> LoginManager.isLogin() && shown(my.getView().findViewById(R.id.fragment_my_root_view_id)), 5000));

        LoginSetting s = LoginSetting.getPreferences(app());
        assertEquals("2001", s.getUserId());
        assertEquals("xiaoming", s.getNick());
        assertEquals("autologin-2001", s.getToken());
        assertEquals(s.getSid(), LoginManager.getSid());
        assertEquals(s.getSid(), AppMtopManager.getMTop().getSid());
        assertTrue(com.alibaba.fastjson.JSON.parseArray(s.getCookies()).contains("cookie2=" + s.getSid() + "; Domain=127.0.0.1; Path=/"));
        // The user id cookie must also reach the WebView cookie store for the backend host.
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1").contains("unb=2001"));
        // Action 1 of LogInOutEvent is posted for this login.
        assertTrue(events.actions.contains(1));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(shown(my.getView().findViewById(R.id.fragment_my_not_login)));
    }

    @Test
    public void wrongPasswordIsRefusedAndClosingCancels() throws Exception {
        // LoginManager.login() opens the login screen directly, without the My tab.
        LoginManager.login();
        Activity login = enterLogin("xiaoming", "wrong-pass");
        assertTrue(waitFor(() -> "账户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.isLogin());
        assertFalse(login.isFinishing());
        // A refused password must not store the user's id.
        assertNotEquals("2001", LoginSetting.getPreferences(app()).getUserId());

        // The header's left button closes the screen, which must count as a cancel with its toast.
        login.findViewById(R.id.layout_header_left_btn_parent_id).performClick();
        // The condition is never true, so this only lets 200 ms pass for the close to be handled.
        waitFor(() -> false, 200);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(LoginManager.isLogin());
    }
}
