/*
 * Switches an activity between portrait and full-screen landscape, and reports whether landscape
 * was requested.
 */
package com.ali.utilprojects.videoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class OrientationUtil {
	/**
	 * Reads the requested orientation, not the current one. It is false for sensor or reverse
	 * landscape and whenever nothing was requested.
	 */
	public static boolean isLanscapeMode(Activity cotnext) {
		int orientation = cotnext.getRequestedOrientation();
		return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * Also clears the full-screen flag that the landscape switch sets.
	 */
	public static void switchActivityToPortrait(Activity cotnext) {
		cotnext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		cotnext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public static void swtichActivityToLandscape(Activity cotnext) {
		cotnext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		cotnext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
