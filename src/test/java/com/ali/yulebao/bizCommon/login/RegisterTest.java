/*
 * Walks through registration started from the login screen. LoginManager.login() starts the login
 * activity, whose register button starts RegisterActivity. The form is submitted first with a
 * taken name, which only shows a toast and leaves the user logged out, and then with a free name,
 * which logs the new account in, stores its nick and finishes the register screen. Finally the
 * register screen's result is handed back to the login screen by hand, and the login screen must
 * close too.
 */
package com.ali.yulebao.bizCommon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ali.user.mobile.register.ui.RegisterActivity;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 40: registering through the login screen's register link; the new account is logged in. */
public class RegisterTest extends AccountFlow {

    @Test
    public void registerFromLoginScreenLogsTheNewAccountIn() throws Exception {
        LoginManager.login();
        ActivityController<Activity> loginScreen = launch(nextStarted(3000));
        loginScreen.get().findViewById(R.id.registerButton).performClick();
        Intent next = nextStarted(2000);
        assertEquals(RegisterActivity.class.getName(), activityOf(next));
        ActivityController<Activity> register = launch(next);
        View form = register.get().getWindow().getDecorView();

        // Fields and buttons are found by their order in the view tree: the first EditText takes
        // the account name, the second the password, and the first Button submits.
        viewsOf(form, EditText.class).get(0).setText("xiaoming");
        viewsOf(form, EditText.class).get(1).setText("secret1");
        viewsOf(form, Button.class).get(0).performClick();
        assertTrue(waitFor(() -> "该账户名已被注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.isLogin());

        // The password keeps its value from the first attempt; only the name changes.
        viewsOf(form, EditText.class).get(0).setText("xiaohong");
        viewsOf(form, Button.class).get(0).performClick();
        assertTrue(waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(LoginManager.isLogin());
        assertEquals("xiaohong", LoginSetting.getPreferences(app()).getNick());
        assertTrue(register.get().isFinishing());
        // the login screen gets the registration's result and closes too
        shadowResult(loginScreen, register);
        assertTrue(loginScreen.get().isFinishing());
    }

    /**
     * Robolectric does not pass results between activities, so this takes the request the caller
     * recorded through startActivityForResult and delivers the callee's result code and data to
     * it. When the caller recorded no request, the callee's own intent is passed as the request
     * instead.
     */
    private static void shadowResult(ActivityController<Activity> caller, ActivityController<Activity> callee) {
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(caller.get());
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = sa.getNextStartedActivityForResult();
        org.robolectric.shadows.ShadowActivity sc = org.robolectric.Shadows.shadowOf(callee.get());
        sa.receiveResult(sent == null ? callee.getIntent() : sent.intent, sc.getResultCode(), sc.getResultIntent());
    }
}
