/*
 * Lazily builds two shared handlers, one on the main looper and one on a background thread. Their
 * dispatch prints and swallows exceptions, so a failing message leaves its looper running.
 */
package com.ali.yulebao.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class SingleHandler {

	private static SafeHander ui;
	private static SafeHander non_ui;

	public static SafeHander getInstance(boolean isUI) {

		if (isUI) {
			if (ui == null) {
				ui = new SafeHander(Looper.getMainLooper());
			}
			return ui;
		} else {
			if (non_ui == null) {
				// The thread must start before getLooper, which blocks until its looper exists.
				HandlerThread ht = new HandlerThread("non-ui thread");
				ht.start();
				non_ui = new SafeHander(ht.getLooper());
			}
			return non_ui;
		}
	}

	public static class SafeHander extends Handler {

		public SafeHander(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
