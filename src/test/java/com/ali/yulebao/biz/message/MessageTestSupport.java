package com.ali.yulebao.biz.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.taotv.mtop.AppMtopManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the message and push tests: a fresh process state, signing in, routes, started services. */
public abstract class MessageTestSupport extends BackendTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Static state of the previous test's application (same class loader) is dropped, as a new process would. */
    @Before
    public void freshMessageState() throws Exception {
        setStatic(MessageManager.class, "sInstance", null);
        setStatic(LoginSetting.class, "mInstance", null);
        setStatic(LoginManager.class, "mSid", LoginSetting.getPreferences(app()).getSid());
        AppMtopManager.getMTop().logout();
        // A main-thread event still queued when an earlier test ended (its looper was reset) would keep
        // the bus from delivering any later one: drop it, as a new process would not have it.
        Object poster = field(EventBus.getDefault(), "mainThreadPoster");
        Object queue = field(poster, "queue");
        Method poll = queue.getClass().getDeclaredMethod("poll");
        poll.setAccessible(true);
        while (poll.invoke(queue) != null) {
            // dropped
        }
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.set(poster, false);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Pages left open would go on answering the program's events in the next test; queued work is run out. */
    @After
    public void closeActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the program
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the system resolves for the intent; it is closed after the test. */
    protected <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        ActivityController<T> c = launch(intent);
        started.add(c);
        return c;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as a seeded account the way a restart with a stored login does (auto login against the backend). */
    protected static void signIn(String userId, String nick) throws Exception {
        LoginSetting s = LoginSetting.getPreferences(app());
        s.setUserId(userId);
        s.setNick(nick);
        s.setToken("autologin-" + userId);
        s.setSid("stale");
        LoginManager.autoLogin(app(), null);
        assertTrue("auto login", waitFor(() -> LoginManager.isLogin() && !"stale".equals(LoginManager.getSid()), 5000));
    }

    /** The intent of a route page as NavController sends it. */
    protected static Intent route(NavHelper.NavPageRouter page, String... extras) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page.getPage())));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(app().getPackageName());
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    protected static String activityOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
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

    /** The first list view under root that shows rows of its adapter. */
    protected static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
