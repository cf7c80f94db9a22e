package com.taobao.android.taotv.player.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.taobao.android.taotv.mediaplayer.api.IAdListener;
import com.taobao.android.taotv.mediaplayer.api.IMediaPlayer;
import com.taobao.android.taotv.mediaplayer.api.IPlayerListener;
import com.taobao.android.taotv.mediaplayer.api.PlayerConstant;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The player MediaPlayerFactory creates: the system MediaPlayer drawing into its own SurfaceView.
 * setDataSource creates the MediaPlayer, release drops it (isCreated() tells which), so one
 * instance can play one source after another. It plays no advertisement and has no parameters.
 */
public class DefaultMediaPlayer implements IMediaPlayer {

    private static final String TAG = "DefaultMediaPlayer";

    private final Context mContext;

    private MediaPlayer mMediaPlayer = null;

    private final SurfaceView mSurfaceView;

    private SurfaceHolder mSurfaceHolder = null;

    private IPlayerListener mPlayerListener = null;

    private IAdListener mAdListener = null;

    private int mPlayerMode = PlayerConstant.PLAYER_MODE_AUTO;

    private int mState = PlayerConstant.PLAYER_STATE_IDLE;

    private boolean mSeeking = false;

    private boolean mLooping = false;

    private boolean mMuted = false;

    private int mVolume;

    private boolean mResumeOnResume = false;

    private String mPath = null;

    private Map<String, String> mHeaders = null;

    private int mBufferLow = 0;

    private int mBufferHigh = 0;

    public DefaultMediaPlayer(Context context) {
        mContext = context;
        mVolume = getMaxVolume();
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Creates the system player for a new source, wired to this player's listeners and surface.
     */
    private MediaPlayer createPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        final MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mState = PlayerConstant.PLAYER_STATE_PREPARED;
                if (mPlayerListener != null) {
                    mPlayerListener.onPrepared(DefaultMediaPlayer.this);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (mPlayerListener != null) {
                    mPlayerListener.onVideoSizeChanged(DefaultMediaPlayer.this, width, height);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (mPlayerListener != null) {
                    mPlayerListener.onBufferingUpdate(DefaultMediaPlayer.this, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                mSeeking = false;
                if (mPlayerListener != null) {
                    mPlayerListener.onSeekComplete(DefaultMediaPlayer.this);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                mState = PlayerConstant.PLAYER_STATE_COMPLETED;
                if (mPlayerListener != null) {
                    mPlayerListener.onCompletion(DefaultMediaPlayer.this);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                LogUtil.e(TAG, "onError what=" + what + " extra=" + extra);
                mState = PlayerConstant.PLAYER_STATE_IDLE;
                return mPlayerListener != null && mPlayerListener.onError(DefaultMediaPlayer.this, what, extra);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                return mPlayerListener != null && mPlayerListener.onInfo(DefaultMediaPlayer.this, what, extra);
            }
        });
        mp.setLooping(mLooping);
        if (mSurfaceHolder != null) {
            mp.setDisplay(mSurfaceHolder);
        }
        mMediaPlayer = mp;
        applyVolume();
        return mp;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float level = mMuted ? 0f : (float) mVolume / Math.max(1, getMaxVolume());
            mMediaPlayer.setVolume(level, level);
        }
    }

    @Override
    public void setPlayerMode(int playerMode) {
        mPlayerMode = playerMode;
    }

    @Override
    public int getPlayerType() {
        return PlayerConstant.PLAYER_TYPE_SYSTEM;
    }

    /**
     * The system player has no parameters: getters give nothing and setters report false.
     */
    @Override
    public void getParameter(int key, Parcel reply) {
    }

    @Override
    public Parcel getParcelParameter(int key) {
        return null;
    }

    @Override
    public boolean setParameter(int key, Parcel value) {
        return false;
    }

    @Override
    public boolean setParameter(int key, int value) {
        return false;
    }

    @Override
    public boolean setParameter(int key, String value) {
        return false;
    }

    @Override
    public String getStringParameter(int key) {
        return null;
    }

    @Override
    public int getIntParameter(int key) {
        return 0;
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
        mPlayerListener = listener;
    }

    @Override
    public IPlayerListener getPlayerListener() {
        return mPlayerListener;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        createPlayer().setDataSource(mContext, Uri.parse(path), headers);
        mPath = path;
        mHeaders = headers;
        mState = PlayerConstant.PLAYER_STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        createPlayer().setDataSource(path);
        mPath = path;
        mHeaders = null;
        mState = PlayerConstant.PLAYER_STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        createPlayer().setDataSource(fd);
        mPath = null;
        mState = PlayerConstant.PLAYER_STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException {
        createPlayer().setDataSource(fd, offset, length);
        mPath = null;
        mState = PlayerConstant.PLAYER_STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        setDataSource(uri.toString(), headers);
    }

    @Override
    public void setDataSource(Uri uri) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        createPlayer().setDataSource(mContext, uri);
        mPath = uri.toString();
        mHeaders = null;
        mState = PlayerConstant.PLAYER_STATE_INITIALIZED;
    }

    @Override
    public View getPlayerView() {
        return mSurfaceView;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(sh);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /**
     * The system player picks its decoder itself.
     */
    @Override
    public void setSoftDecode(boolean enable) {
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        mState = PlayerConstant.PLAYER_STATE_PREPARING;
        mMediaPlayer.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mState = PlayerConstant.PLAYER_STATE_PREPARING;
        mMediaPlayer.prepareAsync();
    }

    /**
     * Sets the volume on the music stream's scale (getMinVolume to getMaxVolume) and returns the
     * value kept.
     */
    @Override
    public int setVolume(int value) {
        mVolume = Math.max(getMinVolume(), Math.min(getMaxVolume(), value));
        applyVolume();
        return mVolume;
    }

    @Override
    public void start() throws IllegalStateException {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mState = PlayerConstant.PLAYER_STATE_STARTED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mState = PlayerConstant.PLAYER_STATE_STOPPED;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mState = PlayerConstant.PLAYER_STATE_PAUSED;
        }
    }

    @Override
    public int setPlayerState(int value) {
        mState = value;
        return mState;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mState == PlayerConstant.PLAYER_STATE_PAUSED;
    }

    @Override
    public boolean isSeeking() {
        return mSeeking;
    }

    @Override
    public boolean isCreated() {
        return mMediaPlayer != null;
    }

    private boolean isPrepared() {
        return mMediaPlayer != null && mState != PlayerConstant.PLAYER_STATE_IDLE
                && mState != PlayerConstant.PLAYER_STATE_INITIALIZED && mState != PlayerConstant.PLAYER_STATE_PREPARING;
    }

    @Override
    public int getCurrentPosition() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isPrepared() ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * The frame of the current source at that time, read with a MediaMetadataRetriever; null for a
     * source given as a file descriptor.
     */
    @Override
    public Bitmap getFrameAt(int msec) throws IllegalStateException {
        if (mPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (mPath.startsWith("http") || mHeaders != null) {
                retriever.setDataSource(mPath, mHeaders != null ? mHeaders : new HashMap<String, String>());
            } else {
                retriever.setDataSource(mPath);
            }
            return retriever.getFrameAtTime(msec * 1000L);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getFrameAt failed: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtil.w(TAG, "release retriever failed: " + e);
            }
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioStreamType(streamtype);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenon) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setScreenOnWhilePlaying(screenon);
        }
    }

