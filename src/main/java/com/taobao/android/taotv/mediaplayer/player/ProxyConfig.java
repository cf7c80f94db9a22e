package com.taobao.android.taotv.mediaplayer.player;

/**
 * The HTTP proxy that FFmpegMediaPlayer hands to the native player before each prepare. Off until
 * enabled is set; then host and port name the proxy, with username and password for it.
 */
public class ProxyConfig {
    public static boolean enabled = false;
    public static String host = null;
    public static String port = null;
    public static String username = null;
    public static String password = null;
}
