/*
 * Static bridge between the payment SDK and its host. Many methods are empty or return fixed
 * values; the others forward to global helpers for context, TID, constants, update config and
 * security tokens. The template methods share lazily built static services: handleBirdResponse,
 * generateView or getBirdParams must run first to create temService, and until then
 * destroyGeneralView, onBackPressed, onPayFinish and callOnreload do nothing. handleBirdResponse
 * stores the callback of an async template event, and backToFlyBird later answers through it, so
 * backToFlyBird has an effect only after such an event.
 */
package com.alipay.android.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.alipay.android.app.rpc.TemplateRpcService;
import com.alipay.android.app.alikeyboard.FlybirdTemplateKeyboardService;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.helper.MspConfig;
import com.alipay.android.app.helper.TidHelper;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.template.ITemplateClickCallback;
import com.alipay.android.app.template.TemplatePasswordService;
import com.alipay.android.app.template.TemplateRpcServiceImpl;
import com.alipay.android.app.template.event.TElementEventHandler;
import com.alipay.android.app.template.service.DynamicTemplateService;
import com.alipay.android.app.template.service.DynamicTemplateServiceImpl;
import com.alipay.android.app.ui.quickpay.util.EditTextPostProcessor;
import com.alipay.android.app.ui.quickpay.window.MiniUpdateManager;
import com.alipay.android.app.util.GlobalExcutorUtil;
import com.alipay.android.app.util.LogAgent;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * msp deps
 *
 */
public class MspAssistUtil {

	/**
	 * In the shown code only uploadLog touches this list, and it only clears it.
	 */
	static List<String> logList = new ArrayList<String>();

	/**
	 * Callback of the latest async template event, replaced by each new one; backToFlyBird replies
	 * through it.
	 */
	private static ITemplateClickCallback mCallBack = null;
	/**
	 * Shared template service, created on first use and then reused by every template method.
	 */
	private static DynamicTemplateService temService = null;
	/**
	 * Built once by generateView; each method passes the same flag through to
	 * EditTextPostProcessor.
	 */
	private static TemplatePasswordService mPwdService = null;
	/**
	 * Created once by handleBirdResponse and reused for later responses.
	 */
	private static TemplateRpcService rpcService = null;

	/**
	 * Deps 引用
	 * 
	 * @param cardNo
	 * @param activity
	 */
	public static void readBankCard(Object cardNo, Activity activity) {

	}

	public static boolean isQihooGuardOpened() {
		return false;
	}

	public static boolean isQihooInstalled() {
		return false;
	}

	public static String readQihooSMS() {
		return "";
	}

	/**
	 * Deps 引用 钱包rpc 请求
	 * 
	 * @param context
	 * @param param
	 * @return
	 */
	public static Map<String, String> postDataByWalletRpc(Context context,
			Map<String, String> param) {
		return null;
	}

	public static void registerCutPoint() {
	}

	/**
	 * 是否沙箱环境标志
	 * 
	 * @return
	 */
	public static boolean isSandBoxPackage() {
		return false;
	}

	/**
	 * get context
	 * 
	 * @return
	 */
	public static Context getContext() {
		return GlobalContext.getInstance().getContext();
	}

	public static void loadTid(Context context) {
		TidHelper.loadTID(context);
	}

	public static String getKernelVersion() {
		return GlobalConstant.KERNEL_VERSION;
	}

	public static String getVersionCode() {
		return GlobalConstant.MSP_VERSION;
	}

	public static String getFromWhich() {
		return GlobalConstant.FROM_WHICH;
	}

	/**
	 * Reads the raw resource named msp into GlobalConstant. A missing resource or read error is
	 * recorded and logged, and convertProperties still runs after the try, so derived values are
	 * set even when loading failed.
	 */
	public static void loadProperties(Context context) {

		try {
			InputStream in = context.getResources().openRawResource(
					ResUtils.getRawId("msp"));
			GlobalConstant.loadProperties(context, in, true);
			in.close();
		} catch (Exception e) {
			StatisticManager.putFieldError("ex", e.getClass().getName(), e);
			LogUtils.printExceptionStackTrace(e);
		}
		GlobalConstant.convertProperties(context);

	}

	/**
	 * 检查更新
	 */
	public static void checkUpdate() {
		// Only the two kernel versions shown ever check for updates. The update runs once at least
		// the configured interval has passed, e.g. last 1000, interval 3600000, now 3601000 gives
		// 3600000 >= 3600000, so it updates and then records the new time.
		if (TextUtils.equals(getKernelVersion(), "app-and") || TextUtils.equals(getKernelVersion(), "embedded-alios")) {
			long lastCheckTime = MspConfig.create().getLastCheckUpdateTime();
			long maxCheckTime = MspConfig.create().getCheckUpdateIntervalTime();
			if (System.currentTimeMillis() - lastCheckTime >= maxCheckTime) {
				MiniUpdateManager.getInstance().update();
				MspConfig.create().updateLastCheckUpdateTime();
			}
		}
	}


