// Stand-in for the SecurityGuard SDK: checks the package locally and reads the app's stored static data.
package com.taobao.wireless.security.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taobao.securityjni.StaticDataStore;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.pkgvaliditycheck.IPkgValidityCheckComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.io.File;
import java.util.Arrays;

/**
 * Holds one manager built on the first non-null context, so getInstance answers null until then;
 * the initializer answers -1 for a null application. Package checks compare an archive's name and
 * signatures with the installed app; static data is manifest meta-data.
 */
public class SecurityGuardManager {
    private static SecurityGuardManager sInstance;
    private final Context mContext;
    private final StaticDataStore mStore;

    private SecurityGuardManager(Context context) {
        mContext = context;
        mStore = new StaticDataStore(context);
    }

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Application application) {
                if (application == null) {
                    return -1;
                }
                getInstance(application);
                return 0;
            }
        };
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (sInstance == null && context != null) {
            Context app = context.getApplicationContext();
            sInstance = new SecurityGuardManager(app != null ? app : context);
        }
        return sInstance;
    }

    /** A package is valid when the file is an APK of this app signed like the installed one. */
    public IPkgValidityCheckComponent getPackageValidityCheckComp() {
        return new IPkgValidityCheckComponent() {
            @Override
            public boolean isPackageValid(String apkPath) {
                if (apkPath == null || !new File(apkPath).isFile()) {
                    return false;
                }
                PackageManager pm = mContext.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
                if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                    return false;
                }
                try {
                    PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                    return Arrays.equals(installed.signatures, archive.signatures);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getExtraData(String key) {
                return mStore.getExtraData(key);
            }
        };
    }
}
