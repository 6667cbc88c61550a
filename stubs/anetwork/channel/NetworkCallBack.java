/*
 * Stand-in for the ANet network SDK's callback interfaces under their own name: the ones the app
 * imports as unnamed.NetworkCallback, and ProgressListener, told of each chunk of the body as a
 * NetworkEvent.ProgressEvent.
 */
package anetwork.channel;

import unnamed.NetworkListener;

public interface NetworkCallBack extends unnamed.NetworkCallback {

    interface ProgressListener extends NetworkListener {
        void onDataReceived(NetworkEvent.ProgressEvent event, Object context);
    }
}
