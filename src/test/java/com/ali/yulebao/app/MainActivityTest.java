package com.ali.yulebao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.home.FragmentHome;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.biz.yulehui.YuleHuiFragment;
import com.ali.yulebao.biz.zhongchou.FragmentZhongchouList;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.BottomNavBar;
import com.ali.yulebao.net.pojo.resp.AppConfigGetResp;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Job 3: the main screen's bottom bar, the tabs it switches, and leaving with Back. */
public class MainActivityTest extends BackendTestBase {

    /** A later start: splash, then the main screen it opens, with the config the splash fetched. */
    private MainActivity startMain() throws Exception {
        MainActivity main = laterStart();
        waitFor(() -> shown(main, FragmentHome.class) != null, 2000);
        return main;
    }

    /** The tab's fragment while it shows, else null. */
    private static Fragment shown(MainActivity main, Class<? extends Fragment> type) {
        Fragment f = fragmentOf(main, type);
        return f != null && f.isVisible() ? f : null;
    }

    @Test
    public void bottomBarSwitchesTabsAndBackReturnsHome() throws Exception {
        MainActivity main = startMain();
        // Tab titles from the remote config (the layout's own third title is 梦想).
        assertEquals("众筹", ((TextView) main.findViewById(R.id.text_more)).getText().toString());
        assertEquals("首页", ((TextView) main.findViewById(R.id.text_home)).getText().toString());

        main.findViewById(R.id.ll_yulehui).performClick();
        waitFor(() -> shown(main, YuleHuiFragment.class) != null, 1000);
        assertNotNull(shown(main, YuleHuiFragment.class));
        assertEquals(null, shown(main, FragmentHome.class));
        assertTrue(main.findViewById(R.id.ll_yulehui).isSelected());

        main.findViewById(R.id.ll_zhongchou).performClick();
        waitFor(() -> shown(main, FragmentZhongchouList.class) != null, 1000);
        assertEquals(null, shown(main, YuleHuiFragment.class));

        main.findViewById(R.id.ll_tbo).performClick();
        waitFor(() -> shown(main, FragmentMy.class) != null, 1000);
        assertNotNull(shown(main, FragmentMy.class));

        // Back on another tab goes home instead of leaving.
        main.onBackPressed();
        waitFor(() -> shown(main, FragmentHome.class) != null, 1000);
        assertNotNull(shown(main, FragmentHome.class));
        assertTrue(main.findViewById(R.id.ll_home).isSelected());
        assertFalse(main.isFinishing());

        // On home, the first Back only warns; a second one within 2 s leaves.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainShowsOneTabFragment() throws Exception {
        ActivityController<MainActivity> c = launch(route(NavHelper.NavPageRouter.NAV_HOME));
        c.get().findViewById(R.id.ll_tbo).performClick();
        waitFor(() -> shown(c.get(), FragmentMy.class) != null, 1000);
        c.recreate();
        assertEquals(1, fragmentsIn(c.get(), R.id.fl_content));
        assertNotNull(shown(c.get(), FragmentHome.class));
    }

    @Test
    public void backWindowLapsesAfterTwoSecondsAndRetapScrollsToTop() throws Exception {
        MainActivity main = MainActivityTest.<MainActivity>launch(route(NavHelper.NavPageRouter.NAV_HOME)).get();
        main.onBackPressed();
        waitFor(() -> false, 2200);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // Tapping the tab that shows scrolls its list back to the top.
        ListView list = (ListView) shown(main, FragmentHome.class).getView().findViewById(R.id.pull_to_refresh_listview)
                .findViewById(android.R.id.list);
        waitFor(() -> list.getCount() > 3, 3000);
        // Out of touch mode the list keeps a selected row and goes back to it at its next layout (as when a
        // picture arrives), so the list is moved by its selection.
        list.setSelection(8);
        waitFor(() -> list.getFirstVisiblePosition() > 0, 1000);
        assertTrue(list.getFirstVisiblePosition() > 0);
        main.findViewById(R.id.ll_home).performClick();
        waitFor(() -> list.getFirstVisiblePosition() == 0, 1000);
        assertEquals(0, list.getFirstVisiblePosition());
        assertFalse(main.isFinishing());
    }

    @Test
    public void configIconsReplacePackagedOnesOnceAllAreCached() throws Exception {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        AtomicInteger fetched = new AtomicInteger();
        ApiHelper.RequestListener<AppConfigGetResp> counter = new ApiHelper.RequestListener<AppConfigGetResp>() {
            public void onSuccess(IMTOPDataObject request, AppConfigGetResp resp) {
                fetched.incrementAndGet();
            }

            public void onError(IMTOPDataObject request, int code, String msg, String extra) {
            }
        };
        // First fetch: the icons are not cached yet, so the packaged ones stay and the icons are fetched.
        config.getRemoteConfig(counter);
        assertTrue(waitFor(() -> fetched.get() == 1, 3000));
        assertTrue(config.getBottomBarDrawableList().get(102).getStateDrawable(0) instanceof GradientDrawable);
        List<BottomNavBar> bars = SettingUtil.getBottomNavBarConfig();
        assertEquals(4, bars.size());
        assertTrue(waitFor(() -> {
            for (BottomNavBar bar : bars) {
                for (String url : new String[]{bar.getImg(), bar.getImgClicked()}) {
                    File file = ImageLoader.getInstance().getDiskCache().get(url);
                    if (file == null || !file.exists()) {
                        return false;
                    }
                }
            }
            return true;
        }, 3000));

        // The next fetch (next start) builds the bar from the cached icons, and the main screen shows them.
        config.getRemoteConfig(counter);
        assertTrue(waitFor(() -> fetched.get() == 2, 3000));
        MainActivity main = MainActivityTest.<MainActivity>launch(route(NavHelper.NavPageRouter.NAV_HOME)).get();
        StateListDrawable home = (StateListDrawable) main.findViewById(R.id.image_home).getBackground();
        assertTrue(home.getStateDrawable(0) instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) home.getStateDrawable(0)).getBitmap().getWidth());
    }
}
