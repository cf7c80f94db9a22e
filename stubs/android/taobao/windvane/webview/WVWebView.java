// Stand-in for the WindVane WebView: the platform WebView, with URLs passed through the registered scheme processor.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView {
    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        WVSchemeProcessor processor = WVSchemeInterceptService.getWVURLIntercepter();
        super.loadUrl(processor != null ? processor.dealUrlScheme(url) : url);
    }
}
