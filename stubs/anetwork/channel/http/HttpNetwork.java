/*
 * Stand-in for the ANet network SDK's anetwork.channel.http.HttpNetwork: the network that sends
 * over plain HTTP (NetworkProxy type 0, as unnamed.DefaultNetworkProxy).
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.adapter.NetworkProxy;

public class HttpNetwork extends NetworkProxy {
    public HttpNetwork(Context context) {
        super(context, 0);
    }
}
