/*
 * Stand-in for the ANet network SDK's AIDL interface anetwork.channel.aidl.RemoteNetwork: the
 * network service's sends and its persistent-link hooks. The service runs in this process, so
 * Stub is the object itself (HttpNetworkDelegate, ANetworkDelegate, DegradableNetworkDegate).
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteNetwork extends IInterface {
    NetworkResponse syncSend(ParcelableRequest request) throws RemoteException;

    ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException;

    void initPersistentRequest(ParcelableRequest request) throws RemoteException;

    void registerPersistentLinkListener(ParcelableMsgListener listener, String channelName) throws RemoteException;

    void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException;

    abstract class Stub extends Binder implements RemoteNetwork {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
