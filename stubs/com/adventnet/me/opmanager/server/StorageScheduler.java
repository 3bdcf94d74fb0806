// Stands in for OpManager's StorageScheduler: runs the storage polls in turn on one thread.
package com.adventnet.me.opmanager.server;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class StorageScheduler extends ScheduledThreadPoolExecutor {

	private static final StorageScheduler INSTANCE = new StorageScheduler();

	private StorageScheduler() {
		super(1);
	}

	public static StorageScheduler getInstance() {
		return INSTANCE;
	}

	public void scheduleNow(Runnable task) {
		execute(task);
	}
}
