/*
 * Sends user feedback as a FeedbackRequest through MtopHelper's asynchronous API. The request
 * carries the user's text, an optional contact, the stored nick, the current time in seconds and a
 * device summary from buildAppInfo. Success posts one result code to the caller's Handler, and an
 * API error or a login-session error both post the failure code. Each outcome goes through
 * sendResult.
 */
package com.ali.yulebao.biz.more.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.yulebao.biz.more.UserResponseActivity;
import com.ali.yulebao.biz.more.feedback.net.FeedbackRequest;
import com.ali.yulebao.biz.more.feedback.net.FeedbackResponse;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.net.mtop.MtopHelper;
import com.ali.yulebao.net.mtop.MtopRequestCallback;
import com.ali.yulebao.utils.NetWorkReceiver;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Legacy feedback through the client feedback API (FeedbackRequest). The result reaches the given
 * Handler as UserResponseActivity.SUBMIT_SUCESS or SUBMIT_FAIL.
 */
public class FeedbackManager {

    /**
     * App info as "version:os:device:network:width*height"; a blank version is left out.
     */
    private static String buildAppInfo(Context context) {
        // For example, version "v", release "r", device "d", network "n" and a 720×1280 screen
        // give "v:r:d:n:720*1280"; with no version, the string starts at the OS release.
        StringBuilder sb = new StringBuilder();
        String version = PackageUtils.getAppVersionName(context);
        if (!StringUtils.isNullOrEmptyOrSpace(version)) {
            sb.append(version).append(":");
        }
        sb.append(Build.VERSION.RELEASE).append(":");
        sb.append(FeedbackManagerDS.getDeviceName()).append(":");
        sb.append(NetWorkReceiver.getNetworkState(context)).append(":");
        // Width and height are the values already stored in ScreenUtils' static fields; nothing is
        // measured here.
        sb.append(ScreenUtils.ScreenWidth).append("*").append(ScreenUtils.ScreenHeight);
        return sb.toString();
    }

    /**
     * The handler must not be null. A non-empty contact goes in the request's extra field.
     */
    public static void submitFeedBack(Context context, String title, String content, String contact, final Handler handler) {
        FeedbackRequest request = new FeedbackRequest();
        request.setTitle(title);
        request.setContent(content);
        request.setAppInfo(buildAppInfo(context));
        request.setApptype(FeedbackManagerDS.APP_TYPE);
        request.setOutterUserNick(LoginSetting.getPreferences(context).getNick());
        // Integer division turns epoch milliseconds into whole seconds.
        request.setCommentTimeSecond(System.currentTimeMillis() / 1000);
        // With an empty or null contact, setExtra is never called and the extra field keeps its
        // default.
        if (!StringUtils.isEmpty(contact)) {
            request.setExtra(contact);
        }

        MtopHelper.getInstance().AsyncRequestApi(request, new MtopRequestCallback<FeedbackResponse>(FeedbackResponse.class) {
            @Override
            public boolean onSafeFinished(FeedbackResponse resp, Object obj) {
                return true;
            }

            @Override
            public void onSafeUISucc(FeedbackResponse resp, Object obj) {
                sendResult(handler, UserResponseActivity.SUBMIT_SUCESS);
            }

            @Override
            public void onSafeUIErr(int code, String msg, Object obj) {
                sendResult(handler, UserResponseActivity.SUBMIT_FAIL);
            }

            @Override
            public void onSafeLoginSessionError(MtopResponse resp, Object obj) {
                sendResult(handler, UserResponseActivity.SUBMIT_FAIL);
            }
        });
    }

    private static void sendResult(Handler handler, int what) {
        // obtainMessage binds the message to this handler, so sendToTarget delivers it on the
        // handler's own thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.sendToTarget();
    }
}
