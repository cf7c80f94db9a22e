/*
 * Covers the settings list: row 1's notification switch and how its value lasts across screen
 * instances, the service row that needs a login, the guide replay in row 6, and the switch keeping
 * its value while rows are recycled in landscape. Rows come from MoreFlow's row helper, which runs
 * pending main-looper work before taking the child view.
 */
package com.ali.yulebao.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ali.yulebao.biz.message.MessageListActivity;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.bizCommon.guide.GuideActivity;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.util.SettingUtil;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 47 (message notifications), 48 (FAQ / customer service) and 50 (welcome guide again) of the settings screen. */
public class SettingsTest extends MoreFlow {

    /**
     * The switch is looked up in row 1's current view on each call, because scrolling can bind
     * that position to another view.
     */
    private static ToggleButton toggle(ListView list) {
        return (ToggleButton) row(list, 1).findViewById(R.id.more_setting_toggle);
    }

    @Test
    public void notificationSwitchFromMyTabIsKeptAcrossStarts() throws Exception {
        FragmentMy my = openMyTab();
        my.getView().findViewById(R.id.fragment_my_header_setting).performClick();
        Intent settings = nextStarted(2000);
        assertEquals(SettingActivity.class.getName(), activityOf(settings));
        Activity first = launch(settings).get();
        ListView list = first.findViewById(R.id.lv_more);
        // Notifications start enabled.
        assertTrue(toggle(list).isChecked());

        toggle(list).performClick();
        // The tap writes the setting at once, and the second settings screen opened below must
        // read it back unchecked.
        assertFalse(SettingUtil.isMessageEnabled());
        first.finish();

        ListView again = openSettings();
        assertFalse(toggle(again).isChecked());
        // the row itself (not its switch) opens the message center
        tapRow(again, 1);
        assertEquals(MessageListActivity.class.getName(), activityOf(nextStarted(2000)));
    }

    @Test
    public void faqAsksForLoginThenOpensTheConfiguredServicePage() throws Exception {
        // The remote config must be stored first, as it holds the service page's address that row
        // 3 opens.
        fetchConfig();
        Intent web = afterLogin(3);
        assertEquals(WindvaneActivity.class.getName(), activityOf(web));
        // The address comes from the backend's config, hence the backend's base URL.
        assertEquals(backend.getBaseUrl() + "/files/kefu.html", web.getStringExtra(WindvaneActivity.WEB_URL));
    }

    @Test
    public void welcomeGuideReplaysAndSkips() throws Exception {
        ListView list = openSettings();
        tapRow(list, 6);
        Intent guide = nextStarted(2000);
        assertEquals(GuideActivity.class.getName(), activityOf(guide));

        Activity g = launch(guide).get();
        View skip = g.findViewById(R.id.guide_skip);
        // The replayed guide shows a skip button, and a tap on it finishes the guide at once.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(g.isFinishing());
        // replayed from the settings, it returns there instead of starting the home page again
        assertNull(nextStarted(500));
    }

    @Test
    @Config(qualifiers = "land")
    public void scrollingTheSwitchRowOutAndBackKeepsNotificationsOn() throws Exception {
        ListView list = openSettings();
        assertTrue(toggle(list).isChecked());
        // on the short screen the rows below come in on the views of the rows that scrolled out
        list.scrollListBy(row(list, 3).getTop());
        // Scrolling by row 3's top brings that row to the top, so row 1 leaves the screen and rows
        // up to 7 come in.
        assertTrue(waitFor(() -> list.getFirstVisiblePosition() > 1 && list.getLastVisiblePosition() >= 7, 1000));
        // Rebinding the switch's row view to other rows must not change the stored setting.
        assertTrue("notifications still on", SettingUtil.isMessageEnabled());
        // Scrolling back by the list's full height returns to the top, where row 1's switch must
        // still show checked.
        list.scrollListBy(-list.getHeight());
        assertTrue(waitFor(() -> list.getFirstVisiblePosition() == 0, 1000));
        assertTrue(toggle(list).isChecked());
    }
}
