package com.taobao.android.taotv.mediaplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import java.io.FileDescriptor;
import java.io.IOException;

public class FFMpegPlayer {
	private static final String TAG = "FFMpegPlayer";

	static {
		NativeLoader.loadLibraries();
		// native_init runs once per class load, after the libraries are loaded and before any
		// instance reaches native_setup.
		native_init();
	}
    /**
     * Create a FFMpegPlayer object.
     */
    public FFMpegPlayer() {
    	LogUtil.d(TAG, "FFMpegPlayer native_setup");
		// Registers this instance with native code; postEventFromNative dispatches only when
		// player_ref is an FFMpegPlayer.
		native_setup(this);
		// Listener callbacks run on the constructing thread's looper if it has one, else on the
		// main looper. With neither, mEventHandler stays null and every native event is dropped
		// after logging.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
    }
    /**
     * Static, so one listener is shared by all players; setting it from any instance replaces it
     * for every other.
     */
    private static VideoStatusListener mVideoStatusListener = null;
    /**
     * Set video status listener.
     */
    public static void setVideoStatusListener(VideoStatusListener listener) {
    	mVideoStatusListener = listener;
    }
    /**
     * Remove video status listener.
     */
    public static void removeVideoStatusListener() {
    	mVideoStatusListener = null;
    }
    private int mNativeContext; 
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    private EventHandler mEventHandler;
    private OnPreparedListener mOnPreparedListener = null;
    /**
     * Set video prepared listener.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}
    
    private OnCompletionListener mOnCompletionListener = null;
	/**
     * Set video completion listener.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

    private OnSeekCompleteListener mOnSeekCompleteListener = null;
    private OnErrorListener mOnErrorListener = null;

	public void setOnErrorListener(OnErrorListener listener) {
    	mOnErrorListener = listener;
	}
    
    private OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    /**
     * Set video buffering update listener.<br>
     * 监听播放器缓冲区准备
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}
    
    private OnPlayingUpdateListener mOnPlayingUpdateListener = null;
    /**
     * Set video playing update listener.<br>
     * 监听播放位置
     */
    public void setOnPlayingUpdateListener(OnPlayingUpdateListener listener) {
		mOnPlayingUpdateListener = listener;
	}
    private OnDestoryListener mOnDestoryListener = null;
    /**
     * Set video destory listener.
     */
    public void setOnDestoryListener(OnDestoryListener listener) {
		mOnDestoryListener = listener;
	}

   
    private OnInfoListener mOnInfoListener = null;
    /**
     * 监听播放器信息
     * @param listener
     */
    public void setOnInfoListener(OnInfoListener listener){
        mOnInfoListener = listener;
    }

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    /**
     * 监听播放器视频大小变化
     * @param listener
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener){
        mOnVideoSizeChangedListener = listener;
    }

    /*
     * Update the FFMpeg surface when the SurfaceHolder changes.
     */
    public void setDisplay(SurfaceHolder sh) throws IOException {
        mSurfaceHolder = sh;
        if (sh != null) {
            mSurface = mSurfaceHolder.getSurface();
        } else {
            mSurface = null;
        }
        // A null holder passes a null surface to native code.
        _setVideoSurface(mSurface);
    }

    /**
     * Per-instance callback.
     */
    private class EventHandler extends Handler {
        /**
         * Listeners are read from outerPlayer, while player is the object handed to them. The
         * constructor always passes this, so both refer to the same player.
         */
        private FFMpegPlayer outerPlayer;
        private FFMpegPlayer player;

        public EventHandler(FFMpegPlayer m, Looper looper) {
            super(looper);
            outerPlayer = FFMpegPlayer.this;
            player = m;
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes without a case here, such as MEDIA_SEEK_COMPLETE and MEDIA_PLAYING_POS, are
            // ignored.
            switch (msg.what) {
                case MEDIA_PREPARED:
                    if (outerPlayer.mOnPreparedListener != null)
                        outerPlayer.mOnPreparedListener.onPrepared(player, msg.arg1);
                    return;

                case MEDIA_PLAYBACK_COMPLETE:
                    if (outerPlayer.mOnCompletionListener != null)
						outerPlayer.mOnCompletionListener.onCompletion();
                    return;

                case MEDIA_SET_VIDEO_SIZE:
                    if(outerPlayer.mOnVideoSizeChangedListener != null){
                        outerPlayer.mOnVideoSizeChangedListener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                    }
                    return;
                case MEDIA_ERROR:
                    // With no error listener, or one that returns false, the completion listener
                    // is called, so an unhandled error still ends playback for the caller.
                    boolean error_was_handled = false;
                    if (outerPlayer.mOnErrorListener != null) {
						error_was_handled = outerPlayer.mOnErrorListener.onError(msg.arg1, msg.arg2);
					}
                    if (outerPlayer.mOnCompletionListener != null && !error_was_handled) {
                    	outerPlayer.mOnCompletionListener.onCompletion();
                    }
                    return;
                    
                case MEDIA_BUFFERING_UPDATE:
                	if (outerPlayer.mOnBufferingUpdateListener != null) {
                		outerPlayer.mOnBufferingUpdateListener.onBufferingUpdate(msg.arg1);
                	}
                	return;

                case MEDIA_BUFFERING_POS:
                	// Only with the static status listener set does the buffering position reach
                	// the buffering listener, with arg1.
                	if (mVideoStatusListener != null && outerPlayer.mOnBufferingUpdateListener != null) {
                		outerPlayer.mOnBufferingUpdateListener.onBufferingUpdate(msg.arg1);
                	}
                	return;

                case MEDIA_INFO:
                    // Track-lagging info (700) is not logged but still reaches the info listener.
                    if (msg.arg1 != MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                        LogUtil.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");
                    }
                    if(outerPlayer.mOnInfoListener != null){
                        outerPlayer.mOnInfoListener.onInfo(msg.arg1, msg.arg2);
                    }
                    // No real default action so far.
                    return;
            }
        }
    }
    
