// Stand-in for the WindVane web fragment: only its URL argument key is used.
package android.taobao.windvane.fragment;

public class WVWebViewFragment {
    public static final String URL = "url";
}
