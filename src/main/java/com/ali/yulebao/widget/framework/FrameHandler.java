/*
 * Delivers FrameMessages to listeners on the main thread through one shared Handler bound to the
 * main looper. Each send wraps the message and its listener in a MessageItem, which gets its own
 * SerialUtil id as the Handler's what value and is kept in a static list. Pending sends can then
 * be cancelled by type, listener, type and listener, or message object. Delivery removes the item
 * from the list before calling the listener. The list is accessed only through synchronized
 * methods, since sends may come from any thread.
 */
package com.ali.yulebao.widget.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.yulebao.utils.SerialUtil;

import java.util.LinkedList;
import java.util.List;

public class FrameHandler {
    public final static String FLAG_RESUME_BACK = "flag_resume_back";
    /**
     * Bound to the main looper, so handleMessage, and with it every listener call, runs on the
     * main thread whichever thread sent the message.
     */
    private static Handler mMainHandler = new MainHandler(Looper.getMainLooper());
    private static Thread mMainThread = Looper.getMainLooper().getThread();
    private static List<MessageItem> mHandlerMsgList = new LinkedList<MessageItem>();

    public static int createId() {
        return SerialUtil.getSerialLastId(FrameHandler.class.getSimpleName());
    }

    public static boolean isMainThread() {
        return mMainThread.getId() == Thread.currentThread().getId();
    }

    private static synchronized void addPara(MessageItem item) {
        mHandlerMsgList.add(item);
    }

    private static synchronized void delPara(MessageItem item) {
        if (item != null && mHandlerMsgList.contains(item)) {
            mHandlerMsgList.remove(item);
        }
    }

    /**
     * Searches newest first and returns the first match, so a cancel drops only the most recent of
     * several matching sends.
     */
    private static synchronized MessageItem getPara(int type, OnMessageListener listener) {
        MessageItem item = null;
        for (int index = mHandlerMsgList.size() - 1; index > -1; index--) {
            item = mHandlerMsgList.get(index);
            if (item.listener == listener && item.para.getType() == type) {
                return item;
            }
        }
        return null;
    }

    private static synchronized MessageItem getPara(OnMessageListener listener) {
        MessageItem item = null;
        for (int index = mHandlerMsgList.size() - 1; index > -1; index--) {
            item = mHandlerMsgList.get(index);
            if (item.listener == listener) {
                return item;
            }
        }
        return null;
    }

    private static synchronized MessageItem getPara(int type) {
        MessageItem item = null;
        for (int index = mHandlerMsgList.size() - 1; index > -1; index--) {
            item = mHandlerMsgList.get(index);
            if (item.para.getType() == type) {
                return item;
            }
        }
        return null;
    }

    private static synchronized MessageItem getPara(FrameMessage para) {
        MessageItem item = null;
        for (int index = mHandlerMsgList.size() - 1; index > -1; index--) {
            item = mHandlerMsgList.get(index);
            if (item.para == para) {
                return item;
            }
        }
        return null;
    }

    /**
     * The generated type is returned so the caller can cancel it later with
     * cancelMainThreadMessage(type) or recognize it in onMessage.
     */
    public static int sendEmptyMainThreadMessage(OnMessageListener listener) {
        int type = FrameHandler.createId();
        FrameMessage msg = new FrameMessage();
        msg.setType(type);
        sendMainThreadMessage(msg, 0, listener);
        return type;
    }

    public static int sendEmptyMainThreadMessageDelayed(int delayMillis, OnMessageListener listener) {
        int type = FrameHandler.createId();
        FrameMessage msg = new FrameMessage();
        msg.setType(type);
        sendMainThreadMessage(msg, delayMillis, listener);
        return type;
    }

    public static void sendEmptyMainThreadMessage(int type, OnMessageListener listener) {
        FrameMessage msg = new FrameMessage();
        msg.setType(type);
        sendMainThreadMessage(msg, 0, listener);
    }

    public static void sendEmptyMainThreadMessageDelayed(int type, int delayMillis, OnMessageListener listener) {
        FrameMessage msg = new FrameMessage();
        msg.setType(type);
        sendMainThreadMessage(msg, delayMillis, listener);
    }

    /**
     * A null para is replaced by an empty message of type -1, so the listener always receives an
     * object.
     */
    public static void sendMainThreadMessage(FrameMessage para, OnMessageListener listener) {
        if (para == null) {
            para = new FrameMessage();
        }
        sendMainThreadMessage(para, 0, listener);
    }

    public static void sendMainThreadMessageDelayed(FrameMessage para, int delayMillis, OnMessageListener listener) {
        if (para == null) {
            para = new FrameMessage();
        }
        sendMainThreadMessage(para, delayMillis, listener);
    }

    /**
     * The Handler's what value is a separate id for each send, not the message type, so the cancel
     * methods' removeMessages targets this send's id; the type stays in para.
     */
    private static void sendMainThreadMessage(FrameMessage para, int delayMillis, OnMessageListener listener) {
        MessageItem item = new MessageItem();
        item.what = FrameHandler.createId();
        item.para = para;
        item.listener = listener;
        Message message = Message.obtain();
        message.what = item.what;
        message.obj = item;
        // Listed before posting, so a zero-delay message cannot be handled before its item is in
        // the list.
        addPara(item);
        mMainHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Nothing happens when no item matches, for example after the message has already been
     * delivered.
     */
    public static void cancelMainThreadMessage(int type, OnMessageListener listener) {
        MessageItem item = getPara(type, listener);
        if (item != null) {
            delPara(item);
            mMainHandler.removeMessages(item.what);
        }
    }

    public static void cancelMainThreadMessage(OnMessageListener listener) {
        MessageItem item = getPara(listener);
        if (item != null) {
            delPara(item);
            mMainHandler.removeMessages(item.what);
        }
    }

    public static void cancelMainThreadMessage(int type) {
        MessageItem item = getPara(type);
        if (item != null) {
            delPara(item);
            mMainHandler.removeMessages(item.what);
        }
    }

    /**
     * Matches the message object by identity, not by its contents.
     */
    public static void cancelMainThreadMessage(FrameMessage para) {
        MessageItem item = getPara(para);
        if (item != null) {
            delPara(item);
            mMainHandler.removeMessages(item.what);
        }
    }

    private static void onHandleMessage(Handler sender, Message msg) {
        if (msg.obj != null && msg.obj instanceof MessageItem) {
            MessageItem item = (MessageItem) msg.obj;
            if (item.listener != null) {
                // Removed before the listener runs, so a cancel made inside onMessage finds
                // nothing left for this send.
                delPara(item);
                item.listener.onMessage(item.para);
            }
        }
    }

    private static class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(this, msg);
        }
    }

    public static interface OnMessageListener {
        public void onMessage(FrameMessage msg);
    }

    static class MessageItem {
        int what = -1;
        FrameMessage para;
        int delayMillis;
        OnMessageListener listener;
    }

}
