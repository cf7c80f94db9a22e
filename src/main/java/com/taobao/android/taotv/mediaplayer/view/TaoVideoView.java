/*
 * Hosts a media player's view inside a FrameLayout, with a RelativeLayout overlay on top, and
 * forwards playback commands to an IMediaPlayer created by MediaPlayerFactory. Two state pairs are
 * kept: the current and target playback states, and whether the content last prepared was an ad or
 * a video. Player callbacks arrive through two internal listener objects. These update that state,
 * apply any start or seek requested earlier, then forward the event to the outside listeners. The
 * player is created by the one-argument constructor or by onFinishInflate; setVideoPath then opens
 * content, and start or seekTo calls made before preparation finishes are recorded and applied in
 * onPrepared.
 */
package com.taobao.android.taotv.mediaplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.android.taotv.mediaplayer.api.IAdListener;
import com.taobao.android.taotv.mediaplayer.api.IMediaPlayer;
import com.taobao.android.taotv.mediaplayer.api.IPlayerListener;
import com.taobao.android.taotv.mediaplayer.api.IVideoViewAdListener;
import com.taobao.android.taotv.mediaplayer.api.IVideoViewListener;
import com.taobao.android.taotv.mediaplayer.api.IVideoViewPlayer;
import com.taobao.android.taotv.mediaplayer.api.MediaPlayerFactory;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;
import com.taobao.android.taotv.mediaplayer.util.MediaUtil;
import com.taobao.android.taotv.mediaplayer.util.StringUtil;

public class TaoVideoView extends FrameLayout implements IVideoViewPlayer {
    private static final String TAG = TaoVideoView.class.getSimpleName();

    // all possible internal states
    private static final int STATE_ERROR = -1;
    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as playable;
     * ERROR, IDLE and PREPARING are not.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private IMediaPlayer mPlayer;

    /**
     * mCurrentState is what the player has actually reached, while mTargetState is what the caller
     * last asked for, so a start() during preparation is remembered and honoured in onPrepared.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    // All the stuff we need for playing and showing a video
    private Uri mAdUri;
    private Uri mVideoUri;
    /**
     * Only a non-zero value is applied, once, in onPrepared, then cleared; a seek to 0 is never
     * deferred because 0 means nothing pending.
     */
    private int mSeekWhenPrepared = 0; // recording the seek position while preparing
    private int mVideoWidth;
    private int mVideoHeight;

    private int mCurrentBufferPercentage;

    /**
     * Passed to the player on each openVideo, so a change through setPlayerMode only affects the
     * next opened content.
     */
    private int mPlayerMode = 2;

    private static final int PLAYER_STATE_IDLE = 0;
    private static final int PLAYER_STATE_AD = 1;
    private static final int PLAYER_STATE_VIDEO = 2;

    /**
     * Set to AD or VIDEO only inside the two onPrepared callbacks; stop, release and reset leave
     * it as it was.
     */
    private int mPlayerState = PLAYER_STATE_IDLE;

    /**
     * Sent to the player as max then min on every openVideo, and at once by setBufferThreshold.
     */
    private int mMaxThreshold = 20;
    private int mMinThreshold = 2;

    /**
     * Overlay drawn above the player view and handed to listeners through onCreateView and
     * getCoverRootView.
     */
    private RelativeLayout mVideoControllerLayout;

    private IVideoViewListener mOnPlayerListener;
    private IVideoViewAdListener mOnPlayerAdListener;

    /**
     * Receives ad events from the player; only onPrepared acts, the other callbacks do nothing and
     * return false.
     */
    private IAdListener mOnPlayerAdListenerInternal = new IAdListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            //状态切换到广告播放
            mPlayerState = PLAYER_STATE_AD;
            LogUtil.d(TAG,"onPrepared:" + mSeekWhenPrepared + "  width:" + mVideoWidth + "  height:" + mVideoHeight);
            mCurrentState = STATE_PREPARED;

            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            LogUtil.d(TAG,"onPrepared:" + mSeekWhenPrepared + "  width:" + mVideoWidth + "  height:" + mVideoHeight);

            // mCurrentState is already PREPARED here, so start() reaches the player instead of
            // only recording the target again.
            if (mTargetState == STATE_PLAYING) {
                start();
            }

