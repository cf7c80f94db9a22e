/*
 * Runs jobs on one cached pool, which reuses idle threads and starts numbered daemon threads when
 * it needs more.
 */
package com.ali.yulebao.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool of background threads for short jobs.
 */
public class AliThreadPool {
	private static final AtomicInteger sCount = new AtomicInteger();

	private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AliThreadPool-" + sCount.incrementAndGet());
			// Daemon threads do not keep the process alive on their own.
			t.setDaemon(true);
			return t;
		}
	});

	public static void runInBackground(Runnable runnable) {
		sExecutor.execute(runnable);
	}
}
