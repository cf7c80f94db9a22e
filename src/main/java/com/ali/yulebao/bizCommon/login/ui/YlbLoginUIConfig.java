/*
 * Points the login UI configuration at YlbLoginFragment as its custom fragment.
 */
package com.ali.yulebao.bizCommon.login.ui;

import com.ali.user.mobile.ui.custom.config.LoginUIConfig;

public class YlbLoginUIConfig extends LoginUIConfig
{
    public YlbLoginUIConfig()
    {
        customFragment = YlbLoginFragment.class;
    }
}
