/*
 * Runs the app's main screen: a bottom bar of four tappable tabs over a content frame that holds
 * the tab fragments. Each tab change uses one fragment transaction stored in ft. checkSelected
 * hides every fragment the manager holds. changeFragment then shows the cached fragment for the
 * tab's navigation URL, or creates one, adds it and caches it, and the caller commits. URLs on the
 * app's own host get a native fragment chosen by page, and any other URL gets a web view fragment
 * loaded with it. mCurrentFragment follows the shown IUtPage, so that resume, pause, foreground
 * and tab changes report enter and leave to it.
 */
package com.ali.yulebao.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.yulebao.biz.home.FragmentHome;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.more.FragmentMore;
import com.ali.yulebao.biz.my.FragmentMy;
import com.ali.yulebao.biz.yulehui.YuleHuiFragment;
import com.ali.yulebao.biz.zhongchou.FragmentZhongchouList;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.update.UpdateManager;
import com.ali.yulebao.bizCommon.web.YLBWebViewFragment;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.LifeCycleHandler;
import com.ali.yulebao.framework.YLBLifeCycleCallback;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.pojo.model.BottomNavBar;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.ContentRouteConfig;
import com.ali.yulebao.widget.DefaultNetworkListener;
import com.ali.yulebao.widget.IScrollableFragment;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.statistic.Arg;
import com.taobao.statistic.TBS;
import com.taobao.update.OnUpdateListener;
import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Transaction shared by onCreate, onClick and onBackPressed with checkSelected and
     * changeFragment, which only record into it; the caller must begin it before them and commit
     * it afterwards.
     */
    private FragmentTransaction ft;

    private View ll_home;
    private View ll_my;
    private View ll_zhongchou;
    private View ll_yulehui;

    private View mMoreRedPointView;

    /**
     * Static, so getWindowHeight reads it without an instance; it stays 0 until the personal tab
     * is first tapped and setWindowHeight copies the home fragment's view height.
     */
    private static int windowheight = 0;

    private ContentRouteConfig mContentRouteConfig;

    /**
     * True only between onResume and onPause; myHandler checks it before switching tabs.
     */
    private boolean mIsResume = false;

    private final NetworkUtil.OnNetworkListener mNetworkListener = new DefaultNetworkListener();

    /**
     * The tracked page that receives onEnter and onLeave; preShowFragment replaces it on native
     * tab changes, and it is null when the shown fragment is not an IUtPage.
     */
    private IUtPage mCurrentFragment = null;

    private Toast mExitToast;

    public static int getWindowHeight() {
        return windowheight;
    }

    /**
     * Switches to the personal tab for messages 1000 and 1001; while the activity is not resumed
     * it reposts the same message every 100 ms, so the switch happens on the first check after
     * resuming.
     */
    private YlbLoginHandler myHandler = new YlbLoginHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 切换到个人中心
                case 1000:
                case 1001: {
                    if (mIsResume) {
                        onClick(ll_my);
                    } else {
                        sendEmptyMessageDelayed(msg.what, 100);
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are added again below and on each tab tap, so the ones the system saved
        // are not restored under them.
        super.onCreate(null);

        LogUtil.e("Marlo", "登陆");

        setEnableOutTransition(false);
        // The layout must be set before initView, which looks up the tab views in it.
        setContentView(R.layout.activity_main);

        EventManager.getInstance().register(this);
        // Stores the status bar height in a static field on ScreenUtils for other code to read.
        ScreenUtils.StatusBarHeight = ScreenUtils.getStatusHeight(this);

        NetworkUtil networkUtil = NetworkUtil.getInstance(MainActivity.this);
        // Removed again in onDestroy, so the listener lives exactly as long as the activity.
        networkUtil.addOnNetworkListener(mNetworkListener);

        initView();

        checkUpgrade();

        mContentRouteConfig = new ContentRouteConfig();

        // 默认显示首页
        ft = fm.beginTransaction();
        // Records the home fragment into the transaction begun above, matching the home tab that
        // initView marks as selected.
        changeFragment(NavHelper.NavPageRouter.NAV_HOME.getPage());
        ft.commit();

        YLBLifeCycleCallback callback = new YLBLifeCycleCallback();
        LifeCycleHandler.getInstance().addLifeCycleCallback(callback);
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartTime = System.currentTimeMillis();
    }

    /**
     * 记录初始进入的时间
     */
    private long onStartTime = 0;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;

        // UT统计
        if (mCurrentFragment != null) {
            mCurrentFragment.onEnter();
        }
        // Registration here is undone by onPause, so the receiver is only registered while the
        // activity is resumed.
        regiesterReceiver();
    }

    private void regiesterReceiver() {
        // When the device is already registered for push, no receiver is needed and the field is
        // cleared, so unregiesterReceiver in onPause does nothing.
        if (TaobaoRegister.isRegistered(this)) {
            mAgooRegisterReceiver = null;
        } else {
            if (mAgooRegisterReceiver == null) {
                mAgooRegisterReceiver = new AgooRegisterBroadcastReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.taobao.android.taotv.yulebao.action_agoo_device_registered");
            registerReceiver(mAgooRegisterReceiver, filter);
        }
    }

    private AgooRegisterBroadcastReceiver mAgooRegisterReceiver = null;

    private void unregiesterReceiver() {
        // Skips the call when no receiver was created on resume.
        if (mAgooRegisterReceiver != null) {
            unregisterReceiver(mAgooRegisterReceiver);
        }
    }

    @Override
    public void onBroughtToFront() {
        // UT统计
        if (mCurrentFragment != null) {
            // Forwards the return to foreground to the page being tracked, so its statistics can
            // tell this apart from an ordinary resume.
            mCurrentFragment.onEnterForeground();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;

        // UT统计
        if (mCurrentFragment != null) {
            // Paired with onEnter in onResume, so the tracked page sees one leave for each enter
            // while the activity is in the background.
            mCurrentFragment.onLeave();
        }
        unregiesterReceiver();
    }

    private void initView() {
        ll_home = findViewById(R.id.ll_home);
        ll_my = findViewById(R.id.ll_tbo);
        ll_zhongchou = findViewById(R.id.ll_zhongchou);
        ll_yulehui = findViewById(R.id.ll_yulehui);

        updateBottomBar();

        ll_home.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        ll_zhongchou.setOnClickListener(this);
        ll_yulehui.setOnClickListener(this);

        // Only the selected flag is set here; the matching home fragment is added in onCreate.
        ll_home.setSelected(true);

        mMoreRedPointView = findViewById(R.id.iv_my_red_point);
    }

    private void updateBottomBar() {
        // Both arrays are keyed by the same int ids: 102 goes to the home views, 0 to yulehui, 2
        // to more, and 101 to the personal views. A null array or a missing key leaves the
        // layout's own title or icon.
        SparseArray<BottomNavBar> navbars = RemoteConfigManager.getInstance().getBottomNavBarConfig();

        SparseArray<StateListDrawable> drawables = RemoteConfigManager.getInstance().getBottomBarDrawableList();

        if (navbars != null) {
            BottomNavBar bar = navbars.get(102);
            if (bar != null) {
                TextView home = (TextView) findViewById(R.id.text_home);
                home.setText(bar.getTitle());
            }


            bar = navbars.get(0);
            if (bar != null) {
                TextView home = (TextView) findViewById(R.id.text_yulehui);
                home.setText(bar.getTitle());
            }

            bar = navbars.get(2);
            if (bar != null) {
                TextView home = (TextView) findViewById(R.id.text_more);
                home.setText(bar.getTitle());
            }

            bar = navbars.get(101);
            if (bar != null) {
                TextView home = (TextView) findViewById(R.id.text_tbo);
                home.setText(bar.getTitle());
            }
        }

        if (drawables != null) {
            StateListDrawable drawable = drawables.get(102);
            if (drawable != null) {
                ImageView home = (ImageView) findViewById(R.id.image_home);
                // The remote drawable replaces the icon background, so the icon follows whatever
                // states that StateListDrawable defines.
                home.setBackgroundDrawable(drawable);
            }

            drawable = drawables.get(0);
            if (drawable != null) {
                ImageView home = (ImageView) findViewById(R.id.image_yulehui);
                home.setBackgroundDrawable(drawable);
            }

            drawable = drawables.get(2);
            if (drawable != null) {
                ImageView home = (ImageView) findViewById(R.id.image_more);
                home.setBackgroundDrawable(drawable);
            }

            drawable = drawables.get(101);
            if (drawable != null) {
                ImageView home = (ImageView) findViewById(R.id.image_tbo);
                home.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown mirrors the registrations made in onCreate, so no singleton keeps calling into
        // a destroyed activity.
        MessageManager.getInstance().removeCallbacks();
        EventManager.getInstance().unregister(this);
        NetworkUtil.getInstance(this).removeOnNetworkListener(mNetworkListener);

        // Marks the statistics setup on the application as not done.
        YuleBaoApplication.getApplication().setTBSInited(false);
        ViewFactory.getFactory().shutDown();
    }

    private void checkUpgrade() {
        UpdateManager.checkUpdate(this, new OnUpdateListener() {

            @Override
            public void onRequestResult(UpdateInfo result, Update.DownloadConfirm confirm) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadFinsh(String path) {
            }

            @Override
            public void onDownloadError(int errcode, String msg) {
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Order matters: begin the transaction, clear all selections and hide all fragments,
        // select and show the tapped tab, and then commit them together, so only one fragment ends
        // up visible.
        ft = fm.beginTransaction();
        checkSelected();
        Properties properties = new Properties();
        switch (v.getId()) {
            case R.id.ll_home:
                ll_home.setSelected(true);
                changeFragment(NavHelper.NavPageRouter.NAV_HOME.getPage());
                properties.put("page", "home");
                break;
            case R.id.ll_yulehui:
                ll_yulehui.setSelected(true);
                changeFragment(NavHelper.NavPageRouter.NAV_PROJECT.getPage());
                properties.put("page", "project");
                break;
            case R.id.ll_zhongchou:
                ll_zhongchou.setSelected(true);
                changeFragment(NavHelper.NavPageRouter.NAV_DREAM.getPage());
                properties.put("page", "zhongchou");
                break;
            case R.id.ll_tbo:
                // Runs before the personal fragment is shown and reads the home fragment that
                // onCreate cached.
                setWindowHeight();
                ll_my.setSelected(true);
                changeFragment(NavHelper.NavPageRouter.NAV_MY.getPage());
                properties.put("page", "personal");
                break;
            default:
                break;
        }
        try {
            // commitAllowingStateLoss does not throw if the state was already saved; any
            // IllegalStateException that is still thrown is only printed, and the tab selection
            // above stays changed.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // UT埋点
        if (properties.size() > 0) {
            UtUtil.commitEvent("bottom_bar", properties);
        }
    }
    
    private void setWindowHeight() {  
    	// Uses the same cache key as changeFragment, which is the navigation URL of the home page.
    	String home_key= NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_HOME.getPage());
    	FragmentHome fragment_home= (FragmentHome)mContentRouteConfig.getMFragment(home_key);
    	windowheight=fragment_home.getView().getHeight();
    }
    
    private void checkSelected() {
        ll_home.setSelected(false);
        ll_my.setSelected(false);
        ll_zhongchou.setSelected(false);
        ll_yulehui.setSelected(false);
        // The list can hold null slots, so those are skipped. Web fragments are hidden here too,
        // and changeFragment shows the target again in the same transaction.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f == null) {
                    continue;
                }
                ft.hide(f);
            }
        }
    }

    /**
     * Empty navigation URLs return at once, and after checkSelected this leaves the content frame
     * with nothing shown.
     */
    private void changeFragment(String page) {
        String oriUrl = NavHelper.getNavUrl(page);
        if (StringUtils.isEmpty(oriUrl)) {
            return;
        }

        Fragment fragment = mContentRouteConfig.getMFragment(oriUrl);
        // Example for the zhongchou page: on the first tap the cache misses, so a
        // FragmentZhongchouList with showTitle "false" is added to fl_content and cached under its
        // URL. On a later tap the cached instance is shown again.
        if (oriUrl.startsWith("yulebao://yulebao.taobao.com")) {
            if (fragment != null) {
                // isVisible still reflects the state before this transaction's hide is committed,
                // so tapping the tab that is already shown scrolls its page to the top.
                if ((fragment instanceof IScrollableFragment)
                        && fragment.isVisible()) {
                    ((IScrollableFragment) fragment).requestScrollToTop();
                }
                ft.show(fragment);
            } else {
                if (NavHelper.NavPageRouter.NAV_HOME.getPage().equals(page)) {
                    fragment = new FragmentHome();
                } else if (NavHelper.NavPageRouter.NAV_MY.getPage().equals(page)) {
                    fragment = new FragmentMy();
                } else if (NavHelper.NavPageRouter.NAV_SETTING.getPage().equals(page)) {
                    fragment = new FragmentMore();
                } else if (NavHelper.NavPageRouter.NAV_PROJECT.getPage().equals(page)) {
                    fragment = new YuleHuiFragment();
                    fragment.setArguments(YuleHuiFragment.getBundle(false));
                } else if (NavHelper.NavPageRouter.NAV_DREAM.getPage().equals(page)) {
                    fragment = new FragmentZhongchouList();
                    Bundle args = new Bundle();
                    args.putString("showTitle", "false");
                    fragment.setArguments(args);
                }
                ft.add(R.id.fl_content, fragment);
                // The cache key is the URL, the same key getMFragment reads, so each URL gets one
                // fragment instance that is reused.
                mContentRouteConfig.getFragmentCache().put(oriUrl, fragment);
            }

            // Only native fragments pass through preShowFragment; the web branch below leaves
            // mCurrentFragment unchanged.
            preShowFragment(fragment);
        } else {
            if (fragment == null) {
                YLBWebViewFragment f = new YLBWebViewFragment();
                ft.add(R.id.fl_content, f);
                // The web fragment is added and cached under its URL, so later taps only show it
                // again.
                f.setUrl(oriUrl);
                mContentRouteConfig.getFragmentCache().put(oriUrl, f);
            } else {
                ft.show(fragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean mExitClickOnce = false;

    @Override
    public void onBackPressed() {
        String home_key = NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_HOME.getPage());
        FragmentHome fragment_home = (FragmentHome) mContentRouteConfig.getMFragment(home_key);
        // Exit handling applies when the home fragment is shown or was never created; from any
        // other tab, Back returns to home instead.
        if (fragment_home == null || fragment_home.isVisible()) {
            if (!mExitClickOnce) {
                // The first press arms the flag and shows the toast, and the handler clears the
                // flag after 2000 ms. A second press inside that window cancels the toast and lets
                // the default Back handling close the activity.
                mExitClickOnce = true;
                if (mExitToast == null) {
                    mExitToast = ToastUtils.create(this, "再按一次退出", Toast.LENGTH_SHORT);
                }
                mExitToast.show();

                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mExitClickOnce = false;
                    }
                }, 2000);
            } else {
                mExitToast.cancel();
                super.onBackPressed();
            }
        } else {
            // Same hide-then-show sequence as onClick, with the home tab as the target.
            ft = fm.beginTransaction();
            checkSelected();
            changeFragment(NavHelper.NavPageRouter.NAV_HOME.getPage());
            ll_home.setSelected(true);
            ft.commit();
        }
    }

    @SuppressWarnings("unused")
    private void printCrashInfo(Throwable ex, Arg arg) {
        String exception;
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        Object[] args = arg.getArgs();
        if (args != null && args.length > 0) {
            String userdata = (String) args[0];
            int index = userdata.indexOf("OperatorHistory");
            // The user data is appended only when the marker occurs after the start of the string.
            if (index > 0) {
                printWriter.append("\r\n" + userdata.substring(index) + "\r\n");
            }
        }
        printWriter.append("\r\n" + PackageUtils.getAppVersionName(this));
        printWriter.append("\r\nversionCode=" + PackageUtils.getAppVersionCode(this));
        exception = info.toString();
        printWriter.close();
    }

    private TBS.CrashHandler.OnCrashCaughtListener mOnCrashCaughtListener = new TBS.CrashHandler.OnCrashCaughtListener() {

        @Override
        public Arg OnCrashCaught(Thread thread, Throwable ex, Arg arg) {
            Arg arg1 = arg;
            if (arg1 == null || arg1.getArgs() == null || arg1.getArgs().length == 0) {
                arg1 = null;
            } else {
                printCrashInfo(ex, arg);
            }

            return arg1;
        }
    };

    /**
     * Toggles the iv_my_red_point view; before initView has found that view, the call does
     * nothing.
     */
    public void showMoreTabRedPoint(boolean show) {
        if (mMoreRedPointView != null) {
            if (show) {
                mMoreRedPointView.setVisibility(View.VISIBLE);
            } else {
                mMoreRedPointView.setVisibility(View.GONE);
            }
        }
    }

    private void preShowFragment(Fragment fragment) {

        // Nothing changes when the fragment is already the tracked one, so re-tapping the current
        // tab sends no second onEnter.
        if (mCurrentFragment != fragment && fragment != null) {
            // UT统计
            if (mCurrentFragment != null) {
                mCurrentFragment.onLeave();
                // Cleared first, so that a fragment which is not an IUtPage leaves no page being
                // tracked.
                mCurrentFragment = null;
            }

            if (fragment instanceof IUtPage) {
                mCurrentFragment = (IUtPage) fragment;
                mCurrentFragment.onEnter();
            }

        }
    }

    @ObfuscateKeepField
    public void onEvent(LogInOutEvent event) {
        if (event != null) {
            MessageManager.getInstance().requestNewMessageCount(this);
        }
    }
}
