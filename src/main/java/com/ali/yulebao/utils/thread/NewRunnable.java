package com.ali.yulebao.utils.thread;

/**
 * Runnable whose work, runInTryCatch(), cannot throw out of run(): any exception is printed and
 * swallowed, so a pool thread or looper survives it.
 */
public abstract class NewRunnable implements Runnable {

	public abstract void runInTryCatch();

	@Override
	public final void run() {
		try {
			runInTryCatch();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
