/*
 * Stand-in for the ANet network SDK's anetwork.channel.http.HttpNetworkDelegate: the network
 * service's HTTP side. Each request runs as an HttpTask (ConnectionHelper on HttpURLConnection),
 * on the calling thread for syncSend and on the network SDK's pool for asyncSend. It keeps no
 * persistent link.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;

import unnamed.HttpTask;
import unnamed.RequestConfig;
import unnamed.ThreadPools;

public class HttpNetworkDelegate extends RemoteNetwork.Stub {

    public HttpNetworkDelegate(Context context) {
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        return new HttpTask(new RequestConfig(request), null, null, null).sync();
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        HttpTask task = new HttpTask(new RequestConfig(request), null, null, listener);
        return new ParcelableFutureResponse(ThreadPools.getDefaulThreadPoolExecutor().submit(task));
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
