package com.taobao.android.taotv.mediaplayer.api;

import android.widget.RelativeLayout;

/**
 * Events of the advertisement an IVideoViewPlayer plays before its video.
 */
public interface IVideoViewAdListener {

    public void onCreateView(IVideoViewPlayer mp, RelativeLayout rootView);

    public void onPrepared(IVideoViewPlayer mp);
}
