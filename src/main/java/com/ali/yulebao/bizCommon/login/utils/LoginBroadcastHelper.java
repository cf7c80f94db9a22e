/*
 * Registers and unregisters receivers for login broadcasts on the application-wide
 * LocalBroadcastManager. A shared filter is built once when the class loads, matches the name of
 * every LoginAction constant, and is used whenever no filter is given. Null inputs are ignored and
 * any failure is only logged, so callers get no error back.
 */
package com.ali.yulebao.bizCommon.login.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class LoginBroadcastHelper {
    private static final String TAG = "LoginBroadcastHelper";
    /**
     * For an intent to match, its action must be a LoginAction's name() string.
     */
    private static IntentFilter mfilter = null;
	
	/**
	 * 注册全局登录广播
	 * 如果特殊需要，尽量使用特定的filter
	 * 第一次调用就会初始化一个
	 * @param context
	 * @param receiver
	 */
	public static void registerLoginReceiver(Context context,BroadcastReceiver receiver){
		registerLoginReceiver(context, receiver,mfilter);
	}
    
	/**
	 * 注册特定的登录广播，如果想用全局的，请传filter为null
     * context如果为applicationcontext 仍然多次注册，合法
     * application context 还是建议不要使用
	 * @param context
	 * @param receiver
	 * @param filter
	 */
    public static void registerLoginReceiver(Context context,BroadcastReceiver receiver,IntentFilter filter){
        if (receiver == null || context == null) {
            return;
        }
        try {
            Log.w(TAG, "registerLoginReceiver context=" + context.getClass().getName());
            IntentFilter ifilter = filter == null?mfilter:filter;
            // Going through the application context means every caller shares one manager, so
            // unregisterLoginReceiver finds the receiver whatever context was used to register it.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, ifilter);
		} catch (Throwable e) {
			Log.w(TAG, "registerLoginReceiver failed");
            e.printStackTrace();
		}
        
    }
    
	/**
	 * 全局
	 * @param context
	 * @param receiver
	 */
    public static void unregisterLoginReceiver(Context context,BroadcastReceiver receiver){
        if (receiver == null || context == null) {
            return;
        }
        try {
            Log.w(TAG, "unregisterLoginReceiver context=" + context.getClass().getName());
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
		} catch (Throwable e) {
			Log.w(TAG, "unregisterLoginReceiver failed");
            e.printStackTrace();
		}
    }
    
    
    static {
        try {
        	mfilter = new IntentFilter();
        	for(LoginAction sessionAction:LoginAction.values()){
        		mfilter.addAction(sessionAction.name());
        	}
            mfilter.setPriority(1000);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
