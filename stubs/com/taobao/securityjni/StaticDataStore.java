// Stand-in for the security JNI static data store: values the app stores as <meta-data> of its application in the manifest.
package com.taobao.securityjni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taobao.securityjni.tools.DataContext;

/**
 * A key is looked up as the application meta-data of that name. Key sets: the app key of index i is
 * "security.appkey.i" (else "security.appkey"), its secret "security.appsecret.i" (else "security.appsecret").
 */
public class StaticDataStore {
    private final Context mContext;
    private Bundle mData;

    public StaticDataStore(Context context) {
        mContext = context;
    }

    private synchronized Bundle data() {
        if (mData == null) {
            Bundle b = null;
            try {
                ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                b = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data: every lookup answers null
            }
            mData = b != null ? b : new Bundle();
        }
        return mData;
    }

    public String getExtraData(String key) {
        Object v = key == null ? null : data().get(key);
        return v == null ? null : String.valueOf(v);
    }

    public String getAppKey(DataContext context) {
        return indexed("security.appkey", context);
    }

    /** The secret of the key set the context selects, or null when the app stores none. */
    String getAppSecret(DataContext context) {
        return indexed("security.appsecret", context);
    }

    private String indexed(String name, DataContext context) {
        String v = context == null ? null : getExtraData(name + "." + context.index);
        return v != null ? v : getExtraData(name);
    }
}
