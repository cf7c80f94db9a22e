/*
 * Adapts a native FFMpegPlayer to the BasePlayer contract and draws into a GL surface view that is
 * created lazily. Setting a data source builds a fresh native player and passes it the stored
 * listeners, config and buffer marks; prepare or start then applies the proxy and prepares it.
 * Native callbacks update the shared state, duration and video size, then forward to the notify
 * methods, and they are ignored once the player field has been cleared. The prepared notification
 * waits until the native player has prepared and a surface holder exists, whichever of the two
 * comes last. Seeks run one at a time on a background thread, and at most one further target is
 * queued.
 */
package com.taobao.android.taotv.mediaplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.taobao.android.taotv.mediaplayer.opengles.PlayerGLSurfaceView;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import java.io.FileDescriptor;
import java.io.IOException;

public class FFmpegMediaPlayer extends BasePlayer {
    private static String TAG = FFmpegMediaPlayer.class.getSimpleName();
    private static boolean sFirstInstance = true;
    private View view;
    FFMpegPlayer player = null;
    private int bufferConfig = 0;
    /**
     * The low and high buffer marks are kept so that initPlayer can apply them to each new native
     * player; setVideoSize updates them.
     */
    private int bufferLowMark = 30;
    private int bufferHighMark = 10;
    private int duration = 0;
    /**
     * Holds the target of the seek now running on seekThread, or -1 when none is running;
     * pendingSeekPosition2 holds at most one queued target, the latest request received while a
     * seek runs.
     */
    int pendingSeekPosition = -1;
    int pendingSeekPosition2 = -1;
    Thread seekThread = null;
    private boolean started = false; // FFmpeg的特殊性
    /**
     * Set when the native player reports prepared, and cleared by whichever of onPrepared or
     * surfaceCreated finishes the preparation, so notifyPrepared fires only once and only after a
     * surface holder exists.
     */
    private boolean needsSizeUpdate = false;
    /**
     * Guards use and release of the native player: SeekRunnable seeks under it, and stop and
     * initPlayer release under it, so a seek never overlaps a release.
     */
    Object playerLock = new Object();

    static {
        // Runs NativeLoader.load once, when the class is first initialized, before any constructor
        // calls into FFMpegPlayer.
        NativeLoader.load();
    }

    public FFmpegMediaPlayer(Context context) {
        super(context);
        if (sFirstInstance) {
            sFirstInstance = false;
        }
        // The constructor only resets duration and logs versions; setDataSource creates the native
        // player later.
        duration = 0;
        FFMpegTools.setDebug(LogUtil.getDebugSetting());
        String ver = FFMpegPlayer.getVersion();
        String subver = FFMpegPlayer.getSubVersion();
        LogUtil.DEBUG(TAG, "jar version " + "2015.03.09.01" + " native version " + ver + " " + subver);
    }

    @Override
    public final void reset() {
        Log.d(TAG, "start");
        // Needs state 3 or later and a player. The first call after a fresh player, stop or resume
        // issues a native start, and later calls issue resume; either way the state becomes 4.
        if (state >= 3 && player != null) {
            if (!started) {
                started = true;
                player.start();
                setState(4);
            } else {
                player.resume();
                setState(4);
            }
        }
    }

    @Override
    public final void release() {
        Log.d(TAG, "stop");
        // Stops the native player under playerLock so the stop can't overlap a running seek; it is
        // skipped when the state is already 8.
        if (player != null && state != 8) {
            synchronized (playerLock) {
                player.stop();
            }
            setState(8);
        }
    }

    @Override
    public final void pause() {
        LogUtil.d(TAG, "pause 0");
        if (player == null) {
            return;
        }
        // Pauses when playing, or when the state isn't 5 yet; a repeat call while paused at state
        // 5 does nothing.
        if (isPlaying() || (state != 5)) {
            LogUtil.d(TAG, "pause 1");
            player.pause();
            setState(5);
        }
        LogUtil.d(TAG, "pause 2");
    }

    @Override
    public final void stop() {
        // Releases and drops the native player under playerLock, then clears started and the
        // listener fields; callbacks still in flight see a null player and are ignored.
        if (player != null) {
            synchronized (playerLock) {
                player.release();
                player = null;
            }
        }
        started = false;
        preparedListener = null;
        completionListener = null;
        bufferingListener = null;
        seekCompleteListener = null;
        videoSizeListener = null;
        errorListener = null;
        infoListener = null;
    }

