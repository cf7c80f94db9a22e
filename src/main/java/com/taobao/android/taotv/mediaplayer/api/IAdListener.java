package com.taobao.android.taotv.mediaplayer.api;

/**
 * Events of the advertisement an IMediaPlayer plays before the main video.
 */
public interface IAdListener {

    public void onPrepared(IMediaPlayer mp);

    public void onCompletion(IMediaPlayer mp);

    public void onBufferingUpdate(IMediaPlayer mp, int percent);

    public boolean onInfo(IMediaPlayer mp, int what, int extra);

    public boolean onError(IMediaPlayer mp, int what, int extra);
}
