/*
 * Tracks how many threads are blocked in waitWithCount on this object's monitor; a wait is bounded
 * by myMaxWaitTime milliseconds only when that value is positive, otherwise it has no limit.
 */
package com.ixnemex.util.db;

public class WaitCounter {

	protected int myCounter = 0;
	protected int myMaxWaitTime = -1;

	public synchronized int decWaiting() {
		return --myCounter;
	}

	public synchronized boolean hasWaiters() {
		return (myCounter != 0);
	}

	public synchronized int incWaiting() {
		return ++myCounter;
	}

	public boolean waitWithCount() throws InterruptedException {
		System.err.println(" Number of waiter " + myCounter);
		synchronized (this) {
			incWaiting();
			if (myMaxWaitTime > 0) {
				wait(myMaxWaitTime);
			} else {
				wait();
			}
		}
		// Runs after the monitor is released, so the count can briefly include a thread that has
		// already woken.
		decWaiting();
		return true;
	}
}