	public static void saveAppId(String page, String url) {

	}

	public static void loadOrCreateTid(Context context) {
		TidHelper.loadTID(context);
	}

	public static String getIpByUrl(String url) {
		return null;
	}

	public static void uploadLog() {
		logList.clear();
	}

	public static void log(LogAgent.LogItem logItem) {
		LogUtils.d(logItem.toString());
	}

	/**
	 * verbose
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logV(String tag, String msg) {
		Log.v(tag, msg);
	}

	/**
	 * debug
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logD(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * warning
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logW(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * info
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logI(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * error
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void logE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 清除IP缓存
	 * 
	 * @param url
	 * @param ip
	 */
	public static void removeIPCache(String url, String ip) {

	}

	/**
	 * init must come before initSo, because every extraction path is built from the context it
	 * stores. Any Throwable, including a link error, is recorded rather than thrown, and the load
	 * result is dropped.
	 */
	public static void checkSoCopy() {
		try {
			SoInstallMgrSdk.init(getContext());
			SoInstallMgrSdk.initSo("edittextutil",1);
		} catch (Throwable e) {
			StatisticManager.putFieldError("ex", e.getClass().getName(), e);
			LogUtils.printExceptionStackTrace(e);
		}
	}

	public static View inflateWebView(Activity activity, String url) {
		return null;
	}

	public static void logException(String key, Throwable e) {

	}

	/**
	 * Renders a template response for a page that is not reused. context is cast to Activity, so
	 * any other Context type throws ClassCastException. Returns true for every status except FAIL.
	 */
	public static boolean handleBirdResponse(String bird, String tplId,
			Context context, String devId, final FlybirdEventListener listener) {
		long t = System.currentTimeMillis();
		if (temService == null) {
			temService = new DynamicTemplateServiceImpl();
		}
		long t0 = System.currentTimeMillis() - t;

		t = System.currentTimeMillis();
		// Sync events pass their params to the listener as JSON text; async events also keep the
		// click callback for backToFlyBird.
		TElementEventHandler tEventHandler = new TElementEventHandler() {

			@Override
			public boolean onEvent(EventType eventType, String url,
					JSONObject params, Object synParams) {
				listener.onEvent(url, params.toString(), true);
				return true;
			}

			@Override
			public boolean onAsyncEvent(EventType eventType, String url,
					ITemplateClickCallback clickCallback) {
				mCallBack = clickCallback;
				// url is parsed as JSON and re-serialized, so it must hold JSON object text or the
				// constructor fails here.
				listener.onEvent(eventType, new JSONObject(url).toString(),
						true);
				return true;
			}

		};

		if (rpcService == null) {
			rpcService = new TemplateRpcServiceImpl();
		}
		DynamicTemplateService.TemplateStatus status = temService.handleBirdResponseForUnreusePage(tplId, bird,
                tEventHandler, (Activity) context,
				devId, rpcService);

		// t was reset before the handler was built, so this time covers only building the handler
		// and rendering, not creating the service.
		LogUtils.w("msp", "handleBirdResponsetime:" + (System.currentTimeMillis() - t) + "msms");
		return status != DynamicTemplateService.TemplateStatus.FAIL;
	}

	public static String toHtml(Spanned log) {
		return null;
	}

	/**
	 * 硬件支付
	 * 
	 * @param status
	 */
	public static void hardwarePayOpt(int status, Object obj) {
	}

	/**
	 * 获取智安token
	 * 
	 * @param context
	 * @return
	 */
	public static String getApdidToken(Context context) {
		return APSecuritySdk.getInstance(context).getTokenResult().apdidToken;
	}

	/**
	 * 获取um token
	 * 
	 * @param context
	 * @return
	 */
	public static String getUmidToken(Context context) {
		return APSecuritySdk.getInstance(context).getTokenResult().umidToken;
	}


	/**
	 * 获取 trId 
	 * 
	 * @return
	 */
	public static String getTrId() {
		return "123456789";
	}

	public static void destoryH5WebView(){
		
	}

	/**
	 * 获取uid
	 * @return
	 */
	public static String getUid() {
		return "";
	}

	public static void notifyPhonecashierOnresume(Activity act) {
	}

	/**
	 * 是否预加载激活
	 * @return
	 */
	public static boolean preLoad(String bizId,Activity act) {
		return true;
	}

