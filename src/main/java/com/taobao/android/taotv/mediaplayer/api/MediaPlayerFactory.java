/*
 * CreatePlayer builds a new DefaultMediaPlayer on each call, while getPlayerNotify creates one
 * DefaultPlayerNotify on first use and returns that same instance afterwards.
 */
package com.taobao.android.taotv.mediaplayer.api;

import android.content.Context;

import com.taobao.android.taotv.mediaplayer.util.LogUtil;
import com.taobao.android.taotv.player.internal.DefaultMediaPlayer;
import com.taobao.android.taotv.player.internal.DefaultPlayerNotify;

public class MediaPlayerFactory {

  private static final String TAG = "MediaPlayerFactory";
  /**
   * Shared instance; both factory methods lock on the class, so concurrent first calls to
   * getPlayerNotify create only one.
   */
  private static IPlayerNotify mPlayerNotify = null;

  public synchronized static IMediaPlayer CreatePlayer(Context context) {
    IMediaPlayer player = null;
    player = new DefaultMediaPlayer(context);
    LogUtil.d(TAG, "create mediaplayer ");
    return player;
  }

  public synchronized static IPlayerNotify getPlayerNotify() {
    if (mPlayerNotify == null) {
      mPlayerNotify = new DefaultPlayerNotify();
    }
    return mPlayerNotify;
  }
}
