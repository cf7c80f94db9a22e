package com.taobao.android.taotv.mediaplayer.api;

/**
 * Sends player notifications out of the player, as a command type and a JSON payload.
 */
public interface INotifySender {

    public boolean SendData(int commandType, String json);
}
