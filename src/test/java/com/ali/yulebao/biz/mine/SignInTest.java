/*
 * Signs in for the day from the personal center header of a logged-in account, using the
 * account-flow base helpers. Each test checks the header's sign text, the result shown to the user
 * and the sign-in manager's state. The first test shows that the success dialog appears once and
 * that a second tap that day does nothing. The second turns flowers off to get a toast, then logs
 * out and back in and expects the signed state to return from the server.
 */
package com.ali.yulebao.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.util.SettingUtil;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 45: the daily sign-in from the personal center's header. */
public class SignInTest extends AccountFlow {

    /**
     * Both views are looked up inside the header's content layout rather than the whole fragment.
     */
    private static TextView signText(FragmentMy my) {
        return my.getView().findViewById(R.id.layout_my_header_content_id).findViewById(R.id.user_flower_is_sign);
    }

    private static View signView(FragmentMy my) {
        return my.getView().findViewById(R.id.layout_my_header_content_id).findViewById(R.id.fragment_my_sign_in);
    }

    @Test
    public void signInShowsDialogOnceAndItsLinkOpens() throws Exception {
        FragmentMy my = loggedInMyTab();
        // A short idle lets the header settle after login before its text is read.
        waitFor(() -> false, 300);
        assertEquals("签到", signText(my).getText().toString());
        signView(my).performClick();
        // The header text changes only after the server has answered the sign-in request.
        assertTrue(waitFor(() -> "已签到".equals(signText(my).getText().toString()), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到成功，获得1朵鲜花",
                ((TextView) dialog.findViewById(R.id.user_sign_content)).getText().toString());
        assertTrue(UserSignInManager.getInstance().isSign());

        // The dialog's send button closes it and starts another activity.
        dialog.findViewById(R.id.user_sign_send).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(nextStarted(2000));

        // a second tap the same day sends nothing and shows nothing
        signView(my).performClick();
        // After the idle, the latest dialog is still the same closed instance, so no new dialog
        // was built.
        waitFor(() -> false, 500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastWithoutFlowersAndSignedStateComesBackAfterRelogin() throws Exception {
        // With the flower feature off, success is reported by a toast instead of the dialog.
        SettingUtil.setFlowerStarEnabled(false);
        FragmentMy my = loggedInMyTab();
        waitFor(() -> false, 300);
        signView(my).performClick();
        assertTrue(waitFor(() -> "签到成功，获得1朵鲜花".equals(ShadowToast.getTextOfLatestToast()), 5000));

        LoginManager.logout(app());
        // Logging out clears the signed state locally.
        assertFalse(UserSignInManager.getInstance().isSign());
        LoginManager.login();
        enterLogin("xiaoming", "xm2001pass");
        // the server says this account has signed in today
        assertTrue(waitFor(() -> UserSignInManager.getInstance().isSign(), 5000));
    }
}
