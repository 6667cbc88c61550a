/*
 * Drives a request to completion by calling ConnectionHelper.connect in a loop until no redirect
 * or retry is needed, then sends the finish event and builds the NetworkResponse. The redirect and
 * retry counters live on the shared request object between attempts. call runs the same
 * synchronous path, so the task can be submitted to an executor.
 */
package unnamed;

import android.os.Handler;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import java.util.concurrent.Callable;

import mtopsdk.common.util.TBSdkLog;

/**
 * Create to handle http request task
 *
 */
public class HttpTask extends RequestSession implements Callable<ResponseData> {

    public HttpTask(RequestConfig requestConfig, ParcelableObject parcelableObject, Handler callbackHandler, ParcelableNetworkListener listener) {
        super(requestConfig, parcelableObject, callbackHandler, listener);

    }

    /**
     * sync process
     */
    public NetworkResponse sync() {
        HttpResult result = null;
        boolean needRedirect = false, needRetry = false;
        do {
            needRedirect = false;
            needRetry = false;
            // A redirect counts only while the current count is below getMaxRedirectTime. A forced
            // retry after an IP-mode 500 bypasses the retry counter, but connect has already
            // cleared IP mode, so the next pass uses the hostname.
            result = ConnectionHelper.connect(request, callbackHandler, tracker);
            if (request.getFollowRedirects() && result.isNeedRedirect() &&
                    request.getCurrentRedirectTimes() < request.getMaxRedirectTime()) {
                needRedirect = true;
                request.setCurrentRedirectTimes(request.getCurrentRedirectTimes() + 1);
            }

            // A retry is considered only when no redirect is pending. The statistics retry count
            // is refreshed even when request.isNeedRetry refuses another attempt.
            if (!needRedirect && result.getNeedRetry()) {
                if (request.isNeedRetry()) {
                    needRetry = true;
                    request.setCurrentRetryTimes(request.getCurrentRetryTimes() + 1);
                }
                if (tracker.getStatisticData() != null) {
                    tracker.getStatisticData().retryTime = request.getCurrentRetryTimes();
                }
            }

            if (result.isForceRetry()) {
                TBSdkLog.i("ANet.HttpTask", "ip请求异常，自动降级到域名重试");
                needRetry = true;
            }
        } while (needRedirect || needRetry);
        // An interrupted thread overrides the final code with -5. The finish event then goes to
        // the tracker before the callback handler.
        if (Thread.currentThread().isInterrupted()) {
            result.setHttpCode(-5);
        }
        DefaultFinishEvent finish = new DefaultFinishEvent(result.getHttpCode(), tracker.getStatisticData());
        tracker.onFinish(finish);
        callbackHandler.onFinish(finish);
        NetworkResponse response = new NetworkResponse(result.getHttpCode(), result.getOut(), result.getHeader());
        response.setStatisticData(tracker.getStatisticData());
        return response;
    }

    @Override
    public ResponseData call() {
        return this.sync();
    }
}
