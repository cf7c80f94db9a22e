/*
 * Contract for a video player: playback lifecycle, data sources, display and screen settings, size
 * and position queries, and a nested PlayerListener for reporting events back. BasePlayer
 * implements the size getters, setListener and empty buffer and size setters, leaving the rest to
 * subclasses.
 */
package com.taobao.android.taotv.mediaplayer.player;

import android.view.SurfaceHolder;
import android.view.View;

import java.io.FileDescriptor;
import java.io.IOException;

public interface VideoPlayer {

	public static interface PlayerListener {
		void onPrepared();
		void onBufferingUpdate(int progress);
		void onVideoSizeChanged(int width, int height);
		void onCompletion();
		boolean onError(int what, int extra);
		void onSeekComplete();
		boolean onInfo(int what, int extra);
	}

	int getCurrentPosition();

	int getDuration();

	int getHeight();

	int getWidth();

	void setBufferPercent(int percentage);

	void setVideoSize(int w, int h);

	boolean isLooping();

	boolean isPlaying();

	boolean isSuspended();

	void pause();

	void prepare() throws IOException, IllegalStateException;

	void prepareAsync();

	void release();

	void reset();

	void resume();

	void seekToEnd();

	void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException;

	void setDataSource(String path) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException;

	void setDisplay(SurfaceHolder sh);

	void setScreenOn(boolean screenOn);

	void setAudioStreamType(int streamType);

	void  setBufferThreshold(int threshold);

	View getView();

	void setListener(PlayerListener listener);

	void start() throws IllegalStateException;

	void stop();

	/**
	 * PlayerManager's names for three of the calls above: the players seek in
	 * setAudioStreamType, let go of the surface when the screen pauses in prepareAsync and note
	 * the screen's return in seekToEnd.
	 */
	default void seekTo(int msec) {
		// The milliseconds pass through unchanged, so seekTo(5000) becomes
		// setAudioStreamType(5000), and an implementation that treats that argument as a stream
		// type would break seeking.
		setAudioStreamType(msec);
	}

	default void onPause() {
		// An implementation that overrides onPause itself bypasses prepareAsync for screen pauses.
		prepareAsync();
	}

	default void onResume() {
		seekToEnd();
	}

}
