package unnamed;

import android.os.Process;

class TaskRunnable implements Runnable {

	final BackgroundTask task;

	TaskRunnable(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			CrashHandler.install();
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			task.doWork();
			// Reached only when doWork returns normally; the finally block always clears running,
			// then asks the manager to check for idleness.
			TaskManager.getInstance().removeFinished(task);
		} catch (Exception e) {
			ErrorLogger.printException(e);
		} finally {
			synchronized (task.lock) {
				task.running = false;
			}

			TaskManager.getInstance().checkIdle();
		}
	}
}
