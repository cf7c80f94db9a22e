package com.taobao.android.taotv.mediaplayer.player;

/**
 * Set through FFMpegPlayer.setVideoStatusListener; while one is set, the native buffering
 * position goes straight to the player's buffering listener.
 */
public interface VideoStatusListener {
}
