/*
 * Android application class that sets up the app's SDKs and shared services when each process
 * starts. onCreate takes the environment name from a string resource, lets a dev build replace it
 * with a stored setting, and initializes config, settings and navigation in every process. Network
 * clients, analytics, crash reporting, login, push, image loading, emoticons, the WindVane web
 * container and share keys are set up only in the main process. The constructor publishes a static
 * instance, mAppHandler runs deferred work, and mTBSInited records whether user tracking has been
 * configured.
 */
package com.ali.yulebao.app;

import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import com.ali.yulebao.utils.PhoneInfo;
import android.taobao.windvane.webview.WVSchemeInterceptService;
import android.text.TextUtils;

import com.ali.de.ylb.sharelib.ShareConstant;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.more.MoreDataManager;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginProviderBuilder;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.bizCommon.web.WvPluginLogin;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.mtop.MtopBuilder;
import com.ali.yulebao.net.mtop.MtopHelper;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.SecurityUtils;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.AppUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsUtils;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.taotv.mtop.AppMtopConfig;
import com.taobao.taotv.mtop.AppMtopManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.pkgvaliditycheck.IPkgValidityCheckComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

import org.android.agoo.client.Mode;

public class YuleBaoApplication extends MultiDexApplication {
	public Handler mLoginHandler;

	/**
	 * Created when the instance is constructed, so it already exists in onCreate; used by the
	 * delayed auto-login in initAgoo and by runOnUIThread.
	 */
	private Handler mAppHandler = UIHandlerFactory.obtainUIHandler(null);
	/**
	 * Set true only at the end of initUsertrack, or through setTBSInited; checkIfTBSInited reads
	 * it to decide whether tracking still needs setting up.
	 */
	private boolean mTBSInited = false;
	private static YuleBaoApplication mInstance;

	public YuleBaoApplication() {
		super();
		// Assigned in the constructor, so getApplication returns null until Android has
		// constructed the application object.
		mInstance = this;
	}

	public static YuleBaoApplication getApplication() {
		return mInstance;
	}
    
	public static void onActivityCreate() {
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		LogUtil.d("onCreate");
		// Starting environment name, which the dev override below may replace before it reaches
		// the Mtop clients and WindVane.
		String env = getString(R.string.env);

		// AppConfig and SettingUtil must be ready before SettingUtil.getEnv is read below and
		// before initAgoo reads AppConfig.VERSION_STYLE_TYPE.
		AppConfig.initConfig(this);
		SettingUtil.init(this);
	    NavHelper.init();
	    
		// Only in dev builds does a non-empty stored environment replace the resource value; an
		// empty stored value keeps the resource value.
		if (AppConfig.VERSION_DEV) {
			if (!StringUtils.isEmpty(SettingUtil.getEnv())) {
				env = SettingUtil.getEnv();
			}
		}

		if (AppUtil.isMainProcess(this)) {
			AppMtopManager.init(this, env, MtopBuilder.GetTTIDFull(this));
			MtopHelper.getInstance().init(this, env, MtopBuilder.GetTTIDFull(this));
		}

		// Runs in every process and before initMotu and initWindvane, which both read the app key
		// from SecurityUtils.
		SecurityUtils.init(this);

		if (AppUtil.isMainProcess(this)) {
            initUsertrack();
			initMotu();
			// Must run before initAgoo, because initAgoo schedules LoginManager.autoLogin, which
			// relies on the login manager that this call sets up.
			initTbLoginCenter();
			initAgoo();

			//Bitmap cache
            ImageLoaderHelper.init(getApplicationContext());
			//Net
			NetworkUtil.getInstance(this);
			// 读取系统设置信息
			MoreDataManager.getInstance(this).getSettingsInfo();
			// 获取设备屏幕参数
			initDeviceInfo();
			EmoticonsUtils.initEmoticonsDB(this);
			// Receives the possibly overridden env, whereas initTbLoginCenter reads the resource
			// directly, so a dev override does not change the login center environment.
			initWindvane(env);
			initShare();

		}
	}

	private void initDeviceInfo() {
		ScreenUtils.init(this);
		ImageUtils.setResolution(ScreenUtils.ScreenWidth,
				ScreenUtils.ScreenHeight);
	}

	private void initTbLoginCenter() {
		// Defaults to 3: TEST gives 1, PREPARE gives 2, and RELEASE or any other value, for
		// example VERSION_STYLE_LOCAL, gives 3.
		int evnTypeForLoginCenter = 3;
		String evnConfig = getResources().getString(R.string.env);
		if ("VERSION_STYLE_TEST".equals(evnConfig))
			evnTypeForLoginCenter = 1;
		else if ("VERSION_STYLE_PREPARE".equals(evnConfig))
			evnTypeForLoginCenter = 2;
		else if ("VERSION_STYLE_RELEASE".equals(evnConfig))
			evnTypeForLoginCenter = 3;
		LoginProviderBuilder provider = new LoginProviderBuilder(MtopBuilder.GetAppKey(this), MtopBuilder.GetTTIDFull(
				this), evnTypeForLoginCenter);
		LoginManager.init(this, provider);
	}

