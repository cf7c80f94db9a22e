package com.ali.yulebao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Random;

/**
 * 获取手机相关信息的方法
 * 
 * @hide
 */
public final class PhoneInfo {

	/** the ehrpd */
	public static final int NETWORK_TYPE_EHRPD = 14;

	public static final int NETWORK_TYPE_LTE = 13;

	public static final int NETWORK_TYPE_EVDO_B = 12;

	public static final int NETWORK_TYPE_HSPAP = 15;

	public static final int PHONE_TYPE_SIP = 3;

	private PhoneInfo() {

	}

	/**
	 * get Device Id.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber the Device Id
	 */
	public static String getImei(final Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * get SIM Id.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber the SIM Id.
	 */
	public static String getImsi(final Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * get the SIM Service Provider.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber SIM Service Provider.
	 */
	public static String getCarriar(final Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperator();
	}

	/**
	 * get Phone Type.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber the Mobile Phone Type.
	 */
	public static String getPhoneType(final Context context) {
		final TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final int phoneType = telephonyManager.getPhoneType();
		String returnValue = "";
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_NONE:
			// 手机无网络
			returnValue = "none";
			break;

		case TelephonyManager.PHONE_TYPE_GSM:
			returnValue = "gsm";
			break;

		case TelephonyManager.PHONE_TYPE_CDMA:
			returnValue = "cdma";
			break;

		case PHONE_TYPE_SIP:
			returnValue = "sip";
			break;
		default:
			returnValue = "none";
			break;

		}
		return returnValue;
	}

	/**
	 * get Network Type.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber the Network Type.
	 */
	public static String getNetworkType2(final Context context) {
		final ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		String networkType;
		if (null == cManager) {
			// 网络状态不可用时
			return "offline";
		} else {
			// 网络状态可用时
			final NetworkInfo aNetworkInfo = cManager.getActiveNetworkInfo();
			if (null == aNetworkInfo) {
				// 网络是不连接状态
				networkType = "offline";
				return networkType;
			}

			if (aNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = "WIFI";
			} else {
				// 非WIFI时返回网络子类型名称
				networkType = aNetworkInfo.getSubtypeName();
			}
			return networkType;
		}
	}

	/**
	 * get Network Type.
	 * 
	 * @param context
	 *            Android Context Object.
	 * @return String Regerber the Network Type.
	 */
	public static String getNetworkType(final Context context) {
		final TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final int nNetWorkType = telephonyManager.getNetworkType();
		String returnValue = "";
		switch (nNetWorkType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			returnValue = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			returnValue = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			returnValue = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			returnValue = "EVDO0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			returnValue = "EVDOA";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			returnValue = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			returnValue = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			returnValue = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			returnValue = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			returnValue = "UMTS";
			break;
		case NETWORK_TYPE_EHRPD:
			returnValue = "EHRPD";
			break;
		case NETWORK_TYPE_LTE:
			returnValue = "LTE";
			break;
		case NETWORK_TYPE_EVDO_B:
			returnValue = "EVDOB";
			break;
		case NETWORK_TYPE_HSPAP:
			returnValue = "HSPAP";
			break;
		// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			returnValue = "unknown";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			returnValue = "IDEN";
			break;
		default:
			returnValue = "unknown";
		}
		return returnValue;
	}

	/**
	 * device Model
	 * 
	 * @return String device Model
	 */
	public static String getDeviceModel() {
		final StringBuilder deviceModel = new StringBuilder();
		// 生产厂商
		deviceModel.append(Build.MANUFACTURER).append("-");
		// 型号
		deviceModel.append(Build.MODEL);
		return deviceModel.toString();
	}

	/**
	 * the Local Mac Address
	 * 
	 * @param context
	 *            Android Context Object
	 * @return the Local Mac Address
	 */
	public static final String getLocalMacAddress(final Context context) {
		final WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * is network connected.
	 * 
	 * @param paramContext
	 *            Android Context Object
	 * @return Connect Status
	 */
	public static boolean checkNetWork(final Context paramContext) {
		final ConnectivityManager connectivity = (ConnectivityManager) paramContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		final NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			for (final NetworkInfo networkInfo : info) {
				if (networkInfo != null) {
					final NetworkInfo.State tem = networkInfo.getState();
					if (tem != null
							&& (tem == NetworkInfo.State.CONNECTED || tem == NetworkInfo.State.CONNECTING)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * So Is The Network type is 2G.
	 * 
	 * @param context
	 *            The Android Context Object Here.
	 * @return true if the network is 2G, there is no active network, or the
	 *         type could not be read.
	 */
	public static boolean is2GNetworkType(final Context context) {
		try {
			final ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo == null) {
				return true;
			}

			final int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				final int nSubType = networkInfo.getSubtype();
				// 只要类型是这三种中的一种，就表示是2G网络
				if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
						|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
					return true;
				} else {
					return false;
				}
			}

		} catch (final Exception e) {
			Log.e("PhoneInfo library", "Get NetworkType error", e);
			return true;
		}

		return false;
	}

	/**
	 * generate imei number.
	 * 
	 * @return the genrate imei number
	 */
	public static final String generateImei() {
		final StringBuffer imei = new StringBuffer();

		// add current time(ms).get the last 5 char.
		final long time = System.currentTimeMillis();
		String currentTime = Long.toString(time);
		imei.append(currentTime.substring(currentTime.length() - 5));

		// get the no space device type.add "0", the type's length must be at
		// least 6.
		final StringBuffer model = new StringBuffer();
		String type = Build.MODEL.replaceAll(" ", "");
		model.append(type);
		while (model.length() < 6) {
			model.append('0');
		}
		imei.append(model.substring(0, 6));

		// get the random data.
		long tmp = 0L;
		final Random random = new Random(time);
		while (tmp < 0x1000L) {
			tmp = random.nextLong();
		}
		imei.append(Long.toHexString(tmp).substring(0, 4));

		// remove the " " in string ,and make the length at least 15.
		String keyValue = imei.toString().replaceAll(" ", "").trim();
		while (keyValue.length() < 15) {
			keyValue = "0" + keyValue;
		}
		return keyValue;
	}
}
