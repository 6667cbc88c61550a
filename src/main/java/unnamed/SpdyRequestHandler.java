/*
 * Base callback handler for one SPDY request. It receives session and stream events from the SPDY
 * library, updates response state, and forwards progress to listener for tracking and to
 * responseListener for data before calling the abstract hooks that subclasses implement. Response
 * headers set statusCode, bodyLength and the gzip flag. Data chunks are passed on as they arrive,
 * or, when gzip is set, collected and uncompressed at the final chunk. Stream close, session
 * failure and timeout choose between degrade, retry and finish from per-code strategies and the
 * request's retry count. notifyFinish uses finished under finishLock so the finish event is sent
 * at most once. start must run to arm the 20-second timeout.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStatusCode;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

public abstract class SpdyRequestHandler implements SslCertificateCallback, SessionCallback, Spdycb {
    /**
     * Set by the engine after submission and cleared to null under sessionLock by clearSession.
     */
    protected SpdySession session;

    protected RequestConfig request;
    protected RequestTracker listener;
    /**
     * Set to null by notifyFinish; every later use in this class sits behind a !finished check.
     */
    protected RequestBody responseListener;

    protected long streamId = 0;
    /**
     * -1 until headers are parsed; resetState sets it to 0.
     */
    protected int bodyLength = -1;
    /**
     * Counts delivered chunks, so the callbacks see 1, 2, 3 and so on.
     */
    private int chunkIndex;
    private boolean gzipEncoded = false;
    private ByteArrayOutputStream gzipBuffer;

    protected Object finishLock = new Object();
    private volatile Boolean finished = false;
    /**
     * -1 until response headers supply a code.
     */
    protected int statusCode = -1;
    /**
     * Set by SpdyEngine just before the session lookup.
     */
    public long startTime = 0;

    /** 清空session时使用的锁 */
    public Object sessionLock = new Object();
    /**
     * Fires handleTimeout through TimeoutRunnable unless cancelled first.
     */
    public CancelableTask timeoutTimer = new CancelableTask(new TimeoutRunnable(this));

    @Override
    public synchronized void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo superviseConnectInfo) {
        TBSdkLog.i("ANet.ACallback", "[spdySessionConnectCB]");

        // Connect time is reported to the listener only when supervise info is present; the log
        // shows the time since startTime.
        long sessionConnectTime = System.currentTimeMillis();
        if (superviseConnectInfo != null) {
            listener.onSessionConnected(superviseConnectInfo.connectTime);
            listener.onConnected();
        }
        if (TBSdkLog.isPrintLog()) {
            long endCallbackTime = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder(100);
            builder.append("[spdySessionConnectCB]-").append("time=").append((sessionConnectTime - startTime)).append(";    doCallbackTime=").append((endCallbackTime - sessionConnectTime)).append(";    ");

            if (superviseConnectInfo != null) {
                builder.append("connect_time=").append(superviseConnectInfo.connectTime).append(";");
            }
            builder.append("session=").append(session);
            TBSdkLog.d("ANet.ACallback", builder.toString());
        }
    }

    @Override
    public synchronized void spdyPingRecvCallback(SpdySession session, long pingId, Object userData) {
        TBSdkLog.d("ANet.ACallback", "[spdyPingRecvCallback]");
    }

    private void reportSessionError(int error, String host, String ip, String port) {
        Map<String, String> report = new HashMap<String, String>();
        report.put("errorMsg", "spdy session failed error.");
        report.put("ip", ip);
        report.put("port", port);
        report.put("isIPProxy", NetworkStatusMonitor.IsProxy() ? "1" : "0");
        report.put("nettype", NetworkStatusMonitor.getNetType());
        UserTrack.commit("Page_Net_Exception", 65114, error, "", host, report);
    }

    /**
     * spdy session某种错误的回调函数
     */
    @Override
    public synchronized void spdySessionFailedError(SpdySession session, int error, Object userData) {
        TBSdkLog.d("ANet.ACallback", "[spdySessionFailedError] ERROR:" + error);
        // The session is cleared and the timer cancelled even when the request has already
        // finished.
        clearSession();
        timeoutTimer.cancel();
        reportSessionError(error, request.getHost(), request.getHostIp(), request.getPort());
        if (!finished) {
            listener.onSessionClosed("" + error);
            statusCode = -11;
            // With no network the request finishes at once with -11, and retry and degrade are
            // skipped.
            if (NetworkStatusMonitor.getStatus() == NetworkStatusMonitor.NetworkStatus.NO) {
                onSessionFailed(error);
                notifyFinish(statusCode);
            } else {
                RetryStrategy strategy = getErrorRetryStrategy(error);
                // The count goes down before isNeedRetry is checked, so the checks below see the
                // reduced count.
                request.countDownRetryTime();

                // Degrade when the strategy is degrade, or is retry with no retries left, and the
                // consumer accepts. finished is set so no finish event follows. For example, -2001
                // on a first attempt yields retry, and with no retries left it tries to degrade.
                if ((strategy == RetryStrategy.degrade || (strategy == RetryStrategy.retry && (!request.isNeedRetry())))
                        && responseListener.onDegrade(error, request.getHost(), request.getHostIp(), request.getIntPort())) {
                    finished = true;
                    listener.onDegrade(error);
                } else if ((strategy == RetryStrategy.degrade || strategy == RetryStrategy.retry) && request.isNeedRetry()) {
                    retry(); // 重试
                } else {
                    onSessionFailed(error);

                    // -2035 maps to -13 and -2005 to -5; any other error keeps -11.
                    if (error == -2035) {
                        statusCode = -13;
                    } else if (error == -2005) {
                        statusCode = -5;
                    }

                    notifyFinish(statusCode);
                }
            }
        }
    }

    @Override
    public void onSessionCallback(SessionEvent event) {
        // Unpacks a dispatched session event by its type; a null event or an unmatched type is
        // ignored.
        TBSdkLog.d("ANet.ACallback", "[onSessionCallback]");

        if (event != null) {
            if (event.type == SessionEvent.EventType.SPDYPINGRECVCALLBACK) {
                spdyPingRecvCallback(event.session, event.pingId, event.userData);
            } else if (event.type == SessionEvent.EventType.SPDYSESSIONCONNECTCB) {
                spdySessionConnectCB(event.session, event.connectInfo);
            } else if (event.type == SessionEvent.EventType.SPDYSESSIONFAILEDERROR) {
                spdySessionFailedError(event.session, event.errorCode, event.userData);
            }
        }
    }

    @Override
    public synchronized void spdyDataSendCallback(SpdySession spdySession, boolean fin, long streamId, int length, Object userData) {
        if (!finished) {
            listener.onPosted(); // spdyDataSendCallback 通知数据已经开始发送
        }
    }

    @Override
    public synchronized void spdyOnStreamResponse(SpdySession spdySession, long streamId, Map<String, List<String>> headers, Object userData) {
        TBSdkLog.i("ANet.ACallback", "spdyOnStreamResponse headers：" + headers);

        // Cancelling here means the timeout covers only the wait for the first response headers.
        timeoutTimer.cancel();

        if (!finished) {
            statusCode = ResponseHelper.parseStatusCode(headers);
            bodyLength = ResponseHelper.parseBodyLength(headers);
            gzipEncoded = ResponseHelper.parseContentEncoding(headers);

            this.streamId = streamId;

            // Cookies are stored against the original URL text, not the IP URL.
            ConnectionHelper.storeCookies("" + request.getOrigUrl(), headers);// 保存cookies

            // The listener is told first, then the consumer, then the subclass hook.
            listener.onResponseCode(statusCode, headers);
            responseListener.onResponseCode(statusCode, headers);

            onResponseCode(statusCode, headers);
        }
    }

    private void closeBuffer() {
        // Only the gzip buffer is closed; nulling it makes repeated calls harmless.
        if (gzipBuffer != null) {
            try {
                gzipBuffer.close();
            } catch (Throwable e) {
                TBSdkLog.w("ANet.ACallback", "tmpStream.close() error.", e);
            }
            gzipBuffer = null;
        }
    }

    /**
     * data返回，多次回调
     */
    @Override
    public synchronized void spdyDataChunkRecvCB(SpdySession spdySession, boolean isFinish, long streamId, byte[] dataBuffer, int len, Object userData) {
        if (TBSdkLog.isPrintLog()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("[spdyDataChunkRecvCB] : streamId=").append(streamId).append(";len=").append(len).append(";fin=").append(isFinish).append(";bGzip=").append(gzipEncoded).append(";index=").append(chunkIndex).append(";").append(System.getProperty("line.separator"));
            if (dataBuffer != null) {
                buffer.append("data=").append(new String(dataBuffer));
            } else {
                buffer.append("data=null");
            }
            TBSdkLog.i("ANet.ACallback", buffer.toString());
        }

        if (!finished) {
            // For gzip responses the buffer exists after the first chunk, so the first-data notice
            // still fires only once even though chunkIndex stays 0 until the end.
            if (chunkIndex == 0 && gzipBuffer == null) {
                listener.onDataFirstReceiveed();
            }

            // Gzip chunks are buffered and nothing is delivered until isFinish; then the whole
            // body goes out once with index 1.
            if (gzipEncoded) { // gzip 解压
                if (gzipBuffer == null) {
                    gzipBuffer = new ByteArrayOutputStream();
                }

                try {
                    gzipBuffer.write(dataBuffer);
                } catch (IOException e) {
                    TBSdkLog.w("ANet.ACallback", "tmpStream.write(out) error.", e);
                } catch (Throwable e) {
                    TBSdkLog.w("ANet.ACallback", "tmpStream.write(out) error.", e);
                }

                if (isFinish) {
                    try {
                        gzipBuffer.flush();
                        byte[] gzipData = gzipBuffer.toByteArray();
                        byte[] unGzipData = ResponseHelper.unGZip(gzipData);

                        // len becomes the uncompressed size, e.g. 40 compressed bytes that expand
                        // to 120 are delivered with len 120.
                        dataBuffer = unGzipData;

                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.d("ANet.ACallback", "before:gzip:" + (gzipData == null ? "" : new String(gzipData)));
                            TBSdkLog.d("ANet.ACallback", "after:gzip:" + (unGzipData == null ? "" : new String(unGzipData)));
                        }
                    } catch (IOException e) {
                        TBSdkLog.w("ANet.ACallback", "tmpStream.flush() error.", e);
                        // On failure the chunk is still delivered, with null data and length 0.
                        dataBuffer = null;
                        len = 0;
                    } catch (Throwable e) {
                        TBSdkLog.w("ANet.ACallback", "tmpStream.flush() error.", e);
                        dataBuffer = null;
                        len = 0;
                    } finally {
                        closeBuffer();
                    }
                    if (dataBuffer != null) {
                        len = dataBuffer.length; // 更新长度
                    }

                    chunkIndex++;
                    responseListener.onDataReceiveSize(chunkIndex, len, bodyLength, dataBuffer);
                    onDataReceiveSize(chunkIndex, len, bodyLength, dataBuffer);
                }
            } else {
                // Uncompressed chunks are delivered as they arrive, with the length the library
                // reported.
                chunkIndex++;
                responseListener.onDataReceiveSize(chunkIndex, len, bodyLength, dataBuffer);
                onDataReceiveSize(chunkIndex, len, bodyLength, dataBuffer);
            }
        }
    }

    @Override
    public void spdyRequestRecvCallback(SpdySession spdySession, long streamId, Object userData) {

    }

    @Override
    public synchronized void spdyDataRecvCallback(SpdySession spdySession, boolean isFinish, long streamId, int i, Object userData) {
        if (!finished) {
            TBSdkLog.i("ANet.ACallback", "[spdyDataRecvCallback] fin:" + isFinish);
            // Only the final data notice counts; it reports the bodyLength parsed from the
            // headers.
            if (isFinish) {
                listener.onDataFinished(bodyLength);
                onDataFinished();
            }
        }
    }

    /**
     * 流关闭
     */
    @Override
    public synchronized void spdyStreamCloseCallback(SpdySession spdySession, long streamId, SpdyStatusCode accsStatus, Object userData, SuperviseData superviseData) {
        TBSdkLog.d("ANet.ACallback", "[spdyStreamCloseCallback]: streamId=" + streamId + ";session=" + spdySession + " bFinish:" + this.finished + "spdystatus:" + accsStatus);

        // Statistics are forwarded even when the request has already finished.
        listener.onStaticsDataReceived(superviseData);// SuperviseData transfer

        timeoutTimer.cancel();

        if (!finished) {
            listener.onStreamClosed(accsStatus);

            // The strategy lookup may also set statusCode to -5 for a cancelled request.
            RetryStrategy retry = getSpdyStatusStrategy(accsStatus);
            request.countDownRetryTime();

            // Degrade is attempted with code -9, under the same degrade-or-exhausted rule as
            // session failures.
            if ((retry == RetryStrategy.degrade || (retry == RetryStrategy.retry && (!request.isNeedRetry())))
                    && responseListener.onDegrade(-9, request.getHost(), request.getHostIp(), request.getIntPort())) {
                TBSdkLog.i("ANet.ACallback", "(要降级的||不能重试的)&&能降成功的，降级");
                finished = true;
                listener.onDegrade(-9);// 错误码是-9则走切换方面降级
            } else if ((retry == RetryStrategy.degrade || retry == RetryStrategy.retry) && request.isNeedRetry()) {
                TBSdkLog.i("ANet.ACallback", "(降级不成功||需要重试的)&&没超过重试次数，重试");
                retry(); // 重试
            } else {
                TBSdkLog.i("ANet.ACallback", "其他，发送结束消息");
                // A cancel gives -5 and any other non-OK code gives -9; SPDY_OK keeps the status
                // from the headers.
                if (accsStatus == SpdyStatusCode.SPDY_STREAM_REQUESTCANCELLED) {
                    statusCode = -5;
                } else if (accsStatus != SpdyStatusCode.SPDY_OK) {
                    statusCode = -9;
                }
                // The subclass hook runs before the finish event, and the session is cleared after
                // it.
                onStreamCloseCallback(accsStatus);
                notifyFinish(statusCode);
                clearSession();
            } // 发送结束消息
        }
    }

    private RetryStrategy getSpdyStatusStrategy(SpdyStatusCode spdyStatusCode) {
        // Defaults to finish. SPDY_OK and a request cancel both finish, the cancel with -5. The
        // listed transient codes retry on the first attempt and degrade once a retry has happened.
        // Any other code, or null, degrades.
        RetryStrategy strategy = RetryStrategy.finsh;
        if (spdyStatusCode != null) {
            switch (spdyStatusCode) {
                case SPDY_OK:
                    break;
                case SPDY_STREAM_REQUESTCANCELLED:
                    statusCode = -5;
                    break;
                case SPDY_CANCEL:
                case SPDY_FLOW_CONTROL_ERROR:
                case SPDY_FRAME_TOO_LARGE:
                case SPDY_INTERNAL_ERROR:
                case SPDY_INVALID_STREAM:
                case SPDY_REFUSED_STREAM:
                case SPDY_STREAM_ALREADY_CLOSED:
                case SPDY_STREAM_IN_USE:
                case SPDY_STREAM_TIMEOUT:
                    if (request.getCurrentRetryTimes() > 0) {
                        strategy = RetryStrategy.degrade;
                    } else {
                        strategy = RetryStrategy.retry;
                    }
                    break;
                default:
                    strategy = RetryStrategy.degrade;
                    break;
            }
        } else {
            strategy = RetryStrategy.degrade;
        }

        TBSdkLog.i("ANet.ACallback", "[parseSpdyStatusCode] ret:" + strategy);
        return strategy;
    }

    private RetryStrategy getErrorRetryStrategy(int errorCode) {
        // Every branch assigns retry or degrade, so session errors never get finish here. The
        // first group retries once and then degrades; all other codes degrade.
        RetryStrategy result = RetryStrategy.finsh;
        switch (errorCode) {
            case -2050:
            case -2035:
            case -2022:
            case -2021:
            case -2020:
            case -2019:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2013:
            case -2012:
            case -2011:
            case -2010:
            case -2002:
            case -2001:
                if (request.getCurrentRetryTimes() > 0) {// 重试一次
                    result = RetryStrategy.degrade;
                } else {
                    result = RetryStrategy.retry;
                }
                break;
            case -2031:
            case -2030:
            case -2004:
            case -2003:
                result = RetryStrategy.degrade;
                break;
            default:
                result = RetryStrategy.degrade;
                break;
        }
        return result;
    }

    public void setSession(SpdySession session) {
        this.session = session;
    }

    public SpdySession getSession() {
        return session;
    }

    /**
     * Clears per-response state and stops the timer without re-arming it.
     */
    public void retry() {
        resetState();
    }

    /**
     * Finishes with whatever statusCode holds at that moment.
     */
    public synchronized void doFinish() {
        TBSdkLog.d("ANet.ACallback", "[doFinish]");
        notifyFinish(statusCode);
    }

    protected synchronized void cancelRequest() {
        // Sends -5, unless the request has already finished.
        this.notifyFinish(-5);
    }

    enum RetryStrategy {
        finsh, degrade, retry
    }

    /**
     * The timer is cancelled by response headers, stream close, session failure or resetState, and
     * handleTimeout runs only if none of these happens within 20 seconds.
     */
    public void start() {
        listener.onStarted();
        TaskScheduler.sendTaskDelayed(timeoutTimer, 20 * 1000L);
    }

    private void notifyFinish(int errorCode) {
        TBSdkLog.d("ANet.ACallback", "[sendOnFinishCallback] bFinish:" + finished);
        // The gzip buffer is closed outside the lock.
        closeBuffer();
        synchronized (finishLock) {
            // The event is built only on the first call. Every call still sets finished and drops
            // responseListener, so a second call sends nothing.
            if (!finished) {
                DefaultFinishEvent event = new DefaultFinishEvent(errorCode, listener.getStatisticData());
                listener.onFinish(event);
                responseListener.onFinish(event);
                TBSdkLog.d("ANet.ACallback", "[sendOnFinishCallback] " + event);
            }
            finished = true;
            responseListener = null;
        }
    }

    private void resetState() {
        streamId = 0;
        // Resets to 0 rather than -1, and statusCode is left as it was.
        bodyLength = 0;
        chunkIndex = 0;
        gzipEncoded = false;
        gzipBuffer = null;

        timeoutTimer.cancel();
    }

    /**
     * Runs on the scheduler thread through TimeoutRunnable and is synchronized like the callbacks.
     * When the network is up, listener.onDegrade(-10) is called whether or not responseListener
     * accepted the degrade.
     */
    final synchronized void handleTimeout() {
        TBSdkLog.d("ANet.ACallback", "[onTimeOutException]");
        // Reported to the listener even when the request has already finished.
        listener.onTimeoutException("20S");

        closeBuffer();
        if (!finished) {
            // With no network the request finishes with -10 and no degrade is attempted.
            if (NetworkStatusMonitor.getStatus() == NetworkStatusMonitor.NetworkStatus.NO) {
                statusCode = -10;
                doFinish();
            } else {
                // If the consumer refuses the degrade, the request finishes with -10; if it
                // accepts, it is marked finished with no finish event.
                if (!((responseListener.onDegrade(-10, request.getHost(), request.getHostIp(), request.getIntPort())))) {
                    statusCode = -10;
                    doFinish();
                } else {
                    finished = true;
                }
                listener.onDegrade(-10); // 错误码是-10则走切换方面降级
            }
        } else {
            TBSdkLog.i("ANet.ACallback", "请求已经完成");
        }
    }

    /**
     * Uses sessionLock rather than the instance lock, so the session can be cleared without
     * holding this object's monitor.
     */
    private void clearSession() {
        synchronized (sessionLock) {
            session = null;
        }
    }

    /**
     * Runs only while not finished, after listener and responseListener have received the same
     * code.
     */
    public abstract void onResponseCode(int code, Map<String, List<String>> headers);

    /**
     * 本次返回packet大小
     *
     * @param index      第几个返回的packet
     * @param length     packet大小
     * @param bodyLength 响应体长度
     * @param data       返回结果数据
     **/
    public abstract void onDataReceiveSize(int index, int length, int bodyLength, byte[] data);

    /**
     * Runs once, on the final data notice, while the request is not finished.
     */
    public abstract void onDataFinished();

    /**
     * Runs only on the finish path, not when the request retries or degrades.
     */
    public abstract void onStreamCloseCallback(SpdyStatusCode spdyStatusCode);

    /**
     * Runs just before the finish event, and before the -2035/-2005 mapping in the error path.
     */
    public abstract void onSessionFailed(int errorCode);

}
