package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;

import com.ali.yulebao.database.DaoSession;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.database.ext.YlbDatabaseSession;

import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.robolectric.RuntimeEnvironment;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;

import backend.YlbBackend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the topic tests: signing in through the app's auto login, routes, finding rows. */
public abstract class TopicTestSupport extends BackendTestBase {

    /**
     * The program's database session, draft cache and retry sender are process-wide and outlive a
     * test's application: start each test with empty topic tables and forget what the last test left.
     */
    @Before
    public void forgetTopicState() throws Exception {
        LoginManager.logout(RuntimeEnvironment.getApplication());
        DaoSession db = YlbDatabaseSession.getAppInstance();
        db.getDBTopicItemDao().deleteAll();
        db.getDBTopicCommentDao().deleteAll();
        db.getDBTopicCommentDraftDao().deleteAll();
        db.getDBTopicCommentRetryItemDao().deleteAll();
        Field drafts = TopicDraftMgr.class.getDeclaredField("instance");
        drafts.setAccessible(true);
        drafts.set(null, null);
        Field sender = TopicRetrySender.class.getDeclaredField("instance");
        sender.setAccessible(true);
        if (sender.get(null) != null) {
            Field thread = TopicRetrySender.class.getDeclaredField("mHandlerThread");
            thread.setAccessible(true);
            ((HandlerThread) thread.get(sender.get(null))).quit();
            sender.set(null, null);
        }
        Field network = NetworkUtil.class.getDeclaredField("sInstance");
        network.setAccessible(true);
        network.set(null, null);
        NetworkUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The device loses its connection (the system's connectivity broadcast reaches the app). */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The intent the app sends for a route page (NavController.toUri), with its extras. */
    protected static Intent route(String page, String... extras) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page)));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** The backend's stored topic (what a moderator would change on the server), or null. */
    protected JSONObject serverTopic(long topicId) throws Exception {
        Field f = YlbBackend.class.getDeclaredField("db");
        f.setAccessible(true);
        for (Object o : ((JSONObject) f.get(backend)).getJSONArray("topics")) {
            JSONObject t = (JSONObject) JSON.toJSON(o);
            if (t.getLongValue("topicId") == topicId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    protected void removeServerTopic(long topicId) throws Exception {
        Field f = YlbBackend.class.getDeclaredField("db");
        f.setAccessible(true);
        ((JSONObject) f.get(backend)).getJSONArray("topics").remove(serverTopic(topicId));
    }

    /** The comments the detail page's list shows. */
    protected static List<TopicCommentModel> shownComments(Activity a) {
        ListAdapter adapter = listOf(a).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<TopicCommentModel> l = ((TopicDetailAdapter) adapter).getDataList();
        return l == null ? new ArrayList<TopicCommentModel>() : l;
    }

    protected static ListView listOf(Activity a) {
        return ((P2rExWaveListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Lays the list out tall enough to hold its rows, so they exist as child views. */
    protected static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
