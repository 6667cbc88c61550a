/*
 * Blocking download run on ThreadPoolFetcher's executor. It sends the request synchronously over
 * the degradable network, wraps the whole body in a byte stream and passes it with its exact
 * length to the callback before returning the response. Exceptions thrown from call are held by
 * the Future the executor returned.
 */
package unnamed;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;

import com.facebook.imagepipeline.producers.NetworkFetcher.Callback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

class NetworkSyncTask implements Callable<Response> {
    final ThreadPoolFetcher fetcher;
    final Request request;
    final Callback callback;

    NetworkSyncTask(ThreadPoolFetcher f, Request request, Callback callback) {
        fetcher = f;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Response call() throws IOException {
        DegradableNetwork dagradableNetwork = new DegradableNetwork(fetcher.getContext());
        Response response = dagradableNetwork.syncSend(request, null);
        InputStream inputStream = new ByteArrayInputStream(response.getBytedata());
        callback.onResponse(inputStream, response.getBytedata().length);
        return response;
    }
}