	private void initAgoo() {
		// 初始化Agoo
		mAppHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs one second after onCreate schedules it, on mAppHandler.
				LoginManager.autoLogin(YuleBaoApplication.this, null);
			}
		}, 1000);
		 // Mapping: 1 gives TEST, 2 gives TAOBAO, 3 gives PREVIEW, and any other value gives
		 // TAOBAO.
		 switch(AppConfig.VERSION_STYLE_TYPE){
		 case 1:
		 TaobaoRegister.setAgooMode(this, Mode.TEST);
		 break;
		 case 2:
		 TaobaoRegister.setAgooMode(this, Mode.TAOBAO);
		 break;
		 case 3:
		 TaobaoRegister.setAgooMode(this, Mode.PREVIEW);
		 break;
		 default:
		 TaobaoRegister.setAgooMode(this, Mode.TAOBAO);
		 }
		TaobaoRegister.setDebug(this, LogUtil.DEBUG, false);
		TaobaoRegister.register(this, MtopBuilder.GetAppKey(this), MtopBuilder.GetTTIDFull(this),
				AppMtopConfig.VERSION_STYLE_RELEASE, AppMtopConfig.VERSION_STYLE_TEST);// 实例化Agoo
		// Called after TaobaoRegister.register has been given the app key and full TTID.
		MessageManager.getInstance().registerDevice();
	}

	private DisplayImageOptions options;

	public DisplayImageOptions getOptions() {
		return options;
	}

	/**
	 * Asks the security guard whether the APK at the package path is valid; it stops without
	 * output if the path is empty or either the manager or the component is null.
	 */
	private void checkValidity() {
		String apkDir = PackageUtils.getApkDir(this);

		if (!TextUtils.isEmpty(apkDir)) {
			SecurityGuardManager manager = SecurityGuardManager
					.getInstance(getApplicationContext());

			if (manager != null) {
				IPkgValidityCheckComponent compValidityCheck = manager
						.getPackageValidityCheckComp();

				if (compValidityCheck != null) {
					boolean valid = compValidityCheck.isPackageValid(apkDir);

					if (!valid) {
						// the check result is not acted upon
					}
				}

			}
		}
	}

	/**
	 * Copies the Weibo key and secret from the security static data store into ShareConstant. If
	 * getStaticDataStoreComp returns null, the resulting exception is caught by the same handler
	 * and only logged, so the ShareConstant fields keep their previous values. The log shows the
	 * key but only whether the secret was found.
	 */
	private void initShare() {
		SecurityGuardManager securityGuardManager = SecurityGuardManager
				.getInstance(this);
		IStaticDataStoreComponent compStaticDataStore = null;
		if (securityGuardManager != null) {
			compStaticDataStore = securityGuardManager
					.getStaticDataStoreComp();
			try {
				ShareConstant.APP_KEY_WEIBO = compStaticDataStore
						.getExtraData("APP_KEY_WEIBO");
				ShareConstant.APP_SECRET_WEIBO = compStaticDataStore
						.getExtraData("APP_SECRET_WEIBO");
				LogUtil.d("sns_info","  key:" + ShareConstant.APP_KEY_WEIBO);
				LogUtil.d("sns_info","  secret loaded:" + (ShareConstant.APP_SECRET_WEIBO != null));
			} catch (Exception e) {
				LogUtil.e("  error:"+e);
			}
		}
	}

	private void initMotu() {
		// In debug builds it returns before any reporter configuration, so no crash reporting is
		// enabled.
		if (AppConfig.isDebug()) {
			LogUtil.d("ylb", "Moto is disabled in debug mode");
			return;
		}

		String appkey = SecurityUtils.getSecurityInstance().getAppkey();
		String ttid = MtopBuilder.GetTTID(this);
		
		// Optional:custom settings
		ReporterConfigure config = new ReporterConfigure();
		config.setEnableDebug(true);
		config.setEnableDumpSysLog(true);
		config.setEnableDumpRadioLog(false);
		config.setEnableDumpEventsLog(true);
		config.setEnableCatchANRException(true);
		config.setEnableANRMainThreadOnly(true);
		config.setEnableDumpAllThread(true);
		config.enableDeduplication=true;
		
		// Stored login nick, which may be empty before any login.
		String nick = LoginSetting.getPreferences(this).getNick();
		LogUtil.d("ylb",  "initMotu/in appkey:"+appkey + " ttid:"+ttid + " ver:"+PackageUtils.getAppVersionName(this) +" nick:"+nick);
		// Use the appkey,ttid and appversion to init reporter
		
		MotuCrashReporter.getInstance().enable(this, appkey, PackageUtils.getAppVersionName(this), ttid, nick,
				config);
		
	}

	/**
	 * Configures the UT analytics singleton with the context, the short TTID as channel and
	 * request signing by the app key. UT's own crash handler is turned off, and debug is turned on
	 * when LogUtil.DEBUG is set. The flag is set last, so it becomes true only after every call
	 * has returned.
	 */
	private void initUsertrack() {
		UTAnalytics.getInstance().setContext(getApplicationContext());
		UTAnalytics.getInstance().setAppApplicationInstance(this);
		UTAnalytics.getInstance().setChannel(MtopBuilder.GetTTID(this));
		UTAnalytics.getInstance().setRequestAuthentication(
				new UTSecuritySDKRequestAuthentication(MtopBuilder
						.GetAppKey(this)));
		UTAnalytics.getInstance().turnOffCrashHandler();
		if (LogUtil.DEBUG) {
			UTAnalytics.getInstance().turnOnDebug();
		}
		mTBSInited = true;
	}

	/* 初始化TaoWindvane */
	private void initWindvane(String evn) {

		// LOCAL and TEST use DAILY with logging, PREPARE uses PRE with logging, and any other
		// value, including RELEASE, uses ONLINE with logging off.
		if ("VERSION_STYLE_LOCAL".equals(evn)) {
			WindVaneSDK.openLog(true); // 开启日志
			WindVaneSDK.setEnvMode(EnvEnum.DAILY);
		} else if ("VERSION_STYLE_TEST".equals(evn)) {
			WindVaneSDK.openLog(true); // 开启日志
			WindVaneSDK.setEnvMode(EnvEnum.DAILY);
		} else if ("VERSION_STYLE_PREPARE".equals(evn)) {
			WindVaneSDK.openLog(true); 										// 开启日志
			WindVaneSDK.setEnvMode(EnvEnum.PRE);
		} else {
			WindVaneSDK.openLog(false);
			WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
		}

        // 初始化WindVane
        WVAppParams appParams = new WVAppParams();
        appParams.imei = PhoneInfo.getImei(this);
        appParams.imsi = PhoneInfo.getImsi(this);
        appParams.appKey = SecurityUtils.getSecurityInstance().getAppkey();
        appParams.ttid = MtopBuilder.GetTTIDFull(this);
        appParams.appTag = PackageUtils.getAppVersionName(this);
        appParams.appVersion =PackageUtils.getAppVersionName(this);

        // The environment mode is set above before init, and init runs before the API, monitor,
        // camera, scheme and package-app registrations that follow.
        WindVaneSDK.init(this, appParams); //初始化SDK
        WVAPI.setup(); //初始化API接口插件
        WVMonitor.init(); //性能监控日志插件
        WVCamera.registerUploadService(TBUploadService.class); //初始化配置拍照上传以及上传服务

        WVDebug.init();
        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());//Windvane框架拦截service默认实现
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig()); //Windvane离线包管理配置

        WVPackageAppManager.getInstance().init(this, true);//初始化离线包管理
        WVConfigManager.getInstance().updateConfig(WVConfigManager.WVConfigUpdateFromType.WVConfigUpdateFromTypeCustom);//更新Windvane框架配置
        //无线协议注册插件
        MtopWVPluginRegister.register();

        // Copies the stored session into WvPluginLogin's static login fields so that web pages
        // start with the current user; RemoteLogin is then pointed at WvPluginLogin.
        LoginSetting setting = LoginSetting.getPreferences(this);
        WvPluginLogin.login.nickname = setting.getNick();
        WvPluginLogin.login.sid = setting.getSid();
        WvPluginLogin.login.userId = setting.getUserId();
        
        RemoteLogin.setLoginImpl(new WvPluginLogin());
	}

	public void runOnUIThread(Runnable r) {

		// mAppHandler is not reassigned in this class, so the runnable is dropped only if the
		// factory returned null.
		if (mAppHandler != null) {

			mAppHandler.post(r);
		}
	}

	public boolean isTBSInited() {
		return mTBSInited;
	}

	public void setTBSInited(boolean TBSInited) {
		this.mTBSInited = TBSInited;
	}
	
	/**
	 * Sets up tracking lazily when it has not been done; once the flag is true, further calls do
	 * nothing.
	 */
	public void checkIfTBSInited() {
		if (!mTBSInited) {
			initUsertrack();
		}
	}
}
