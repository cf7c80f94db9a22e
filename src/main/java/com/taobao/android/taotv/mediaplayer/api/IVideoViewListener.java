package com.taobao.android.taotv.mediaplayer.api;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Events of an IVideoViewPlayer, for its controller.
 */
public interface IVideoViewListener {

    /**
     * @param rootView the layer over the video where the listener may put its views
     */
    public void onCreateView(IVideoViewPlayer mp, RelativeLayout rootView);

    public void onPrepared(IVideoViewPlayer mp);

    public void onCompletion(IVideoViewPlayer mp);

    public void onBufferingUpdate(IVideoViewPlayer mp, int percent);

    public void onSeekComplete(IVideoViewPlayer mp);

    public void onVideoSizeChanged(IVideoViewPlayer mp, int width, int height);

    public void onVideoViewSizeChanged(IVideoViewPlayer mp, int width, int height);

    public void onTimedText(IVideoViewPlayer mp, String text, Rect rect);

    public boolean onError(IVideoViewPlayer mp, int what, int extra);

    public boolean onInfo(IVideoViewPlayer mp, int what, int extra);
}
