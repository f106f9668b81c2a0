/*
 * Thread factory that gives each thread priority 3, below Thread.NORM_PRIORITY, and names it with
 * a shared counter starting at 1. The counter is atomic, so threads created concurrently get
 * distinct numbers.
 */
package com.garnoren.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadPoolFactory implements ThreadFactory {

	final HttpTaskManager owner;
	private final AtomicInteger threadCounter;

	ThreadPoolFactory(HttpTaskManager owner) {
		this.owner = owner;
		threadCounter = new AtomicInteger(1);
	}
	
	@Override
	public Thread newThread(Runnable runnable) {
	    Thread thread = new Thread(runnable, "acme-common-threadpool #" + threadCounter.getAndIncrement());
	    thread.setPriority(3);
	    return thread;
	}

}
