// Stand-in for the WindVane URL intercept registry: WVWebView passes URLs through the registered processor.
package android.taobao.windvane.webview;

import android.taobao.windvane.extra.WVSchemeProcessor;

public class WVSchemeInterceptService {
    private static WVSchemeProcessor sProcessor;

    public static synchronized void registerWVURLintercepter(WVSchemeProcessor processor) {
        sProcessor = processor;
    }

    public static synchronized WVSchemeProcessor getWVURLIntercepter() {
        return sProcessor;
    }
}
