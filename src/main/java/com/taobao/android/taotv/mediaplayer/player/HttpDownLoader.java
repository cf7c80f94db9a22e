/*
 * Static native calls, each keyed by source URL, start, stop, delete and scan downloads and report
 * their progress and speed, while dlEventFromNative receives events and only logs them.
 */
package com.taobao.android.taotv.mediaplayer.player;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

public class HttpDownLoader{
	private static String TAG = "HttpDownLoader";
	 static {
		 NativeLoader.loadLibraries();
	 }
	 public static native int  httpDlStart(String srcUrl,String destFile,String resName);
	 public static native int  httpDlStop(String srcUrl);
	 public static native int  httpDlDelete(String srcUrl);
	 public static native int  httpDlProgree(String srcUrl);
	 public static native int  httpDlSpeed(String srcUrl);
	 public static native int  httpDlScan(String srcUrl);
	 /**
	  * The listener goes into a static field, so the latest call on any instance replaces it for
	  * every instance.
	  */
	 public void setListener(HttpDownLoader.DataChangedListener mOnNativeDataChanged) {
		 HttpDownLoader.mOnNativeDataChanged = mOnNativeDataChanged;
	}
	 public static void dlEventFromNative(String resName,int what,int arg1, int arg2) {
		 LogUtil.d(TAG, "dlEventFromNative = "+what+","+arg1+","+resName+","+arg2);
	 }
	 public interface DataChangedListener 
	 {
	 }
	 private static HttpDownLoader.DataChangedListener mOnNativeDataChanged = null;
}
