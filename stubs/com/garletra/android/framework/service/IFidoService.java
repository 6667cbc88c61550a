/*
 * Stand-in for the maker's FIDO service, written for this app: its interface, which takes a
 * command (a list whose first entry is the request) and adds the answer to it. No FIDO service is
 * rebuilt; only an in-process binder would be found by asInterface.
 */
package com.garletra.android.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IFidoService extends IInterface {

    int processXmlCommand(List<String> command) throws RemoteException;

    abstract class Stub extends Binder implements IFidoService {
        private static final String DESCRIPTOR = "com.garletra.android.framework.service.IFidoService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFidoService asInterface(IBinder binder) {
            return binder == null ? null : (IFidoService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
