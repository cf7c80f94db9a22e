/*
 * Shows the launch screen and decides where the app goes next. onCreate schedules checkConfigTask
 * for 3 seconds, and after 100 ms a task that syncs server time and requests the remote config
 * with this activity as listener; it also retries failed comment sends and warms up ViewFactory on
 * the UI handler. A successful config reply only swaps the splash image and stores the share
 * settings; leaving the screen happens only when checkConfigTask fires and calls
 * startMainActivity. The mainActivityStarted flag and the cancel in onDestroy keep navigation to a
 * single run.
 */
package com.ali.yulebao.bizCommon.splash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.topics.TopicRetrySender;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.bizCommon.share.ShareRemoteConfigManager;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppConfigGetResult;
import com.ali.yulebao.net.pojo.model.AppConfigShareModel;
import com.ali.yulebao.net.pojo.resp.AppConfigGetResp;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.GlobalTimer;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.widget.view.ViewFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SplashActivity extends BaseActivity implements
        ApiHelper.RequestListener<AppConfigGetResp> {
    /**
     * Flipped by getAndSet in startMainActivity so the guide or home page is opened once even if
     * that method is reached again.
     */
    private AtomicBoolean mainActivityStarted = new AtomicBoolean(false);
    /* 启动背景图 */
    private ImageView mSplashImg = null;
    /* 当轮询配置超过3秒时候，就直接进如主页面 */
    private GlobalTimer.YlbTimerTask checkConfigTask;
    private Handler mUIHandler = UIHandlerFactory.obtainUIHandler(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.splash_activity_layout);
        mSplashImg = (ImageView) findViewById(R.id.splash_img);
        // checkConfigTask already exists here because the instance initializer at the end of the
        // class runs before onCreate.
        GlobalTimer.getInstance().schedule(checkConfigTask, 3000);

        // 延时100ms再执行
        GlobalTimer.getInstance().schedule(new GlobalTimer.YlbTimerTask("tt") {

            @Override
            public void onRun() {
                /* 同步服务端时间 */
                ServerTimeUtil.syncServerTime();
                /* 获取远程配置 */
                RemoteConfigManager.getInstance().getRemoteConfig(
                        SplashActivity.this);
            }
        }, 100);

        // 尝试再次发送评论
        TopicRetrySender.getInstance().retrySendFailComments();

        // 提前初始化ViewFactory
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewFactory.getFactory().initialize(
                        YuleBaoApplication.getApplication());
            }
        });
    }

    private void stopCheckConfigTimer() {
        if (checkConfigTask != null) {
            checkConfigTask.cancel();
            // Clearing the field makes a second call a no-op.
            checkConfigTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        findViewById(R.id.root_layout).setBackgroundDrawable(null);
        stopCheckConfigTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed, so the user cannot close the splash before the timer moves
        // on.
        return;
    }

    /**
     * The old-version login state is copied before navigating, and nextActivityOnFinish is handed
     * to the guide page as the next_activity_on_finish extra.
     */
    private void startGuideActivity(String nextActivityOnFinish) {
        copyOldToken();
        NavController
                .from(this)
                .withExtra("next_activity_on_finish",
                        nextActivityOnFinish)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_GUIDE.getPage()));
    }

    /**
     * copy老版本Token
     */
    private void copyOldToken() {
        LoginSetting set = LoginSetting.getPreferences(this);
        set.copyOldVersionLoginState(this);
    }

    private void startMainActivity() {
        // getAndSet returns the previous value, so only the first caller sees false and navigates.
        if (!mainActivityStarted.getAndSet(true)) {
            // When SettingUtil reports a first start of this version (checked with argument 2) the
            // guide is shown; otherwise home opens with transitions disabled. finish() runs in
            // both cases.
            if (SettingUtil.getIsFirstStartupThisVersion(2)) {
                startGuideActivity("next_activity_main");
            } else {
                NavController.from(SplashActivity.this).disableTransition()
                        .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_HOME.getPage()));
            }

            finish();
        }
    }

    /**
     * 修改启动页Image
     */
    private void setSplashImage(String url) {
        // An empty URL leaves the current image in place; otherwise the image is fetched with disk
        // caching enabled.
        if (!StringUtils.isEmpty(url)) {
            DisplayImageOptions options = ImageLoaderHelper
                    .obtainOptionsBuilder().cacheOnDisk(true).build();
            ImageLoaderHelper.getImageLoader().loadImage(url, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                                    View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            // The load may complete after the activity has begun closing, so the
                            // bitmap is applied only while it is not finishing and the view
                            // exists.
                            if (!isFinishing() && mSplashImg != null) {
                                mSplashImg.setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {

                        }
                    });
        }
    }

    @Override
    public void onSuccess(IMTOPDataObject request, final AppConfigGetResp resp) {
        // Only a business-level success is used; the image change goes through runOnUiThread
        // because views must be changed on the UI thread, while the share config update, a
        // synchronized call, runs directly here.
        if (resp.isBusinessSuccess()) {
            final AppConfigGetResult result = resp.getResultObject();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSplashImage(result.getStartPageUrl());
                }
            });
            ShareRemoteConfigManager.getInstance().updateAppShareConfig(
                    new AppConfigShareModel(result.getAppShareTag(), result
                            .getAppShareTips()));
        }
    }

    @Override
    public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {

    }

    {
        // When it fires the task cancels itself and starts the next page, whether or not the
        // config reply has arrived.
        checkConfigTask = new GlobalTimer.YlbTimerTask("checkConfigTask") {
            @Override
            public void onRun() {
                cancel();
                startMainActivity();
            }
        };
    }
}
