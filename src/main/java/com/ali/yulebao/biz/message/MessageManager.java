/*
 * Single shared instance, reached through getInstance, that keeps this device's message id and the
 * latest new-message counts. The id is made once and kept in SharedPreferences, and every server
 * call sends it. Count requests are gathered on a main-thread Handler and sent once the calls stop
 * coming. A successful reply replaces the stored result, and each change to it, including the
 * per-type clears, posts a NewMessageEvent.
 */
package com.ali.yulebao.biz.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppDeviceRegisterResp;
import com.ali.yulebao.net.pojo.resp.AppDeviceUnregisterResp;
import com.ali.yulebao.net.pojo.resp.AppMsgNumsGetAllResp;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.NewMessageEvent;
import com.ali.yulebao.utils.LogUtil;

import java.util.UUID;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 消息管理：设备注册（推送）、用户绑定与解绑、新消息数量的获取与清除。
 * 新消息数量变化时发出NewMessageEvent。
 */
public class MessageManager {
    private static final String TAG = "MessageManager";
    private static final String PREF_NAME = "ylb_message";
    private static final String KEY_DEVICE_ID = "unique_device_id";
    /**
     * 连续的数量请求（登录事件、首页刷新、回到前台、推送到达）在这段时间内合并成一次。
     */
    private static final long REQUEST_DELAY = 500;

    private static MessageManager sInstance = null;

    /**
     * Bound to the main looper, so the delayed request starts on the main thread whichever thread
     * asked for it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDeviceId = null;
    /**
     * Only the latest caller's context is kept; the application context is stored so no Activity
     * is held during the delay.
     */
    private Context mRequestContext = null;
    /**
     * Replaced as a whole by updateNewMessageResult and null after unbindUser; the clear methods
     * change it in place.
     */
    private AppMsgNumsGetAllResp.Result mNewMessageResult = null;

    private final Runnable mRequestCountRunnable = new Runnable() {
        @Override
        public void run() {
            doRequestNewMessageCount(mRequestContext);
        }
    };

    private MessageManager() {
    }

    /**
     * synchronized so two threads calling at once cannot make two instances.
     */
    public static synchronized MessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageManager();
        }
        return sInstance;
    }

    /**
     * 本机的消息设备id：首次生成后保存在本地，之后一直不变。
     */
    public synchronized String getUniqueDeviceId(Context context) {
        // Cached after the first lookup. With a null context and nothing cached it returns null
        // and stores nothing.
        if (mDeviceId == null && context != null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            mDeviceId = sp.getString(KEY_DEVICE_ID, null);
            if (mDeviceId == null) {
                // A random UUID with its dashes removed, 32 hex characters. apply writes it in the
                // background; the cached field keeps later calls from reading it again.
                mDeviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_DEVICE_ID, mDeviceId).apply();
            }
        }
        return mDeviceId;
    }

    /**
     * 向服务端注册本设备；已登录时请求带着会话，设备即绑定到当前用户。
     */
    public void registerDevice() {
        String deviceId = getUniqueDeviceId(YuleBaoApplication.getApplication());
        ApiHelper.registerDevice(deviceId, new ApiHelper.RequestListener<AppDeviceRegisterResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppDeviceRegisterResp resp) {
                LogUtil.d(TAG, "device registered");
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
                LogUtil.e(TAG, "device register failed: " + errCode + " " + msg);
            }
        });
    }

    public void bindUser(String userId) {
        LogUtil.d(TAG, "bind user " + userId);
        // userId is only logged; registering again with the current session is what binds.
        registerDevice();
    }

    /**
     * 退出登录：注销本设备与用户的绑定，并清空该用户的新消息数量。
     */
    public void unbindUser() {
        String deviceId = getUniqueDeviceId(YuleBaoApplication.getApplication());
        ApiHelper.unregisterDevice(deviceId, new ApiHelper.RequestListener<AppDeviceUnregisterResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppDeviceUnregisterResp resp) {
                LogUtil.d(TAG, "device unregistered");
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
                LogUtil.e(TAG, "device unregister failed: " + errCode + " " + msg);
            }
        });
        // Cleared at once without waiting for the server, so listeners see zero counts even if the
        // unregister call fails.
        updateNewMessageResult(null);
    }

    public void requestNewMessageCount(Context context) {
        // Example: calls at 0, 200 and 400 ms each cancel the pending run, so one request goes out
        // at 900 ms with the last caller's context.
        mRequestContext = context != null ? context.getApplicationContext() : null;
        mHandler.removeCallbacks(mRequestCountRunnable);
        mHandler.postDelayed(mRequestCountRunnable, REQUEST_DELAY);
    }

    private void doRequestNewMessageCount(Context context) {
        if (context == null) {
            // With no context from the caller, the application is used.
            context = YuleBaoApplication.getApplication();
        }
        ApiHelper.getNewMessageCount(getUniqueDeviceId(context), new ApiHelper.RequestListener<AppMsgNumsGetAllResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppMsgNumsGetAllResp resp) {
                AppMsgNumsGetAllResp.Data data = resp != null ? resp.getResultData() : null;
                // A failed or empty reply keeps the previous result and posts no event.
                if (data != null && data.getData() != null) {
                    updateNewMessageResult(data.getData());
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
                LogUtil.e(TAG, "new message count failed: " + errCode + " " + msg);
            }
        });
    }

    /**
     * 取消尚未发出的数量请求。
     */
    public void removeCallbacks() {
        mHandler.removeCallbacks(mRequestCountRunnable);
    }

    public AppMsgNumsGetAllResp.Result getNewMessageResult() {
        return mNewMessageResult;
    }

    /**
     * 系统消息与说说消息的新消息总数。
     */
    public int getNewMessageCount() {
        AppMsgNumsGetAllResp.Result result = mNewMessageResult;
        // Example: 3 system and 2 topic messages give 5; no result gives 0.
        return result == null ? 0 : result.getSystemMessageNum() + result.getShuoMessageNum();
    }

    public void clearNewTopicMsgCount() {
        AppMsgNumsGetAllResp.Result result = mNewMessageResult;
        // Skipped when already zero, so no event is posted for an unchanged count.
        if (result != null && result.getShuoMessageNum() != 0) {
            result.setShuoMessageNum(0);
            postNewMessageEvent(result);
        }
    }

    public void clearNewSysMsgCount() {
        AppMsgNumsGetAllResp.Result result = mNewMessageResult;
        if (result != null && result.getSystemMessageNum() != 0) {
            result.setSystemMessageNum(0);
            postNewMessageEvent(result);
        }
    }

    private void updateNewMessageResult(AppMsgNumsGetAllResp.Result result) {
        mNewMessageResult = result;
        // Posted even for null, which is reported as zero counts.
        postNewMessageEvent(result);
    }

    private void postNewMessageEvent(AppMsgNumsGetAllResp.Result result) {
        // A null result maps to zeros, so listeners clear their counts rather than keep old ones.
        int sys = result == null ? 0 : result.getSystemMessageNum();
        int topic = result == null ? 0 : result.getShuoMessageNum();
        EventManager.getInstance().post(new NewMessageEvent(sys, topic));
    }
}