    @Override
    public final void resume() {
        // Resets the native player and clears started, so the next reset() issues a native start
        // rather than a resume; the state field is left unchanged.
        if (player != null) {
            player.reset();
        }
        started = false;
    }

    @Override
    public final boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public final boolean isLooping() {
        // True only when a player exists, is not playing, and the state is 5.
        return player != null && ! player.isPlaying() && getState() == 5;
    }

    @Override
    public final boolean isSuspended() {
        return player != null ? player.isLooping() : false;
    }

    @Override
    public final int getCurrentPosition() {
        // While seeks are outstanding, reports the newest requested target so the position doesn't
        // jump back. Example: a seek to 5000 is running and 9000 arrives; pendingSeekPosition2 is
        // 9000 and is returned. Once both seeks finish, the native position is read again.
        return (pendingSeekPosition2 != -1) ? pendingSeekPosition2 : ((pendingSeekPosition != -1) ? pendingSeekPosition : ((player != null) ? player.getCurrentPosition() : 0));
    }

    @Override
    public final int getDuration() {
        // onPrepared records duration, storing negative values as 0.
        return (player != null) ? duration : 0;
    }

    @Override
    public final void seekToEnd() {

    }

    /**
     * A Runnable that carries the seek target in milliseconds; SeekRunnable supplies the work.
     */
    public static abstract class SeekTask implements Runnable {

        public int position = -1;

        public SeekTask(int position) {
            this.position = position;
        }
    }

    @Override
    public final void setAudioStreamType(int msec) {
        // Serializes seek requests. With no seek running, it starts a thread for msec and records
        // msec. Otherwise msec replaces any queued target, so intermediate requests are dropped.
        // Example: 1000 arrives, then 2000 and 3000 during the first seek; the thread seeks to
        // 1000 and then to 3000. Requests are ignored before state 3 or without a player.
        synchronized (this) {
            if (state >= 3 && player != null) {
                if (pendingSeekPosition == -1) {
                    if (seekThread == null) {
                        seekThread = new Thread(new SeekRunnable(this, msec));
                        seekThread.start();
                    }
                    pendingSeekPosition = msec;
                    pendingSeekPosition2 = -1;
                } else if (pendingSeekPosition != -1) {
                    pendingSeekPosition2 = msec;
                }
            }
        }
    }

