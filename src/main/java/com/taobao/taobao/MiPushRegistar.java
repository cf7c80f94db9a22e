/*
 * Decides whether push registration through MiPushClient can be used on this device, registers or
 * unregisters on background threads, and reads the registration id cached under "xiaomi_regid" in
 * the "pref_xiaomi" preferences. checkDevice reports "enableMipush" or "disableMipush" through
 * ReportClient and UTHelper on every path, failures included. register reuses a cached id when
 * Agoo is already registered, and otherwise starts a thread that calls registerPush only when no
 * id is cached or a registration timeout is reported. unregister removes the cached id after
 * unregisterPush, so hasMiPushDeviceToken returns false afterwards.
 */
package com.taobao.taobao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import org.android.Config;
import org.android.agoo.AgooSettings;
import org.android.agoo.common.UTHelper;
import org.android.agoo.intent.IntentUtil;
import org.android.agoo.net.async.ReportClient;

public class MiPushRegistar {
	private final static String TAG = "MiPushRegistar";
	private static final String PACKAGE_XIAOMI = "com.xiaomi.xmsf";
	/**
	 * Lowercased once so that it can be compared against Build.BRAND, which is also lowercased in
	 * checkDevice.
	 */
	private static final String XIAOMI = "Xiaomi".toLowerCase();
	private static String phoneBrand = Build.BRAND;

	/**
	 * 检测是否支持推送功能
	 */
	public static boolean checkDevice(Context context) {
		boolean flag = false;

		try {
			PackageManager pkgManager = context.getPackageManager();
			// Only a brand match goes on to the package lookup; any other brand reports
			// "disableMipush" and returns false.
			if (TextUtils.equals(XIAOMI, phoneBrand.toLowerCase())) {

				// getPackageInfo throws NameNotFoundException when the package is not installed,
				// and the catch below turns that into a "disableMipush" report and a false result.
				PackageInfo pi = pkgManager.getPackageInfo(PACKAGE_XIAOMI,
						PackageManager.GET_SERVICES);
				// A version code of 105 or higher counts as supported; for example, 104 takes the
				// else branch. On success the version code is sent as an extra "versionCode"
				// header and is also passed to UTHelper.
				if (pi != null && pi.versionCode >= 105) {
					
					
					ReportClient reportClient = new ReportClient(context, "enableMipush");
					Map<String, String> headers = Config.getConnectHeader(context);
					headers.put("versionCode", Integer.toString(pi.versionCode));
					reportClient.postData(headers);
					UTHelper.generateMiPushMsg(context, "enableMipush",
							Integer.toString(pi.versionCode));					
					flag = true;
					Log.d(TAG, "MiPushRegistar checkDevice flag=true");

				} else {
					ReportClient reportClient = new ReportClient(context, "disableMipush");
					Map<String, String> headers = Config.getConnectHeader(context);
					reportClient.postData(headers);
					UTHelper.generateMiPushMsg(context, 
							"disableMipush",null);
					Log.d(TAG, "MiPushRegistar checkDevice flag=false");

				}
			} else {

				ReportClient reportClient = new ReportClient(context, "disableMipush");
				Map<String, String> headers = Config.getConnectHeader(context);
				reportClient.postData(headers);
				UTHelper.generateMiPushMsg(context, 
						"disableMipush",null);
				Log.d(TAG, "MiPushRegistar checkDevice flag=false");
			}

		} catch (Throwable t) {

			// Any throwable, such as a null brand or a failed lookup, still sends the
			// "disableMipush" report, so every call reports one outcome; flag stays false.
			ReportClient reportClient = new ReportClient(context, "disableMipush");
			Map<String, String> headers = Config.getConnectHeader(context);
			reportClient.postData(headers);
			UTHelper.generateMiPushMsg(context, 
					"disableMipush",null);

			Log.d(TAG, "MiPushRegistar checkDevice error=" + t);
			Log.d(TAG, "MiPushRegistar checkDevice flag=false");
		}

		return flag;
	}

	/**
	 * 注册小米PUSH服务
	 * 
	 * @param context
	 * @param XIAOMI_ID
	 * @param XIAOMI_KEY
	 */
	public static void register(final Context context,final String XIAOMI_ID,final String XIAOMI_KEY) {
		try{
			Log.d(TAG, "mipush register begin...........");
			// Both checks must hold to take the fast path; an empty cached id falls through to a
			// fresh registration.
			if(AgooSettings.isRegistered(context) && hasMiPushDeviceToken(context)){
				SharedPreferences sPreferences = context.getSharedPreferences(
						"pref_xiaomi", Context.MODE_MULTI_PROCESS);		       
				String regId = sPreferences.getString("xiaomi_regid", "");
				Log.d(TAG, "mipush register report...........regId="+regId);
				if(!TextUtils.isEmpty(regId)){				
					// Hands the cached id on through IntentUtil with channel "1" and skips
					// registering again.
					IntentUtil.sendOtherChannel(context, regId, "1");					    
					return;
				}
			}
			Runnable registerRunnable = new Runnable() {
				@Override
				public void run() {

					registerMiPush(XIAOMI_ID,XIAOMI_KEY,context);
				}

			};

			// The caller returns at once; the outer catch covers only creating and starting the
			// thread, not the work done inside run.
			Thread thread = new Thread(registerRunnable);
			thread.start();
		}catch(Throwable t){
			
		}
		

	}

	private static void registerMiPush(String XIAOMI_ID,String XIAOMI_KEY,Context context){
		// Registers when no id is cached, or when an id exists but AgooSettings reports a timeout,
		// so that an old id can be replaced.
		if (!hasMiPushDeviceToken(context) || AgooSettings.hasRegisterTimeout(context)) {
			try {

				MiPushClient.registerPush(context, XIAOMI_ID, XIAOMI_KEY);

			} catch (Throwable t) {
				Log.d(TAG, "registerMiPush handleRegistrar error=" + t);
			}
		}
	}
	/**
	 * 判断是否已经获取到了devicetoken
	 * 
	 * 
	 * @param context
	 * @return true:已获取到; false:尚未获取到
	 */
	public static boolean hasMiPushDeviceToken(Context context) {
		boolean hasToken = false;
		try {

			SharedPreferences sPreferences = context.getSharedPreferences(
					"pref_xiaomi", Context.MODE_MULTI_PROCESS);
			String deviceToken = sPreferences.getString("xiaomi_regid", "");
			// Because the default is an empty string, a missing key and an empty stored id both
			// count as no token; any exception also yields false.
			if (!TextUtils.isEmpty(deviceToken)) {
				hasToken = true;

			}

		} catch (Throwable t) {

		}

		return hasToken;
	}

	public static void unregister(final Context context) {
		try {

			Runnable unRegisterRunnable = new Runnable() {
				@Override
				public void run() {

					// unregisterPush runs first, and then the cached id is removed with a
					// synchronous commit, so that later calls to hasMiPushDeviceToken see it gone.
					MiPushClient.unregisterPush(context);
					SharedPreferences sPreferences = context.getSharedPreferences(
							"pref_xiaomi", Context.MODE_MULTI_PROCESS);
				       SharedPreferences.Editor editor = sPreferences.edit();
				       editor.remove("xiaomi_regid");
				       editor.commit();
				}

			};

			Thread thread = new Thread(unRegisterRunnable);
			thread.start();
		} catch (Throwable t) {

			Log.d(TAG, "MiPush unregister error=" + t);
		}
	}
	
	
	

}
