/*
 * Adapts android.media.MediaPlayer to the BasePlayer contract and draws into a SurfaceView that is
 * created lazily. Each data source creates a new MediaPlayer wired to the listener fields, and
 * MediaPlayer callbacks set the shared state before forwarding to the notify methods. The surface
 * holder arrives through SurfaceCallback and is kept so it can be attached to a player created
 * later. Seeks go straight to MediaPlayer.seekTo, and its listener reports completion.
 */
package com.taobao.android.taotv.mediaplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;

import java.io.FileDescriptor;
import java.io.IOException;

public class SystemMediaPlayer extends BasePlayer {
    private static String TAG = SystemMediaPlayer.class.getSimpleName();
    private View view;
    private MediaPlayer player = null;
    /**
     * Holds the latest surface holder from surfaceCreated or setDisplay; it is attached to any
     * player created by setDataSource(String).
     */
    private SurfaceHolder holder;

    public SystemMediaPlayer(Context context) {
        super(context);
    }

    @Override
    public final void reset() {
        // Starts playback only at state 3 or later, then moves to state 4.
        if (state >= 3 && player != null) {
            player.start();
            setState(4);
        }
    }

    @Override
    public final void release() {
        // Stops the player and sets state 8; skipped if the state is already 8.
        if (player != null && state != 8) {
            player.stop();
            setState(8);
        }
    }

    @Override
    public final void pause() {
        // Skipped when the state is already 5, whether or not the player is actually playing.
        if (player != null && state != 5) {
            player.pause();
            setState(5);
        }
    }

