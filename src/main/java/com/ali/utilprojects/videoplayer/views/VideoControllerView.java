/*
 * Overlay of playback controls that sits above a video player and is driven by the player's
 * listener callbacks. The player arrives through onCreateView, which disables the controls and
 * hides the top and bottom bars, and onPrepared then enables and shows them. While the bars are
 * visible, a Handler loop of SHOW_PROGRESS messages refreshes the seek bar and time labels about
 * once per playback second, and a FADE_OUT message hides the bars after a timeout. Error and
 * buffering callbacks switch between an error view and a loading view. Back and reset clicks are
 * passed to the IVideoActivity set from outside.
 */
package com.ali.utilprojects.videoplayer.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ali.utilprojects.videoplayer.R;
import com.ali.utilprojects.videoplayer.interfaces.IVideoActivity;
import com.ali.utilprojects.videoplayer.utils.OrientationUtil;
import com.ali.utilprojects.videoplayer.utils.TaoNotifySender;
import com.taobao.android.taotv.mediaplayer.api.IPlayerNotify;
import com.taobao.android.taotv.mediaplayer.api.IVideoViewListener;
import com.taobao.android.taotv.mediaplayer.api.IVideoViewPlayer;
import com.taobao.android.taotv.mediaplayer.api.MediaPlayerFactory;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import java.util.Formatter;
import java.util.Locale;

public class VideoControllerView extends FrameLayout implements IVideoViewListener {
	private static final String TAG = "MediaController";

	private IVideoViewPlayer mPlayer = null;
	private Context mContext;
	private ViewGroup mRootView;
	private ViewGroup mTopBar;
	private ViewGroup mBottomBar;
	private SeekBar mProgress;
	private TextView mEndTime, mCurrentTime;
	/**
	 * True while the top and bottom bars are visible; only the first show after a hide reveals
	 * them and refreshes progress.
	 */
	private boolean mShowing;
	/**
	 * True while the user holds the seek bar thumb; it makes setProgress return early and stops
	 * the SHOW_PROGRESS loop, so the ticking position does not fight the drag.
	 */
	private boolean mDragging;
	/**
	 * Milliseconds the bars stay up after show() before FADE_OUT hides them.
	 */
	private static final int sDefaultTimeout = 5000;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;
	private View mPlayPauseView;
	private View mErrorView;
	private View mBackView;
	private View mZoomView;
	private View mLoadingView;
	private View mCentralPlayView;

	private TaoNotifySender mNotifySender = null;

	private IVideoActivity mIVideoActivityOperation;

	public VideoControllerView(Context context) {
		super(context);
		mRootView = this;
		mContext = context;
		mRootView.setOnClickListener(mRootClickListener);
		initViews(mRootView);

		setupNotifySender();
	}

	/**
	 * Child lookup is left to onFinishInflate, because inflated children are not attached yet
	 * while this constructor runs.
	 */
	public VideoControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRootView = this;
		mContext = context;
		mRootView.setOnClickListener(mRootClickListener);