    @Override
    public boolean setMute(boolean mute) {
        mMuted = mute;
        applyVolume();
        return true;
    }

    @Override
    public boolean isMuted() {
        return mMuted;
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (mMediaPlayer != null) {
            mSeeking = true;
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        mSeeking = false;
        mState = PlayerConstant.PLAYER_STATE_IDLE;
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mSeeking = false;
        mState = PlayerConstant.PLAYER_STATE_IDLE;
    }

    @Override
    public void setWakeMode(int mode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setWakeMode(mContext, mode);
        }
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioSessionId(sessionId);
        }
    }

    @Override
    public void attachAuxEffect(int effectId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.attachAuxEffect(effectId);
        }
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAuxEffectSendLevel(level);
        }
    }

    /**
     * Only logged: the system player sizes its video from the stream itself.
     */
    @Override
    public void setVideoInfo(int videoWidth, int videoHeight, int videoType, String sourceType) {
        LogUtil.d(TAG, "setVideoInfo " + videoWidth + "," + videoHeight + "," + videoType + "," + sourceType);
    }

    @Override
    public int getPlayerState() {
        return mState;
    }

    @Override
    public int getMaxVolume() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return am != null ? am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    @Override
    public int getMinVolume() {
        return 0;
    }

    @Override
    public int getVolume() {
        return mVolume;
    }

    /**
     * The system player plays HTTP live streams.
     */
    @Override
    public boolean isM3U8Supported() {
        return true;
    }

    @Override
    public boolean isCanPause() {
        return isPrepared();
    }

    /**
     * A live stream reports no duration and cannot be sought.
     */
    @Override
    public boolean isCanSeekBack() {
        return getDuration() > 0;
    }

    @Override
    public boolean isCanSeekForward() {
        return getDuration() > 0;
    }

    /**
     * Pauses a playing video; onResume plays it on.
     */
    @Override
    public void onPause() {
        mResumeOnResume = isPlaying();
        if (mResumeOnResume) {
            pause();
        }
    }

    @Override
    public void onResume() {
        if (mResumeOnResume) {
            mResumeOnResume = false;
            start();
        }
    }

    @Override
    public void setAdListener(IAdListener listener) {
        mAdListener = listener;
    }

    /**
     * No advertisement is ever played, so its state stays idle.
     */
    @Override
    public int getAdState() {
        return PlayerConstant.PLAYER_STATE_IDLE;
    }

    /**
     * Kept for the native players; the system player buffers by its own rules.
     */
    @Override
    public void setBufferThreshold(int low, int high) {
        mBufferLow = low;
        mBufferHigh = high;
    }

    @Override
    public boolean enableTimedText() {
        if (mMediaPlayer == null) {
            return false;
        }
        MediaPlayer.TrackInfo[] tracks = mMediaPlayer.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                return enableTimedTextTrackIndex(i);
            }
        }
        return false;
    }

    @Override
    public boolean enableTimedTextTrackIndex(int track) {
        if (mMediaPlayer == null) {
            return false;
        }
        try {
            mMediaPlayer.selectTrack(track);
            return true;
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "selectTrack " + track + " failed: " + e);
            return false;
        }
    }

    @Override
    public boolean disableTimedText() {
        if (mMediaPlayer == null) {
            return false;
        }
        int track = mMediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        if (track < 0) {
            return false;
        }
        try {
            mMediaPlayer.deselectTrack(track);
            return true;
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "deselectTrack " + track + " failed: " + e);
            return false;
        }
    }
}
