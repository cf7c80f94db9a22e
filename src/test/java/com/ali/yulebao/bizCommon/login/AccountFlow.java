package com.ali.yulebao.bizCommon.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Shared steps of the account tests: the login events, the My tab, and logging in through the login screen. */
public abstract class AccountFlow extends BackendTestBase {
    /** The login events the program posted during the test, in order. */
    protected final Events events = new Events();

    /** Receives the program's LogInOutEvent posts. */
    public static class Events {
        public final List<Integer> actions = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void onEvent(com.ali.yulebao.util.event.LogInOutEvent e) {
            actions.add(e.getAction());
        }
    }

    /** The program's login events are heard from the start of the test. */
    @Before
    public void listen() {
        com.ali.yulebao.util.event.EventManager.getInstance().register(events);
    }

    @After
    public void stopListening() {
        com.ali.yulebao.util.event.EventManager.getInstance().unregister(events);
    }

    /** Home, then the 我的 tab: the personal center fragment. */
    protected FragmentMy openMyTab() throws Exception {
        ActivityController<MainActivity> main = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        waitFor(() -> false, 300);
        main.get().findViewById(R.id.ll_tbo).performClick();
        waitFor(() -> fragmentOf(main.get(), FragmentMy.class) != null, 2000);
        return fragmentOf(main.get(), FragmentMy.class);
    }

    /** Fills the login screen that the program opened and taps its button. */
    protected Activity enterLogin(String account, String password) throws Exception {
        Intent next = nextStarted(3000);
        ActivityController<Activity> login = launch(next);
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
        for (android.widget.ListView l : viewsOf(v, android.widget.ListView.class)) {
            if (l.isShown() && row(l, text) != null) {
                return l;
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

    protected static boolean shown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
