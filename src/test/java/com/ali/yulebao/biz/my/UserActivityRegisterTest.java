/*
 * Puts the register fragment into UserActivity's content container, taps its button and checks the
 * started intent: a SENDTO to the number from the string resources, with body "TB".
 */
package com.ali.yulebao.biz.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.ali.yulebao.widget.framework.FrameFragment;
import com.ali.yulebao.widget.framework.FrameMessage;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 40, the older screens: UserActivity's register page prepares an SMS "TB" to the service number. */
public class UserActivityRegisterTest extends AccountFlow {

    @Test
    public void registerButtonPreparesSms() throws Exception {
        ActivityController<UserActivity> user = launch(new Intent(app(), UserActivity.class));
        FrameFragment.startFragment(RegisterFragment.class, R.id.activity_fragment_controller_content_id,
                user.get().getSupportFragmentManager(), new FrameMessage());
        // The button is looked up only once the fragment's view is in place, waiting up to 2 s;
        // the register page uses the login button's id.
        waitFor(() -> user.get().findViewById(R.id.fragment_login_btn_login_id) != null, 2000);
        user.get().findViewById(R.id.fragment_login_btn_login_id).performClick();
        // The intent is read straight from the activity's shadow, without a wait, as the tap
        // starts it at once.
        Intent sms = shadowOf(user.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + app().getString(R.string.register_phone_number), sms.getDataString());
        assertEquals("TB", sms.getStringExtra("sms_body"));
    }
}
