/*
 * Runs the project list against the test backend: paging and storage of loaded rows, opening an
 * item's page and the help page, the error page's retry, and subscribing through the popup dialog
 * from both the project list and the home feed. Rows are found by their title among the list's
 * child views. The database is queried by the page each list stores under: 2 for the project list,
 * 1 for the home feed.
 */
package com.ali.yulebao.biz.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.home.ListTestSupport;
import com.ali.yulebao.biz.project.widgets.SubscribePopupDialog;
import com.ali.yulebao.biz.yulehui.YuleHuiItemView;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11: the project list (route PROJECT), its detail, subscribing and its help page. */
public class ProjectListTest extends ListTestSupport {

    private static int dataRows(ListView list) {
        // Counts data rows only: the wrapped adapter leaves out header and footer views, and a
        // list without an adapter yet counts 0.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static YuleHuiItemView row(ListView list, String title) {
        // Returns the first item view on screen holding a text view with the title, or null when
        // none shows.
        for (View v : rows(list)) {
            if (v instanceof YuleHuiItemView && textView(v, title) != null) {
                return (YuleHuiItemView) v;
            }
        }
        return null;
    }

    private static long storedRows() {
        // Counts the rows stored under page 2, the project list's page.
        return YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(2)).count();
    }

    @Test
    public void listPagesOpensDetailAndHelp() throws Exception {
        // The backend then holds 14 projects, the 2 it starts with plus 12: a first page of 10 and
        // a second of 4.
        addServerProjects(12);
        RemoteConfigManager.getInstance().getRemoteConfig(null);
        // The help URL exists only after the config fetch has stored it.
        assertTrue(waitFor(() -> pathOf(SettingUtil.getProjectAboutUrl()).equals("/h5/help/project"), 5000));

        Activity a = launch(route(NavHelper.NavPageRouter.NAV_PROJECT)).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> dataRows(list) == 10, 5000));
        assertTrue(rowTexts(list).contains("夏日电影"));
        // Each loaded page is also written to the database, checked once the screen count matches.
        assertTrue(waitFor(() -> storedRows() == 10, 2000));

        // load more when the last row shows: the other 4, then the list ends
        scrollToEnd(list);
        // 10 + 4 = 14 rows on screen, and the stored count follows.
        assertTrue(waitFor(() -> dataRows(list) == 14, 5000));
        assertEquals(14, storedRows());

        // an item opens its page in the web container
        row(list, "夏日电影").performClick();
        Intent detail = nextStarted(2000);
        assertEquals("/h5/project?id=101", pathOf(detail.getStringExtra(WindvaneActivity.WEB_URL)));
        // Beside the URL, the detail intent carries the item's type, status and title in a parcel.
        DataParcel parcel = detail.getParcelableExtra("data_parcel");
        assertEquals(1, parcel.getType());
        assertEquals(1, parcel.getStatus());
        assertEquals("夏日电影", parcel.getTitle());

        // "?" in the list's header: the help page from the config
        list.getAdapter().getView(0, null, list).findViewById(R.id.main_list_block_header_info_ic).performClick();
        Intent help = nextStarted(2000);
        assertEquals("/h5/help/project", pathOf(help.getStringExtra(WindvaneActivity.WEB_URL)));
    }

    @Test
    public void withoutNetworkTheErrorPageRetries() throws Exception {
        cutNetwork();
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_PROJECT)).get();
        ListView list = list(a);
        View retry = a.findViewById(R.id.empty_page_btn_txt);
        // The button is looked up once, before the error page shows; the wait then checks that it
        // is visible.
        assertTrue(waitFor(() -> retry != null && retry.isShown(), 5000));
        assertEquals(0, dataRows(list));

        restoreNetwork();
        retry.performClick();
        // After the retry the backend's 2 default projects load and the error page hides.
        assertTrue(waitFor(() -> dataRows(list) == 2, 5000));
        assertFalse(retry.isShown());
    }

    @Test
    public void subscribeLoggedOutOpensTheLoginScreen() throws Exception {
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_PROJECT)).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> row(list, "夏日电影") != null, 5000));
        row(list, "夏日电影").findViewById(R.id.yulehui_action_btn).performClick();
        // A logged-out subscribe goes straight to the login screen.
        assertEquals(LoginActivity.class.getName(), activityOf(nextStarted(2000)));
    }

    @Test
    public void subscribeChecksThePhoneAndMarksTheItem() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_PROJECT)).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> row(list, "夏日电影") != null, 5000));
        row(list, "夏日电影").findViewById(R.id.yulehui_action_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscribePopupDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) d.findViewById(R.id.editText_phone_number);
        // The signed-in user's phone is prefilled in masked form.
        assertEquals("138****0001", phone.getText().toString());

        // the first tap clears the prefill; an empty and then a wrong number each get their toast and send nothing
        phone.performClick();
        d.findViewById(R.id.button_confirm).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_input_phone_nubmer), ShadowToast.getTextOfLatestToast());
        // A 10-digit number starting with 2 fails the phone check.
        phone.setText("2380013800");
        d.findViewById(R.id.button_confirm).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_check_phone_nubmer), ShadowToast.getTextOfLatestToast());
        // A fixed 300 ms pause, then neither invalid attempt may have reached the backend.
        waitFor(() -> false, 300);
        assertTrue(store(s -> s.getJSONArray("subscriptions").isEmpty()));

        phone.setText("13800138000");
        d.findViewById(R.id.button_confirm).performClick();
        assertTrue(waitFor(() -> !d.isShowing(), 5000));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_subscribe_success), ShadowToast.getTextOfLatestToast());
        // The first subscription holds the project id and the phone as typed.
        JSONObject sub = store(s -> s.getJSONArray("subscriptions").getJSONObject(0));
        assertEquals("101", sub.getString("projectId"));
        assertEquals("13800138000", sub.getString("mobile"));

        // shown and stored as subscribed
        assertTrue(waitFor(() -> ((TextView) row(list, "夏日电影").findViewById(R.id.yulehui_action_btn)).getText()
                .toString().equals("已预约"), 2000));
        // The project list's copy of the item, stored under page 2, is marked subscribed in the
        // database.
        DbProjectItem stored = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(2), DbProjectItemDao.Properties.ItemId.eq("101")).unique();
        assertTrue(stored.getSubscribed());
    }
    @Test
    public void subscribeFromTheHomeFeedKeepsThePrefilledPhoneAndMarksTheHomeItem() throws Exception {
        signIn("2001", "xiaoming");
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        ListView list = ((P2rExWaveListView) main.get().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        assertTrue(waitFor(() -> rowTexts(list).contains("预约提醒"), 5000));
        // the feed is stored in the background
        waitFor(() -> false, 500);

        // tapItem reports whether the row and its button were found; that button opens the same
        // popup.
        assertTrue(tapItem(list, "预约提醒", R.id.main_list_item_project_buy));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscribePopupDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        // the untouched prefill is sent as it is
        d.findViewById(R.id.button_confirm).performClick();
        assertTrue(waitFor(() -> !d.isShowing(), 5000));
        // The backend records the masked value itself as the mobile number.
        assertEquals("138****0001", store(s -> s.getJSONArray("subscriptions").getJSONObject(0).getString("mobile")));

        assertTrue(waitFor(() -> rowTexts(list).contains("已预约"), 2000));
        // The home feed's copy, stored under page 1, is the one marked subscribed.
        DbProjectItem stored = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(1), DbProjectItemDao.Properties.ItemId.eq("101")).unique();
        assertTrue(stored.getSubscribed());
    }
}