		setupNotifySender();
	}

	public VideoControllerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mRootView = this;
		mContext = context;
		mRootView.setOnClickListener(mRootClickListener);

		setupNotifySender();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so both inflation constructors rely on this call to
		// find them.
		initViews(mRootView);
	}

	protected void initViews(View v) {
		//初始化顶部所需的view
		mBackView = v.findViewById(R.id.player_controller_back_holder);
		mZoomView = v.findViewById(R.id.player_controller_zoom_holer);

		//初始化追部所需的view
		mErrorView = v.findViewById(R.id.player_error_holder);
		mPlayPauseView = v.findViewById(R.id.player_controller_playpause_holer);

		mCentralPlayView = v.findViewById(R.id.player_controller_central_play_view);
		// The central play view toggles playback the same way as the play/pause button.
		mCentralPlayView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				playOrPause();
			}
		});
		
		//设置这些view的点击事件
		mErrorView.setOnClickListener(mErrorClickListener);
		mPlayPauseView.setOnClickListener(mPlayPauseClickListener);
		mBackView.setOnClickListener(mBackClickListener);
		mZoomView.setOnClickListener(mZoomClickListner);

		//获取加载的view
		mLoadingView = this.findViewById(R.id.player_progress_holder);

        mTopBar = (ViewGroup) this.findViewById(R.id.player_controller_bar_top);
        mBottomBar = (ViewGroup) this.findViewById(R.id.player_controller_bar_bottom);

		mProgress = (SeekBar) v.findViewById(R.id.player_controller_seekbar);
		if (mProgress != null) {
			mProgress.setOnSeekBarChangeListener(mSeekListener);
			// The seek bar works in thousandths of the duration; setProgress and onProgressChanged
			// both scale by 1000.
			mProgress.setMax(1000);
		}

		mEndTime = (TextView) v.findViewById(R.id.player_controller_total_time_tv);
		mCurrentTime = (TextView) v.findViewById(R.id.player_controller_curr_time_tv);

		// The Formatter writes into this builder, and stringForTime clears it before each use.
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}

	private View.OnClickListener mRootClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isShowing()) {
				hide();
			} else {
				show();
			}
		}
	};

	private View.OnClickListener mRewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = mPlayer.getCurrentPosition();
			pos -= 5000; // milliseconds
			mPlayer.seekTo(pos);
			setProgress();

			show(sDefaultTimeout);
		}
	};

	private View.OnClickListener mFfwdListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = mPlayer.getCurrentPosition();
			pos += 15000; // milliseconds
			mPlayer.seekTo(pos);
			setProgress();

			show(sDefaultTimeout);
		}
	};

	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// An hour-long timeout keeps the bars up for the whole drag, and removing
			// SHOW_PROGRESS stops the periodic refresh from moving the thumb under the finger.
			show(3600000);

			mDragging = true;
			mHandler.removeMessages(SHOW_PROGRESS);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Only user changes seek; updates made by setProgress come back with fromuser false
			// and are ignored, so they cause no seek.
			if (!fromuser) {
				return;
			}
			// Maps per-mille progress back to milliseconds: for a 120000 ms video, progress 250
			// gives 120000 * 250 / 1000 = 30000.
			long duration = mPlayer.getDuration();
			long newposition = (duration * progress) / 1000L;
			mPlayer.seekTo((int) newposition);
			if (mCurrentTime != null) {
				mCurrentTime.setText(stringForTime((int) newposition));
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			mDragging = false;
			setProgress();
			updatePausePlayView();

			show(sDefaultTimeout);
			// Ensure that progress is properly updated in the future,
			// the call to show() does not guarantee this because it is a
			// no-op if we are already showing.
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so all
	 * messages run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos;
			switch (msg.what) {
				case FADE_OUT:
					hide();
					break;
				case SHOW_PROGRESS:
					pos = setProgress();
					if (!mDragging && mShowing && mPlayer.isPlaying()) {
						msg = obtainMessage(SHOW_PROGRESS);
						// Schedules the next tick at the next whole second of playback: at
						// position 12340 ms the delay is 1000 - 340 = 660 ms. The loop stops once
						// dragging starts, the bars are hidden or playback pauses, and show()
						// starts it again.
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
			}
		}
	};

	/**
	 * 重置和加载
	 */
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (mIVideoActivityOperation != null) {
				mIVideoActivityOperation.resetAndPlay();
			}
		}
	};

	private View.OnClickListener mBackClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (mIVideoActivityOperation != null) {
				mIVideoActivityOperation.back();
			}
		}
	};

	private View.OnClickListener mPlayPauseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			playOrPause();
		}
	};

	private View.OnClickListener mZoomClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switchSceenOrientation();
		}
	};

	public void show(int timeout) {
		// When the bars are already visible, this block is skipped, and the call only updates the
		// play state and restarts the timers below.
		if (!mShowing && mRootView != null) {
			setProgress();
			if (mPlayPauseView != null) {
				mPlayPauseView.requestFocus();
			}
			disableUnsupportedButtons();

            mBottomBar.setVisibility(VISIBLE);
            mTopBar.setVisibility(VISIBLE);

			mShowing = true;
		}

		updatePausePlayView();

		// Starts the progress loop, which reschedules itself only while conditions in the handler
		// hold.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		Message msg = mHandler.obtainMessage(FADE_OUT);
		// Removing the old FADE_OUT first restarts the countdown instead of stacking hides; a
		// timeout of 0 leaves any pending fade-out as it is.
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	private void delayHideTime(int timeout) {
		Message msg = mHandler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public void show() {
		show(sDefaultTimeout);
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void hide() {
		if (mRootView == null) {
			return;
		}
		if (!mShowing) {
			return;
		}
		try {
			// Stopping the progress loop means a hidden controller does no periodic work.
			// INVISIBLE keeps the bars' layout space.
			mHandler.removeMessages(SHOW_PROGRESS);
			mBottomBar.setVisibility(INVISIBLE);
            mTopBar.setVisibility(INVISIBLE);
        } catch (IllegalArgumentException ex) {
			LogUtil.w("MediaController", "already removed");
		}
        mShowing = false;
	}

	private void disableUnsupportedButtons() {
		try {
			// This only ever disables the button, when the player reports it cannot pause; it
			// never re-enables it.
			if (mPlayPauseView != null && !mPlayer.isCanPause()) {
				mPlayPauseView.setEnabled(false);
			}
		}
		catch (IncompatibleClassChangeError ex) {
			// ignored, the button keeps its current state
		}
	}

	private void doPauseResume() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}

		updatePausePlayView();
	}

	private void updatePausePlayView() {
		if (mRootView == null || mPlayPauseView == null) {
			return;
		}

		// Selected marks the paused state: while paused, the button is selected and the central
		// play view is shown.
		if (mPlayer.isPlaying()) {
			mPlayPauseView.setSelected(false);
			mCentralPlayView.setVisibility(GONE);
		} else {
			mPlayPauseView.setSelected(true);
			mCentralPlayView.setVisibility(VISIBLE);
		}
	}

	private int setProgress() {
		int position = 0;
		// Returns 0 without touching the views while no player is attached or during a drag, so
		// the thumb stays where the user put it.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position0 = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (mProgress != null) {
			// With duration 120000 ms and position 30000 ms, the bar gets 1000 * 30000 / 120000 =
			// 250. A duration of 0 or less leaves the primary progress unchanged.
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position0 / duration;
				mProgress.setProgress((int) pos);
			}
			// A buffer percentage of 40 becomes 400 on the 1000-step scale.
			long percent = mPlayer.getBufferPercentage();
			mProgress.setSecondaryProgress((int) (percent * 10));
		}

		if (mEndTime != null)
			mEndTime.setText(stringForTime((int) duration));
		if (mCurrentTime != null)
			mCurrentTime.setText(stringForTime((int) position0));

        // The returned position sets the delay of the next SHOW_PROGRESS tick in the handler.
        position = (int)position0;

        return position;
    }

	/**
	 * 3725000 ms gives 3725 s, so 1 hour, 2 minutes, 5 seconds, and the result is "1:02:05"; 65000
	 * ms gives "01:05". The builder is cleared first because the Formatter appends to it on every
	 * call.
	 */
	private String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours   = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	@Override
	public void onCreateView(IVideoViewPlayer mp, RelativeLayout rootView) {
		// Stores the player that every other method reads, then keeps controls disabled and bars
		// hidden until onPrepared.
		mPlayer = mp;
		//main entrance
		setEnabled(false); //disable all childrens.
		hide();
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (mPlayPauseView != null) {
			mPlayPauseView.setEnabled(enabled);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled);
		}
		// Runs after enabling, so a player that cannot pause keeps play/pause disabled even on
		// setEnabled(true).
		disableUnsupportedButtons();
		// View.setEnabled does not reach the children, so the child controls are switched one by
		// one above.
		super.setEnabled(enabled);
	}

	@Override
	public void onPrepared(IVideoViewPlayer mp) {
		LogUtil.d(TAG, "onPrepared");
		// Enables controls, clears the error and loading views, and shows the bars with the
		// default timeout.
		setEnabled(true);

		hideInfoView();
		show();
	}

	@Override
	public void onCompletion(IVideoViewPlayer mp) {
		LogUtil.d(TAG, "onCompletion - seekTo(0)");
	}

	@Override
	public void onBufferingUpdate(IVideoViewPlayer mp, int percent) {
		LogUtil.d(TAG, "onBufferingUpdate - percent=" + percent);
	}

	@Override
	public void onSeekComplete(IVideoViewPlayer mp) {
		LogUtil.d(TAG, "onSeekComplete");
	}

	@Override
	public void onVideoSizeChanged(IVideoViewPlayer mp, int width, int height) {
		LogUtil.d(TAG, "onVideoSizeChanged - percent=" + width + " height:" + height);
	}

	@Override
	public void onVideoViewSizeChanged(IVideoViewPlayer mp, int width, int height) {
		LogUtil.d(TAG, "onVideoViewSizeChanged  width:" + width + "  height:" + height);
	}

	@Override
	public void onTimedText(IVideoViewPlayer mp, String text, Rect rect) {
		LogUtil.d(TAG, "onTimedText - percent=" + text + " rect:" + rect);
	}

	@Override
	public boolean onError(IVideoViewPlayer mp, int what, int extra) {
		LogUtil.e(TAG, "onError - what=" + what + ", extra = " + extra);

		// The code only chooses the text that gets logged; every error is handled the same way,
		// with the error view shown and controls disabled.
		String err_msg = "MEDIA_ERROR_UNKNOWN";
		if(what == 1) {
			err_msg = "MEDIA_ERROR_UNKNOWN";
		}else if(what == 100) {
			err_msg = "MEDIA_ERROR_SERVER_DIED";
		}else if(what == 200) {
			err_msg = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
		}else if(what == 300) {
			err_msg = "MEDIA_ERROR_OPEN_FAIL";
		}else if(what == 301) {
			err_msg = "MEDIA_ERROR_FORMAT_ERROR";
		}else if(what == 302) {
			err_msg = "MEDIA_ERROR_UNSUPPORTED_CODEC";
		}else if(what == 303) {
			err_msg = "MEDIA_ERROR_READ_ERROR";
		}else if(what == 304) {
			err_msg = "MEDIA_ERROR_AUTHENTICATION_ERROR";
		}
		LogUtil.d(TAG, err_msg);
		showErrorView();
		setEnabled(false);

		return false;
	}

	@Override
	public boolean onInfo(IVideoViewPlayer mp, int what, int extra) {
		LogUtil.d(TAG, "onInfo - what=" + what + ", extra = " + extra);
		// The codes the log labels as buffering start and end toggle the loading view; other codes
		// are only logged.
		if (what == 701) {
			LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_START");
			showLoadingView();
		} else if (what == 702) {
			LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_END");
			hideLoadingView();
		}
		return false;
	}

	private void setupNotifySender() {
		// Each constructor call registers a new TaoNotifySender with the notify object obtained
		// from MediaPlayerFactory.
		IPlayerNotify nofify = MediaPlayerFactory.getPlayerNotify();
		mNotifySender = new TaoNotifySender();
		nofify.setNotifySender(mNotifySender);
	}

	/**
	 * Null-tolerant, and changes visibility only when it differs.
	 */
	private void checkShowView(View view) {
		if (view != null && view.getVisibility() != VISIBLE) {
			view.setVisibility(VISIBLE);
		}
	}

	private void checkHideView(View view) {
		if (view != null && view.getVisibility() != GONE) {
			view.setVisibility(GONE);
		}
	}

	/**
	 * The error and loading views are kept exclusive: showing one hides the other.
	 */
	private void showErrorView() {
		hideLoadingView();
		checkShowView(mErrorView);
	}

	private void hideErrorView() {
		checkHideView(mErrorView);
	}

	private void showLoadingView() {
		checkHideView(mErrorView);
		checkShowView(mLoadingView);
	}

	private void hideLoadingView() {
		checkHideView(mLoadingView);
	}

	private void hideInfoView() {
		hideErrorView();
		hideLoadingView();
	}

	/**
	 * 切换横竖屏
	 */
	private void switchSceenOrientation() {
		// The cast requires the view to be created with an Activity context. After a switch, the
		// zoom view is selected in landscape and not selected in portrait.
		Activity activity = (Activity)getContext();
		if (OrientationUtil.isLanscapeMode(activity)) {
			OrientationUtil.switchActivityToPortrait(activity);
			mZoomView.setSelected(false);
		}
		else {
			OrientationUtil.swtichActivityToLandscape(activity);
			mZoomView.setSelected(true);
		}
	}

	/**
	 * 播放和暂停
	 */
	private void playOrPause() {
		// Restarts the fade timer, so the bars stay visible for the default timeout after each
		// press.
		doPauseResume();
		show(sDefaultTimeout);
	}


	public IVideoActivity getIVideoActivityOperation() {
		return mIVideoActivityOperation;
	}

	/**
	 * Can be set before or after inflation; the error and back listeners read this field at click
	 * time and skip the call while it is null.
	 */
	public void setIVideoActivityOperation(IVideoActivity IVideoActivityOperation) {
		mIVideoActivityOperation = IVideoActivityOperation;
	}
}
