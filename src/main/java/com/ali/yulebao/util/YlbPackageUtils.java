/*
 * Supplies the app's version code and name from inherited PackageUtils calls on the application
 * object; only the code is cached.
 */
package com.ali.yulebao.util;

import android.text.TextUtils;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.utils.PackageUtils;

/**
 * 获取清单文件和manifest里面的版本号
 * 
 */
public class YlbPackageUtils extends PackageUtils {

	private static String appVersionCode;

	public static String getAppVersionCode() {
		// An empty or "-1" cached value triggers another lookup.
		if (TextUtils.isEmpty(appVersionCode) || appVersionCode.equals("-1")) {
			appVersionCode = String.valueOf(getAppVersionCode(YuleBaoApplication.getApplication()));
		}
		return appVersionCode;
	}
	
	public static String getAppVersionName() {
		return getAppVersionName(YuleBaoApplication.getApplication());
	}
}
