/*
 * Controls a video view as its controller sees it. A path is set, alone or together with an ad
 * path, and playback is then started, paused, stopped or seeked. The caller can query state,
 * position, size and buffering, tune buffering and player type, and register the ad and video
 * listeners.
 */
package com.taobao.android.taotv.mediaplayer.api;

import android.widget.RelativeLayout;

/**
 * A view that plays a video, as its controller sees it.
 */
public interface IVideoViewPlayer {

    public void setVideoPath(String videoPath);

    /**
     * With two paths, isCurrentAdPlayer and isCurrentVideoPlayer tell which of the two is current.
     */
    public void setVideoPath(String adPath, String videoPath);

    public void start();

    public void stop();

    public void pause();

    public void release();

    public void reset();

    /**
     * Callers should check this before seekTo or getCurrentPosition.
     */
    public boolean isInPlaybackState();

    public boolean isCurrentAdPlayer();

    public boolean isCurrentVideoPlayer();

    public boolean isPlaying();

    public int getCurrentPosition();

    public int getDuration();

    /**
     * The three isCan checks let a controller hide pause and seek controls the current media does
     * not allow.
     */
    public boolean isCanPause();

    public boolean isCanSeekBack();

    public boolean isCanSeekForward();

    public int getVideoWidth();

    public int getVideoHeight();

    public void seekTo(int seekTime);

    public void setPlayerMode(int mode);

    public void setBufferThreshold(int maxThreshold, int minThreshold);

    public void setVideoInfo(int playerType, int adTimeout, int bufferTimeout, String transId);

    public int getPlayerType();

    public int getBufferPercentage();

    public void setVideoViewAdListener(IVideoViewAdListener listener);

    public IVideoViewAdListener getVideoViewAdListener();

    /**
     * The listener's onCreateView receives the layer that getCoverRootView returns.
     */
    public void setVideoViewListener(IVideoViewListener listener);

    public IVideoViewListener getVideoViewListener();

    public void onPause();

    public void onResume();

    /**
     * The layer over the video where controllers put their views.
     */
    public RelativeLayout getCoverRootView();
}
