/*
 * Stand-in for the network SDK's scheduler of delayed tasks (request timeouts), on the SDK's
 * scheduled pool.
 */
package unnamed;

public class TaskScheduler {
    public static void sendTaskDelayed(CancelableTask task, long delayMs) {
        task.schedule(ThreadPools.getScheduledThreadPoolExecutor(), delayMs);
    }
}
