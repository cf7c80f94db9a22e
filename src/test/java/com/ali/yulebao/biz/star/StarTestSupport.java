package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Shared steps of the star tests: signing in as a seeded account, the app's route intents, finding views. */
public abstract class StarTestSupport extends BackendTestBase {

    /** The login and database of an earlier test's application (same class loader) are dropped, as a new process would. */
    @Before
    public void freshProcess() throws Exception {
        for (String name : new String[]{"instance", "daoMaster", "database"}) {
            Field db = YlbDatabaseSession.class.getDeclaredField(name);
            db.setAccessible(true);
            db.set(null, null);
        }
        Field setting = LoginSetting.class.getDeclaredField("mInstance");
        setting.setAccessible(true);
        setting.set(null, null);
        Field sid = LoginManager.class.getDeclaredField("mSid");
        sid.setAccessible(true);
        sid.set(null, null);
    }

    /** Signs in as a seeded account the way a restart with a stored login does (auto login against the backend). */
    protected static void signIn(String userId, String nick) throws Exception {
        String before = LoginManager.getSid();
        LoginSetting s = LoginSetting.getPreferences(RuntimeEnvironment.getApplication());
        s.setUserId(userId);
        s.setNick(nick);
        s.setToken("autologin-" + userId);
        s.setSid("stale");
        LoginManager.autoLogin(RuntimeEnvironment.getApplication(), null);
        assertTrue("auto login", waitFor(() -> LoginManager.isLogin() && !"stale".equals(LoginManager.getSid())
                && !LoginManager.getSid().equals(before), 5000));
    }

    /** The login screen can open once the login SDK stand-in is set up (off the main thread at start). */
    protected static void waitForLoginSdk() throws Exception {
        waitFor(() -> DataProviderFactory.getApplicationContext() == RuntimeEnvironment.getApplication(), 5000);
    }

    /** The star as the backend now tells the signed-in user, through the app's own client. */
    protected static AppStarDetailResult serverStar(long id) throws Exception {
        AtomicReference<AppStarDetailResult> got = new AtomicReference<AppStarDetailResult>();
        ApiHelper.getStarDetail(id, new ApiHelper.RequestListener<AppStarDetailResp>() {
            public void onSuccess(IMTOPDataObject request, AppStarDetailResp resp) {
                got.set(resp.getData().getResultObject());
            }

            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
            }
        });
        assertTrue("star detail answered", waitFor(() -> got.get() != null, 5000));
        return got.get();
    }

    /** StarDetailActivity.start, called from a screen of the app (its only way in). */
    protected static org.robolectric.android.controller.ActivityController<StarDetailActivity> startOlderStarPage(String id) throws Exception {
        Activity from = org.robolectric.Robolectric.buildActivity(StarListActivity.class).setup().get();
        StarDetailActivity.start(from, id);
        return launch(nextStarted(2000));
    }

    /** The intent NavController.toUri sends for a route page, with string extras. */
    protected static Intent route(NavHelper.NavPageRouter page, String... extras) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(NavHelper.getNavUrl(page.getPage())));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** The activity class the system resolves for an intent the app sent. */
    protected static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Lays the window out on a tall screen, so list rows exist as child views. */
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

    /** The shown text view whose text equals the given one, or null. */
    protected static TextView textView(View root, String text) {
        for (TextView t : viewsOf(root, TextView.class)) {
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Clicks the text's nearest view that listens for clicks, as a tap on the text does. */
    protected static void click(View root, String text) {
        View v = textView(root, text);
        assertTrue("shown: " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A finger tap in the middle of the view. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A slow finger drag upwards over the view, ending at rest (no fling). */
    protected static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 500, 1500 - i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    /** A slow finger pull downwards over the view (pull to refresh at the top of a list). */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 500, 100 + i * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 900, 0));
    }
}
