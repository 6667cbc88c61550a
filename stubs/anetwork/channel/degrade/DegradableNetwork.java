/*
 * Stand-in for the ANet network SDK's anetwork.channel.degrade.DegradableNetwork: the network that
 * sends over SPDY and falls back to HTTP (NetworkProxy's degradable type, DegradableNetworkDegate).
 */
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.aidl.adapter.NetworkProxy;

public class DegradableNetwork extends NetworkProxy {
    public DegradableNetwork(Context context) {
        super(context, 2);
    }
}
