/*
 * Composite player view that, once its layout is inflated, connects a TaoVideoView child to a
 * VideoControllerView child. initView assigns the inherited mVideoView and registers the
 * controller as its listener, so prepare, error and buffering callbacks drive the controls. The
 * IVideoActivity can be set before or after inflation: the setter forwards it when the controller
 * already exists, and initView forwards whatever was stored.
 */
package com.ali.utilprojects.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.utilprojects.videoplayer.R;
import com.ali.utilprojects.videoplayer.interfaces.IVideoActivity;
import com.taobao.android.taotv.mediaplayer.view.TaoVideoView;

public class VideoPlayerView extends TaoVideoViewWrapperView {
	private IVideoActivity mIVideoActivity;
	private VideoControllerView mControllerView;
	
	public VideoPlayerView(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}
	
	public VideoPlayerView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public VideoPlayerView(Context context) {
		super(context);
	}
	
	public IVideoActivity getIVideoActivity() {
		return mIVideoActivity;
	}

	public void setIVideoActivityOperation(IVideoActivity IVideoActivity) {
		mIVideoActivity = IVideoActivity;
		
		if (mControllerView != null) {
			mControllerView.setIVideoActivityOperation(mIVideoActivity);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initView();
	}
	
	private void initView() {
		mVideoView = (TaoVideoView)findViewById(R.id.video_player);
		mControllerView = (VideoControllerView)findViewById(R.id.video_player_controller);
		mVideoView.setVideoViewListener(mControllerView);
		mControllerView.setIVideoActivityOperation(mIVideoActivity);
	}
}
