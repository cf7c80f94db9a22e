/*
 * Callbacks for the main video's life: preparation, size, buffering, seeking, errors, info and
 * completion, each carrying the IMediaPlayer involved.
 */
package com.taobao.android.taotv.mediaplayer.api;

/**
 * Events of the main video played by an IMediaPlayer.
 */
public interface IPlayerListener {

    public void onPrepared(IMediaPlayer mp);

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height);

    public void onBufferingUpdate(IMediaPlayer mp, int percent);

    public void onSeekComplete(IMediaPlayer mp);

    public boolean onError(IMediaPlayer mp, int what, int extra);

    public void onCompletion(IMediaPlayer mp);

    public boolean onInfo(IMediaPlayer mp, int what, int extra);
}
