/*
 * Wraps the security SDK's data stores, signature check and secret utility behind a lazily created
 * singleton. init must run first with a non-null Application. It builds every component into
 * static fields and picks the key index in mDataContext, which the signing and app-key calls pass
 * on to the SDK. getSecurityInstance returns null until init has stored a context. The instance
 * holds no state of its own, and most of its methods return null, 0 or false, or do nothing, when
 * the component they use was never built.
 */
package com.ali.yulebao.util;

import android.app.Application;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.utils.LogUtil;
import com.taobao.securityjni.DynamicDataStore;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.SecurityCheck;
import com.taobao.securityjni.StaticDataStore;
import com.taobao.securityjni.tools.DataContext;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

import java.util.HashMap;
import java.util.TreeMap;

public class SecurityUtils {
    private static Application mContext = null;
    private static SecurityUtils singleInstance = null;

    private static SecurityCheck check = null;
    private static SecretUtil util = null;
    private static StaticDataStore staticStore = null;
    private static DynamicDataStore dynamicStore = null;
    private static DataContext mDataContext = null;

    private static final boolean SECURITY_ENABLE = true;

    private SecurityUtils() {
    }

    /**
     * A null context is ignored and leaves every component unset. A non-zero result from the SDK
     * initializer is only logged; the stores and utilities are still created after it. Calling
     * init again replaces every component.
     */
    public static void init(Application context) {
        if (context != null) {
            IInitializeComponent init = SecurityGuardManager.getInitializer();
            int initRet = init.initialize(context);
            if (0 != initRet) {
                LogUtil.e("Security initialize failed！" + initRet);
            }
            mContext = context;
            dynamicStore = new DynamicDataStore(context);
            staticStore = new StaticDataStore(context);
            check = new SecurityCheck(context);
            util = new SecretUtil(context);

            // Select the security key index for the current build style
            mDataContext = new DataContext();
            // Style 1 and any unlisted style both map to index 2, style 2 maps to 0, and style 3
            // maps to 1.
            switch (AppConfig.VERSION_STYLE_TYPE) {
                case 1:
                    mDataContext.index = 2;
                    break;
                case 2:
                    mDataContext.index = 0;
                    break;
                case 3:
                    mDataContext.index = 1;
                    break;
                default:
                    mDataContext.index = 2;
                    break;
            }
        }
    }

    /**
     * It is synchronized so that concurrent first calls create a single instance. Until init has
     * stored a context it returns null, so callers must check the result.
     */
    public static synchronized SecurityUtils getSecurityInstance() {
        if (singleInstance == null && mContext != null) {
            singleInstance = new SecurityUtils();
        }
        return singleInstance;
    }

    /**
     * Reads the "SECRET_CODE" entry of the static store, the same result as
     * getExtraData("SECRET_CODE").
     */
    public String getSecretCode() {
        String code = null;
        if (null == staticStore) {
            return code;
        }
        code = staticStore.getExtraData("SECRET_CODE");
        return code;
    }

    /**
     * The key comes from the index chosen in init, so it follows AppConfig.VERSION_STYLE_TYPE.
     */
    public String getAppkey() {
        String ecode = null;
        if (null == staticStore) {
            return ecode;
        }
        ecode = staticStore.getAppKey(mDataContext);
        return ecode;
    }

    public String getExtraData(String key) {
        String extra = null;
        if (null == staticStore) {
            return extra;
        }

        extra = staticStore.getExtraData(key);
        return extra;
    }

    public String getCheckSignature(String inputvalue) {
        String sign = null;
        if (null == check) {
            return sign;
        }

        sign = check.getCheckSignature(inputvalue, mDataContext);
        return sign;
    }

    /**
     * Builds the map the SDK signs. API, V, IMEI, IMSI and TIME are always put, even when their
     * value is null, but DATA and ECODE are left out when null. Returns null when init never built
     * the secret utility.
     */
    public String getSign(String api, String v, String imei, String imsi, String data, String ts, String ecode) {
        String sign = null;
        if (null == util) {
            return sign;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("API", api);
        params.put("V", v);
        params.put("IMEI", imei);
        params.put("IMSI", imsi);
        if (null != data) {
            params.put("DATA", data);
        }
        if (null != ecode) {
            params.put("ECODE", ecode);
        }
        params.put("TIME", ts);
        sign = util.getSign(params, mDataContext);

        return sign;

    }

    /**
     * There is no null check on util here, so this must be called only after init has run with a
     * non-null context.
     */
    public String getLoginTopToken(String userName, String timestamp) {
        return util.getLoginTopToken(userName, timestamp, mDataContext);
    }

    /**
     * A null params map or a missing secret utility both give null without calling the SDK.
     */
    public String getTopSign(TreeMap<String, String> params) {
        String sign = null;
        if (params == null) {
            return sign;
        }
        if (null == util) {
            return sign;
        }
        sign = util.getTopSign(params, mDataContext);
        return sign;
    }

    /**
     * Each put method drops the write without notice when init has not built the dynamic store.
     */
    public void putString(String key, String value) {
        if (null != dynamicStore) {
            dynamicStore.putString(key, value);
        }
    }

    public void putInt(String key, int value) {
        if (null != dynamicStore) {
            dynamicStore.putInt(key, value);
        }
    }

    public void putLong(String key, long value) {
        if (null != dynamicStore) {
            dynamicStore.putLong(key, value);
        }
    }

    public void putFloat(String key, float value) {
        if (null != dynamicStore) {
            dynamicStore.putFloat(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (null != dynamicStore) {
            dynamicStore.putBoolean(key, value);
        }
    }

    public void putByteArray(String key, byte[] value) {
        if (null != dynamicStore) {
            dynamicStore.putByteArray(key, value);
        }
    }

    /**
     * Before init, the getters return defaults: null for strings and byte arrays, 0 for numbers
     * and false for booleans. These cannot be told apart from a stored value of that kind.
     */
    public String getString(String key) {
        String result = null;
        if (null != dynamicStore) {
            result = dynamicStore.getString(key);
        }
        return result;
    }

    public int getInt(String key) {
        int result = 0;
        if (null != dynamicStore) {
            result = dynamicStore.getInt(key);
        }
        return result;
    }

    public long getLong(String key) {
        long result = 0;
        if (null != dynamicStore) {
            result = dynamicStore.getLong(key);
        }
        return result;
    }

    public float getFloat(String key) {
        float result = 0;
        if (null != dynamicStore) {
            result = dynamicStore.getFloat(key);
        }
        return result;
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        if (null != dynamicStore) {
            result = dynamicStore.getBoolean(key);
        }
        return result;
    }

    public byte[] getByteArray(String key) {
        byte[] result = null;
        if (null != dynamicStore) {
            result = dynamicStore.getByteArray(key);
        }
        return result;
    }


}
