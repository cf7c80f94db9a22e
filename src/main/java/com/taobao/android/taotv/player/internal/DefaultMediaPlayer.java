package com.taobao.android.taotv.player.internal;

import android.content.Context;

/**
 * The player that MediaPlayerFactory hands out: a PlayerManager, which picks the system player or
 * the FFmpeg player for each source.
 */
public class DefaultMediaPlayer extends PlayerManager {

    public DefaultMediaPlayer(Context context) {
        super(context);
    }
}
