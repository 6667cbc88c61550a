/*
 * Cancellation hook for ThreadPoolFetcher. It cancels the submitted task without interrupting a
 * running one, and tells the callback only when cancel returns true, which happens only if the
 * task had not finished.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher.Callback;

import java.util.concurrent.Future;

class ThreadPoolCancelListener extends BaseProducerContextCallbacks {
    final ThreadPoolFetcher fetcher;
    final Future future;
    final Callback callback;

    ThreadPoolCancelListener(ThreadPoolFetcher f, Future future, Callback callback) {
        fetcher = f;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}
