package com.ali.yulebao.bizCommon.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.taotv.mtop.AppMtopManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the account tests: a clean login state, the My tab, and logging in through the login screen. */
public abstract class AccountFlow extends BackendTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** The login events the program posted during the test, in order. */
    protected final Events events = new Events();

    /** Receives the program's LogInOutEvent posts. */
    public static class Events {
        public final List<Integer> actions = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void onEvent(com.ali.yulebao.util.event.LogInOutEvent e) {
            actions.add(e.getAction());
        }
    }

    /** Static state of the previous test's application (same class loader) is dropped, as a new process would. */
    @Before
    public void freshLoginState() throws Exception {
        Field f = LoginSetting.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        beforeStart();
        Field sid = LoginManager.class.getDeclaredField("mSid");
        sid.setAccessible(true);
        sid.set(null, LoginSetting.getPreferences(app()).getSid());
        AppMtopManager.getMTop().logout();
        UserSignInManager.getInstance().resetSignState();
        // the login stand-in is set up off the main thread at start
        waitFor(() -> DataProviderFactory.getApplicationContext() == app(), 5000);
        com.ali.yulebao.util.event.EventManager.getInstance().register(events);
    }

    /** What the program finds stored when it starts (nothing unless a test says). */
    protected void beforeStart() throws Exception {
    }

    @After
    public void closeActivities() {
        com.ali.yulebao.util.event.EventManager.getInstance().unregister(events);
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the program
            }
        }
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        ActivityController<T> c = launch(intent);
        started.add(c);
        return c;
    }

    protected static Intent route(NavHelper.NavPageRouter page) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page.getPage())));
    }

    /** Home, then the 我的 tab: the personal center fragment. */
    protected FragmentMy openMyTab() throws Exception {
        ActivityController<MainActivity> main = start(route(NavHelper.NavPageRouter.NAV_HOME));
        waitFor(() -> false, 300);
        main.get().findViewById(R.id.ll_tbo).performClick();
        waitFor(() -> myFragment(main.get()) != null, 2000);
        return myFragment(main.get());
    }

    protected static FragmentMy myFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) {
                return (FragmentMy) f;
            }
        }
        return null;
    }

    /** Fills the login screen that the program opened and taps its button. */
    protected Activity enterLogin(String account, String password) throws Exception {
        Intent next = nextStarted(3000);
        ActivityController<Activity> login = start(next);
        Activity a = login.get();
        ((TextView) a.findViewById(R.id.accountInput)).setText(account);
        ((TextView) a.findViewById(R.id.passwordInput)).setText(password);
        a.findViewById(R.id.loginButton).performClick();
        return a;
    }

    /** The My tab, then a login there as xiaoming; waits for the lists to load. */
    protected FragmentMy loggedInMyTab() throws Exception {
        FragmentMy my = openMyTab();
        my.getView().findViewById(R.id.fragment_my_login_btn).performClick();
        enterLogin("xiaoming", "xm2001pass");
        waitFor(LoginManager::isLogin, 5000);
        return my;
    }

    /** A login kept from an earlier run of the program, as the login stores it. */
    protected static void storedLogin(String userId, String nick, String token, String sid) {
        LoginSetting s = LoginSetting.getPreferences(app());
        s.setUserId(userId);
        s.setNick(nick);
        s.setToken(token);
        s.setSid(sid);
    }

    /** The list of the personal center's page (0 projects, 1 crowdfunding, 2 welfare), opened by its tab. */
    protected static android.widget.ListView openPage(FragmentMy my, int page, String rowText) throws Exception {
        android.widget.GridView tabs = my.getView().findViewById(R.id.layout_type_grid_id);
        waitFor(() -> tabs.getChildCount() > page, 2000);
        tabs.performItemClick(tabs.getChildAt(page), page, page);
        final android.widget.ListView[] found = new android.widget.ListView[1];
        waitFor(() -> (found[0] = listShowing(my.getView(), rowText)) != null, 5000);
        return found[0];
    }

    private static android.widget.ListView listShowing(View v, String text) {
        if (v instanceof android.widget.ListView && v.isShown() && row((android.widget.ListView) v, text) != null) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = listShowing(((android.view.ViewGroup) v).getChildAt(i), text);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The list's row showing the text. */
    protected static View row(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The page the program opened in its web container. */
    protected static String webUrlOpened() throws Exception {
        Intent web = nextStarted(2000);
        return web == null ? null : web.getStringExtra("ylb_web_content");
    }

    /** Every text shown under the view, in layout order. */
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
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    protected static boolean shown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
