/*
 * NetworkFetcher variant that runs each download as a blocking NetworkSyncTask on an executor
 * instead of streaming through a pipe. fetch builds the request the same way, submits the task and
 * registers a cancel listener for its future. URL or submit errors go to the callback's onFailure.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import anetwork.channel.Request;
import anetwork.channel.entity.RequestImpl;

import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher.Callback;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolFetcher extends NetworkFetcher {
    private ExecutorService executor;

    public ThreadPoolFetcher(Context context) {
        this(context, null);
    }

    public ThreadPoolFetcher(Context context, ExecutorService threadPool) {
        super(context);
        // Without a supplied pool, each fetcher makes its own pool of three threads, so at most
        // three downloads run at once and the rest wait in its queue.
        executor = threadPool == null ? Executors.newFixedThreadPool(3) : threadPool;
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        try {
            Uri uri = fetchState.getUri();
            URL url = new URL(resolveUrl(uri.toString()));
            Request request = new RequestImpl(url);
            request.setFollowRedirects(true);
            Future future = executor.submit(new NetworkSyncTask(this, request, callback));
            fetchState.getContext().addCallbacks(new ThreadPoolCancelListener(this, future, callback));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
