/*
 * Holds an INotifySender and builds and sends Message objects for player notifications.
 */
package com.taobao.android.taotv.mediaplayer.api;

import android.os.Message;

/**
 * Carries player notifications to an INotifySender.
 */
public interface IPlayerNotify {

    public void setNotifySender(INotifySender notifySender);

    public INotifySender getNotifySender();

    public Message getMessage(int msg);

    public boolean sendMessage(Message msg);

    public void onChangeVideoSize(String s, String s1, String s2);
}
