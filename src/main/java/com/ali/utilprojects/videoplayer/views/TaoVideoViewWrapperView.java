/*
 * Each call checks mVideoView and forwards to it. Nothing is stored here: a path or mode set
 * before a subclass assigns mVideoView is lost and has to be set again afterwards.
 */
package com.ali.utilprojects.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.taotv.mediaplayer.view.TaoVideoView;

/**
 * Frame around a TaoVideoView that passes the playing calls on to it. Subclasses set mVideoView,
 * usually from their inflated layout; until then the calls do nothing.
 */
public class TaoVideoViewWrapperView extends FrameLayout {

	/**
	 * Set by subclasses; every method below skips its call while this is null.
	 */
	protected TaoVideoView mVideoView = null;

	public TaoVideoViewWrapperView(Context context) {
		super(context);
	}

	public TaoVideoViewWrapperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TaoVideoViewWrapperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoPath(String videoPath) {
		if (mVideoView != null) {
			mVideoView.setVideoPath(videoPath);
		}
	}

	public void setPlayerMode(int mode) {
		if (mVideoView != null) {
			mVideoView.setPlayerMode(mode);
		}
	}

	public void start() {
		if (mVideoView != null) {
			mVideoView.start();
		}
	}

	public void stop() {
		if (mVideoView != null) {
			mVideoView.stop();
		}
	}

	public void release() {
		if (mVideoView != null) {
			mVideoView.release();
		}
	}

	/**
	 * onPause and onResume must be called by the host, since a frame receives no activity
	 * lifecycle calls of its own.
	 */
	public void onPause() {
		if (mVideoView != null) {
			mVideoView.onPause();
		}
	}

	public void onResume() {
		if (mVideoView != null) {
			mVideoView.onResume();
		}
	}
}
