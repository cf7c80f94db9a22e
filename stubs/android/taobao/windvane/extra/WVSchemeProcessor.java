// Stand-in for the WindVane default URL scheme processor: gives scheme-less URLs ("//host/path") the http scheme.
package android.taobao.windvane.extra;

public class WVSchemeProcessor {
    public String dealUrlScheme(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }
}
