package com.taobao.wswitch.util;

import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ValidConfig;

public class VersionUtil {

	/**
	 * 判断当前公共区enablegroup缓存,token缓存是否全部miss
	 * @param config
	 * @return
	 */
	public static boolean isCurVersionMiss(ValidConfig config) {
		
		// A null or non-positive sync period falls back to LOCAL_CONFIG_CACHE_TIME.
		return isCurVersionMiss(config.getLastUpdateTime(), System.currentTimeMillis(), 
				config.getSyncPeriod() != null && config.getSyncPeriod()> 0 ? config.getSyncPeriod() : ConfigConstant.LOCAL_CONFIG_CACHE_TIME);
	}
	
	/**
	 * 判断当前公共区enablegroup缓存   时间t 是否miss
	 * @param lastUpdateTime
	 * @param curTime
	 * @param maxLiveTime
	 * @return
	 */
	public static boolean isCurVersionMiss(long lastUpdateTime, long curTime, long maxLiveTime) {
		
		// The comparison is strict, so a gap exactly equal to maxLiveTime is still live. For
		// example, last 1000, now 1500, max 500 is not a miss. A clock that moved backwards gives
		// a negative gap and never misses.
		long timeGapT = curTime - lastUpdateTime;
		if (timeGapT > maxLiveTime) {
			return true;
		} 
		return false;
	}
	
	/**
	 * 判断公共区缓存 enablegroup 是否miss 
	 * @param lastUpdateTime
	 * @param curTime
	 * @return
	 */
	public static boolean isLocaCacheMissT(long lastUpdateTime, long curTime) {

		long timeGapT = curTime - lastUpdateTime;
		if (timeGapT > ConfigConstant.LOCAL_CONFIG_CACHE_TIME) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断上次获取token的时间 和当前时间的gap是否大于 token的最大存活期， enabletokencache是否miss
	 * @param tokenCreateTime
	 * @param curTime
	 * @param tokenLiveTime
	 * @return
	 */
	public static boolean isLocalTokenMissT(long tokenCreateTime,
			long curTime,long tokenLiveTime) {
		
		// Same strict rule as isCurVersionMiss.
		if (curTime - tokenCreateTime >tokenLiveTime) {
			
			return true;
		}
		return false;
	}
}
