// Stand-in for the WindVane WebChromeClient: the platform client as it is.
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {
}
