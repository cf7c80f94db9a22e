/*
 * Partial VideoPlayer holding what concrete players share: one PlayerListener, an int state, the
 * last known width and height, and a surface holder. Subclasses report events through the notify
 * methods, each of which does nothing, or returns false, when no listener is set. notifyPrepared
 * and notifyVideoSize first copy width and height from the given player, so getWidth and getHeight
 * follow it.
 */
package com.taobao.android.taotv.mediaplayer.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

public abstract class BasePlayer implements VideoPlayer {

	private PlayerListener listener = null;
	protected int state = 0;
	protected int width = 0;
	protected int height = 0;
	protected SurfaceHolder surfaceHolder = null;

	private Context context = null;

	public BasePlayer(Context context) {
		this.context = context;
		LogUtil.DEBUG("BasePlayer", "jar version 2015.03.09.01");
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	public final int getState() {
		return state;
	}

	/**
	 * Stores any value without checking it and returns the value just stored.
	 */
	public final int setState(int  state) {
		LogUtil.d("BasePlayer", "state = " + state);
		this.state = state;
		return this.state;
	}

	@Override
	public final void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Empty here, so these calls have no effect unless a subclass overrides them.
	 */
	@Override
	public void setBufferPercent(int percentage) {
	}

	@Override
	public void setVideoSize(int w, int h) {
	}

	protected final Context getContext() {
		return context;
	}

	protected final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	protected final void notifyPrepared(VideoPlayer player) {
		this.height = player.getHeight();
		this.width = player.getWidth();
		if (listener != null)
			listener.onPrepared();
	}

	protected final void notifyCompletion(VideoPlayer player) {
		if (listener != null)
			listener.onCompletion();
	}

	protected final void notifyBuffering(VideoPlayer player, int percentage) {
		if (listener != null)
			listener.onBufferingUpdate(percentage);
	}

	protected final void notifySeekComplete(VideoPlayer player) {
		if (listener != null)
			listener.onSeekComplete();
	}

	/**
	 * The fields take the player's own getWidth and getHeight, while the listener gets the width
	 * and height arguments, so the two can differ.
	 */
	protected final void notifyVideoSize(VideoPlayer player, int width, int height) {
		this.height = player.getHeight();
		this.width = player.getWidth();
		if (listener != null)
			listener.onVideoSizeChanged(width, height);
	}

	protected final boolean notifyError(VideoPlayer player, int what, int extra) {
		if (listener != null)
			return listener.onError(what, extra);
		return false;
	}

	protected final boolean notifyInfo(VideoPlayer player, int what, int extra) {
		if (listener != null)
			return listener.onInfo(what, extra);
		return false;
	}

}
