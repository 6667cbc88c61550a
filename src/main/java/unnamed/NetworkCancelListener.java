/*
 * Cancellation hook for NetworkFetcher. On request it cancels the pending future without
 * interrupting it, and tells the callback only when the cancel succeeded.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher.Callback;

import java.util.concurrent.Future;

class NetworkCancelListener extends BaseProducerContextCallbacks {
    final NetworkFetcher fetcher;
    final Future future;
    final Callback callback;
    NetworkCancelListener(NetworkFetcher f, Future future, Callback callback) {
        fetcher = f;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        // The future is null when fetch failed before sending, and cancellation is then ignored.
        if (null != future) {
            if (future.cancel(false)) {
                callback.onCancellation();
            }
        }
    }
}
