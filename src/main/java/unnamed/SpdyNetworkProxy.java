/*
 * Network proxy over a context, passing the fixed value 1 to its parent.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.adapter.NetworkProxy;

public class SpdyNetworkProxy extends NetworkProxy {
    public SpdyNetworkProxy(Context context) {
        super(context, 1);
    }
}
