/*
 * Stand-in for the remote-business SDK's com.taobao.tao.remotebusiness.IRemoteBaseListener: the
 * results of a RemoteBusiness call, called on the main thread. requestType is the number the
 * caller passed to startRequest.
 */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends MtopListener {

    void onSuccess(int requestType, MtopResponse response, BaseOutDo outputDo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);

    /** Network failures, the gateway's FAIL_SYS codes and invalid sessions. */
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
