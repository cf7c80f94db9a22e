// Stand-in for the AliUser login SDK's UI config: the app may name its own login fragment.
package com.ali.user.mobile.ui.custom.config;

import com.ali.user.mobile.ui.custom.fragment.LoginFragment;

public class LoginUIConfig {
    public Class<? extends LoginFragment> customFragment;
}
