/*
 * Bound Android service that picks which binder to return to a client from the bind Intent's
 * action and the host package name, delegating the binders themselves to an IServiceAdapter.
 * onCreate does one-time global setup guarded by the static mFirst flag, can end the process in
 * SDK builds, and installs an uncaught-exception handler that logs before chaining to the previous
 * one. onDestroy undoes the handler swap and clears mFirst, so the next creation repeats the
 * one-time setup. onBind relies on mAdapter and creates it itself if onCreate has not.
 */
package com.alipay.android.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alipay.android.app.assist.MspAssistUtil;
import com.alipay.android.app.helper.MspConfig;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.LogAgent;
import com.alipay.android.app.util.LogUtils;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.List;

/**
 * 支付纯IDL版本,对外的表面服务实现. <br>
 */
public class MspService extends Service {
    /**
     * Bind actions compared with TextUtils.equals in onBind; each of the last two is accepted with
     * the same meaning as the matching first two, and a null action matches none of them.
     */
    private static final String ACTION_ALIPAY = "com.alipay.android.app.IAliPay";
    private static final String ACTION_ALIXPAY = "com.alipay.android.app.IAlixPay";
    private static final String ACTION_GP_ALIPAY = "com.eg.android.AlipayGphone.IAliPay";
    private static final String ACTION_GP_ALIXPAY = "com.eg.android.AlipayGphone.IAlixPay";
    private IServiceAdapter mAdapter;
    /**
     * Static, so it outlives a single service instance within the process: false means the
     * one-time setup in onCreate has not run yet, and onDestroy sets it back to false.
     */
    private static boolean mFirst = false;
    /**
     * Handler that was on the creating thread before uncaught was installed; it stays null when
     * onCreate skips the swap, and then uncaught has nothing to chain to.
     */
    private UncaughtExceptionHandler defaultExpHandler = null;

    @Override
    public IBinder onBind(Intent paramIntent) {
        String str = null;

        if (paramIntent != null) {
            str = paramIntent.getAction();
        }

        // Needed because onCreate only creates mAdapter while mFirst is false, so a later service
        // instance in the same process would otherwise reach here with a null adapter.
        if (mAdapter == null) {
            mAdapter = new DefaultServiceAdapter();
        }

        LogUtils.d("mspservice onbind" + str);
        // 钱包和淘宝的拆分.
        IBinder localObject = null;
        // In the two listed host packages, any action outside the first pair falls back to the
        // Alixpay binder, a null action included. Elsewhere, unmatched actions get the SDK binder
        // only when GlobalConstant.SDK is set; otherwise null is returned and the bind yields no
        // binder.
        if (TextUtils.equals(getPackageName(), "com.eg.android.AlipayGphone")
                || TextUtils.equals(getPackageName(), "com.eg.android.AlipayGphoneRC")) {

            if (TextUtils.equals(str, ACTION_ALIPAY) || TextUtils.equals(str, ACTION_GP_ALIPAY)) {
                localObject = mAdapter.getAlipayBinder();
            } else {
                localObject = mAdapter.getAlixpayBinder();
            }
        } else {

            if (TextUtils.equals(str, ACTION_ALIPAY)
                    || TextUtils.equals(str, ACTION_GP_ALIPAY)) {
                localObject = mAdapter.getAlipayBinder();
            } else if (TextUtils.equals(str, ACTION_ALIXPAY)
                    || TextUtils.equals(str, ACTION_GP_ALIXPAY)) {
                localObject = mAdapter.getAlixpayBinder();
            } else if (GlobalConstant.SDK) {
                localObject = mAdapter.getSdkpayBinder();
            }
        }

        return (IBinder) localObject;
    }

    /**
     * Only in SDK builds whose SDK_TYPE is not "AliChannelInfo": finds this process in the
     * running-process list by pid and calls System.exit(0) when its name equals the package name,
     * which is the default process name of the app.
     */
    private void checkProcess() {
        if (GlobalConstant.SDK && !TextUtils.equals(GlobalConstant.SDK_TYPE, "AliChannelInfo")) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            String pkgName = getPackageName();
            int size = appProcesses.size();
            for (int i = 0; i < size; i++) {
                RunningAppProcessInfo appProcess = appProcesses.get(i);
                if (pid == appProcess.pid) {
                    if (TextUtils.equals(appProcess.processName, pkgName)) {
                        LogUtils.d("alipay sdk process exit");
                        System.exit(0);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        LogUtils.time(" msp service oncreate start ");
        LogUtils.w("tracing", "oncreate");

        super.onCreate();
        // CPU time the process has used so far, recorded in GlobalContext before any of the setup
        // below.
        long processTime = android.os.Process.getElapsedCpuTime();
        LogUtils.w("msp", "oncreate process run" + processTime);
        GlobalContext.getInstance().setProcessTime(processTime);
        Context context = getApplicationContext();
        // First creation in this process does the full setup and builds a fresh adapter; later
        // creations reuse the static state and only run the steps that follow.
        if (!mFirst) {
            GlobalContext.getInstance().init(context, MspConfig.create());
            com.alipay.android.app.template.manager.GlobalContext.getInstance().setContext(context);
            MspAssistUtil.loadProperties(context);
            mAdapter = new DefaultServiceAdapter();
            LogUtils.d("mspservice oncreate load properties");
        }
        // Runs after setup, so when an SDK build runs in the default process, the process exits
        // here and nothing below executes.
        checkProcess();
        // Only the thread running onCreate gets the logging handler, and only when
        // DeviceInfo.isInAlipayWallet returns false for this package.
        if (!DeviceInfo.isInAlipayWallet(getPackageName())) {
            defaultExpHandler = Thread.currentThread().getUncaughtExceptionHandler();
            // 用于捕获异常。
            Thread.currentThread().setUncaughtExceptionHandler(uncaught);
        }

        GlobalContext.getInstance().init(context, MspConfig.create());
        // mFirst is set only here, after checkProcess, so initFirstCreate runs once per process
        // until onDestroy clears the flag.
        if (!mFirst) {
            mFirst = true;
            MspInitAssistService.initFirstCreate(context);
        }
        MspInitAssistService.initServiceCreate();
        MspAssistUtil.isQihooGuardOpened();
        LogUtils.time(" msp service oncreate end ");
    }

    private UncaughtExceptionHandler uncaught = new UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            LogUtils.printExceptionStackTrace(throwable);
            /** 在钱包或者淘宝的时候,直接调用原始的handler,否则,先记录异常再调用原始的handler**/
            if (defaultExpHandler != null
                    && (DeviceInfo.isInAlipayWallet(getPackageName()) || DeviceInfo
                    .isInTaobao(getPackageName()))) {
                defaultExpHandler.uncaughtException(thread, throwable);
                return;
            } else {
                // 先保存至日志。
                LogAgent.UC_JJ_11(throwable, true);
                if (defaultExpHandler != null) {
                    defaultExpHandler.uncaughtException(thread, throwable);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        MspInitAssistService.stopServiceDestory();
        // Restores the previous handler only while uncaught is still installed, so a handler set
        // by other code after onCreate is left alone.
        if (Thread.currentThread().getUncaughtExceptionHandler() == uncaught) {
            Thread.currentThread().setUncaughtExceptionHandler(defaultExpHandler);
        }
        // Clearing the static flag makes the next onCreate repeat the one-time setup and create a
        // new adapter.
        mFirst = false;
        super.onDestroy();
    }
}
