/*
 * Runs every scheduled task on one shared background Timer and keeps weak references to the tasks
 * only so their names can be logged. Each schedule call first records the task through addTask,
 * which drops entries whose tasks were collected and logs the live names. It then passes the task
 * to the shared timer. A task logs its name before each onRun, and cancelling a task also purges
 * cancelled tasks from the shared timer's queue.
 */
package com.ali.yulebao.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer管理器：所有任务共用一个后台 Timer，任务只以弱引用记录，便于日志输出。
 */

public class GlobalTimer {

	/**
	 * Created lazily; getInstance is synchronized, so concurrent first callers still get one
	 * instance.
	 */
	private static GlobalTimer instance = null;

	public static synchronized GlobalTimer getInstance() {

		if (instance == null) instance = new GlobalTimer();

		return instance;
	}

	/**
	 * The daemon flag keeps this thread from holding the process open. All tasks run one after
	 * another on this single thread, so a slow onRun delays every other task.
	 */
	private Timer baseTimer = new Timer("GlobalTimer", true);

	/**
	 * Weak references keep this list from holding finished tasks in memory; it serves logging
	 * only.
	 */
	private ArrayList<WeakReference<YlbTimerTask>> tasks = new ArrayList<WeakReference<YlbTimerTask>>();

	public static abstract class YlbTimerTask extends TimerTask {

		private String name;

		public YlbTimerTask(String name) {
			this.name = name;
		}

		@Override
		public boolean cancel() {
			boolean ret = super.cancel();
			// Timer.cancel leaves the task queued until a purge; purging here removes it right
			// away.
			GlobalTimer.getInstance().purge();
			return ret;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Final, so subclasses put their work in onRun and every run is logged.
		 */
		@Override
		public final void run() {

			LogUtil.d("GlobalTimer", "call timer task: " + name);

			onRun();

		}

		public abstract void onRun();
	}

	private GlobalTimer() {

	}

	/**
	 * Rebuilds the list without cleared references, e.g. [A, cleared, B] plus C becomes [A, B, C]
	 * and logs "tasks: A, B, C".
	 */
	private synchronized void addTask(YlbTimerTask task) {
		StringBuilder sb = new StringBuilder();
		ArrayList<WeakReference<YlbTimerTask>> newList = new ArrayList<WeakReference<YlbTimerTask>>();
		for (WeakReference<YlbTimerTask> r : tasks) {
			YlbTimerTask t = r.get();
			if (t != null) {
				sb.append(t.name);
				sb.append(", ");
				newList.add(r);
			}
		}
		sb.append(task.name);
		newList.add(new WeakReference<YlbTimerTask>(task));

		tasks = newList;
		LogUtil.d("GlobalTimer", "tasks: " + sb.toString());
	}

	private void purge() {
		baseTimer.purge();
	}

	public void schedule(YlbTimerTask task, long delay) {

		addTask(task);

		baseTimer.schedule(task, delay);
	}

	public void schedule(YlbTimerTask task, long delay, long period) {

		addTask(task);

		baseTimer.schedule(task, delay, period);
	}

	/**
	 * Unlike schedule with a period, this measures each period from the planned start, so late
	 * runs are followed by quick catch-up runs.
	 */
	public void scheduleAtFixedRate(YlbTimerTask task, long delay, long period) {

		addTask(task);

		baseTimer.scheduleAtFixedRate(task, delay, period);
	}

	public synchronized void dumpTasks() {
		StringBuilder sb = new StringBuilder();
		for (WeakReference<YlbTimerTask> r : tasks) {
			YlbTimerTask t = r.get();
			if (t != null) {
				sb.append(t.name);
				sb.append(", ");
			}
		}
		LogUtil.d("GlobalTimer", "dump: " + sb.toString());
	}
}
