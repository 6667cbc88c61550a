/*
 * Stand-in for the network SDK's cancelable delayed task: TaskScheduler runs it once after its
 * delay unless cancel comes first; it can be scheduled again after a cancel.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CancelableTask implements Runnable {
    private final Runnable task;
    private ScheduledFuture<?> future;

    public CancelableTask(Runnable task) {
        this.task = task;
    }

    /** Replaces a pending run. */
    synchronized void schedule(ScheduledExecutorService executor, long delayMs) {
        cancel();
        future = executor.schedule(this, delayMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (future == null) {
                return;
            }
            future = null;
        }
        task.run();
    }
}
