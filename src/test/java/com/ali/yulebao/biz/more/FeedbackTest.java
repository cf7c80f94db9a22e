/*
 * Drives the feedback screens through their UI and checks what the test backend received. Each
 * test opens a screen: through the settings after a login, by its route, or directly for the older
 * activity. It then types into the text and contact fields, taps the header's right button, and
 * waits for the screen to finish or for a toast. feedbacks() reads the stored sends back. A
 * waitFor whose condition never holds works as a fixed pause.
 */
package com.ali.yulebao.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 49: feedback from the settings (login first), its input limits, a failed send, and the older feedback screen. */
public class FeedbackTest extends MoreFlow {

    private JSONArray feedbacks() {
        // Serializing the array and parsing it again builds new objects, so each call returns a
        // snapshot that later sends can't change.
        return store(d -> JSON.parseArray(d.getJSONArray("feedbacks").toJSONString()));
    }

    /**
     * Builds n copies of c by replacing each NUL of a fresh char array, e.g. repeat('a', 3) gives
     * "aaa".
     */
    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void feedbackFromSettingsAfterLoginReachesBackendWithDeviceDetails() throws Exception {
        // Row 4 of the settings, tapped while logged out, asks for a login first; the intent
        // started after the login must be the feedback screen.
        Intent next = afterLogin(4);
        assertEquals(YLBFeedbackActivity.class.getName(), activityOf(next));

        Activity fb = launch(next).get();
        View submit = fb.findViewById(R.id.layout_header_right_btn);
        // Submit stays hidden while the text field is empty and shows once text is typed.
        assertEquals(View.INVISIBLE, submit.getVisibility());
        ((EditText) fb.findViewById(R.id.edit)).setText("希望增加夜间模式");
        ((EditText) fb.findViewById(R.id.edit_contact_input)).setText("13800000001");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();

        // A successful send finishes the screen; the wait of up to 5 s lets the asynchronous send
        // complete first.
        assertTrue(waitFor(fb::isFinishing, 5000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The newest entry is the last one of the whole array; its userId is the logged-in
        // account's id.
        JSONObject sent = feedbacks().getJSONObject(feedbacks().size() - 1);
        assertEquals("2001", sent.getString("userId"));
        // The device details travel as a JSON string inside the entry, so they are parsed a second
        // time.
        JSONObject details = JSON.parseObject(sent.getString("jsonStr"));
        assertEquals("希望增加夜间模式", details.getString("feedback"));
        assertEquals("13800000001", details.getString("contact"));
        assertEquals("1.0", details.getString("version"));
        assertEquals("ANDROID", details.getString("source"));
        assertEquals("娱乐宝APP", details.getString("container"));
        // Platform and phone model come from the device, so only their form is checked.
        assertTrue(details.getString("platform").startsWith("Android "));
        assertFalse(details.getString("phoneModel").isEmpty());
    }

    @Test
    public void textAndContactAreCutToTheirLimitsAndBlankTextIsNotSent() throws Exception {
        Activity fb = launch(route(NavHelper.NavPageRouter.NAV_FEED_BACK)).get();
        EditText text = fb.findViewById(R.id.edit);
        EditText contact = fb.findViewById(R.id.edit_contact_input);
        TextView left = fb.findViewById(R.id.feedback_txt_cnt_to_input);

        ShadowToast.reset();
        // 298 characters against a limit of 300 leave a counter of 2 and no toast yet.
        text.setText(repeat('a', 298));
        assertEquals("2", left.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // five more typed in the middle: only the first two fit, the rest of the insert is cut
        text.getText().insert(100, "12345");
        // Inserting "12345" at index 100 into 298 characters keeps only "12". The length becomes
        // 300 and characters 99 to 102 read a, 1, 2, a, so the cut falls on the insert, not on the
        // text's end.
        assertEquals(300, text.length());
        assertEquals("a12a", text.getText().toString().substring(99, 103));
        assertEquals("0", left.getText().toString());
        // Reaching the limit both zeroes the counter and raises the over-limit toast.
        assertEquals("反馈内容已超出字数限制", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        contact.setText(repeat('9', 55));
        // The contact field's limit is 50: 55 nines are cut to 50, with the same toast.
        assertEquals(50, contact.length());
        assertEquals("反馈内容已超出字数限制", ShadowToast.getTextOfLatestToast());

        text.setText("   ");
        View submit = fb.findViewById(R.id.layout_header_right_btn);
        // Whitespace alone still shows the submit button, yet the tap below sends nothing and
        // keeps the screen open.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // A condition that never holds makes this a fixed 500 ms wait, long enough for any send to
        // arrive.
        waitFor(() -> false, 500);
        assertFalse(fb.isFinishing());
        // The store must be empty, as this test made no earlier send.
        assertEquals(0, feedbacks().size());
        text.setText("");
        // Only an empty field hides the button again.
        assertEquals(View.INVISIBLE, submit.getVisibility());
    }

    @Test
    public void failedSendKeepsTheScreenAndTextForRetry() throws Exception {
        Activity fb = launch(route(NavHelper.NavPageRouter.NAV_FEED_BACK)).get();
        ((EditText) fb.findViewById(R.id.edit)).setText("打不开项目页");
        // With the network cut the send fails: the failure toast appears while the activity stays
        // open and the typed text remains for a retry.
        cutNetwork();
        fb.findViewById(R.id.layout_header_right_btn).performClick();

        assertTrue(waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(fb.isFinishing());
        assertEquals("打不开项目页", ((EditText) fb.findViewById(R.id.edit)).getText().toString());
    }

    @Test
    public void olderFeedbackScreenSendsThroughTheClientFeedbackApi() throws Exception {
        // The older activity is started directly by its class, not through a route.
        Activity old = launch(new Intent(app(), UserResponseActivity.class)).get();
        View submit = old.findViewById(R.id.layout_header_right_btn);
        assertEquals(View.INVISIBLE, submit.getVisibility());
        ((EditText) old.findViewById(R.id.edit)).setText("分享失败");
        submit.performClick();

        assertTrue(waitFor(old::isFinishing, 5000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Index 0 is this test's single send. The older screen posts other fields: the content, a
        // fixed title and app type, and appInfo beginning with the app version and a colon.
        JSONObject sent = feedbacks().getJSONObject(0);
        assertEquals("分享失败", sent.getString("content"));
        assertEquals("意见反馈", sent.getString("title"));
        assertEquals("yulebao_android", sent.getString("apptype"));
        assertTrue(sent.getString("appInfo").startsWith("1.0:"));
    }
}
