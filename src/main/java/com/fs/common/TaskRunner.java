/*
 * Wraps a Runnable and runs it unchanged when run is called.
 */
package com.fs.common;

/**
 * 执行任务
 * 
 */
final class TaskRunner implements Runnable {

	private final Runnable task;

	TaskRunner(Runnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
	}

}