	/**
	 * @param bird
	 * @param tplName
	 * @param cardData
	 * @param devId
	 * @param activity
	 * @param listener
	 * @param view
	 * @param enablekeyboard
	 * @return
	 */
	public static View generateView(String bird, String tplName,
			JSONObject cardData, String devId, Activity activity,
			FlybirdEventListener listener, View view, int enablekeyboard) {
		// Builds a view from template data and the shared password service; cardData is passed on
		// as is, so null stays null.
		long t = System.currentTimeMillis();
		if (temService == null) {
			temService = new DynamicTemplateServiceImpl();
		}
		LogUtils.w("msp", bird + " " + cardData);
		if (mPwdService == null) {
			mPwdService = new TemplatePasswordService() {

				@Override
				public void onTextChanged(int flag, String s, int start,
						int before, int count) {
					EditTextPostProcessor.onTextChanged(flag, s, start, before,
							count);
				}

				@Override
				public String getText(int flag) {
					return EditTextPostProcessor.getText(flag);
				}

				@Override
				public void clear(int flag) {
					EditTextPostProcessor.clear(flag);
				}

			};
		}
		// enablekeyboard equal to 1 means no keyboard service; any other value, including 0,
		// creates a new FlybirdTemplateKeyboardService.
		FlybirdTemplateKeyboardService ks = enablekeyboard == 1 ? null : new FlybirdTemplateKeyboardService();

		View result = temService.generateViewForUnreusePageWithKeyboard(bird,
				cardData != null ? cardData : null, null, activity, null,
				ks, mPwdService);
		LogUtils.w("msp", "generateViewtime:" + (System.currentTimeMillis() - t) + "msms");
		return result;
	}

	/**
	 * Returns a fixed JSON object holding only the template version and platform keys.
	 */
	public static String getbirdParams(String devId, Context context) {
		JSONObject map = new JSONObject();
		map.put("tplVersion", "5.0.0");
		map.put("platform", "android");

		return map.toString();
	}

	/**
	 * Produces "(" + entries joined by "," + ")", each entry being a501|alias|publishVersion|time,
	 * with a field left empty when the key is absent. Example: aliases x,y where only x has
	 * publishVersion 3 and time 100 gives (a501|x|3|100,a501|y||); an empty tplNames gives ().
	 * aliases must be at least as long as tplNames.
	 */
	public static String getBirdParams(String[] tplNames, String[] aliases,
			Context context) {
		long t = System.currentTimeMillis();
		if (temService == null) {
			temService = new DynamicTemplateServiceImpl();
		}

		StringBuilder buildString = new StringBuilder();
		buildString.append("(");
		for (int i = 0; i < tplNames.length; i++) {
			buildString.append("a501|");
			buildString.append(aliases[i]);
			buildString.append("|");

			JSONObject jsonObject = new JSONObject(temService.birdParams(tplNames[i], context));
			if (jsonObject.has("publishVersion")) {
				buildString.append(jsonObject.optString(
						"publishVersion"));
			}
			buildString.append("|");
			if (jsonObject.has("time")) {
				buildString.append(jsonObject.optString(
						"time"));
			}
			if (i != tplNames.length - 1) {
				buildString.append(",");
			}
		}
		buildString.append(")");

		return buildString.toString();
	}

	/**
	 * Turns text like {a=1},{b=2} into JSON: split on commas, drop the first and last character of
	 * each piece, split on "=", keep the first two parts as key and value. That example yields a:1
	 * and b:2, and {k=v=w} yields k:v. Pieces without "=" are skipped, but the JSON is still sent
	 * even when empty.
	 */
	public static void backToFlyBird(String s) {
		JSONObject jsonObject = new JSONObject();
		if (mCallBack != null && s != null) {
			String[] s2 = s.split(",");
			if (s2 != null && s2.length >= 0) {

				for (String s1 : s2) {
					String[] split = s1.substring(1, s1.length() - 1).split("=");
					if (split != null && split.length >= 2) {
						jsonObject.put(split[0], split[1]);
					}
				}
			}
			mCallBack.onClickCallback(jsonObject.toString());
		}
	}

	/**
	 * Skipped silently if the service was never created or either argument is null.
	 */
	public static void destroyGeneralView(String tplName, View view) {
		if (temService != null && tplName != null && view != null) {
			temService.destoryView(tplName, view);
		}
	}

	public static boolean onBackPressed(View view) {
		return temService != null ? temService.onBackPressed(view) : false;
	}

	public static String getAuthToken() {
		return null;
	}

	/**
	 * 支付结束,用作模板服务更新检查
	 */
	public static void onPayFinish(int action) {
		// The update is handed to GlobalExcutorUtil instead of running inline; action is not read.
		if (temService != null) {
			GlobalExcutorUtil.execute(new Runnable() {

				@Override
				public void run() {
					temService.triggerTemplateUpdate(null);
				}

			});
		}
	}

	/**
	 * 刷脸处理
	 * @param bizparams 业务参数
	 * @param listener 事件监听依赖
	 */
	public static void faceAuth(String bizparams, final FlybirdEventListener listener) {
	}

	public static void hideKeyboard(Context context) {
	}

	/**
	 * Uses the application context's resources instead of the activity's own.
	 */
	public static Resources getResources(Activity activity) {
		return activity.getApplicationContext().getResources();
	}

	public static String getUserId() {
		return null;
	}

	public static void onQuikpayActivityCreate(Activity quikPayActivity) {
	}

	/**
	 * Exceptions from the service are printed and not passed to the caller.
	 */
	public static void callOnreload(String tplName, View view){
		try {
			if (temService != null) {
				temService.callOnreload(tplName, view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void destroyMsp() {
	}

}
