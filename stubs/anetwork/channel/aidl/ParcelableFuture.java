/*
 * Stand-in for the ANet network SDK's AIDL interface anetwork.channel.aidl.ParcelableFuture: the
 * pending result of a request sent to the network service. The service runs in this process, so
 * Stub is the object itself (no transactions).
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableFuture extends IInterface {
    boolean cancel(boolean mayInterruptIfRunning) throws RemoteException;

    boolean isCancelled() throws RemoteException;

    boolean isDone() throws RemoteException;

    /** Waits at most timeoutInMs; null when no response came. */
    NetworkResponse get(long timeoutInMs) throws RemoteException;

    abstract class Stub extends Binder implements ParcelableFuture {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
