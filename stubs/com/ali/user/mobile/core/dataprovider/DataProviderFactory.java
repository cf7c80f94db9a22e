// Stand-in for the AliUser login SDK's provider holder, set by LaunchInit.init.
package com.ali.user.mobile.core.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static volatile DefaultAppProvider sProvider;

    public static void setDataProvider(DefaultAppProvider provider) {
        sProvider = provider;
    }

    public static Context getApplicationContext() {
        DefaultAppProvider provider = sProvider;
        return provider == null ? null : provider.getContext();
    }
}
