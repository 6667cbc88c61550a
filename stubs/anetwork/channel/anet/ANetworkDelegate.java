/*
 * Stand-in for the ANet network SDK's anetwork.channel.anet.ANetworkDelegate: the network
 * service's SPDY side. Each request runs as a NetworkCall through SpdyEngine (org.android.spdy's
 * stand-in does the exchange over HttpURLConnection). The persistent link (the push channel the
 * SDK would keep over SPDY) is not opened: its hooks do nothing.
 */
package anetwork.channel.anet;

import android.content.Context;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;

import unnamed.NetworkCall;
import unnamed.RequestConfig;

public class ANetworkDelegate extends RemoteNetwork.Stub {

    public ANetworkDelegate(Context context) {
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        return (NetworkResponse) new NetworkCall(new RequestConfig(request), null, null, null).sync();
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        return new NetworkCall(new RequestConfig(request), null, null, listener).async();
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) {
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String channelName) {
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) {
    }
}
