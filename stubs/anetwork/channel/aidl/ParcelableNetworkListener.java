/*
 * Stand-in for the ANet network SDK's AIDL interface anetwork.channel.aidl.ParcelableNetworkListener:
 * a request's listener as the network service calls it (response code, body chunks, finish) and
 * asks it whether to degrade a failed SPDY request to HTTP. getListenerState's bits tell which
 * callbacks it wants (1 finish, 2 progress, 4 response code). The service runs in this process, so
 * Stub is the object itself.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableNetworkListener extends IInterface {
    byte getListenerState() throws RemoteException;

    boolean onResponseCode(int httpCode, ParcelableHeader headers, ParcelableObject context) throws RemoteException;

    void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException;

    void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException;

    boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException;

    abstract class Stub extends Binder implements ParcelableNetworkListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
