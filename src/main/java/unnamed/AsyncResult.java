/*
 * Represents one spdy request as a Future whose completion is signalled by a single-count latch.
 * The latch is released when the request finishes, is cancelled, its session fails or its stream
 * closes. Each of these paths sets done, and retry reads done so that a finished or cancelled
 * request is not sent again. Both get methods always throw, so callers learn the outcome from
 * isDone, isCancelled and the latch. The request, listener, stream id and session come from the
 * inherited SpdyRequestHandler state.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;

public class AsyncResult extends SpdyRequestHandler implements Future<ResponseData> {
    /**
     * Starts at one, so the first countDown releases any waiters; further countDown calls from
     * later terminal callbacks leave it at zero and have no effect.
     */
    protected CountDownLatch latch = new CountDownLatch(1);
    //对外暴露，供请求异步取消
    protected volatile boolean cancelled = false;
    //对内使用，避免请求由于被取消而走重试流程
    protected volatile boolean done = false;

    public AsyncResult(RequestConfig requestConfig, RequestBody callbackHandler, RequestTracker listener) {
        this.request = requestConfig;
        this.listener = listener;
        this.responseListener = callbackHandler;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        TBSdkLog.d("ANet.AsyncResult", "[cancel]");
        // The request is only cancelled and its stream reset while it is still running; a second
        // cancel skips straight to the flag updates below.
        if (!done) {
            super.cancelRequest();
            // A stream id of zero is treated as no stream assigned yet, so there is nothing on the
            // wire to reset.
            if (streamId == 0) {
                TBSdkLog.d("ANet.AsyncResult", "还没有返回streamId,取消不了");
            } else {
                try {
                    // Holding sessionLock keeps the session from changing between the null check
                    // and the reset.
                    synchronized (sessionLock) {
                        if (session != null)
                            session.streamReset(streamId, SpdyStatusCode.SPDY_CANCEL);
                    }
                } catch (Throwable e) {
                    TBSdkLog.w("ANet.AsyncResult", "[sydy]: mSession.streamReset() exception while do cancel.", e);
                    // The reset failure is reported to UserTrack together with the request host,
                    // and cancellation still completes below.
                    Map<String, String> exceptionArgs = ExceptionStackUtil.getStackMap("[sydy]: mSession.streamReset() exception while do cancel.", e);
                    UserTrack.commit("Page_Net_Exception", 65114, 222, "", request.getHost(), exceptionArgs);

                }
            }

        }
        // These flags are set and the latch released on every call, even when the request had
        // already finished, and cancel always returns true.
        done = true; //cancel也标记为done
        cancelled = true; //cancel返回时才表示已取消
        latch.countDown();
        return true;
    }

    @Override
    public ResponseData get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
        throw new ExecutionException("NOT SUPPORT", null);
    }

    @Override
    public ResponseData get() throws ExecutionException {
        throw new ExecutionException("NOT SUPPORT", null);
    }

    @Override
    public void doFinish() {
        super.doFinish();
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("ANet.AsyncResult", "doFinish-time=" + (System.currentTimeMillis() - startTime));
        }
        done = true;
        latch.countDown();
    }

    @Override
    public void retry() {
        // Checking done here stops a cancelled or completed request from entering the retry flow.
        if (done) {
            TBSdkLog.i("ANet.AsyncResult", "task has done,no need retry");
        } else {
            super.retry();
            // The counter is bumped before the resend, so the first retry records 1, and the same
            // number is copied into the statistic data.
            request.setCurrentRetryTimes(request.getCurrentRetryTimes() + 1);
            SpdyEngine.sendSocket(request, this);
            if (listener.getStatisticData() != null) {
                listener.getStatisticData().retryTime = request.getCurrentRetryTimes();
            }
            TBSdkLog.i("ANet.AsyncResult", "重试当前请求:" + request.getCurrentRetryTimes());
        }
    }

    @Override
    public void onSessionFailed(int errorCode) {
        // Only the first terminal callback changes state; a later session failure or stream close
        // on a finished request is ignored.
        if (!done) {
            done = true;
            latch.countDown();
        }
    }

    @Override
    public void onStreamCloseCallback(SpdyStatusCode spdyStatusCode) {
        if (!done) {
            done = true;
            latch.countDown();
        }
    }

    @Override
    public void onDataReceiveSize(int reqIdentifier, int totalSize, int size, byte[] buffer) {

    }

    @Override
    public void onDataFinished() {

    }

    @Override
    public void onResponseCode(int statusCode, Map<String, List<String>> responses) {

    }
}
