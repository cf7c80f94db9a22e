/*
 * Drives the update check as a user would and reads each outcome from what the app leaves behind.
 * A tap on the settings row checks by hand. A launch of the home route checks at start. The
 * results are read from the latest toast, the upgrade dialog, posted notifications, the next
 * started intent, the downloaded file and the update preferences. The screen, wait and launch
 * helpers come from MoreFlow.
 */
package com.ali.yulebao.bizCommon.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.biz.more.MoreFlow;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.update.preferences.UpdatePreferences;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 51 and B9: the update check by hand and at start, the upgrade dialog, and the download from the backend. */
public class UpdateCheckTest extends MoreFlow {

    @Test
    public void checkByHandWithoutNewerVersionSaysNewest() throws Exception {
        ListView list = openSettings();
        // Row 7 is the row that holds the more_version mark; the second test reads the same index
        // back at its end.
        tapRow(list, 7);
        // The toast is waited for with a 5000 ms limit rather than read at once, because the check
        // answers later than the tap.
        assertTrue(waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(updateDialog());
        // With no newer version the upgrade flag stays false, which is the state the second test
        // turns to true.
        assertFalse(UpdatePreferences.getInstance(app()).isUpgradeEnable());
    }

    @Test
    public void newerVersionAtStartIsDownloadedFromBackendAndHandedToInstaller() throws Exception {
        // The backend is made to offer 2.0.0 and the device is given 1L << 30 = 1073741824 bytes
        // of storage, both before the app starts so the start-up check sees them.
        offerVersion("2.0.0");
        deviceStorage(1L << 30);
        launch(route(NavHelper.NavPageRouter.NAV_HOME));
        assertTrue(waitFor(() -> updateDialog() != null, 5000));
        Dialog dialog = updateDialog();
        String text = ((TextView) dialog.findViewById(R.id.update_dialog_content)).getText().toString();
        // The dialog text joins the installed version 1.0 with the offered name 2.0.0 and the
        // backend's change notes, separated by newlines.
        assertEquals("当前版本：1.0\n最新版本：2.0.0\n更新内容：\n修复已知问题，提升稳定性", text);

        // The left button accepts the update; the dialog must be closed before the started
        // download service is run.
        dialog.findViewById(R.id.update_btn_left).performClick();
        assertFalse(dialog.isShowing());
        // The click only starts the download service; runStartedServices runs it so the download
        // actually happens.
        runStartedServices();

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected while the download runs.
        assertTrue(waitFor(() -> shadowOf(nm).size() == 1, 5000));
        Intent install = nextStarted(10000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("yulebao-2.0.0.apk", apk.getName());
        // 262144 bytes is 256 KiB, the full size the backend serves for this file.
        assertEquals(262144, apk.length());
        assertTrue(UpdatePreferences.getInstance(app()).isUpgradeEnable());
        assertEquals("2.0.0", UpdatePreferences.getInstance(app()).getNewVersionName());

        // the settings row now shows the new-version mark instead of "newest"
        ListView list = openSettings();
        assertEquals(android.view.View.VISIBLE, row(list, 7).findViewById(R.id.more_version).getVisibility());
    }
}
