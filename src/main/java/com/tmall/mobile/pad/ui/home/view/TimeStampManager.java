/*
 * Keeps one shared clock. Once setSererTime supplies a server time, a background thread adds 1000
 * ms to it each second. getCurrentTimeStamp returns that value, or the device clock while it is
 * unset (-1). restore stops the ticking and clears the time.
 */
package com.tmall.mobile.pad.ui.home.view;

public class TimeStampManager implements Runnable {

	Thread thread;
	static TimeStampManager sInstance;
	
	static {
		sInstance = new TimeStampManager();
	}
	
	private TimeStampManager(){}
	
	public static TimeStampManager instance() {
		return sInstance;
	}
	
	private long serverTime = -1;
	private boolean running = false;
	
	public long getCurrentTimeStamp() {
		return serverTime == -1 ? System.currentTimeMillis() : serverTime;
	}
	
	public synchronized void restore() {
	    running = false;
	    serverTime = -1;
	    thread = null;
	}
	
	public synchronized void setSererTime(long currentTimeMills) {
		serverTime = currentTimeMills;
		if (thread != null && running)
			return;
		running = true;
		
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		while (running) {
			try {
				synchronized (this) {
					// A thread left over from before restore or a restart exits here, so only the
					// latest thread advances the time.
					if (!running || thread != Thread.currentThread())
						return;
					serverTime += 1000;
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
