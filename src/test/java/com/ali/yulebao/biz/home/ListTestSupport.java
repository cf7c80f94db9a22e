package com.ali.yulebao.biz.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.YlbBackend;

/** Shared steps of the list tests (home, projects, crowdfunding, welfare, news): a fresh state, routes, rows. */
public abstract class ListTestSupport extends BackendTestBase {

    /** A new database file and no login, as a fresh install would have (static state outlives a test). */
    @Before
    public void freshInstall() throws Exception {
        Field db = YlbDatabaseSession.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        Field settings = LoginSetting.class.getDeclaredField("mInstance");
        settings.setAccessible(true);
        settings.set(null, null);
        Field sid = LoginManager.class.getDeclaredField("mSid");
        sid.setAccessible(true);
        sid.set(null, null);
        AppMtopManager.getMTop().logout();
        // the application's own start-up work, such as its auto login a second after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the login stand-in is set up off the main thread at start
        waitFor(() -> DataProviderFactory.getApplicationContext() == RuntimeEnvironment.getApplication(), 2000);
    }

    /** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
    protected static void scrollToEnd(ListView list) throws Exception {
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            waitFor(() -> false, 20);
        }
        Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) f.get(list))
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Signs in as a seeded account the way a restart with a stored login does (auto login against the backend). */
    protected static void signIn(String userId, String nick) throws Exception {
        LoginSetting s = LoginSetting.getPreferences(RuntimeEnvironment.getApplication());
        s.setUserId(userId);
        s.setNick(nick);
        s.setToken("autologin-" + userId);
        s.setSid("stale");
        LoginManager.autoLogin(RuntimeEnvironment.getApplication(), null);
        assertTrue("auto login", waitFor(() -> LoginManager.isLogin() && !"stale".equals(LoginManager.getSid()), 5000));
    }

    /** The intent the app sends for a route page (NavController.toUri), with string extras. */
    protected static Intent route(NavHelper.NavPageRouter page, String... extras) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page.getPage())));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** The backend's stored list (what the operators change on the server). */
    protected JSONArray serverList(String name) throws Exception {
        Field f = YlbBackend.class.getDeclaredField("db");
        f.setAccessible(true);
        return ((JSONObject) f.get(backend)).getJSONArray(name);
    }

    /** Makes the backend unreachable for the app's next calls. */
    protected void cutNetwork() {
        System.setProperty("ylb.backend", "http://127.0.0.1:1");
    }

    protected void restoreNetwork() {
        System.setProperty("ylb.backend", backend.getBaseUrl());
    }

    /** The row views of every position of the list (headers, rows, footers), as scrolling would show them. */
    protected static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    /** Every text of the list's rows, joined with '|'. */
    protected static String rowTexts(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (View v : rows(list)) {
            sb.append(texts(v));
        }
        return sb.toString();
    }

    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The first view under root (root included) of the class, or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the row item showing the title: its nearest enclosing view with the given id (the item's tap target). */
    protected static boolean tapItem(ListView list, String title, int targetId) {
        for (View row : rows(list)) {
            View t = withText(row, title);
            while (t != null && t.getId() != targetId) {
                t = t.getParent() instanceof View ? (View) t.getParent() : null;
            }
            if (t != null) {
                return t.performClick();
            }
        }
        return false;
    }

    /** The first view under root whose text is the given one, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = withText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
