package com.taobao.android.taotv.mediaplayer.api;

/**
 * Receiver of the player's playback reports; PlayerEventReporter holds one but sends its events
 * through the player notify.
 */
public interface IPlayerReporter {
}
