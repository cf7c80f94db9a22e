/*
 * Opens the about screen, and the settings screen through the base flow's helpers, then taps rows
 * by position. It checks the web pages they start, the contact dialog's mail intent or its
 * fallback message, the update check's toast and the hidden environment switch. The switch exists
 * only when the dev flags are set while the activity is created. The test therefore sets them just
 * around that launch and restores them.
 */
package com.ali.yulebao.biz.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.LogUtil;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 52: the about screen's pages, the contact mail (or its note), the update row, and the dev-build switch. */
public class AboutActivityTest extends MoreFlow {

    private ListView openAbout() throws Exception {
        return launch(route(NavHelper.NavPageRouter.NAV_ABOUT)).get().findViewById(R.id.lv_more);
    }

    /** Taps the contact row and then the mail line of the dialog it shows. */
    private void mailUs(ListView list) {
        // Row 3 is the contact row. Its dialog lists lines as maps whose "data" entry holds the
        // shown text.
        tapRow(list, 3);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        ListView lines = find(contact.getWindow().getDecorView(), ListView.class);
        assertEquals("邮箱:service@localhost", ((java.util.Map<?, ?>) lines.getAdapter().getItem(0)).get("data"));
        // Clicks the first line by position alone, with no row view passed.
        lines.performItemClick(null, 0, 0);
    }

    @Test
    public void aboutMediaContactAndUpdateRows() throws Exception {
        // The urls asserted below all start with the backend's base url.
        fetchConfig();
        ListView list = openAbout();

        tapRow(list, 1);
        Intent about = nextStarted(2000);
        assertEquals(WindvaneActivity.class.getName(), activityOf(about));
        // The about url ends with w and h digit values, so only its fixed start is quoted and the
        // sizes are matched by pattern.
        assertTrue(about.getStringExtra(WindvaneActivity.WEB_URL)
                .matches(java.util.regex.Pattern.quote(backend.getBaseUrl() + "/files/about.html?os=android&v=1") + "&w=\\d+&h=\\d+"));
        tapRow(list, 2);
        assertEquals(backend.getBaseUrl() + "/files/media.html", nextStarted(2000).getStringExtra(WindvaneActivity.WEB_URL));

        mailUs(list);
        Intent mail = nextStarted(2000);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"service@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // without a mail app the address is shown instead
        shadowOf(app()).checkActivities(true);
        mailUs(list);
        assertEquals("如有问题或建议，欢迎发送邮件至 service@localhost",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Row 5 checks for updates, and the backend reports no newer version.
        tapRow(list, 5);
        assertTrue(waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void settingsAboutRowOpensTheAboutPageSizedToTheScreen() throws Exception {
        fetchConfig();
        // Row 8 of the settings list opens the same about page.
        tapRow(openSettings(), 8);
        Intent about = nextStarted(2000);
        assertEquals(WindvaneActivity.class.getName(), activityOf(about));
        assertTrue(about.getStringExtra(WindvaneActivity.WEB_URL)
                .matches(java.util.regex.Pattern.quote(backend.getBaseUrl() + "/files/about.html?os=android&v=1") + "&w=\\d+&h=\\d+"));
        // The page title travels in a parcel extra beside the url.
        assertEquals("关于娱乐宝", ((com.ali.yulebao.bizCommon.share.DataParcel) about.getParcelableExtra("data_parcel")).getTitle());
    }

    @Test
    public void fiveQuickLogoTapsSwitchEnvironmentOnlyInDevBuilds() throws Exception {
        View logo = openAbout().findViewById(R.id.iv_about_header_image);
        // In a normal build, five taps open no dialog.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Both flags are saved first so the finally block can restore them even if the launch
        // throws.
        boolean dev = AppConfig.VERSION_DEV, debug = LogUtil.DEBUG;
        AppConfig.VERSION_DEV = LogUtil.DEBUG = true;
        Activity about;
        try {
            about = launch(route(NavHelper.NavPageRouter.NAV_ABOUT)).get();
        } finally {
            AppConfig.VERSION_DEV = dev;
            LogUtil.DEBUG = debug;
        }
        logo = about.findViewById(R.id.iv_about_header_image);
        // Four taps, then a pause of 1.1 s, then four more still show nothing, because the pause
        // resets the count. The fifth tap of the second burst opens the list.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the count starts again after a pause
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        logo.performClick();
        AlertDialog envs = ShadowAlertDialog.getLatestAlertDialog();
        // The list opens with the current environment, the first item, checked.
        assertEquals(0, envs.getListView().getCheckedItemPosition());

        // Choosing item 1 stores the prepare environment and warns with a restart toast.
        shadowOf(envs).clickOnItem(1);
        assertEquals("VERSION_STYLE_PREPARE", SettingUtil.getEnv());
        assertEquals("应用要重启咯~", ShadowToast.getTextOfLatestToast());
        // the program would now end itself to start in the new environment; not inside the test run
        ((Handler) field(about, "mDebugHandler")).removeCallbacksAndMessages(null);
    }
}