    /**
     * Static and shared by all players; counts seek completions and is read only for the log line.
     */
    private static int index = 0; 
    /**
     * Entry point for native events. Listener calls are posted to mEventHandler so they run on its
     * looper thread rather than the caller's.
     */
    private static void postEventFromNative(Object player_ref,
			int what, int arg1, int arg2, int arg3) {
    	// Events whose player_ref is null or not an FFMpegPlayer are dropped silently.
    	if (player_ref == null || !(player_ref instanceof FFMpegPlayer)) {
			return;
		}
    	
    	FFMpegPlayer player = (FFMpegPlayer) player_ref;
    	
    	if (what == MEDIA_SEEK_COMPLETE) {
			index++;
			LogUtil.d(TAG, "SEEK - seek to media complete " + index);
		}

		// Position and buffering-update events are not logged; every other event is.
		if (what != MEDIA_BUFFERING_POS && what != MEDIA_PLAYING_POS && what != MEDIA_BUFFERING_UPDATE) {
			LogUtil.d(TAG, "postEventFromNative is what=" + what + ", arg1=" + arg1 + ",arg2=" + arg2
					+ ",arg3=" + arg3);
		}
    	
		if (player.mEventHandler != null) {
			Message m = player.mEventHandler.obtainMessage(what, arg1, arg2);
			// arg3 is autoboxed into an Integer in m.obj; handleMessage never reads it.
			m.obj = arg3;
			player.mEventHandler.sendMessage(m);
		}
    }
    
    
    /**
     * Starts or resumes playback. If playback had previously been paused,
     * playback will continue from where it was paused. If playback had
     * been stopped, or never started before, playback will start at the
     * beginning.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    public void start() throws IllegalStateException {
    	LogUtil.d(TAG, "start");
    	_start();
    }

    /**
     * Stops playback after playback has been stopped or paused.
     *
     * @throws IllegalStateException if the internal player engine has not been
     * initialized.
     */
    public void stop() throws IllegalStateException {
    	LogUtil.d(TAG, "stop");
        _stop();
    }

    /**
     * Pauses playback. Call start() to resume.
     *
     * @throws IllegalStateException if the internal player engine has not been
     * initialized.
     */
    public void pause() throws IllegalStateException {
    	LogUtil.d(TAG, "pause");
        _pause();
    }

    public native void setConfig(int mode);

    /**
     * Records whether the screen should be kept on while video playback is
     * occurring.
     *
     * @param screenOn Supply true to keep the screen on, false to allow it
     * to turn off.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only stores the flag; nothing else changes here.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
        }
    }
    
    public int setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
    	return setDataSource(null, path);
    }
    
	public void setDataSource(FileDescriptor fd, long offset, long length)
			 throws IOException, IllegalArgumentException, IllegalStateException {
		// Always throws; only path-based data sources are accepted.
		throw new IllegalArgumentException("Not implemented");
	}

	/*
     * Release the FFMpeg resources.
     */
    public void release() {
        _release();
	}

    /*
     * Reset the FFMpeg.
     */
    public void reset() {
    	_reset();
    }
    
    
    public boolean suspend() {
    	// Any negative native result is reported as false; zero or above as true.
    	if (native_suspend_resume(true) < 0) {
			return false;
		} else {
			return true;
		}
    }
    
    
    public boolean resume() {
    	LogUtil.d(TAG, "resume");
    	// Always returns true; a failure from _resume can surface only as IllegalStateException.
    	_resume();
    	return true;
    }
    
    
    public boolean seek(int msec) {
    	LogUtil.d(TAG, "SEEK - seek to begin player");
		// Returns true regardless of outcome; seekTo failures surface only as
		// IllegalStateException.
		seekTo(msec);
		LogUtil.d(TAG, "SEEK - seek to end player");
    	return true;
    }

    @Override
    protected void finalize() {
        // Native teardown runs when the object is collected, separately from an explicit
        // release().
        native_finalize();
    }
    
    public interface OnPreparedListener
    {
        /**
         * The width argument is the arg1 of the native MEDIA_PREPARED event.
         */
        void onPrepared(FFMpegPlayer mediaplayer, int width);
    }

