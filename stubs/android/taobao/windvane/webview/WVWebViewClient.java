// Stand-in for the WindVane WebViewClient: the platform client, logging page loads when the SDK log is on.
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.WindVaneSDK;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WindVaneSDK.log("page started " + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WindVaneSDK.log("page finished " + url);
        super.onPageFinished(view, url);
    }
}
