package unnamed;

import anetwork.channel.NetworkCallBack;

/**
 * Combines the network library's finish, progress and response-code callbacks with
 * RequestListener, so one object can be passed to asyncSend.
 */
public interface NetworkRequestListener extends NetworkCallBack.FinishListener, NetworkCallBack.ProgressListener,
		NetworkCallBack.ResponseCodeListener, RequestListener {
}
