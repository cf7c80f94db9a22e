/*
 * Stores and reads back the xcmd version, a string of the form "av|cv". Saving updates the
 * in-memory value in ConfigContainer and MtopSetting, then writes each half to the
 * ConfigCenterStore. The av key prefix is appKey plus env mode, and the cv prefix also includes
 * the app version, so cv is kept per app version. queryXcmdVersion reads both halves back and
 * rebuilds the string, using "0" for any missing half.
 */
package com.taobao.wswitch.xcmd.listener;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;

public final class XcmdUtils {

    private XcmdUtils() {

    }

    public static void saveXcmdVersion(String xcmdVersion) {
        // Null or blank versions are ignored, so nothing is cleared.
        if (StringUtils.isBlank(xcmdVersion)) {
            return;
        }
        String currentVersion = ConfigContainer.getInstance().getXcmdVersion();
        // The comparison is against the in-memory value, so an unchanged version causes no writes.
        if (!xcmdVersion.equals(currentVersion)) {
            LogUtil.Logi("ConfigContainer", "[saveXcmdVersion] saveXcmdVersion called. xcmdVersion=" + xcmdVersion);

            ConfigContainer.getInstance().setXcmdVersion(xcmdVersion);
            MtopSetting.setXcmdVersion(xcmdVersion);

            // The pipe is escaped because split takes a regex. For example, "12|5" splits to
            // ["12","5"], but "12|" drops the trailing empty item and yields one element. In that
            // case nothing is persisted, although memory and MtopSetting were already updated.
            String[] versionItmes = xcmdVersion.split("\\|");
            if (versionItmes != null && versionItmes.length >= 2) {
                final ConfigStoreManager configStoreManager = ConfigStoreManager.getInstance();
                if (!StringUtils.isBlank(versionItmes[0])) {
                	// A null app version gives a prefix without a version segment, so av is shared
                	// across app versions.
                	String avPrefix = getStoreItemKeyPrefix(ConfigContainer.getInstance().getmAppKey(), null);
                    configStoreManager.saveConfigItem(SDKConfig.getInstance().getGlobalContext(), 
                    		"ConfigCenterStore", avPrefix, "X_CMD_V_AV", versionItmes[0]);
                }
                if (!StringUtils.isBlank(versionItmes[1])) {
                	// The cv prefix includes the global app version, so a stored cv is found only
                	// under the same app version.
                	String cvPrefix = getStoreItemKeyPrefix(ConfigContainer.getInstance().getmAppKey(), 
                			SDKConfig.getInstance().getGlobalAppVersion());
                    configStoreManager.saveConfigItem(SDKConfig.getInstance().getGlobalContext(), 
                    		"ConfigCenterStore", cvPrefix, "X_CMD_V_CV", versionItmes[1]);
                }
            }
        }
    }

    public static String queryXcmdVersion() {
    	
    	String avPrefix = getStoreItemKeyPrefix(ConfigContainer.getInstance().getmAppKey(), null);
        String av = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(), 
        		"ConfigCenterStore", avPrefix, "X_CMD_V_AV");
        
        String cvPrefix = getStoreItemKeyPrefix(ConfigContainer.getInstance().getmAppKey(), 
        		SDKConfig.getInstance().getGlobalAppVersion());
        String cv = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(), 
        		"ConfigCenterStore", cvPrefix, "X_CMD_V_CV");

        // Missing halves become "0". For example, av "12" with no stored cv returns "12|0", and
        // with neither stored it returns "0|0".
        String xcmdVersion = appendXcmdVersion(av, cv);
        
        LogUtil.Logi("ConfigContainer", "[queryXcmdVersion] queryXcmdVersion called. xcmdVersion=" + xcmdVersion);

        return xcmdVersion;
    }

    private static String getStoreItemKeyPrefix(String appKey, String appVersion) {
        // Builds a key prefix of the form appKey_env, or appKey_appVersion_env when appVersion is
        // non-blank. For example, appKey "k" with version "1.0" gives "k_1.0_" followed by the env
        // mode string.
        final StringBuilder prefix = new StringBuilder(appKey);
        prefix.append("_");
        if (!StringUtils.isBlank(appVersion)) {
            prefix.append(appVersion).append("_");
        }
        prefix.append(EntityHelper.getEnvModeStr());
        return prefix.toString();
    }

    private static String appendXcmdVersion(String av, String cv) {
    	
        StringBuilder xcmdVersion = new StringBuilder();
        if (!StringUtils.isBlank(av)) {
        	xcmdVersion.append(av);
        } else {
        	xcmdVersion.append("0");
        }
        xcmdVersion.append("|");
        if (!StringUtils.isBlank(cv)) {
        	xcmdVersion.append(cv);
        } else {
        	xcmdVersion.append("0");
        }
        return xcmdVersion.toString();
    }
}
