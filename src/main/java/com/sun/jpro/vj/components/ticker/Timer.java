/*
 * Waits the delay under its own lock, then calls tick on its TickerBean outside the lock, until
 * stop clears the thread.
 */
package com.sun.jpro.vj.components.ticker;

/**
 * Calls back a TickerBean every delay milliseconds, on its own thread,
 * between start and stop.
 */
public class Timer implements Runnable {

    private TickerBean target;
    private int delay;
    private Thread thread;

    public Timer(TickerBean target, int delay) {
	this.target = target;
	this.delay = delay;
    }

    public synchronized void setDelay(int d) {
	delay = d;
    }

    public synchronized void start() {
	if (thread != null) return;
	thread = new Thread(this, "Ticker Timer");
	thread.setDaemon(true);
	thread.start();
    }

    public synchronized void stop() {
	// Waking the wait makes run see it is no longer current and return at once.
	thread = null;
	notifyAll();
    }

    public void run() {
	Thread me = Thread.currentThread();
	while (true) {
	    synchronized (this) {
		try {
		    wait(delay);
		} catch (InterruptedException e) {
		    return;
		}
		// An old thread left from before a stop and start exits here rather than ticking beside
		// the new one.
		if (thread != me) return;
	    }
	    target.tick();
	}
    }
}
