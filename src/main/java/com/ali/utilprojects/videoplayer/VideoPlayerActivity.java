/*
 * Reads a video URL from the launching intent, configures MediaUtil ids and the VideoPlayerView,
 * then starts playback; a later intent repeats the read-and-play step. The view is resized in
 * onResume and onConfigurationChanged: filling the parent in landscape, or screen width with a
 * 16:9 height in portrait. Pause, resume and destroy are forwarded to the view. The view calls
 * back through IVideoActivity, where back closes the activity and resetAndPlay restarts the stored
 * URL.
 */
package com.ali.utilprojects.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ali.utilprojects.videoplayer.interfaces.IVideoActivity;
import com.ali.utilprojects.videoplayer.utils.OrientationUtil;
import com.ali.utilprojects.videoplayer.views.VideoPlayerView;
import com.taobao.android.taotv.mediaplayer.util.MediaUtil;

/**
 * Activity hosting a VideoPlayerView that plays the URL passed in its intent.
 */
public class VideoPlayerActivity extends Activity implements IVideoActivity{
    @SuppressWarnings("unused")
    private static final String TAG = "VideoPlayerActivity";
    // 测试用视频 URL
    @SuppressWarnings("unused")
    private static final String TEST_URL = "http://media.example/test/sample.mp4";

    /**
     * Extra key written by start and read by processIntentData; both must use the same value.
     */
    private static String KEY_VIDEO_URL = "key_video_url";

    private VideoPlayerView mVideoView = null;
    private String mVideoUrl = null;
    @SuppressWarnings("unused")
    private final int PLAYER_PRODUCT_DEMO = 1;
    private final int PLAYER_MODE = 1;


    public VideoPlayerActivity() {
    }

    /**
     * A null context or URL makes this a no-op, so no activity is launched.
     */
    public static void start(Context context, String videoUrl) {
        if (context == null || videoUrl == null) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_player);
        // Order matters: the layout must be inflated before initViews looks up the view, and
        // mVideoUrl must be set before playVideo reads it.
        processIntentData();
        initViews();
        playVideo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in processIntentData return the new one
        // instead of the original launch intent.
        setIntent(intent);
        processIntentData();
        playVideo();
    }

    private void processIntentData() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(KEY_VIDEO_URL)) {
            // A missing extra clears the URL, so playVideo does nothing and no new path is set on
            // the view.
            mVideoUrl = null;
        } else {
            // Real video url
            mVideoUrl = intent.getStringExtra(KEY_VIDEO_URL);
        }
    }

    private void initViews() {
        // Runs only from onCreate, so the view reference is set once; the layout must contain a
        // VideoPlayerView with this id or the cast fails.
        mVideoView = (VideoPlayerView) findViewById(R.id.video_player_view);

        int productID = 1;
        MediaUtil.setProductID(productID);
        int platformID = 1;
        MediaUtil.setPlatformID(platformID);

        mVideoView.setIVideoActivityOperation(this);
        mVideoView.setPlayerMode(PLAYER_MODE);
    }

    private void playVideo() {
        if (mVideoUrl != null) {
            mVideoView.setVideoPath(mVideoUrl);
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            Log.d("DEBUG", "STOP");
            mVideoView.stop();
            mVideoView.release();
        }
        // Cleared so the null guards in onPause, onResume and resetAndPlay skip the released view.
        mVideoView = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void resetAndPlay() {
        // Stops and releases the current playback, then plays the same stored URL again.
        if (mVideoView != null && mVideoUrl != null) {
            mVideoView.stop();
            mVideoView.release();
            playVideo();
        }
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resizing before resuming the view makes the layout match the current orientation each
        // time the activity returns.
        checkUpdateVideoViewSize();
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    // Full screen width with a 16:9 height, centered
    private void updateVideoViewWhenProtrait() {
        if (mVideoView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            lp.width = getScreenWidth();
            // Integer math truncates: a 1080-pixel width gives 1080 * 9 / 16 = 607.
            lp.height = lp.width * 9 / 16;
            // The -1 argument enables the centering rule.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        }
    }
    private void updateVideoViewWhenLandscape(){
        if (mVideoView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.FILL_PARENT;
            lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        }
    }

    private void checkUpdateVideoViewSize() {
        if (OrientationUtil.isLanscapeMode(this)) {
            updateVideoViewWhenLandscape();
        } else {
            updateVideoViewWhenProtrait();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Switches on the requested orientation, not newConfig; any other requested value leaves
        // the size unchanged here.
        switch (this.getRequestedOrientation()) {
            case  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                updateVideoViewWhenLandscape();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                updateVideoViewWhenProtrait();
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("unused")
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
