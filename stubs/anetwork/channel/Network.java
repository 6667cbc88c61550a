/*
 * Stand-in for the ANet network SDK's anetwork.channel.Network: sends a Request, on the calling
 * thread (syncSend) or in the background with the listener's callbacks (asyncSend). The
 * implementations are NetworkProxy's: HttpNetwork, DegradableNetwork.
 */
package anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

import unnamed.NetworkListener;

public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);
}
