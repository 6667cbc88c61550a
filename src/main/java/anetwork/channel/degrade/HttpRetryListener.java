/*
 * Forwards data, finish and response-code callbacks to a wrapped listener, dropping them when that
 * listener is null; onResponseCode then returns false. onDegrade always returns false, so a
 * request sent with this listener is not degraded again through it, and getListenerState always
 * reports 0. The degrade code subclasses it to record a successful retry before forwarding.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

public class HttpRetryListener extends ParcelableNetworkListener.Stub {
    ParcelableNetworkListener listener = null;
    
    @Override
    public byte getListenerState() {
        return 0;
    }
    
    @Override
    public boolean onDegrade(int errorCode, String strTargetHost, String ip, int port) {
        return false;// never degrade
    }

    public HttpRetryListener(ParcelableNetworkListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject cb) throws RemoteException {
        if(listener != null){
            listener.onDataReceived(event, cb);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject cb) throws RemoteException {
        if(listener != null){
            listener.onFinished(event, cb);
        }
    }

    @Override
    public boolean onResponseCode(int httpCode, ParcelableHeader headers, ParcelableObject respCb) throws RemoteException {
        // A subclass that overrides this should call super so that the wrapped listener still
        // receives the response code.
        return listener != null ? listener.onResponseCode(httpCode, headers, respCb) : false;
    }
}
