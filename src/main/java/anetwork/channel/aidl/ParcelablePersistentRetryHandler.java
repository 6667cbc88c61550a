/*
 * Binder interface with a single call, getRetryUrl, through which one process fetches a URL string
 * from another. Stub maps transaction code 1 to getRetryUrl and writes the no-exception header
 * followed by the string. Proxy sends code 1 with only the interface token, then reads the header
 * and the string in the same order. asInterface returns the local object when the binder lives in
 * this process and a Proxy otherwise.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelablePersistentRetryHandler extends IInterface {
    String getRetryUrl() throws RemoteException;

    /**
     * Subclasses implement getRetryUrl; the constructor registers the descriptor so same-process
     * lookups bypass the Proxy.
     */
    static abstract class Stub extends Binder
            implements ParcelablePersistentRetryHandler {
        public Stub() {
            attachInterface(this,
                    "anetwork.channel.aidl.ParcelablePersistentRetryHandler");
        }

        /**
         * Null binder gives null; a matching local interface is returned directly, anything else
         * is wrapped in a Proxy.
         */
        public static ParcelablePersistentRetryHandler asInterface(IBinder binder) {
            ParcelablePersistentRetryHandler handler;
            if (binder == null) {
                handler = null;
            } else {
                IInterface iin = binder
                        .queryLocalInterface("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
                if ((iin != null)
                        && ((iin instanceof ParcelablePersistentRetryHandler)))
                    handler = (ParcelablePersistentRetryHandler) iin;
                else
                    handler = new Proxy(binder);
            }
            return handler;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data,
                                  Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            // The order of cases does not change matching: default still runs only for unlisted
            // codes. Case 1 is last, so it needs no break.
            switch (code) {
                default:
                    handled = super.onTransact(code, data, reply, flags);
                    break;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
                    break;
                case 1:
                    data.enforceInterface("anetwork.channel.aidl.ParcelablePersistentRetryHandler");

                    String retryUrl = getRetryUrl();
                    // The header then the string must match Proxy's readException then readString.
                    reply.writeNoException();
                    reply.writeString(retryUrl);
            }
            return handled;
        }

        /**
         * Each call obtains two parcels and recycles them in finally, even if the transaction
         * fails.
         */
        static class Proxy implements ParcelablePersistentRetryHandler {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "anetwork.channel.aidl.ParcelablePersistentRetryHandler";
            }

            @Override
            public String getRetryUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ParcelablePersistentRetryHandler");
                    // Code 1 must match the Stub's case; flag 0 blocks until the reply arrives.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // Yields whatever string the remote wrote, including null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
