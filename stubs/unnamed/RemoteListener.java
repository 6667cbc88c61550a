/*
 * Stand-in for the remote-business SDK's com.taobao.tao.remotebusiness.IRemoteListener, under the
 * name the app's MTOP bridge (unnamed.MtopBridgeHandler) uses: a listener with onSuccess and
 * onError only. As in the SDK, a system error (network, FAIL_SYS codes, invalid session) reaches
 * it as onError.
 */
package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.MtopResponse;

public interface RemoteListener extends IRemoteBaseListener {

    @Override
    default void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        onError(requestType, response, requestContext);
    }
}
