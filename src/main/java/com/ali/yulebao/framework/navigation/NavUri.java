/*
 * Fluent wrapper around Uri.Builder for assembling navigation URIs. A chain starts with
 * scheme(...).host(...) or with host(...), which assumes http. The path, segment, param and
 * fragment calls then change that same builder and return this, and build produces the Uri.
 */
package com.ali.yulebao.framework.navigation;

import android.net.Uri;

public class NavUri {
    public interface Schemed {
        NavUri host(String host);
    }

    public static Schemed scheme(String scheme) {
        final NavUri nav_uri = new NavUri();
        nav_uri.mBuilder.scheme(scheme);
        // Returning Schemed instead of NavUri makes the caller set a host before any path or
        // parameter method can be chained.
        return new Schemed() {
            @Override
            public NavUri host(String host) {
                nav_uri.mBuilder.authority(host);
                return nav_uri;
            }
        };

    }

    public static NavUri host(String host) {
        NavUri nav_uri = new NavUri();
        nav_uri.mBuilder.scheme("http").authority(host);
        return nav_uri;
    }

    public NavUri path(String path) {
        mBuilder.path(path);
        return this;
    }

    public NavUri segment(String new_segment) {
        // appendEncodedPath takes the text as already encoded, so reserved characters are not
        // escaped and a slash inside it yields extra segments.
        mBuilder.appendEncodedPath(new_segment);
        return this;
    }

    public NavUri segment(long new_segment) {
        mBuilder.appendEncodedPath(String.valueOf(new_segment));
        return this;
    }

    public NavUri segment(int new_segment) {
        mBuilder.appendEncodedPath(String.valueOf(new_segment));
        return this;
    }

    public NavUri param(String key, String value) {
        // Each call appends, so repeating a key yields several values rather than replacing the
        // earlier one.
        mBuilder.appendQueryParameter(key, value);
        return this;
    }

    public NavUri param(String key, long value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri param(String key, int value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri fragment(String fragment) {
        mBuilder.fragment(fragment);
        return this;
    }

    Uri build() {
        return mBuilder.build();
    }

    protected Uri.Builder mBuilder;

    private NavUri() {
        mBuilder = new Uri.Builder();
    }
}
