/*
 * Static logging helpers: v, d, i, w and e each hand their tag and message straight to the
 * matching android.util.Log call, and DEBUG logs under the fixed PREFIX tag.
 */
package com.taobao.android.taotv.dlna.dmc.util;

import android.util.Log;

public class LogUtil {
    private static final int LOG_LEVEL = 6;
    private static final String PREFIX = "DLNALOG**** ";
    private static final int ERROR = 1;
    private static final int WARN = 2;
    private static final int INFO = 3;
    private static final int DEBUG = 4;
    private static final int VERBOSE = 5;
    
    
    public static void v(String tag, String msg){
    	Log.v(tag,msg);
    }   

    public static void d(String tag, String msg){
    	Log.d(tag,msg);
    }

    public static void i(String tag, String msg){
    	Log.i(tag,msg);
    }
    
    public static void w(String tag, String msg){
    	Log.w(tag,msg);
    }
    
    public static void e(String tag, String msg){
    	Log.e(tag,msg);
    }
    
    /**
     * Writes at verbose level, not debug, with PREFIX as the tag, so callers pass only the
     * message.
     */
    public static void DEBUG(String msg){
    	Log.v(PREFIX,msg);
    }
    
}
