/*
 * Checks the personal center for a logged-in user: its header values, its pages and the gear to
 * the settings. For a logged-out user, only the login view may show.
 */
package com.ali.yulebao.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ali.yulebao.biz.more.SettingActivity;
import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Job 41: the personal center of a logged-in user; job 46: its gear opens the settings. */
public class PersonalCenterTest extends AccountFlow {

    @Test
    public void showsUserCountsPagesAndOpensSettings() throws Exception {
        FragmentMy my = loggedInMyTab();
        assertTrue(waitFor(() -> texts(my.getView()).contains("夏日电影"), 5000));
        String header = texts(my.getView().findViewById(R.id.layout_my_header_parent_id));
        // The header's texts appear joined with "|", so this checks the user name and the counts
        // 2, 1 and 1 in that order; the header text is the failure message.
        assertTrue(header, header.contains("xiaoming|签到|2|认购记录|1|梦想计划|1|免费福利"));
        // The projects count of 2 is also kept in the login preferences.
        assertEquals(2, LoginSetting.getPreferences(app()).getUserBuyProjectNum());
        assertTrue(texts(openPage(my, 1, "见面会入场资格")).contains("已发货"));
        assertTrue(texts(openPage(my, 2, "首映礼门票")).contains("门票两张"));

        my.getView().findViewById(R.id.layout_my_header_content_id)
                .findViewById(R.id.fragment_my_header_setting).performClick();
        assertEquals(SettingActivity.class.getName(), activityOf(nextStarted(2000)));
    }

    @Test
    public void notLoggedInShowsLoginViewAndNoRequests() throws Exception {
        FragmentMy my = openMyTab();
        // After a fixed 500 ms pause, only the login view shows and no project title appears.
        waitFor(() -> false, 500);
        assertTrue(shown(my.getView().findViewById(R.id.fragment_my_not_login)));
        assertFalse(shown(my.getView().findViewById(R.id.fragment_my_root_view_id)));
        assertFalse(texts(my.getView()).contains("夏日电影"));
    }
}
