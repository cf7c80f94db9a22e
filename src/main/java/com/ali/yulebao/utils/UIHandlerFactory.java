/*
 * Builds Android Handlers that hand each message to a Handler.Callback held only weakly, so a
 * queued message does not keep its callback object alive. obtainUIHandler returns a bare
 * UIHandler; HandlerProxy pairs a UIHandler with a strong reference to the same callback and
 * forwards posting, sending, removal and message creation to it, answering false, doing nothing or
 * returning a plain Message.obtain() when it has no handler. UIHandler uses Handler's no-argument
 * constructor, so it binds to the Looper of the thread that creates it and its messages are
 * handled on that thread.
 */
package com.ali.yulebao.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UIHandlerFactory {

    /**
     * Declares no members beyond Handler.Callback.
     */
    public static interface Callback extends Handler.Callback{}

   public static class UIHandler extends Handler{
        /**
         * Stays null when the constructor receives null, which dispatch tells apart from a
         * reference whose target has been collected.
         */
        WeakReference<Handler.Callback> mCallback = null;

       /**
        * The implicit super() call needs a Looper on the current thread and throws
        * RuntimeException without one.
        */
       public UIHandler(Handler.Callback mCallback) {
           if(null != mCallback){
               this.mCallback = new WeakReference<Handler.Callback>(mCallback);
           }
       }

       public void dispatchMessage(Message msg) {
           if (null != msg) {
               // A posted Runnable runs directly and never reaches the callback.
               if (msg.getCallback() != null) {
                   msg.getCallback().run();
               } else {
                   // A cleared weak reference makes get() return null. That case is
                   // logged and the message goes to the default path.
                   Handler.Callback callback = null == this.mCallback ? null : mCallback.get();
                   if (null != this.mCallback && null == callback) {
                       LogUtil.d("UIHandlerFactory Callback is null");
                   }
                   try {
                       // When the callback is absent or returns false, Handler's default dispatch
                       // calls handleMessage, which UIHandler does not override. Only
                       // NullPointerException is caught; any other exception from the callback
                       // propagates to the Looper.
                       if (null == callback || !callback.handleMessage(msg)) {
                           super.dispatchMessage(msg);
                       }
                   } catch (NullPointerException e) {
                       // A fault inside the handling is logged; the message is not dispatched again.
                       e.printStackTrace();
                   }
               }
           }
       }

   }

    public static UIHandler obtainUIHandler(Handler.Callback mUIHandlerCallback){
       return new UIHandler(mUIHandlerCallback);

    }
    /**
     * Each call builds a new proxy with its own UIHandler, so every call yields a separate queue
     * target.
     */
    private static HandlerProxy getUIHandlerProxy(Handler.Callback mUIHandlerCallback){
       return new HandlerProxy(mUIHandlerCallback);
    }

    private static class HandlerProxy {
       /**
        * Strong reference, so the callback stays reachable while this proxy is, unlike the weak
        * one inside mHandler.
        */
       private Handler.Callback mCallback = null;
       private UIHandler mHandler = null;

        public HandlerProxy(Handler.Callback mCallback) {
            this.mCallback = mCallback;
            this.mHandler = new UIHandler(mCallback);
        }

        public Handler getUIHandler(){
           return this.mHandler;
        }

        public final boolean sendEmptyMessage(int what) {
            // Passes on what Handler.sendEmptyMessage reports, which is false when the target
            // Looper is quitting.
            return null != mHandler ? this.mHandler.sendEmptyMessage(what) : false;
        }

        public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
            return null != mHandler ? this.mHandler.sendEmptyMessageDelayed(what, delayMillis) : false;
        }

        public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
            return null != mHandler ? this.mHandler.sendEmptyMessageAtTime(what, uptimeMillis) : false;
        }

        public final boolean sendMessageDelayed(Message message, long delayMillis) {
            return null != mHandler ? this.mHandler.sendMessageDelayed(message, delayMillis) : false;
        }

        public boolean sendMessageAtTime(Message message, long uptimeMillis) {
            return null != mHandler ? this.mHandler.sendMessageAtTime(message, uptimeMillis) : false;
        }

        public final boolean sendMessageAtFrontOfQueue(Message message) {
            return null != mHandler ? this.mHandler.sendMessageAtFrontOfQueue(message) : false;
        }

        public final void removeMessages(int what) {
            if (null != this.mHandler) {

                this.mHandler.removeMessages(what);

            }
        }

        public final void removeMessages(int what, Object object) {
            if (null != this.mHandler) {

                this.mHandler.removeMessages(what, object);

            }
        }

        /**
         * Passing null clears every pending message and runnable of the handler.
         */
        public final void removeCallbacksAndMessages(Object object) {
            if (null != this.mHandler) {

                this.mHandler.removeCallbacksAndMessages(object);

            }
        }

        public final Message obtainMessage() {
            return null != mHandler ? this.mHandler.obtainMessage() : Message.obtain();
        }

        public final Message obtainMessage(int what) {
            // The fallback message comes from the global pool with no target, and the what, arg
            // and object values are not copied into it.
            return null != mHandler ? this.mHandler.obtainMessage(what) : Message.obtain();
        }

        public final Message obtainMessage(int what, Object object) {
            return null != mHandler ? this.mHandler.obtainMessage(what, object) : Message.obtain();
        }

        public final Message obtainMessage(int what, int arg1, int arg2) {
            return null != mHandler ? this.mHandler.obtainMessage(what, arg1, arg2) : Message.obtain();
        }

        public final Message obtainMessage(int what, int arg1, int arg2, Object object) {
            return null != mHandler ? this.mHandler.obtainMessage(what, arg1, arg2, object) : Message.obtain();
        }

        public final boolean post(Runnable runnable) {
            return null != mHandler ? this.mHandler.post(runnable) : false;
        }

        public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
            return null != mHandler ? this.mHandler.postAtTime(runnable, uptimeMillis) : false;
        }

        public final boolean postAtTime(Runnable runnable, Object object, long uptimeMillis) {
            return null != mHandler ? this.mHandler.postAtTime(runnable, object, uptimeMillis) : false;
        }

        public final boolean postDelayed(Runnable runnable, long delayMillis) {
            return null != mHandler ? this.mHandler.postDelayed(runnable, delayMillis) : false;
        }

        public final boolean postAtFrontOfQueue(Runnable runnable) {
            return null != mHandler ? this.mHandler.postAtFrontOfQueue(runnable) : false;
        }

        public final void removeCallbacks(Runnable runnable) {
            if (null != this.mHandler) {

                this.mHandler.removeCallbacks(runnable);

            }
        }

        public final void removeCallbacks(Runnable runnable, Object object) {
            if (null != this.mHandler) {

                this.mHandler.removeCallbacks(runnable, object);

            }
        }

        public final boolean sendMessage(Message message) {
            return null != mHandler ? this.mHandler.sendMessage(message) : false;
        }

    }
}
