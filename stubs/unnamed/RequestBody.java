/*
 * Stand-in for the network SDK's dispatcher of one request's callbacks to its listener (through
 * the handler when one is given): response code and headers, each body chunk, the finish, and
 * the question whether to degrade a failed SPDY request (false without a listener).
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class RequestBody {
    private final ParcelableNetworkListener listener;
    private final Handler handler;
    private final ParcelableObject extras;

    public RequestBody(ParcelableNetworkListener listener, Handler handler, ParcelableObject extras) {
        this.listener = listener;
        this.handler = handler;
        this.extras = extras;
    }

    public void onResponseCode(final int code, final Map<String, List<String>> headers) {
        deliver(new Call() {
            @Override
            public void run() throws RemoteException {
                listener.onResponseCode(code, new ParcelableHeader(headers), extras);
            }
        });
    }

    public void onDataReceiveSize(final int index, final int size, final int total, final byte[] data) {
        deliver(new Call() {
            @Override
            public void run() throws RemoteException {
                listener.onDataReceived(new DefaultProgressEvent(index, size, total, data), extras);
            }
        });
    }

    public void onFinish(final DefaultFinishEvent event) {
        deliver(new Call() {
            @Override
            public void run() throws RemoteException {
                listener.onFinished(event, extras);
            }
        });
    }

    public boolean onDegrade(int errorCode, String host, String ip, int port) {
        try {
            return listener != null && listener.onDegrade(errorCode, host, ip, port);
        } catch (RemoteException e) {
            return false;
        }
    }

    private interface Call {
        void run() throws RemoteException;
    }

    private void deliver(final Call call) {
        if (listener == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (RemoteException e) {
                    TBSdkLog.w("ANet.RequestBody", "listener callback failed", e);
                }
            }
        };
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
