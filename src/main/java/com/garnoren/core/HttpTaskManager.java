package com.garnoren.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the HTTP tasks and other background work on one shared pool.
 */
public class HttpTaskManager {

	private static HttpTaskManager instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadPoolFactory(this));

	/**
	 * HTTP tasks not yet finished, so stopAllTasks can cancel them.
	 */
	private final List<RequestTask> tasks = new ArrayList<RequestTask>();

	public static synchronized HttpTaskManager getInstance() {
		if (instance == null) {
			instance = new HttpTaskManager();
		}
		return instance;
	}

	public void addHttpTask(final RequestTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					synchronized (tasks) {
						tasks.remove(task);
					}
				}
			}
		});
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}

	/**
	 * Cancels every HTTP task not yet finished; the pool stays usable.
	 */
	public void stopAllTasks() {
		synchronized (tasks) {
			for (RequestTask task : tasks) {
				task.cancel();
			}
			tasks.clear();
		}
	}
}
