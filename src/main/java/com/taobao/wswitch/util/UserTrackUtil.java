/*
 * Sends config-center telemetry to two back ends: TBS user-tracking events through the log
 * overloads, and AppMonitor counters under one module through commitSuccess and commitFail. The
 * shared page name, event ids and arg1 labels tag these events. Each counter call adds 1. Any
 * Throwable from AppMonitor is caught and logged as a warning, so a monitoring failure never
 * reaches the caller.
 */
package com.taobao.wswitch.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.statistic.TBS;

/**
 * Track统计工具类
 */
public class UserTrackUtil {

	public static final String TBS_PAGE = "Page_ConfigCenter";

	public static final int TBS_EVENTID_SUCCESS = 66401;

	public static final int TBS_EVENTID_FAIL = 66402;

	public static final String TBS_ARG1_REGISTER = "RegisterToken";
	
	public static final String TBS_ARG1_SYNCONFIG = "SyncConfigsFromApi";
	
	public static final String TBS_ARG1_XCMD = "SyncXcommandFromCdn";
	
	public static final String TBS_ARG1_REFER = "SyncReferFromCdn";
	
	public static final String TBS_ARG1_PARSE_CONFIG_ERROR = "ParseConfigError";
	
	public static final String TBS_ARG1_SAVE_CONFIG_ERROR = "SaveConfigError";
	
	public static final String TBS_ARG1_NOTIFY_CONFIG_CHANGED = "NotifyConfigChanged";
	
	public static final String TBS_ARG1_NOTIFY_LOAD_CONFIG = "NotifyLoadConfig";
	
	public static final String TBS_ARG1_UPDATE_SYNCONFIG = "SynconfigUpdateConfig"; //查询修改群组、同步配置
	public static final String TBS_ARG1_UPDATE_XCMD = "XcmdUpdateConfig";//曝光查询并修改配置
	
	/**
	 * Module name used for every AppMonitor counter committed by this class.
	 */
	private static final String MONITOR_MODULE = "configCenter";
	
	public static void log(String page, int eventId, String arg1, Object arg2,
			Object arg3, String arg4) {
		TBS.Ext.commitEvent(page, eventId, arg1, arg2, arg3, arg4);
	}

	public static void log(String page, int eventId, String arg1, String arg4) {
		TBS.Ext.commitEvent(page, eventId, arg1, arg4);
	}
	
	public static void commitSuccess(String monitorPoint,String groupNameKey){
		// Catching Throwable rather than Exception keeps errors thrown by AppMonitor from escaping
		// into config-sync code.
		try {
			// Adds exactly 1 per call to the counter keyed by module, monitor point and
			// groupNameKey.
			AppMonitor.Counter.commit(MONITOR_MODULE, monitorPoint, groupNameKey, 1);
		} catch (Throwable e) {
			LogUtil.Logw("ConfigContainer", "[commitSuccess]AppMonitor.Counter.commit failed");
		}
	}
	
	public static void commitFail(String monitorPoint,String arg,String groupNameKey){
		try {
			// The counter is keyed by arg here, and each failure adds 1.
			AppMonitor.Counter.commit(MONITOR_MODULE, monitorPoint, arg, 1);
		} catch (Throwable e) {
			LogUtil.Logw("ConfigContainer", "[commitFail]AppMonitor.Counter.commit failed");
		}
	}
	
}