    @Override
    public final void stop() {
        // Detaches the display before releasing the player. It then removes the SurfaceCallback
        // kept in the view's tag, so later surface events no longer reach this object; the view
        // itself is kept.
        if (player != null) {
            player.setDisplay(null);
            player.release();
            player = null;
        }
        if (this.view != null) {
            SystemSurfaceView surfaceView = (SystemSurfaceView) this.view;
            SurfaceCallback callback = (SurfaceCallback) surfaceView.getTag();
            surfaceView.getHolder().removeCallback(callback);
        }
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
        // Returns the MediaPlayer to its idle state; the state field is left as it was.
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public final boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public final boolean isLooping() {
        // Depends only on the stored state 5, not on the player's own status.
        return player != null && getState() == 5;
    }

    @Override
    public final boolean isSuspended() {
        return player != null ? player.isLooping() : false;
    }

    @Override
    public final int getCurrentPosition() {
        // Both position and duration are read from MediaPlayer, and are 0 without a player.
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    @Override
    public final int getDuration() {
        return (player != null) ? player.getDuration() : 0;
    }

    @Override
    public final void setAudioStreamType(int msec) {
        // Calls MediaPlayer.seekTo directly at state 3 or later. Unlike the FFmpeg player there is
        // no queue; completion arrives through seekCompleteListener.
        if (state >= 3 && player != null) {
            LogUtil.d(TAG, "seekTo begin");
            player.seekTo(msec);
            LogUtil.d(TAG, "seekTo end");
        }
    }

    @Override
    public final void setDisplay(SurfaceHolder holder) {
        // Stored even when there is no player, so the next setDataSource(String) can attach it.
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public final void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // A null or empty path throws before any player is created.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("setDataSource : path is null");
        }

        initPlayer();
        player.setDataSource(path);
        player.setAudioStreamType(3);
        player.setScreenOnWhilePlaying(true);
        // Attaches a holder received earlier; otherwise surfaceCreated attaches one later.
        if (holder != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public final void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException {
        // Exceptions from MediaPlayer propagate to the caller, and the stored holder is not
        // attached here.
        initPlayer();
        player.setDataSource(fd, offset, length);
        player.setAudioStreamType(3);
        player.setScreenOnWhilePlaying(true);
    }

    @Override
    public final void prepare() throws IOException, IllegalStateException {
        // Requires state 1 or lower and a player created by setDataSource; it blocks until
        // prepared, then sets state 3.
        if (state > 1 || player == null) {
            throw new IllegalStateException();
        }
        player.prepare();
        setState(3);
    }

    @Override
    public final void start() throws IllegalStateException {
        if (state > 1 || player == null) {
            throw new IllegalStateException();
        }
        // Prepares in the background; preparedListener later sets state 3.
        player.prepareAsync();
        setState(2);
    }

    @Override
    public final void setBufferThreshold(final int msec) {
        // Passed straight to MediaPlayer.setAudioStreamType and not stored.
        if (player != null) {
            player.setAudioStreamType(msec);
        }
    }

    @Override
    public final void setScreenOn(boolean screenOn) {
        // Passed to MediaPlayer.setLooping, which isSuspended reads back.
        if (player != null) {
            player.setLooping(screenOn);
        }
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Applies the size already held in width and height to the holder, then sets state 3
            // and notifies. The resize is skipped if either value is 0 or there is no holder.
            if (SystemMediaPlayer.this.width != 0 && SystemMediaPlayer.this.height != 0 && SystemMediaPlayer.this.holder != null) {
                SystemMediaPlayer.this.holder.setFixedSize(SystemMediaPlayer.this.width, SystemMediaPlayer.this.height);
            }
            setState(3);
            notifyPrepared(SystemMediaPlayer.this);
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setState(9);
            notifyCompletion(SystemMediaPlayer.this);
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            // MediaPlayer reports buffering as a percentage, which is forwarded unchanged.
            notifyBuffering(SystemMediaPlayer.this, percent);
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            LogUtil.d(TAG, "seekTo Completed");
            setState(10);
            notifySeekComplete(SystemMediaPlayer.this);
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            // Resizes the holder from the stored width and height when both are set, then passes
            // the reported size to setSize and the listeners.
            if (SystemMediaPlayer.this.width != 0 && SystemMediaPlayer.this.height != 0 && SystemMediaPlayer.this.holder != null) {
                SystemMediaPlayer.this.holder.setFixedSize(SystemMediaPlayer.this.width, SystemMediaPlayer.this.height);
            }
            setSize(width, height);
            notifyVideoSize(SystemMediaPlayer.this, width, height);
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // Returns the notifyError result to MediaPlayer as its handled flag.
            return notifyError(SystemMediaPlayer.this, what, extra);
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            return notifyInfo(SystemMediaPlayer.this, what, extra);
        }
    };

    private void initPlayer() {
        // Creates a new MediaPlayer and registers all seven listener fields on it.
        player = new MediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
    }

    @Override
    public final View getView() {
        if (this.view == null) {
            // Built only once. The callback is stored as the view's tag so that stop can find and
            // remove it.
            SurfaceCallback callback = new SurfaceCallback();
            SystemSurfaceView view = new SystemSurfaceView(getContext());
            view.getHolder().addCallback(callback);
            view.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setTag(callback);
            this.view = view;
        }
        return this.view;
    }

    @Override
    public final void prepareAsync() {
        // Only detaches the display; the holder field is kept, so a later setDataSource(String)
        // reattaches it.
        LogUtil.d(TAG, "onPause");
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    public final void seekToEnd() {
        // Only logs.
        LogUtil.d(TAG, "onResume");
    }

    /**
     * Receives surface lifecycle events for the view built in getView.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {

        private SystemMediaPlayer owner = SystemMediaPlayer.this;

        /**
         * holder 已经创建的SurfaceHolder。
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stores the new holder and attaches it at once to an existing player.
            owner.holder = holder;
            if (owner.player != null) {
                owner.player.setDisplay(owner.holder);
            }
            LogUtil.d(TAG, "surfaceCreated");
        }

        /**
         * holder 即将销毁的SurfaceHolder。
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only logs; the holder field is not cleared.
            LogUtil.d(TAG, "surfaceDestroyed");

        }

        /**
         * holder SurfaceHolder已经改变。
         * format 新的像素格式。
         * width 新的SurfaceHolder的宽度。
         * height 新的SurfaceHolder的高度。
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.d(TAG, "surfaceChanged:w:" + width + " h:" + height);
        }
    }

    class SystemSurfaceView extends SurfaceView {
        private SystemMediaPlayer owner = SystemMediaPlayer.this;

        public SystemSurfaceView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the same aspect fit as the FFmpeg view. Example: a 720x1280 video in 1080x1080
            // gives 720*1080 < 1280*1080, so the width becomes 720*1080/1280 = 607 and the result
            // is 607x1080.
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

    }
}
