/*
 * Singleton wrapper that stores app-wide values under the "common_config" preference name, using
 * the inherited getString, setString, getBoolean and setBoolean helpers. Each getter supplies its
 * own default when a key is absent: an empty string for the first-enter value, null for the UUID
 * and channel code, and false for the install flag.
 */
package com.comm;

import android.text.TextUtils;

public class CommonPreferences extends BasePreferences {
    @Override
    protected String getPreferenceName() {
        return PREF_NAME_COMMON;
    }

    private String                 PREF_NAME_COMMON                    = "common_config";
    public static final String     PREFS_KEY_IS_FIRST_ENTER_APP        = "is_first_enter_app";
    public static final String     PREFS_KEY_DEVICE_UUID               = "device_uuid";
    public static final String     PREFS_KEY_INSTALL_FLAG              = "install_flag";
    public static final String     PREFS_KEY_CHANNEL_CODE              = "channel_code";
    public static final String     PREFS_KEY_CUR_USER_NAME             = "current_user_name";
    public static final String     PREFS_KEY_CUR_USER_MEMBERID         = "current_user_memberid";
    
    
    private static CommonPreferences mInstance             = null;
    /**
     * Lazily creates one shared instance; being synchronized keeps two concurrent first calls from
     * building two instances.
     */
    public static synchronized CommonPreferences getInstance() {
        if(mInstance==null){
            mInstance=new CommonPreferences();
        }
        return mInstance;
    }

    public String getFirstEnterAPPVer() {
        // Returns an empty string rather than null when nothing was stored.
        String content = getString(PREFS_KEY_IS_FIRST_ENTER_APP,"");
        return content;
    }

    public void setFirstEnterAPP(String flag) {
    	setString(PREFS_KEY_IS_FIRST_ENTER_APP, flag);
    }
    
    public String getDeviceUUID() {
    	return getString(PREFS_KEY_DEVICE_UUID, null);
    }
    
    public void setDeviceUUID(String uuid) {
        setString(PREFS_KEY_DEVICE_UUID, uuid);
    }
    
    public boolean getInstallFlag() {
        return getBoolean(PREFS_KEY_INSTALL_FLAG,false);
    }

    public void setInstallFlag(boolean status) {
        setBoolean(PREFS_KEY_INSTALL_FLAG, status);
    }
    
    public String getChannelCode() {
        String channelCode = getString(PREFS_KEY_CHANNEL_CODE,null);
        return channelCode;
    }

    public void setChannelCode(String code) {
        // Null or empty codes are ignored, so any previously stored channel code is kept.
        if(!TextUtils.isEmpty(code)){
            setString(PREFS_KEY_CHANNEL_CODE, code);
        }
    }
}
