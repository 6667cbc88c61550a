package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;

import de.greenrobot.event.EventBus;

/**
 * Runs a task on a thread pool. A task that throws is reported on the event bus as an ErrorEvent,
 * so the page that waits for its result hears of the failure.
 */
public class AsyncTaskRunner {

    private final EventBus eventBus;
    private final ExecutorService threadPool;

    private AsyncTaskRunner(Builder builder) {
        this.eventBus = builder.eventBus;
        this.threadPool = builder.threadPool;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void execute(final Task task) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.w("AsyncTaskRunner", e.getMessage(), e);
                    if (eventBus != null) {
                        eventBus.post(new ErrorEvent(e));
                    }
                }
            }
        });
    }

    public abstract static class Task {
        public abstract void run();
    }

    public static class Builder {
        private EventBus eventBus;
        private ExecutorService threadPool;

        public Builder eventBus(EventBus eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder threadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        public AsyncTaskRunner build() {
            return new AsyncTaskRunner(this);
        }
    }
}
