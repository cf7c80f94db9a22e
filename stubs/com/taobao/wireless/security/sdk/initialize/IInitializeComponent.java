// Stand-in for the SecurityGuard SDK initializer interface; 0 means success.
package com.taobao.wireless.security.sdk.initialize;

import android.app.Application;

public interface IInitializeComponent {
    int initialize(Application application);
}
