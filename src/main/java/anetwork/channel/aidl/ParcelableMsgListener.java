/*
 * Binder interface that lets one process deliver string messages to a listener in another and ask
 * it whether a given listener is the same one. Stub is the receiving side: onTransact turns code 1
 * into onMsg and code 2 into equalListener, replying with an int flag. Proxy is the calling side:
 * it writes the interface token and arguments, transacts with the same code, then reads the
 * exception header and any result. asInterface chooses between the local object and a Proxy, so
 * both sides must agree on codes and the descriptor string.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableMsgListener extends IInterface {
    boolean equalListener(ParcelableMsgListener listener)
            throws RemoteException;

    void onMsg(String msg) throws RemoteException;

    /**
     * Subclasses implement onMsg and equalListener. attachInterface registers this object under
     * the descriptor, so a same-process queryLocalInterface finds it directly.
     */
    static abstract class Stub extends Binder implements ParcelableMsgListener {
        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ParcelableMsgListener");
        }

        /**
         * Null binder gives null. A binder local to this process is returned as itself, so calls
         * skip marshalling. Any other binder is wrapped in a Proxy that turns each call into a
         * transaction.
         */
        public static ParcelableMsgListener asInterface(IBinder binder) {
            ParcelableMsgListener listener;
            if (binder == null) {
                listener = null;
            } else {
                IInterface iin = binder
                        .queryLocalInterface("anetwork.channel.aidl.ParcelableMsgListener");
                if ((iin != null)
                        && ((iin instanceof ParcelableMsgListener)))
                    listener = (ParcelableMsgListener) iin;
                else
                    listener = new Proxy(binder);
            }
            return listener;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data,
                                  Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose leading token differs from this
                    // descriptor, which Proxy always writes first.
                    data.enforceInterface("anetwork.channel.aidl.ParcelableMsgListener");
                    String msg = data.readString();
                    onMsg(msg);
                    // The no-exception header must come before any result, since Proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableMsgListener");
                    // The argument travels as a binder and is rebuilt with asInterface, so the
                    // implementation gets the local object, a Proxy, or null.
                    boolean equal = equalListener(asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Booleans cross as an int; Proxy treats any non-zero value as true.
                    reply.writeInt(equal ? 1 : 0);
                    break;
                // Descriptor queries are answered without enforceInterface, as the caller may not
                // know the interface yet.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelableMsgListener");
                    break;
                // Unknown codes fall to Binder's default handling, whose return becomes the
                // result.
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }
            return handled;
        }

        /**
         * Every call obtains two parcels and recycles them in finally, even when transact or
         * readException throws.
         */
        static class Proxy implements ParcelableMsgListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean equalListener(ParcelableMsgListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean equal = false;
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ParcelableMsgListener");
                    // A null listener is sent as a null binder, which asInterface on the Stub side
                    // turns back into null.
                    IBinder binder = null;
                    if (listener != null)
                        binder = listener.asBinder();
                    data.writeStrongBinder(binder);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    this.mRemote.transact(2, data, reply, 0);
                    // Rethrows an exception the remote side recorded in the reply before the
                    // result is read.
                    reply.readException();
                    if (reply.readInt() != 0)
                        equal = true;
                    return equal;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "anetwork.channel.aidl.ParcelableMsgListener";
            }

            @Override
            public void onMsg(String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ParcelableMsgListener");
                    data.writeString(msg);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
