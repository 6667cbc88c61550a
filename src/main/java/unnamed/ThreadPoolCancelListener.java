package unnamed;

import java.util.concurrent.Future;

class ThreadPoolCancelListener extends arn {
    final ThreadPoolFetcher fetcher;
    final Future future;
    final atf.a callback;

    ThreadPoolCancelListener(ThreadPoolFetcher f, Future future, atf.a callback) {
        fetcher = f;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        // cancel(false) never interrupts a running send. onCancellation fires only when cancel
        // returns true.
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}
