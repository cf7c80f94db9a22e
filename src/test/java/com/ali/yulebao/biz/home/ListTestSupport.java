package com.ali.yulebao.biz.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.BackendTestBase;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared steps of the list tests (home, projects, crowdfunding, welfare, news): start-up work, server lists, rows. */
public abstract class ListTestSupport extends BackendTestBase {

    /** The lists open after the application's start-up work. */
    @Before
    public void startUpWork() {
        letStartUpRun();
    }

    /** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
    protected static void scrollToEnd(ListView list) throws Exception {
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            waitFor(() -> false, 20);
        }
        ((android.widget.AbsListView.OnScrollListener) field(list, "mOnScrollListener"))
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The list of a list page (projects, crowdfunding, welfare and news share its layout). */
    protected static ListView list(Activity a) {
        return ((P2rExWaveListView) a.findViewById(R.id.project_list)).getRefreshableView();
    }

    /** Opens the list page of the route and waits until its rows show the texts. */
    protected static ListView openList(Intent route, String... shown) throws Exception {
        return showing(list(launch(route).get()), 5000, shown);
    }

    /** Waits until the list's rows show every text; fails with what they showed. */
    protected static ListView showing(ListView list, long millis, String... texts) throws Exception {
        assertTrue(rowTexts(list), waitFor(() -> Arrays.stream(texts).allMatch(rowTexts(list)::contains), millis));
        return list;
    }

    /** Adds n projects (ids from 1001, titles from 项目1) to the backend's list, as the operators do on the server. */
    protected void addServerProjects(int n) {
        store(d -> {
            for (int i = 1; i <= n; i++) {
                d.getJSONArray("projects").add(new JSONObject(true).fluentPut("kind", "project").fluentPut("id", String.valueOf(1000 + i))
                        .fluentPut("title", "项目" + i).fluentPut("status", 3).fluentPut("type", 1).fluentPut("underWay", true)
                        .fluentPut("price", 100).fluentPut("praise", i).fluentPut("url", backend.getBaseUrl() + "/h5/project?id=" + (1000 + i)));
            }
            return null;
        });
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

    /** Taps the row item showing the title: its nearest enclosing view with the given id (the item's tap target). */
    protected static boolean tapItem(ListView list, String title, int targetId) {
        for (View row : rows(list)) {
            View t = textView(row, title);
            while (t != null && t.getId() != targetId) {
                t = t.getParent() instanceof View ? (View) t.getParent() : null;
            }
            if (t != null) {
                return t.performClick();
            }
        }
        return false;
    }
}
