/*
 * Issues a request either asynchronously, returning a parcelable future, or synchronously by
 * waiting on that future. The listener's reported state decides which future type backs the
 * request. Sync is built on async, so both paths go through SpdyEngine.send.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;

public class NetworkCall extends RequestSession {

    private ParcelableNetworkListener listener;

    /**
     * Bit flags compared against the listener state; together the first three form the mask 1|2|4
     * = 7, and the error bit 8 is not part of it.
     */
    private byte listenerStateInit = 1;
    private byte listenerStateStarted = 2;
    private byte listenerStateDone = 4;
    private byte listenerStateError = 8;

    public NetworkCall(RequestConfig requestConfig, ParcelableObject extras, Handler callbackHandler, ParcelableNetworkListener listener) {
        super(requestConfig, extras, callbackHandler, listener);
        this.listener = listener;
    }

    public ResponseData sync() {
        ParcelableFuture future = async();
        NetworkResponse networkResponse = null;
        try {
            // Waits at most 20000 ms; a timeout or any other exception is printed and swallowed,
            // and null is returned.
            long timeoutMay = 20000L;
            networkResponse = future.get(timeoutMay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkResponse;
    }

    public ParcelableFuture async() {
        AsyncResult result = null;
        // Listeners in the init, started or done state get a plain AsyncResult; otherwise,
        // including null or remote failure, a BufferedSpdyFuture is used.
        if (isListenerActive(listener)) {
            result = new AsyncResult(request, callbackHandler, tracker);
        } else {
            result = new BufferedSpdyFuture(request, callbackHandler, tracker);
        }
        // The handler returned by SpdyEngine.send is what gets wrapped, not necessarily the one
        // passed in.
        AsyncResult sent = SpdyEngine.send(request, result);
        ParcelableFutureResponse response = new ParcelableFutureResponse(sent);
        return response;
    }


    private boolean isListenerActive(ParcelableNetworkListener listener) {
        try {
            // For example, a state of 8 (error only) ANDed with 7 gives 0, so the listener counts
            // as inactive.
            if (listener != null && (listener.getListenerState() & (listenerStateInit | listenerStateStarted | listenerStateDone)) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

}
