/*
 * Network proxy that passes the context and a fixed second argument of 0 to its parent.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.adapter.NetworkProxy;

public class DefaultNetworkProxy extends NetworkProxy {

    public DefaultNetworkProxy(Context context) {
        super(context, 0);
    }
}
