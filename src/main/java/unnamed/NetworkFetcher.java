/*
 * Image pipeline fetcher that downloads each URI through the degradable network channel and
 * streams the body to the pipeline through a pipe. fetch starts an asynchronous request whose
 * listener writes received chunks into a PipedOutputStream. It hands the connected
 * PipedInputStream to the callback at once, with unknown length. The finish event closes the pipe
 * or reports failure, and every fetch registers a cancel listener on its producer context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher.Callback;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class NetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final Context appContext;

    public NetworkFetcher(Context context) {
        // Keeping the application context means the fetcher does not hold the caller's context,
        // such as an activity, alive.
        appContext = context.getApplicationContext();
    }

    @Override
    public FetchState createFetchState(Consumer<CloseableReference<PooledByteBuffer>> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    /**
     * Hook for subclasses to rewrite the URL; ThreadPoolFetcher also goes through it. Here the URL
     * is returned unchanged.
     */
    protected String resolveUrl(String url) {
        return url;
    }

    public Context getContext() {
        return appContext;
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        // Stays null if anything before asyncSend throws.
        Future<Response> future = null;
        try {
            Uri uri = fetchState.getUri();
            URL url = new URL(resolveUrl(uri.toString()));
            Request request = new RequestImpl(url);
            request.setFollowRedirects(true);
            ResponseListener listener = new ResponseListener(callback);
            DegradableNetwork network = new DegradableNetwork(appContext);
            future = network.asyncSend(request, null, null, listener);
            // -1 tells the pipeline that the length is unknown. Reads from the pipe block until a
            // chunk arrives or onFinished closes the write end.
            callback.onResponse(listener.pipedInput, -1);
        } catch (Exception e) {
            callback.onFailure(e);
        }
        //bind onCancel Event
        fetchState.getContext().addCallbacks(new NetworkCancelListener(this, future, callback));
    }

    /**
     * Bridges the network callbacks to a stream: the network side writes into the pipe and the
     * pipeline side reads from it. Java's piped streams expect the writer and the reader to be on
     * separate threads.
     */
    static final class ResponseListener implements NetworkCallBack.FinishListener, NetworkCallBack.ProgressListener {
        private final Callback callback;
        private PipedOutputStream pipedOutput;
        private PipedInputStream pipedInput;

        public ResponseListener(Callback callback) throws
                IOException {
            this.callback = callback;
            pipedOutput = new PipedOutputStream();
            // Connecting in the constructor makes the pipe ready before asyncSend can deliver
            // data; if the connect fails, the IOException lands in fetch's catch.
            pipedInput = new PipedInputStream(pipedOutput);
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object o) {
            try {
                // A non-200 code reports failure and closes the read end. The write end is closed
                // in either case, so the consumer reads what is buffered and then the end.
                if (event.getHttpCode() != HttpURLConnection.HTTP_OK) {
                    callback.onFailure(new Exception(event.getDesc()));
                    pipedInput.close();
                }
                // A failure while closing also reaches onFailure, which can come after onResponse
                // has already been called.
                pipedOutput.close();
            } catch (IOException e) {
                Log.e("NetworkResponseListener", e.getMessage(), e);
                callback.onFailure(e);
            }
        }

        @Override
        public void onDataReceived(NetworkEvent.ProgressEvent event, Object o) {
            try {
                // Blocks while the pipe's buffer (1024 bytes by default) is full, until the reader
                // drains it. A write after the read end has closed throws, and the failure is
                // reported.
                pipedOutput.write(event.getBytedata());
            } catch (IOException e) {
                Log.e("NetworkResponseListener", e.getMessage(), e);
                callback.onFailure(e);
            }
        }
    }
}
