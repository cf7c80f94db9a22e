/*
 * Base for tasks that answer a FrameMessage request either at once or on a new thread, and report
 * back through one FrameControllerListener. start first calls doInForeground; a non-null result is
 * returned directly, while null registers a FrameTaskThread and runs doInBackground on a fresh
 * thread. When that finishes and the task is still registered, publishResult hands the result to
 * the listener. When not on the main thread, it first reroutes the result through FrameHandler,
 * then drops the task. Tasks are found by equals on their request, and each constructed controller
 * is added to a static list.
 */
package com.ali.yulebao.widget.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class FrameController {
	/**
	 * 初始化或成功 : 4097
	 * 错误 : 4098
	 * 取消 : 4099
	 * 发布结果 : 4100
	 */
	public final static int RESULT_OK = 4097;
	public final static int RESULT_ERROR = RESULT_OK + 1;
	public final static int RESULT_CANCEL = RESULT_OK + 2;

	/**
	 * Message type for a result being rerouted to the main thread; mOnMainThreadListener ignores
	 * every other type.
	 */
	public final static int THREAD_TYPE_PULISH_RESULT = RESULT_OK + 3;

	/**
	 * Bundle keys under which the request and result travel in that message.
	 */
	public final static String KEY_REQUEST = "request";
	public final static String KEY_RESULT = "result";

	private Context mContext;
	private FrameControllerListener mListener;
	/**
	 * Registered tasks, guarded by this; readers take an array copy through getTaskThreads.
	 */
	private List<FrameTaskThread> mThreadList = new ArrayList<FrameTaskThread>();

	/**
	 * Every controller ever constructed is appended here.
	 */
	private static List<FrameController> mTaskList = new LinkedList<FrameController>();

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public FrameControllerListener getOnResultListener() {
		return mListener;
	}

	public void setOnResultListener(FrameControllerListener l) {
		mListener = l;
	}

	public FrameController() {
		mTaskList.add(this);
	}

	public FrameMessage start(FrameMessage args) {
		// A non-null result from doInForeground means the work is done: no thread starts and the
		// result goes back to the caller. A null result starts background work, and start itself
		// then returns null.
		FrameMessage result = doInForeground(args);

		if (result == null) {
			FrameTaskThread task = new FrameTaskThread();
			task.setRequest(args);
			// The task is registered before its thread starts, so run can find it by request
			// afterwards.
			synchronized (this) {
				mThreadList.add(task);
			}

			Thread thread = task.createThread(new FrameTaskRunable(args));
			thread.start();
		}

		return result;
	}

	private FrameTaskThread[] getTaskThreads() {
		synchronized (this) {
			return mThreadList.toArray(new FrameTaskThread[0]);
		}
	}

	public void cancel(FrameMessage para) {
		// Only sets the flag; the thread keeps running unless doInBackground checks isCancel.
		// onCancel is not called here.
		FrameTaskThread task = getTaskThreadByPara(para);
		if (task != null) {
			task.setIsCancel(true);
		}
	}

	protected boolean isCancel(FrameMessage para) {
		// Reports true when no task matches, including after the result has been published and the
		// task removed.
		FrameTaskThread task = getTaskThreadByPara(para);
		return task == null ? true : task.isCancel();
	}

	public FrameTaskThread getTaskThreadByPara(FrameMessage para) {
		FrameTaskThread ret = null;
		FrameTaskThread[] threads = getTaskThreads();
		if (threads != null) {
			for (int i = 0, count = threads.length; i < count; i++) {
				// If two registered tasks have equal requests, the one registered first is
				// returned.
				if (threads[i].getRequest().equals(para)) {
					ret = threads[i];
					break;
				}
			}
		}
		return ret;
	}

	public class FrameTaskThread {
		private FrameMessage mRequest;
		private FrameMessage mResult;
		private Thread mThread;
		private volatile boolean mIsCancel = false;

		public void setIsCancel(boolean isCancel) {
			this.mIsCancel = isCancel;
		}

		public boolean isCancel() {
			return mIsCancel;
		}

		public FrameMessage getRequest() {
			return mRequest;
		}

		public void setRequest(FrameMessage args) {
			this.mRequest = args;
		}

		public FrameMessage getResult() {
			return mResult;
		}

		public void setResult(FrameMessage result) {
			this.mResult = result;
		}

		public Thread createThread(FrameTaskRunable runnable) {
			mThread = new Thread(runnable);
			return mThread;
		}
	}

	private FrameHandler.OnMessageListener mOnMainThreadListener = new FrameHandler.OnMessageListener() {
		@Override
		public void onMessage(FrameMessage para) {
			if (para.getType() == THREAD_TYPE_PULISH_RESULT) {
				FrameMessage request = (FrameMessage) para.getArgs().getSerializable(KEY_REQUEST);
				FrameMessage result = (FrameMessage) para.getArgs().getSerializable(KEY_RESULT);
				publishResult(request, result);
			}
		}
	};

	private final void publishResult(FrameMessage para, FrameMessage result) {
		// The whole method holds this lock. With no listener set, the result is dropped and the
		// task stays registered.
		synchronized (this) {
			if (getOnResultListener() != null) {
				if (FrameHandler.isMainThread()) {
					getOnResultListener().onResult(this, para, result);
					FrameTaskThread task = getTaskThreadByPara(para);
					if (task != null) {
						mThreadList.remove(task);
					}
				} else {
					// 非主线程时转发到主线程再发布结果
					FrameMessage wrap = new FrameMessage();
					wrap.setType(THREAD_TYPE_PULISH_RESULT);
					wrap.getArgs().putSerializable(KEY_REQUEST, para);
					wrap.getArgs().putSerializable(KEY_RESULT, result);
					// mOnMainThreadListener unpacks this message and calls publishResult again;
					// the task is removed on that second call.
					FrameHandler.sendMainThreadMessage(wrap, mOnMainThreadListener);
				}
			}
		}
	}

	protected final void publishProgress(FrameMessage para, int rate, int progress) {
		// Unlike publishResult, this calls the listener on whatever thread invokes it.
		if (getOnResultListener() != null) {
			getOnResultListener().onProgress(this, para, rate, progress);
		}
	}

	public class FrameTaskRunable implements Runnable {
		private FrameMessage mPara;

		public FrameTaskRunable(FrameMessage args) {
			mPara = args;
		}

		public void run() {
			FrameMessage result = doInBackground(mPara);
			FrameTaskThread task = getTaskThreadByPara(mPara);
			// A task that is no longer registered, for example one removed by an earlier result
			// with an equal request, publishes nothing.
			if (task != null) {
				publishResult(mPara, result);
			}
		}
	}

	protected abstract FrameMessage doInForeground(FrameMessage para);

	protected abstract FrameMessage doInBackground(FrameMessage para);

	protected void onCancel(FrameMessage para) {

	}
}