    @Override
    public final void setDisplay(SurfaceHolder holder) {
        Log.d(TAG, "setDisplay:" + holder);
        // The holder is stored even when there is no player, so the prepared path can find it; an
        // IOException from the native call is only logged.
        this.surfaceHolder = holder;
        if (player != null) {
            try {
                player.setDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Rejects a null or empty path before the current player is touched.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("setDataSource : path is null");
        }

        // Replaces any existing native player, so the previous source and its playback state are
        // discarded.
        initPlayer();
        try {
            // Failures are logged and passed on to the caller; the steps after this run only on
            // success.
            player.setDataSource(path);
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException : " + e.getMessage());
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException : " + e.getMessage());
            e.printStackTrace();
            throw e;
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "IllegalArgumentException : " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        player.setAudioStreamType(3);
        player.setScreenOnWhilePlaying(true);
    }

    @Override
    public final void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException {
        // Unlike the path overload, exceptions are logged and not rethrown, and the stream-type
        // and screen-on calls still run.
        initPlayer();
        try {
            player.setDataSource(fd, offset, length);
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException : " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException : " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "IllegalArgumentException : " + e.getMessage());
            e.printStackTrace();
        }
        player.setAudioStreamType(3);
        player.setScreenOnWhilePlaying(true);
    }

    @Override
    public final void prepare() throws IOException, IllegalStateException {
        // Allowed only at state 1 or lower and after a data source has created the player. The
        // proxy is applied first, and the state becomes 3 once the blocking prepare returns.
        if (state > 1 || player == null) {
            throw new IllegalStateException();
        }
        applyProxy();
        player.prepare();
        setState(3);
    }

    @Override
    public final void start() throws IllegalStateException {
        // Has the same precondition as prepare; preparation then finishes asynchronously through
        // preparedListener.
        if (state > 1 || player == null) {
            throw new IllegalStateException();
        }
        try {
            applyProxy();
            // An IOException from prepareAsync is logged and reported to the listeners as an
            // error; state 2 is set only on success.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(this, FFMpegPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }

        setState(2);
    }

    @Override
    public final void setBufferThreshold(final int msec) {
        // The value is forwarded to the native player's setAudioStreamType right away and is not
        // stored, so a player built by a later setDataSource does not receive it.
        if (player != null) {
            player.setAudioStreamType(msec);
        }
    }

    @Override
    public final void setScreenOn(boolean screenOn) {
        // Passes the flag to the native setLooping; it is not stored either.
        if (player != null) {
            player.setLooping(screenOn);
        }
    }

    @Override
    public final void setBufferPercent(int percent) {
        // Only stored; it reaches the native player through setConfig in the next initPlayer.
        bufferConfig = percent;
    }

    @Override
    public final void setVideoSize(int low, int high) {
        // Stored for future players and applied at once to the current one.
        bufferLowMark = low;
        bufferHighMark = high;
        if (player != null) {
            player.setBufferThreshold(low, high);
        }
    }

    private void initPlayer() {
        // Releases any previous player under playerLock, then passes the current listener fields,
        // stored config and buffer marks to the new player. needsSizeUpdate is cleared so a stale
        // flag from the previous player isn't carried over.
        if (player != null) {
            synchronized (playerLock) {
                player.release();
                player = null;
            }
        }
        player = new FFMpegPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setConfig(bufferConfig);
        player.setBufferThreshold(bufferLowMark, bufferHighMark);
        needsSizeUpdate = false;
    }

    private void applyProxy() {
        // Sends host:port with the credentials when ProxyConfig.enabled is set; otherwise it sends
        // "NA" in all three fields.
        if (ProxyConfig.enabled) {
            String proxyString = ProxyConfig.host + ":" + ProxyConfig.port;
            player.setHTTPProxy(proxyString, ProxyConfig.username, ProxyConfig.password);
        } else {
            player.setHTTPProxy("NA", "NA", "NA");
        }
    }

    private FFMpegPlayer.OnPreparedListener preparedListener = new FFMpegPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(FFMpegPlayer player, int duration) {
            // Ignored once stop has cleared the player. If a holder already exists, the
            // preparation completes here; otherwise needsSizeUpdate stays true and surfaceCreated
            // completes it.
            if (FFmpegMediaPlayer.this.player != null) {
                Log.d(TAG, "onPrepared");
                //播放器prepare后去获取的视频信息
                if (duration < 0) {
                    FFmpegMediaPlayer.this.duration = 0;
                } else {
                    FFmpegMediaPlayer.this.duration = duration;
                }

                needsSizeUpdate = true;
                SurfaceHolder holder = surfaceHolder;
                FFMpegPlayer mediaPlayer = FFmpegMediaPlayer.this.player;
                if (holder != null && needsSizeUpdate && mediaPlayer != null) {
                    needsSizeUpdate = false;
                    // Width and height come from the callback's player argument. A layout pass is
                    // requested only when both are non-zero, so that onMeasure can fit the aspect
                    // ratio.
                    width = player.getVideoWidth();
                    height = player.getVideoHeight();
                    if (width != 0 && height != 0) {
                        getView().requestLayout();
                    }
                    setState(3);
                    notifyPrepared(FFmpegMediaPlayer.this);
                }
            }
        }
    };

    private FFMpegPlayer.OnCompletionListener completionListener = new FFMpegPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            if (FFmpegMediaPlayer.this.player != null) {
                // Sets state 9 and notifies completion; ignored after stop.
                setState(9);
                notifyCompletion(FFmpegMediaPlayer.this);
            }
        }
    };

    private FFMpegPlayer.OnBufferingUpdateListener bufferingListener = new FFMpegPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int msec) {
            // Passes the native value straight through; ignored after stop.
            if (FFmpegMediaPlayer.this.player != null) {
                notifyBuffering(FFmpegMediaPlayer.this, msec);
            }
        }
    };

    FFMpegPlayer.OnSeekCompleteListener seekCompleteListener = new FFMpegPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // SeekRunnable also calls this directly, on the seek thread, after each seek. It sets
            // state 10.
            if (FFmpegMediaPlayer.this.player != null) {
                Log.d(TAG, "seekTo completed");
                setState(10);
                notifySeekComplete(FFmpegMediaPlayer.this);
            }
        }
    };

    private FFMpegPlayer.OnVideoSizeChangedListener videoSizeListener = new FFMpegPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(FFMpegPlayer player, int videoW, int videoH) {
            if (FFmpegMediaPlayer.this.player != null) {
                // Reads the size from the player and requests layout when both values are
                // non-zero, then records and forwards the callback's own videoW and videoH.
                width = player.getVideoWidth();//实际的音视频的宽度
                height = player.getVideoHeight();


                if (width != 0 && height != 0) {
                    getView().requestLayout();
                }
                setSize(videoW, videoH);
                notifyVideoSize(FFmpegMediaPlayer.this, videoW, videoH);
            }
        }
    };

    private FFMpegPlayer.OnErrorListener errorListener = new FFMpegPlayer.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            // With no player, the error is reported as handled (true) without notifying anyone;
            // otherwise the notifyError result is returned.
            return (FFmpegMediaPlayer.this.player == null) ? true : notifyError(FFmpegMediaPlayer.this, what, extra);
        }
    };

    private FFMpegPlayer.OnInfoListener infoListener = new FFMpegPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // Follows the same rule as onError, for info events.
            return (FFmpegMediaPlayer.this.player == null) ? true : notifyInfo(FFmpegMediaPlayer.this, what, extra);
        }
    };

    @Override
    public final View getView() {
        // Created on the first request and reused afterwards; its surfaceCreated feeds the holder
        // back into this player.
        if (this.view == null) {
            Log.d(TAG, "createView()");
            FFmpegRenderView view = new FFmpegRenderView(getContext());
            this.view = view;
        }
        return this.view;
    }

    @Override
    public final void prepareAsync() {
        // Detaches the display by passing null, which also clears surfaceHolder; a later
        // onPrepared then waits for surfaceCreated.
        setDisplay((SurfaceHolder) null);
    }


    /**
     * A GL surface view that sizes itself to the video's aspect ratio and completes a preparation
     * that was waiting for a surface.
     */
    class FFmpegRenderView extends PlayerGLSurfaceView {
        private FFmpegMediaPlayer owner = FFmpegMediaPlayer.this;

        public FFmpegRenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Keeps the video aspect ratio inside the offered space. Example: a 1920x1080 video in
            // 1000x1000 gives 1920*1000 > 1080*1000, so the height becomes 1080*1000/1920 = 562
            // and the result is 1000x562. When either size is unknown (0), the default sizes are
            // used unchanged.
            int defualtWidth = getDefaultSize(owner.width, widthMeasureSpec);
            int defualtHeight = getDefaultSize(owner.height, heightMeasureSpec);

            if (owner.width > 0 && owner.height > 0) {
                if (owner.width * defualtHeight > owner.height * defualtWidth) {
                    defualtHeight = owner.height * defualtWidth / owner.width;
                } else if (owner.width * defualtHeight < owner.height * defualtWidth) {
                    defualtWidth = owner.width * defualtHeight / owner.height;
                }
            }
            setMeasuredDimension(defualtWidth, defualtHeight);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            super.surfaceCreated(holder);

            // Attaching the holder also sets surfaceHolder, which the check below needs. If
            // onPrepared already ran without a holder, the preparation finishes here with the same
            // steps.
            owner.setDisplay(holder);

            FFMpegPlayer mediaPlayer = owner.player;

            if (owner.surfaceHolder != null && owner.needsSizeUpdate && mediaPlayer != null) {
                owner.needsSizeUpdate = false;
                owner.width = mediaPlayer.getVideoWidth();
                owner.height = mediaPlayer.getVideoHeight();
                if (owner.width != 0 && owner.height != 0) {
                    owner.getView().requestLayout();
                }
                owner.setState(3);
                owner.notifyPrepared(owner);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.surfaceChanged(holder, format, width, height);
        }


        /**
         * Neither this callback nor surfaceChanged clears surfaceHolder or detaches the native
         * display.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            super.surfaceDestroyed(holder);
        }
    }
}
