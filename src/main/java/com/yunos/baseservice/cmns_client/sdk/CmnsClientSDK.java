/*
 * Binder IPC interface with two calls, isConnected and getDeviceToken, in the standard AIDL form.
 * Stub is the service side: it decodes transaction codes 1 and 2, checks the interface token,
 * calls the implementation and writes the result. Proxy is the client side: it writes the same
 * token and code, calls transact and reads back the reply. Both ends must agree on the descriptor
 * string and on the codes.
 */
package com.yunos.baseservice.cmns_client.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CmnsClientSDK extends IInterface {
    boolean isConnected() throws RemoteException;

    String getDeviceToken() throws RemoteException;

    public static abstract class Stub extends Binder implements CmnsClientSDK {

        public Stub() {
            this.attachInterface(this, "com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
        }

        /**
         * Returns the local object when the binder lives in this process, which avoids
         * marshalling; otherwise it wraps the binder in a Proxy. A null binder yields null.
         */
        public static CmnsClientSDK asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                return (CmnsClientSDK) (iin != null && iin instanceof CmnsClientSDK ? (CmnsClientSDK) iin : new CmnsClientSDK.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects any call whose interface token does not match the descriptor, so a
                    // caller of a different interface cannot reach this method.
                    data.enforceInterface("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the proxy treats any
                    // non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                    String _result_1 = this.getDeviceToken();
                    reply.writeNoException();
                    reply.writeString(_result_1);
                    return true;
                // Answers the framework's query for the interface descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements CmnsClientSDK {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK";
            }

            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the service wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    // Parcels come from a pool, so both are recycled even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getDeviceToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
