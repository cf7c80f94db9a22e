package com.ali.yulebao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.yulebao.app.MainActivity;
import com.ali.yulebao.biz.home.adapters.WrapperAdapterManager;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.biz.topics.TopicDraftMgr;
import com.ali.yulebao.biz.topics.TopicRetrySender;
import com.ali.yulebao.bizCommon.guide.GuideActivity;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.cache.DataCache;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.NetworkUtil;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.update.preferences.UpdatePreferences;
import com.taobao.taotv.mtop.AppMtopManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import backend.YlbBackend;

/**
 * Runs each test against a fresh backend stand-in on a free loopback port, with the program
 * started by Robolectric from the manifest (YuleBaoApplication first).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    /** The activities the test started, closed after it. */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /** The main looper's time when the test's application had started. */
    private static long startedAt;
    protected YlbBackend backend;

    /**
     * Every test gets a new application in the same JVM (one class loader), while the program's statics keep
     * what the previous test's program left: they start over here as in a new process.
     */
    @Before
    public void newProcess() throws Exception {
        startedAt = SystemClock.uptimeMillis();
        backend = new YlbBackend(0);
        backend.start();
        System.setProperty("ylb.backend", backend.getBaseUrl());
        // no subscribers of earlier pages, and no main-thread poster left "active" by an event queued when the
        // previous test's looper was reset (it would keep the bus from delivering any later one)
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(YlbDatabaseSession.class, "instance", null);
        setStatic(LoginSetting.class, "mInstance", null);
        beforeStart();
        // LoginManager.init seeds the session from storage at start
        setStatic(LoginManager.class, "mSid", LoginSetting.getPreferences(app()).getSid());
        ((List<?>) getStatic(LoginManager.class, "mAutoLoginHandlerList")).clear();
        ((List<?>) getStatic(LoginManager.class, "mLoginHandlerList")).clear();
        ((SparseArray<?>) getStatic(DataCache.class, "sChangeListener")).clear();
        AppMtopManager.getMTop().logout();
        UserSignInManager.getInstance().resetSignState();
        for (Class<?> c : new Class<?>[]{MessageManager.class, NetworkUtil.class, UpdatePreferences.class}) {
            setStatic(c, "sInstance", null);
        }
        for (Class<?> c : new Class<?>[]{RemoteConfigManager.class, TopicDraftMgr.class, WrapperAdapterManager.class}) {
            setStatic(c, "instance", null);
        }
        Object sender = getStatic(TopicRetrySender.class, "instance");
        if (sender != null) {
            ((HandlerThread) field(sender, "mHandlerThread")).quit();
            setStatic(TopicRetrySender.class, "instance", null);
        }
        setStatic(ServerTimeUtil.class, "sUsingServerTime", false);
        setStatic(ServerTimeUtil.class, "sSyncing", false);
        setStatic(ServerTimeUtil.class, "sOffset", 0L);
        // the application's start watches the network
        NetworkUtil.getInstance(app());
        // the login stand-in is set up off the main thread at start
        waitFor(() -> DataProviderFactory.getApplicationContext() == app(), 5000);
    }

    /** What the program finds stored when it starts (nothing unless a test says). */
    protected void beforeStart() throws Exception {
    }

    /** Pages left open would go on answering the program's events; queued work is run out. */
    @After
    public void closeActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) {
                try {
                    c.close();
                } catch (RuntimeException ignored) {
                    // already finished by the program
                }
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        System.clearProperty("ylb.backend");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the program's threads run until the condition holds or the time is up. */
    protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** The next activity the program asked the system to start, or null after the wait. */
    protected static Intent nextStarted(long millis) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** The class of the activity the system resolves for the intent, or null for none. */
    protected static String activityOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** The intent of a tap on the app's icon in the launcher. */
    protected static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** A later start (the guide seen before): the launcher's splash, then the main screen it opens; the system ends the splash. */
    protected static MainActivity laterStart() throws Exception {
        SettingUtil.getIsFirstStartupThisVersion(GuideActivity.GUIDE_VERSION);
        ActivityController<Activity> splash = launch(launcher());
        Intent toMain = nextStarted(6000);
        splash.pause().stop().destroy();
        return BackendTestBase.<MainActivity>launch(toMain).get();
    }

    /** Runs the services the program (or the push stand-in) asked the system to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static int runStartedServices() throws Exception {
        int n = 0;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(type, next).create().startCommand(0, ++n);
        }
        return n;
    }

    /** The activity's first fragment of the type that has its view, or null. */
    protected static <T extends Fragment> T fragmentOf(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** How many of the activity's fragments sit in the container. */
    protected static int fragmentsIn(Activity a, int containerId) {
        int n = 0;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            n += f.getId() == containerId ? 1 : 0;
        }
        return n;
    }

    /** Starts the activity that the system resolves for the intent, as it would; it is closed after the test. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(activityOf(intent)), intent);
        started.add(c);
        return c.setup();
    }

    /** The intent the app sends for a route page (NavController.toUri), with string extras. */
    protected static Intent route(String page, String... extras) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page)));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(app().getPackageName());
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    protected static Intent route(NavHelper.NavPageRouter page, String... extras) {
        return route(page.getPage(), extras);
    }

    /** A login kept from an earlier run of the program, as the login stores it. */
    protected static void storedLogin(String userId, String nick, String token, String sid) {
        LoginSetting s = LoginSetting.getPreferences(app());
        s.setUserId(userId);
        s.setNick(nick);
        s.setToken(token);
        s.setSid(sid);
    }

    /** The application's start-up work (such as its auto login a second after start) has run, as before a user's first tap. */
    protected static void letStartUpRun() {
        long left = startedAt + 1500 - SystemClock.uptimeMillis();
        if (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
        }
    }

    /** Signs in as a seeded account the way a restart with a stored login does (auto login against the backend). */
    protected static void signIn(String userId, String nick) throws Exception {
        letStartUpRun();
        String before = LoginManager.getSid();
        storedLogin(userId, nick, "autologin-" + userId, "stale");
        LoginManager.autoLogin(app(), null);
        // the requests carry the session only once the login has handed it to the mtop client as well
        assertTrue("auto login", waitFor(() -> LoginManager.isLogin() && !"stale".equals(LoginManager.getSid())
                && !LoginManager.getSid().equals(before) && LoginManager.getSid().equals(AppMtopManager.getMTop().getSid()), 5000));
    }

    /** Makes the backend unreachable for the app's next calls. */
    protected void cutNetwork() {
        System.setProperty("ylb.backend", "http://127.0.0.1:1");
    }

    protected void restoreNetwork() {
        System.setProperty("ylb.backend", backend.getBaseUrl());
    }

    /** Uses the backend's live store (reads or changes it) under the backend's lock, as YlbBackend asks. */
    protected <T> T store(Function<JSONObject, T> use) {
        synchronized (backend) {
            return use.apply(backend.data());
        }
    }

    /** The path and query of a page link, the part that stays whatever address the backend answers from. */
    protected static String pathOf(String url) {
        Uri u = Uri.parse(url);
        return u.getEncodedPath() + (u.getEncodedQuery() == null ? "" : "?" + u.getEncodedQuery());
    }

    /** The device gets or loses its connection (the system's connectivity broadcast reaches the app). */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out on a tall screen, so list rows exist as child views. */
    protected static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /** Every view of the class under root (root included), in layout order. */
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

    /** The first view of the class under root (root included), or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        List<T> all = viewsOf(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The first shown text view under root (root included) whose text is the given one, or null. */
    protected static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * A finger over the view from uptime t: down at (x0, y0), moved in even steps stepMillis apart to (x1, y1),
     * lifted there restMillis after the last step. Returns whether the view took the lift.
     */
    protected static boolean swipe(View v, long t, float x0, float y0, float x1, float y1, int steps, long stepMillis,
            long restMillis) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * stepMillis, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * stepMillis + restMillis, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A finger tap at (x, y) of the view at uptime t. */
    protected static boolean tap(View v, long t, float x, float y) {
        return swipe(v, t, x, y, x, y, 0, 0, 30);
    }

    /** Every text shown under the view, in layout order, each followed by '|'. */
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

    private static Field declared(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        return declared(type, name).get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        declared(type, name).set(null, value);
    }

    /** The value of the object's field (its own or an inherited one, private ones too). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        return (T) declared(owner.getClass(), name).get(owner);
    }

    protected static void setField(Object owner, String name, Object value) throws Exception {
        declared(owner.getClass(), name).set(owner, value);
    }
}
