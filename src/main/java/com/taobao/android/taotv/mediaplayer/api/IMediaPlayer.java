/*
 * Contract for a pluggable media player. A caller picks a source through one of the setDataSource
 * overloads (a path or Uri with optional headers, or a file descriptor with an optional offset and
 * length), attaches output through a view, SurfaceHolder or Surface, and prepares synchronously or
 * asynchronously. It then drives start, pause, seekTo and stop, and ends with reset or release.
 * Most transport calls declare IllegalStateException, so an implementation may refuse a call made
 * in the wrong state. Extra settings travel through int-keyed parameter methods, and events reach
 * the caller through IPlayerListener and IAdListener.
 */
package com.taobao.android.taotv.mediaplayer.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
	public void setPlayerMode(int playerMode);

	public int getPlayerType();

	/**
	 * Has no return value, so any result must come back by filling the caller's reply Parcel;
	 * getParcelParameter returns a Parcel instead.
	 */
	public void getParameter(int key, Parcel reply);
	
	public Parcel getParcelParameter(int key);
	
	/**
	 * The three setParameter overloads share one int key space and differ only in value type; each
	 * reports a boolean outcome.
	 */
	public boolean setParameter(int key, Parcel value);

	public boolean  setParameter(int key, int value);	
	
	public boolean  setParameter(int key, String value);
	
	public String getStringParameter(int key);
	
	public int getIntParameter(int key);

	public void setPlayerListener(IPlayerListener listener);

	public IPlayerListener getPlayerListener();

	public void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException;

	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException;

	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException;

	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException;

	public void setDataSource(Uri uri, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException;

	public void setDataSource(Uri uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException;

	public View getPlayerView();

	public void setDisplay(SurfaceHolder sh);

	public void setSurface(Surface surface);

	public void setSoftDecode(boolean enable);

	/**
	 * Only prepare declares IOException; prepareAsync cannot throw one, so a failure there has to
	 * reach the caller another way, such as the listener.
	 */
	public void prepare() throws IOException, IllegalStateException;

	public void prepareAsync() throws IllegalStateException;

	public int setVolume(int value);

	public void start() throws IllegalStateException;

	public void stop() throws IllegalStateException;

	public void pause() throws IllegalStateException;

	public int setPlayerState(int value);

	public int getVideoWidth();

	public int getVideoHeight();

	public boolean isPlaying();

	public boolean isPaused();
	
	public boolean isSeeking();

	public boolean isCreated();

	public int getCurrentPosition();

	public int getDuration();

	/**
	 * The time arguments here and in seekTo are named as milliseconds.
	 */
	public Bitmap getFrameAt(int msec) throws IllegalStateException;

	public void setAudioStreamType(int streamtype);

	public void setLooping(boolean looping);

	public boolean isLooping();

	public void setScreenOnWhilePlaying(boolean screenon);

	public boolean setMute(boolean mute);

	public boolean isMuted();

	public void seekTo(int msec) throws IllegalStateException;

	public void reset();

	public void release();

	public void setWakeMode(int mode);

	public int getAudioSessionId();

	public void setAudioSessionId(int sessionId)
			throws IllegalArgumentException, IllegalStateException;

	public void attachAuxEffect(int effectId);

	public void setAuxEffectSendLevel(float level);

	public void setVideoInfo(int videoWidth, int videoHeight, int videoType,
			String sourceType);

	public int getPlayerState();

	public int getMaxVolume();

	public int getMinVolume();
	
	public int getVolume();
	
	public boolean isM3U8Supported();
	

	public boolean isCanPause();

	public boolean isCanSeekBack();

	public boolean isCanSeekForward();
	
	public void onPause();
	
	public void onResume();
	
	public void setAdListener(IAdListener listener);
	
	public int getAdState();
	
	public void  setBufferThreshold(int low, int high);
	
	/**
	 * enableTimedTextTrackIndex chooses a track by index and disableTimedText is the counterpart;
	 * all three return a boolean outcome.
	 */
	public boolean enableTimedText();

	public boolean enableTimedTextTrackIndex(int track);

	public boolean disableTimedText();
	

}
