/*
 * Drives VideoPlayerActivity through the VIDEO route. With a url, the test expects playback, pause
 * and resume, a seek, a switch to landscape and finishing on back. Without a url, it expects
 * nothing to play and play/pause to stay disabled. Robolectric's ShadowMediaPlayer only knows the
 * data sources registered with addMediaInfo.
 */
package com.ali.utilprojects.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.SeekBar;

import com.ali.yulebao.BackendTestBase;
import com.taobao.android.taotv.mediaplayer.view.TaoVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 62: a video from the VIDEO route plays in TaoVideoView through the factory's player. */
public class VideoPlayerActivityTest extends BackendTestBase {

    /**
     * A null url leaves the extra out entirely rather than adding an empty one.
     */
    private static Intent videoRoute(String url) {
        Intent intent = route("VIDEO");
        if (url != null) {
            intent.putExtra("key_video_url", url);
        }
        return intent;
    }

    @Test
    public void playsPausesSeeksAndRotates() throws Exception {
        String url = backend.getBaseUrl() + "/files/trailer.mp4";
        // the device's decoder knows the stream: two minutes, ready after 100 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 100));
        VideoPlayerActivity a = (VideoPlayerActivity) launch(videoRoute(url)).get();
        final TaoVideoView video = (TaoVideoView) a.findViewById(R.id.video_player);
        // waitFor idles the main looper in 50 ms steps, so the registered 100 ms prepare delay
        // passes within the 2 s limit.
        assertTrue(waitFor(video::isPlaying, 2000));
        assertEquals(120000, video.getDuration());
        assertTrue(a.findViewById(R.id.player_controller_playpause_holer).isEnabled());

        a.findViewById(R.id.player_controller_playpause_holer).performClick();
        assertFalse(video.isPlaying());
        a.findViewById(R.id.player_controller_playpause_holer).performClick();
        assertTrue(video.isPlaying());

        SeekBar bar = (SeekBar) a.findViewById(R.id.player_controller_seekbar);
        // The test expects progress 500 to land at or past half of the 120000 ms stream, that is
        // 60000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        // The always-false condition just lets the looper run for about 100 ms so the seek takes
        // effect.
        waitFor(() -> false, 100);
        assertTrue(video.getCurrentPosition() >= 60000);

        // Checking both that the orientation changed and that it is now landscape shows the zoom
        // button switched it from some other orientation.
        int before = a.getRequestedOrientation();
        a.findViewById(R.id.player_controller_zoom_holer).performClick();
        assertNotEquals(before, a.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        a.findViewById(R.id.player_controller_back_holder).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutUrlNothingPlays() throws Exception {
        VideoPlayerActivity a = (VideoPlayerActivity) launch(videoRoute(null)).get();
        TaoVideoView video = (TaoVideoView) a.findViewById(R.id.video_player);
        // Waits 200 ms so any deferred start would already have happened before asserting that
        // nothing plays.
        waitFor(() -> false, 200);
        assertFalse(video.isPlaying());
        assertFalse(video.isInPlaybackState());
        assertFalse(a.findViewById(R.id.player_controller_playpause_holer).isEnabled());
    }
}
