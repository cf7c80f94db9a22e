/*
 * Sends a named event through the shared player notifier. It takes a message with code 1001, wraps
 * the event string in a one-element Object array as the payload and queues the message.
 */
package com.taobao.android.taotv.player.internal;

import android.os.Message;

import com.taobao.android.taotv.mediaplayer.api.IMediaPlayer;
import com.taobao.android.taotv.mediaplayer.api.IPlayerReporter;
import com.taobao.android.taotv.mediaplayer.api.MediaPlayerFactory;

public class PlayerEventReporter
{
  private IPlayerReporter reporter = null;

  public PlayerEventReporter(IMediaPlayer player) {
  }

  public final void reportEvent(String event)
  {
    Message msg = MediaPlayerFactory.getPlayerNotify().getMessage(1001);
    msg.obj = new Object[] { event };

    MediaPlayerFactory.getPlayerNotify().sendMessage(msg);
  }
}
