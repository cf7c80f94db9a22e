package com.taobao.android.taotv.mediaplayer.player;

/**
 * Thrown when the FFmpeg engine cannot be set up.
 */
public class FFMpegException extends Exception {
}
