/*
 * Implements the player notify interface by passing messages to a Handler bound to the creating
 * thread's Looper, or to the main Looper when that thread has none. Callers get a Message from
 * getMessage, fill it in and pass it to sendMessage. getMessage returns null when no Handler
 * exists, and sendMessage then returns false. The handler logs each message's what and arg1 codes
 * on its Looper's thread.
 */
package com.taobao.android.taotv.player.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.android.taotv.mediaplayer.api.INotifySender;
import com.taobao.android.taotv.mediaplayer.api.IPlayerNotify;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;

public class PlayerNotifier implements IPlayerNotify
{
    private INotifySender notifySender = null;

    private NotifyHandler notifyHandler = null;

    public PlayerNotifier()
    {
        notifySender = null;

        // Looper.myLooper() is null on threads that never called Looper.prepare, hence the
        // fallback to the main Looper.
        Looper myLooper = Looper.myLooper();

        if (myLooper != null)
        {
            notifyHandler = new NotifyHandler(this, myLooper);
        }
        else
        {
            Looper mainLooper = Looper.getMainLooper();

            if (mainLooper != null)
            {
                notifyHandler = new NotifyHandler(this, mainLooper);
            }
            else
            {
                notifyHandler = null;
            }
        }
    }

    @Override
    public synchronized void setNotifySender(INotifySender notifySender) {
        this.notifySender = null;
        this.notifySender = notifySender;
    }

    @Override
    public synchronized INotifySender getNotifySender() {
        return notifySender;
    }

    @Override
    public Message getMessage(int msg)
    {
        synchronized (this)
        {
            if (notifyHandler != null)
            {
                // obtainMessage sets this handler as the target, so the message is delivered on
                // the chosen Looper's thread.
                return notifyHandler.obtainMessage(msg);
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public synchronized boolean sendMessage(Message msg)
    {
        boolean ret = false;

        if (notifyHandler != null)
        {
            notifyHandler.sendMessage(msg);
            ret = true;
        }

        return ret;
    }

    @Override
    public void onChangeVideoSize(String s, String s1, String s2) {

    }

    /**
     * Runs on the Looper chosen in the constructor and keeps a reference back to the notifier so
     * it can reach the sender.
     */
    private class NotifyHandler extends Handler
    {
        private PlayerNotifier owner = null;

        public NotifyHandler(PlayerNotifier me, Looper looper)
        {
            super(looper);
            owner = me;
        }

        @Override
        public void handleMessage(Message msg)
        {
            owner.getNotifySender();
            LogUtil.d("PlayerNotify", "msg = " + msg.what + " arg1 = " + msg.arg1);
            if (msg.obj instanceof Object[])
            {
                Object[] ret = (Object[]) msg.obj;
            }

            switch (msg.what) {
                default:

                    break;
            }
        }
    }
}