            // Runs after start(), when the state counts as playable, so seekTo seeks directly
            // rather than deferring the position once more.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
                // Cleared so a later prepare does not repeat the same seek.
                mSeekWhenPrepared = 0;
            }

            if (mOnPlayerAdListener != null) {
                mOnPlayerAdListener.onPrepared(TaoVideoView.this);
            }

        }

        @Override
        public void onCompletion(IMediaPlayer mp) {

        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Receives video events from the player, updates local state, and passes each event on to
     * mOnPlayerListener.
     */
    private IPlayerListener mOnPlayerListenerInternal = new IPlayerListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            //状态切换到视频播放
            mPlayerState = PLAYER_STATE_VIDEO;
            LogUtil.d(TAG,"onPrepared:" + mSeekWhenPrepared + "  width:" + mVideoWidth + "  height:" + mVideoHeight);
            mCurrentState = STATE_PREPARED;

            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            LogUtil.d(TAG,"onPrepared:" + mSeekWhenPrepared + "  width:" + mVideoWidth + "  height:" + mVideoHeight);

            if (mTargetState == STATE_PLAYING) {
                start();
            }

            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPrepared(TaoVideoView.this);
            }
        }

        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
            LogUtil.d(TAG,"onVideoSizeChanged");
            mVideoWidth = width;
            mVideoHeight = height;

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onVideoSizeChanged(TaoVideoView.this, mVideoWidth, mVideoHeight);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onBufferingUpdate(TaoVideoView.this, percent);
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onSeekComplete(TaoVideoView.this);
            }
        }

        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Both states become ERROR, so isInPlaybackState is false and position, duration and
            // size queries return 0 until content is opened again.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;

            if (mOnPlayerListener != null) {
                // The outside listener's answer is returned to the player; with no listener the
                // error counts as unhandled (false).
                return mOnPlayerListener.onError(TaoVideoView.this, what, extra);
            }
            return false;
        }

        public void onCompletion(IMediaPlayer mp) {
            // PLAYBACK_COMPLETED still counts as a playback state, so a later start() calls the
            // player directly.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;

            if (mOnPlayerListener != null) {
                mOnPlayerListener.onCompletion(TaoVideoView.this);
            }
        }

        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnPlayerListener != null) {
                return mOnPlayerListener.onInfo(TaoVideoView.this, what, extra);
            }
            return false;
        }
    };

    /**
     * Creates the player and overlay immediately; only this constructor calls
     * LogUtil.getDebugSetting.
     */
    public TaoVideoView(Context context) {
        super(context);
        LogUtil.getDebugSetting();

        initVideoView();
    }

    /**
     * Creates nothing here; initVideoView runs from onFinishInflate once the layout is inflated.
     */
    public TaoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaoVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initVideoView();
    }

    private void initVideoView() {
        // The player view is added first so the overlay, added second, is drawn on top of it by
        // FrameLayout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(createVideoPlayer(), layoutParams);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout coverLayout = new RelativeLayout(getContext());
        addView(coverLayout, lp);
        mVideoControllerLayout = coverLayout;
    }

    /**
     * Registers both internal listeners before the view is returned, and puts size and states back
     * to their idle values.
     */
    private View createVideoPlayer() {
        mPlayer = MediaPlayerFactory.CreatePlayer(getContext());
        mPlayer.setPlayerListener(mOnPlayerListenerInternal);
        mPlayer.setAdListener(mOnPlayerAdListenerInternal);

        mVideoWidth = 0;
        mVideoHeight = 0;
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;

        return mPlayer.getPlayerView();
    }

    /**
     * Sets video paths.
     *
     * @param videoPath of video
     */
    @Override
    public void setVideoPath(String videoPath) {
        setVideoPath(null, videoPath);
    }

    /**
     * Sets ad path and video paths.
     * <p/>
     * if you don't want to play ad, just set Ad path empty
     *
     * @param adPath of ad
     * @param videoPath of video
     */
    @Override
    public void setVideoPath(final String adPath, final String videoPath) {
        // Null, empty or blank paths become null. For example, setVideoPath("  ", "  ") leaves
        // both URIs null and returns without touching the player or the pending seek.
        if (!StringUtil.isNullOrEmptyOrSpace(adPath)) {
            mAdUri = Uri.parse(adPath);
        } else {
            mAdUri = null;
        }
        if (!StringUtil.isNullOrEmptyOrSpace(videoPath)) {
            mVideoUri = Uri.parse(videoPath);
        } else {
            mVideoUri = null;
        }
        if (mAdUri == null && mVideoUri == null) {
            return;
        }
        // Drops any seek recorded before this call; a seekTo made afterwards, while preparing, is
        // still deferred.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Content is opened only when a video URI exists; with only an ad URI nothing is sent to
        // the player.
        if (mVideoUri != null) {
            //如果mVideoUri 不为空，那么尝试播放视频。
            MediaUtil.PauseMusic(getContext());
            // Any existing player session is released before it is configured again for the new
            // source.
            if (mPlayer.isCreated()) {
                mPlayer.release();
            }

            try {
                mPlayer.setPlayerMode(mPlayerMode);
                mPlayer.setDataSource(mVideoUri.toString());
                mPlayer.setBufferThreshold(mMaxThreshold, mMinThreshold);
                mPlayer.prepareAsync();
                mCurrentState = STATE_PREPARING;
            } catch (Exception ex) {
                LogUtil.w(TAG, "Unable to open content: " + mVideoUri);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                if (mOnPlayerListenerInternal != null) {
                    mOnPlayerListenerInternal.onError(mPlayer, 1, 0);
                }
            }
        }
    }

    @Override
    public void start() {
        // Outside playback states only the target is recorded; onPrepared or onResume starts
        // playback later.
        if (isInPlaybackState()) {
            mPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void stop() {
        // Exceptions from the player's stop are ignored; the states return to IDLE only when the
        // player has been created.
        if (mPlayer != null && mPlayer.isCreated()) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
            }
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    @Override
    public boolean isInPlaybackState() {
        return (mPlayer != null && mPlayer.isCreated() && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }

    @Override
    public void pause() {
        LogUtil.d(TAG, "pause 0, mPlayer=" + (mPlayer != null ? 1 : 0));
        // This runs even while preparing; the target PAUSED keeps onPrepared from starting
        // playback automatically.
        if (mPlayer != null && mPlayer.isCreated()) {
            LogUtil.d(TAG, "pause 1");
            mPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
        LogUtil.d(TAG, "pause 2");
    }

    @Override
    public void release() {
        // Both release and reset return the local states to IDLE but keep mPlayerState, so
        // isCurrentAdPlayer and isCurrentVideoPlayer still report the last prepared content.
        if (mPlayer != null && mPlayer.isCreated()) {
            mPlayer.release();
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    @Override
    public void reset() {
        if (mPlayer != null && mPlayer.isCreated()) {
            mPlayer.reset();
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     * return if current play is ad
     */
    @Override
    public boolean isCurrentAdPlayer() {
        return mPlayerState == PLAYER_STATE_AD;
    }

    /**
     * return if current play is video
     */
    @Override
    public boolean isCurrentVideoPlayer() {
        return mPlayerState == PLAYER_STATE_VIDEO;
    }

    @Override
    public boolean isPlaying() {
        // True only when the local state is playable and the player itself reports that it is
        // playing.
        return isInPlaybackState() && mPlayer != null && mPlayer.isCreated() && mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState() && mPlayer != null && mPlayer.isCreated()) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState() && mPlayer != null && mPlayer.isCreated()) {
            return mPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public boolean isCanPause() {
        // Before preparation the capability checks return false without asking the player.
        return isInPlaybackState() ? mPlayer.isCanPause() : false;
    }

    @Override
    public boolean isCanSeekBack() {
        return isInPlaybackState() ? mPlayer.isCanSeekBack() : false;
    }

    @Override
    public boolean isCanSeekForward() {
        return isInPlaybackState() ? mPlayer.isCanSeekForward() : false;
    }

    @Override
    public int getVideoWidth() {
        if (isInPlaybackState() && mPlayer != null && mPlayer.isCreated()) {
            return mPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (isInPlaybackState() && mPlayer != null && mPlayer.isCreated()) {
            return mPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void seekTo(int seekTime) {
        // Outside playback states the position is stored and applied by onPrepared.
        if (isInPlaybackState()) {
            LogUtil.d(TAG,"seekTo:Tao" + seekTime);
            mPlayer.seekTo(seekTime);
        } else {
            mSeekWhenPrepared = seekTime;
        }
    }

    @Override
    public void setPlayerMode(int mode) {
        mPlayerMode = mode;
    }

    @Override
    public void setBufferThreshold(int maxThreshold, int minThreshold) {
        // Stored for the next openVideo and also applied to the current player at once.
        mMaxThreshold = maxThreshold;
        mMinThreshold = minThreshold;
        if (mPlayer != null) {
            mPlayer.setBufferThreshold(mMaxThreshold, mMinThreshold);
        }
    }

    @Override
    public void setVideoInfo(int playerType, int adTimeout, int bufferTimeout, String transId) {
        // Passed straight to the player and not stored, so nothing is kept if the player does not
        // exist yet.
        if (mPlayer != null) {
            mPlayer.setVideoInfo(playerType, adTimeout, bufferTimeout, transId);
        }
    }

    @Override
    public int getPlayerType() {
        return mPlayer != null ? mPlayer.getPlayerType() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // Last value from the video buffering callback, returned without checking the playback
        // state.
        return mCurrentBufferPercentage;
    }

    @Override
    public void setVideoViewAdListener(IVideoViewAdListener listener) {
        mOnPlayerAdListener = listener;
        // The listener receives the overlay immediately, so it should be set after the view is
        // initialised; otherwise onCreateView gets a null layout.
        if (mOnPlayerAdListener != null) {
            mOnPlayerAdListener.onCreateView(this, mVideoControllerLayout);
        }
    }

    @Override
    public IVideoViewAdListener getVideoViewAdListener() {
        return mOnPlayerAdListener;
    }

    @Override
    public void setVideoViewListener(IVideoViewListener listener) {
        mOnPlayerListener = listener;
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onCreateView(this, mVideoControllerLayout);
        }
    }

    @Override
    public IVideoViewListener getVideoViewListener() {
        return mOnPlayerListener;
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.onPause();
        }

        // Only mCurrentState changes here, and the target is kept. For example, when playing,
        // onPause leaves current PAUSED and target PLAYING, so onResume sees a playable state with
        // target PLAYING and calls start().
        if (mPlayer != null && mPlayer.isCreated()){
            mPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }

        if (isInPlaybackState()) {
            // resume video
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    }

    @Override
    public RelativeLayout getCoverRootView() {
        return mVideoControllerLayout;
    }
}
