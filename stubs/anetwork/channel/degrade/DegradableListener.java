/*
 * Stand-in for the ANet network SDK's anetwork.channel.degrade.DegradableListener: a request's
 * listener wrapped so that DegradableNetworkDegate answers onDegrade itself. It passes on the
 * wrapped listener's callbacks (HttpRetryListener) and its state.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableNetworkListener;

public abstract class DegradableListener extends HttpRetryListener {

    public DegradableListener(ParcelableNetworkListener listener) {
        super(listener);
    }

    @Override
    public byte getListenerState() {
        try {
            return listener != null ? listener.getListenerState() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public abstract boolean onDegrade(int errorCode, String host, String ip, int port);
}
