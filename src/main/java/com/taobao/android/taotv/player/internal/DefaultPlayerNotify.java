package com.taobao.android.taotv.player.internal;

/**
 * The player notify that MediaPlayerFactory hands out: a PlayerNotifier on the creating thread's
 * looper.
 */
public class DefaultPlayerNotify extends PlayerNotifier {
}