    public interface OnCompletionListener 
    {
    	void onCompletion();
    }

	public interface OnSeekCompleteListener {
		void onSeekComplete();
	}

	public interface OnBufferingUpdateListener 
	{
		void onBufferingUpdate(int percent);	
	}
	
	public interface OnPlayingUpdateListener
	{
	}

	public interface OnDestoryListener
	{
	}

	public interface OnVideoSizeChangedListener
	{
		void onVideoSizeChanged(FFMpegPlayer mp, int width, int height);
	}

	/** Unspecified media player error.
	 * @see FFMpegPlayer.OnErrorListener
	 */
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	/** Media server died.
	 * @see FFMpegPlayer.OnErrorListener
	 */
	public static final int MEDIA_ERROR_SERVER_DIED = 100;

	/** The video is streamed and its container is not valid for progressive
	 * playback.
	 * @see FFMpegPlayer.OnErrorListener
	 */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;


	public interface OnErrorListener 
	{
		boolean onError(int what, int extra);
	
	}

	public interface OnInfoListener
    {
        boolean onInfo(int what, int extra);
    
    }
    
    /** Unspecified media player info.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;

    /** The video track is lagging.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /** Buffering has started.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;

    /** Buffering has ended.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /** Network bandwidth information.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    /** The media cannot be seeked.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    /** A new set of metadata is available.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    /** The media is badly interleaved.
     * @see FFMpegPlayer.OnInfoListener
     */
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    
    /**
     * Values of what in postEventFromNative; the handler switch compares against these, so they
     * must match what native code sends.
     */
    private final static int MEDIA_NOP = 0;
	private final static int MEDIA_PREPARED = 1;
	private final static int MEDIA_PLAYBACK_COMPLETE = 2;
	private final static int MEDIA_BUFFERING_UPDATE = 3;
	private final static int MEDIA_SEEK_COMPLETE = 4;
	private final static int MEDIA_SET_VIDEO_SIZE = 5;
	/**
	 * Error and info codes sit at 100 and 200, apart from the small status codes.
	 */
	private final static int MEDIA_ERROR = 100;
	private final static int MEDIA_INFO = 200;
	private final static int MEDIA_PLAY_END = 6; 
	private final static int MEDIA_BUFFERING_POS = 10;
	private final static int MEDIA_PLAYING_POS = 11;


    private static final native void native_init() throws RuntimeException;
    private final native void native_setup(Object fmediaplayer_this);
    private final native void native_finalize();
    public native int setDataSource(String path, String headers)
		throws IOException, IllegalArgumentException, IllegalStateException;
    public native void setBufferThreshold(int limit, int bitrate);
	public native void setAudioStreamType(int atype);
	public native int setHTTPProxy(String ip, String port, String auth);
	/**
	 * Gets the current playback position.
	 *
	 * @return the current position in milliseconds
	 */
	public native int getCurrentPosition();

	/**
	 * Gets the duration of the file.
	 *
	 * @return the duration in milliseconds
	 */
	public native int getDuration();

	/**
	 * Gets the width of the video.
	 *
	 * @return the width of the video
	 */

	public native int getVideoWidth();

	/**
	 * Gets the height of the video.
	 *
	 * @return the height of the video
	 */

	public native int getVideoHeight();
	/**
	 * Checks whether the FFMpeg is playing.
	 *
	 * @return true if currently playing, false otherwise
	 */
	public native boolean isPlaying();

	/**
	 * Prepares the player for playback, synchronously.
	 *
	 * @throws IllegalStateException if it is called in an invalid state
	 * @throws IOException           if the URL is not accessible or couldn't be
	 *                               opened for any reason.
	 */
	public native void prepare() throws IOException, IllegalStateException;

	/**
	 * Prepares the player for playback, asynchronously.
	 *
	 * @throws IllegalStateException if it is called in an invalid state
	 * @throws IOException           if the URL is not accessible or couldn't be
	 *                               opened for any reason.
	 */
	public native void prepareAsync() throws IOException, IllegalStateException;


	/**
	 * Seeks to specified time position.
	 *
	 * @param msec the offset in milliseconds from the start to seek to
	 * @throws IllegalStateException if the internal player engine has not been
	 *                               initialized
	 */
	public native void seekTo(int msec) throws IllegalStateException;


	/**
	 * Looping is not supported.
	 *
	 * @return always false
	 */
	public boolean isLooping() {
		return false;
	}

	/**
	 * Looping is not supported; this does nothing.
	 *
	 * @param looping ignored
	 */
	public void setLooping(boolean looping) {
	}

	private native int native_suspend_resume(boolean bSuspend);

	private native void _setVideoSurface(Surface surface) throws IOException;

	/**
	 * Releases resources associated with this FFMpeg object.
	 */
	private native void _release();

	private native void _reset();

	private native void _start() throws IllegalStateException;

	private native void _stop() throws IllegalStateException;

	private native void _pause() throws IllegalStateException;

	private native void _resume() throws IllegalStateException;
	
	public static native String getVersion();
	
	public static native String getSubVersion();

}
