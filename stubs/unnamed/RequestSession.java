/*
 * Stand-in for the network SDK's base of one request's run (HttpTask, NetworkCall): the request's
 * settings, its tracker (statistics) and the dispatcher of its callbacks to the listener.
 */
package unnamed;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

public class RequestSession {
    protected final RequestConfig request;
    protected final RequestTracker tracker;
    protected final RequestBody callbackHandler;

    public RequestSession(RequestConfig requestConfig, ParcelableObject extras, Handler handler, ParcelableNetworkListener listener) {
        request = requestConfig;
        tracker = new RequestTracker(requestConfig);
        callbackHandler = new RequestBody(listener, handler, extras);
    }
}
