/*
 * Tracks config requests in flight by key so that the same group version is not fetched twice
 * within ten seconds. enqueueIfAbsent records the current time and reports whether the key was
 * already pending, and dequeue drops the record when the request ends.
 */
package com.taobao.wswitch.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ConfigStatusUtil {

    private static final long TIMEOUT = 10000l;

    private static final ConcurrentMap<String, Long> runningConfigs = new ConcurrentHashMap<String, Long>();

    /**
     * 入队并记录时间；如果同一请求在十秒内再次请求，返回true
     * @param groupName
     * @param version
     * @return
     */
    public static boolean enqueueIfAbsent(String appKey, String groupName, String version) {
        String configKey = EntityHelper.getConfigKey(appKey, groupName, version);
        if (!StringUtils.isEmpty(configKey)) {
            Long now = System.currentTimeMillis();
            // put always stores the new time, so even a call reported as a duplicate restarts the
            // ten-second window. Example: a first call at 0 ms returns false; another at 4000 ms
            // returns true and resets the time; one at 15000 ms sees 11000 > 10000 and returns
            // false.
            Long putResult = runningConfigs.put(configKey, now);
            if(putResult==null||(now-putResult)>TIMEOUT){
            	LogUtil.Logd("ConfigContainer", new StringBuilder("ConfigStatusUtil.enqueueIfAbsent->false ; configId=").append(configKey).append(
    					", now=").append(now).append(", putResult:").append(putResult).append(", timeout:").append(
    					TIMEOUT).append(", [(now - putResult)>timeout]=").append(((putResult!=null&&(now-putResult)<=TIMEOUT)?false:true)).append(
    					", ThreadName:").append(Thread.currentThread().getName()).toString());
                return false;
            }
            LogUtil.Logd("ConfigContainer", "ConfigStatusUtil.enqueueIfAbsent->true ; configId="+configKey+", ThreadName="+Thread.currentThread().getName());
            return true;
        }
        // An empty key is never tracked and never counts as a duplicate.
        return false;
    }
    
    public static void dequeue(String appKey, String groupName, String version) {
        String configId = EntityHelper.getConfigKey(appKey, groupName, version);
        if (StringUtils.isEmpty(configId)) {
            return;
        }
        LogUtil.Logd("ConfigContainer", "[dequeue] configId="+configId+", ThreadName="+Thread.currentThread().getName());
        // Removal goes by key alone, so the record is dropped even if a later call refreshed its
        // time.
        runningConfigs.remove(configId);
    }
    
    /**
     * Dequeues each of the given group names.
     */
    public static void dequeue(String appKey, String[] groupNames, String version) {
        if(groupNames==null||groupNames.length<=0){
            return ;
        }
        for (String groupName : groupNames) {
            dequeue(appKey, groupName, version);
        }
    }
}
