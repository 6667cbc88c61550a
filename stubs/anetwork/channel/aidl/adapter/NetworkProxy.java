/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.adapter.NetworkProxy: the app's side
 * of the network service. Its type picks the service's network: 0 HTTP (HttpNetworkDelegate, over
 * HttpTask and ConnectionHelper), 1 SPDY (ANetworkDelegate, over NetworkCall and SpdyEngine),
 * any other the degradable one (DegradableNetworkDegate: SPDY, falling back to HTTP). The service
 * runs in this process. A listener's callbacks go through its handler when one is given, with the
 * caller's context object.
 */
package anetwork.channel.aidl.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.degrade.DegradableNetworkDegate;
import anetwork.channel.http.HttpNetworkDelegate;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.NetworkCallback;
import unnamed.NetworkListener;

public class NetworkProxy implements Network {
    /** What a sync send returns when the service gave no response (it waited 20 s, as for -10). */
    static final int NO_RESPONSE = -10;
    private static final long WAIT_MS = 20 * 1000L;

    private final RemoteNetwork delegate;

    public NetworkProxy(Context context, int type) {
        if (type == 0) {
            delegate = new HttpNetworkDelegate(context);
        } else if (type == 1) {
            delegate = new ANetworkDelegate(context);
        } else {
            delegate = new DegradableNetworkDegate(context);
        }
    }

    @Override
    public Response syncSend(Request request, Object context) {
        NetworkResponse response = null;
        try {
            response = delegate.syncSend(new ParcelableRequest(request));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return response != null ? response : new NetworkResponse(NO_RESPONSE);
    }

    @Override
    public Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener) {
        ParcelableFuture future = null;
        try {
            future = delegate.asyncSend(new ParcelableRequest(request),
                    listener != null ? new ListenerWrapper(listener, handler, context) : null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new FutureWrapper(future);
    }

    /** The app's listener as the service calls it. */
    static class ListenerWrapper extends ParcelableNetworkListener.Stub {
        private final NetworkListener listener;
        private final Handler handler;
        private final Object context;

        ListenerWrapper(NetworkListener listener, Handler handler, Object context) {
            this.listener = listener;
            this.handler = handler;
            this.context = context;
        }

        @Override
        public byte getListenerState() {
            int state = 0;
            if (listener instanceof NetworkCallback.FinishListener) {
                state |= 1;
            }
            if (listener instanceof NetworkCallBack.ProgressListener || listener instanceof NetworkCallback.DataReceivedListener) {
                state |= 2;
            }
            if (listener instanceof NetworkCallback.ResponseCodeListener) {
                state |= 4;
            }
            return (byte) state;
        }

        @Override
        public boolean onResponseCode(final int httpCode, final ParcelableHeader headers, ParcelableObject extras) {
            if (listener instanceof NetworkCallback.ResponseCodeListener) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        ((NetworkCallback.ResponseCodeListener) listener).onResponseCode(httpCode, headers.getHeader(), context);
                    }
                });
            }
            return false;
        }

        @Override
        public void onDataReceived(final DefaultProgressEvent event, ParcelableObject extras) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof NetworkCallBack.ProgressListener) {
                        ((NetworkCallBack.ProgressListener) listener).onDataReceived(event, context);
                    }
                    if (listener instanceof NetworkCallback.DataReceivedListener) {
                        ((NetworkCallback.DataReceivedListener) listener).onDataReceived(event, context);
                    }
                }
            });
        }

        @Override
        public void onFinished(final DefaultFinishEvent event, ParcelableObject extras) {
            if (listener instanceof NetworkCallback.FinishListener) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        ((NetworkCallback.FinishListener) listener).onFinished(event, context);
                    }
                });
            }
        }

        /** The app's listeners take no part in degrading. */
        @Override
        public boolean onDegrade(int errorCode, String host, String ip, int port) {
            return false;
        }

        private void deliver(Runnable callback) {
            if (handler != null) {
                handler.post(callback);
            } else {
                callback.run();
            }
        }
    }

    /** The service's ParcelableFuture as the Future the app holds; without one it is cancelled. */
    static class FutureWrapper implements Future<Response> {
        private final ParcelableFuture future;

        FutureWrapper(ParcelableFuture future) {
            this.future = future;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            try {
                return future != null && future.cancel(mayInterruptIfRunning);
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public boolean isCancelled() {
            try {
                return future == null || future.isCancelled();
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public boolean isDone() {
            try {
                return future == null || future.isDone();
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public Response get() throws ExecutionException {
            return get(WAIT_MS, TimeUnit.MILLISECONDS);
        }

        @Override
        public Response get(long timeout, TimeUnit unit) throws ExecutionException {
            try {
                return future != null ? future.get(unit.toMillis(timeout)) : null;
            } catch (RemoteException e) {
                throw new ExecutionException(e);
            }
        }
    }
}
