package com.ali.yulebao.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.taobao.android.taotv.yulebao.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the settings, about, feedback and update tests (login steps from AccountFlow). */
public abstract class MoreFlow extends AccountFlow {

    /** The list's row view at the position (header rows count), after a layout pass. */
    protected static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A tap on the list's row at the position. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The update dialog once showing, else null. */
    protected static Dialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.update_dialog_content) != null ? d : null;
    }

    /** Mounted external storage with this much room, and the app's own icon (Robolectric gives a default one). */
    protected static void deviceStorage(long freeBytes) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, (int) (freeBytes / 4096),
                (int) (freeBytes / 4096));
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(),
                app().getDrawable(R.drawable.ic_launcher));
    }

    /** The remote config fetch that the splash makes, until its pages (about, service, media) are stored. */
    protected void fetchConfig() throws Exception {
        RemoteConfigManager.getInstance().getRemoteConfig(null);
        waitFor(() -> SettingUtil.getAboutUrl().startsWith(backend.getBaseUrl()), 5000);
    }

    /** The offered update's version in the backend's data. */
    protected void offerVersion(String version) {
        store(d -> d.getJSONObject("update").put("version", version));
    }

    /** A tap on the settings row while logged out: a login first; after it, what the row opens. */
    protected Intent afterLogin(int row) throws Exception {
        tapRow(openSettings(), row);
        assertEquals("登录一下，你还没有登录哦", ShadowToast.getTextOfLatestToast());
        enterLogin("xiaoming", "xm2001pass");
        assertTrue(waitFor(LoginManager::isLogin, 5000));
        return nextStarted(3000);
    }

    /** The update dialog that the settings' update row brings up. */
    protected Dialog updateDialogFromSettings() throws Exception {
        tapRow(openSettings(), 7);
        assertTrue(waitFor(() -> updateDialog() != null, 5000));
        return updateDialog();
    }

    /** The settings screen opened by its route. */
    protected ListView openSettings() throws Exception {
        return launch(route(com.ali.yulebao.framework.navigation.NavHelper.NavPageRouter.NAV_SETTING)).get()
                .findViewById(R.id.lv_more);
    }
}
