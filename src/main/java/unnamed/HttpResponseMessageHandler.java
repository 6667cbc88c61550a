/*
 * An Android Handler that forwards every message it gets straight to AsyncHttpResponseHandler.a.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.android.agoo.net.async.AsyncHttpResponseHandler;

public class HttpResponseMessageHandler extends Handler {
    final AsyncHttpResponseHandler responseHandler;

    public HttpResponseMessageHandler(AsyncHttpResponseHandler handler) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so messages
        // are handled on that thread.
        super();
        this.responseHandler = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.responseHandler.a(msg);
    }
}
