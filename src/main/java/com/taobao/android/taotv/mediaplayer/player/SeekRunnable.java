/*
 * Performs one seek on the background thread started by FFmpegMediaPlayer.setAudioStreamType. It
 * then clears the in-flight marker, submits any queued target and reports completion through the
 * seek listener.
 */
package com.taobao.android.taotv.mediaplayer.player;

class SeekRunnable extends FFmpegMediaPlayer.SeekTask {

    private FFmpegMediaPlayer player;

    SeekRunnable(FFmpegMediaPlayer mediaPlayer, int position) {
        super(position);
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        // Seeks under playerLock so the native player can't be released mid-seek. If the player is
        // gone or the state is below 3, the markers are cleared and nothing is reported.
        synchronized (player.playerLock) {
            if (player.state < 3 || player.player == null) {
                player.seekThread = null;
                player.pendingSeekPosition = -1;
                return;
            }
            player.player.seek(position);
        }
        // The markers are cleared before the queued target is submitted, so setAudioStreamType
        // sees no seek running and starts a new thread.
        player.seekThread = null;
        player.pendingSeekPosition = -1;
        if (player.pendingSeekPosition2 != -1) {
            int rate = player.pendingSeekPosition2;
            player.pendingSeekPosition2 = -1;
            player.setAudioStreamType(rate);
        }
        if (player.seekCompleteListener != null) {
            final FFMpegPlayer.OnSeekCompleteListener l = player.seekCompleteListener;
            final FFMpegPlayer mp = player.player;
            Integer.valueOf(0);
            l.onSeekComplete();
        }
    }
}
