/*
 * Starts the external login SDK and relays its outcomes within the app through an eagerly created
 * singleton. initTbLoginCenter must run first. It records the application context and builds a
 * provider on the calling thread. Then, on a background thread, it registers a receiver for the
 * SDK's login actions, initializes the SDK, and installs the caller and UI config. userLogin then
 * starts a login on the UI thread through sdkLogin. Failures are announced with sendBroadcast as
 * local broadcasts carrying a toast flag and a referrer URL.
 */
package com.ali.yulebao.bizCommon.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.common.init.LaunchInit;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.core.dataprovider.DefaultAppProvider;
import com.ali.yulebao.bizCommon.login.common.YlbLoginCaller;
import com.ali.yulebao.bizCommon.login.common.YlbLoginProvider;
import com.ali.yulebao.bizCommon.login.common.YlbTbLoginBroadcastReceiver;
import com.ali.yulebao.bizCommon.login.ui.YlbLoginUIConfig;
import com.ali.yulebao.bizCommon.login.utils.LoginAction;
import com.ali.yulebao.bizCommon.login.utils.LoginStatus;
import com.ali.yulebao.bizCommon.login.utils.LoginTask;
import com.ali.yulebao.bizCommon.login.utils.LoginThreadHelper;
import com.googlecode.androidannotations.api.BackgroundExecutor;

/**
 * Desc: 登录操作管理类
 */
public class TbLoginManager {
    private static final String TAG = "TbLoginManager";

    private static final TbLoginManager instance = new TbLoginManager();

    /**
     * Copied onto the SDK login object before each login starts.
     */
    private String apiRefererJson;
    private Context appContext;
    private AliUserLogin aliuserLogin;

    /**
     * Holds the last non-empty referrer URL seen in LoginStatus, so later broadcasts keep sending
     * it even when LoginStatus has none.
     */
    private String browserRefUrl;

    public static TbLoginManager getInstance() {
        return instance;
    }

    /**
     * 初始化登录SDK
     *
     * @param context
     */
    public synchronized void initTbLoginCenter(final Context context, LoginProviderBuilder builder, final YlbLoginCaller caller) {
        // A null or unavailable builder returns silently and leaves appContext unset, so
        // sendBroadcast may then find no context.
        if (builder == null || !builder.isAvailable()) {
            return;
        }
        // Set before the background task starts because registerAliuserActionReceiver registers on
        // this context.
        appContext = context;
        // 1.配置Provider
        final DefaultAppProvider tbloginProvider = new YlbLoginProvider(context, builder.getTtid());
        tbloginProvider.setAppKey(builder.getAppkey());
        tbloginProvider.setEnvType(builder.getEnvType());
        // SDK setup runs off the calling thread, so init returns before it finishes; the
        // synchronized modifier covers only the steps above.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initSDK(tbloginProvider, caller);
            }
        });

    }

    /**
     * The receiver is registered before LaunchInit.init, so its filter, which includes the
     * init-complete action, is in place before the SDK initializes.
     */
    private void initSDK(DefaultAppProvider provider, YlbLoginCaller caller) {
        // 2.广播接收Action
        registerAliuserActionReceiver();
        // 3.注册provider
        LaunchInit.init(provider);
        // 4.注册登录回调
        AliUserLogin.registOnLoginCaller(appContext, caller);
        // 5.注册UI配置
        AliUserLogin.mUIConfig = new YlbLoginUIConfig();

    }

    /**
     * login by aliuser sdk
     */
    public void userLogin() {
        LoginThreadHelper.runOnUIThread(new LoginTask() {
            @Override
            public void excuteTask() {
                sdkLogin(DataProviderFactory.getApplicationContext());
            }
        });
    }

    /**
     * 通过aliuser SDK发起登录
     *
     * @param context
     */
    public void sdkLogin(Context context) {
        // Without an SDK application context the login is not attempted and a failure broadcast is
        // sent instead.
        if (DataProviderFactory.getApplicationContext() != null) {
            try {
                Log.d(TAG, "start sdk login");
                // The SDK object is created on first use and reused by later logins.
                if (aliuserLogin == null) {
                    aliuserLogin = new AliUserLogin();
                    Log.i(TAG, "new AliUserLogin");
                }
                aliuserLogin.apiRefererJson = apiRefererJson;
                aliuserLogin.setupLogn(context);
                Log.i(TAG, "aliuserLogin.setupLogn");
            } catch (Exception e) {
                e.printStackTrace();
                sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);

                Log.d(TAG, "login failed" + ": Exception:" + e.getMessage());
            }
        } else {
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
            Log.d(TAG, "DataProviderFactory.getApplicationContext() is null");
        }
    }

    public void sendBroadcast(LoginAction action) {
        sendBroadcast(action, false);
    }

    /**
     * A null action sends nothing; otherwise the intent action is the enum constant's name.
     */
    public void sendBroadcast(LoginAction action, boolean showToast) {
        if (action != null) {
            Intent intent = new Intent();
            intent.setAction(action.name());
            intent.putExtra("showToast", showToast);
            if (!TextUtils.isEmpty(LoginStatus.browserRefUrl)) {
                browserRefUrl = LoginStatus.browserRefUrl;
            }
            intent.putExtra("browserRefUrl", browserRefUrl);
            // Prefers the SDK's application context and falls back to the one saved at init; with
            // neither, the broadcast is dropped.
            Context context = DataProviderFactory.getApplicationContext();
            if (context == null) {
                context = appContext;
            }
            if (context == null) {
                Log.d(TAG, "sendBroadcast skipped, context is null:" + action);
                return;
            }
            // LocalBroadcastManager delivers only to receivers registered with it inside this
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    intent);
            Log.d(TAG, "sendBroadcast:" + action);
        }
    }

    private void registerAliuserActionReceiver() {
        try {
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction("com.ali.user.sdk.login.CANCEL"); //登录取消
            actionFilter.addAction("com.ali.user.sdk.login.FAIL");
            actionFilter.addAction("com.ali.user.sdk.login.SUCCESS");
            actionFilter.addAction("com.ali.user.sdk.login.OPEN"); //ACTION_LOGIN_OPEN
            actionFilter.addAction("com.ali.user.sdk.biz.inited.action"); // 登录组件初始化完成可以发起自动登录
            // The receiver is registered on appContext through the system, not through
            // LocalBroadcastManager, and SYSTEM_HIGH_PRIORITY places it ahead of lower-priority
            // receivers for ordered broadcasts.
            actionFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            YlbTbLoginBroadcastReceiver broadcastReceiver = new YlbTbLoginBroadcastReceiver();
            appContext.registerReceiver(broadcastReceiver, actionFilter);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

}
