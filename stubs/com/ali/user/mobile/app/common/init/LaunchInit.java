// Stand-in for the AliUser login SDK's start-up: keeps the app's provider and announces that login is ready.
package com.ali.user.mobile.app.common.init;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.core.dataprovider.DefaultAppProvider;

public class LaunchInit {
    public static final String ACTION_BIZ_INITED = "com.ali.user.sdk.biz.inited.action";

    public static void init(DefaultAppProvider provider) {
        DataProviderFactory.setDataProvider(provider);
        AliUserLogin.sendAction(provider.getContext(), ACTION_BIZ_INITED);
    }
}
