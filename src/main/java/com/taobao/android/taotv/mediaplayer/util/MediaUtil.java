package com.taobao.android.taotv.mediaplayer.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media helpers and the product and platform ids the player reports under.
 */
public class MediaUtil {

    private static int sProductID = 0;

    private static int sPlatformID = 0;

    public static void setProductID(int productID) {
        sProductID = productID;
    }

    public static void setPlatformID(int platformID) {
        sPlatformID = platformID;
    }

    /**
     * Asks other players (a music app) to pause, by taking the audio focus for the video.
     */
    @SuppressWarnings("deprecation")
    public static void PauseMusic(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
