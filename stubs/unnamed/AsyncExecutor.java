/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's background executor, one
 * thread that runs the tasks in turn.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    private static final AsyncExecutor instance = new AsyncExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AsyncExecutor getInstance() {
        return instance;
    }

    public void doAsyncRun(Runnable task) {
        executor.execute(task);
    }
}
