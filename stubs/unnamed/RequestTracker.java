/*
 * Stand-in for the network SDK's tracker of one request (what HttpTask, ConnectionHelper and the
 * SPDY handlers tell as the request goes): it logs each step and keeps the request's statistics,
 * the time from start to finish, the body's size and the retries.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.statist.StatisticData;

import java.net.URL;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;
import org.android.spdy.SuperviseData;

public class RequestTracker {
    private final RequestConfig request;
    private final StatisticData statisticData = new StatisticData();
    private long startTime;

    RequestTracker(RequestConfig request) {
        this.request = request;
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    private void log(String step) {
        TBSdkLog.d("ANet.RequestTracker", step + " " + request.getOrigUrl());
    }

    public void onStarted() {
        startTime = System.currentTimeMillis();
        log("started");
    }

    public void onDnsed() {
        log("dns resolved");
    }

    public void onSessionConnected(int connectTime) {
        log("session connected in " + connectTime + " ms");
    }

    public void onConnected() {
        log("connected");
    }

    public void onPosted() {
        log("posted");
    }

    public void onResponseCode(int code, Map<String, List<String>> headers) {
        log("response " + code);
    }

    public void onDataFirstReceiveed() {
        log("first data");
    }

    public void onDataFinished(int size) {
        statisticData.totalSize = size;
        statisticData.responseBodySize = size;
        log("data finished, " + size + " bytes");
    }

    public void onSocketTimeout(URL url) {
        log("socket timeout");
    }

    public void onConnectTimeout(URL url) {
        log("connect timeout");
    }

    public void onTimeoutException(String after) {
        log("timeout after " + after);
    }

    public void onException(String message) {
        log("failed: " + message);
    }

    public void onSessionClosed(String error) {
        log("session closed: " + error);
    }

    public void onStreamClosed(SpdyStatusCode status) {
        log("stream closed: " + status);
    }

    public void onStaticsDataReceived(SuperviseData data) {
        log("stream statistics received");
    }

    public void onDegrade(int errorCode) {
        log("degraded after " + errorCode);
    }

    public void onFinish(DefaultFinishEvent event) {
        statisticData.oneWayTime_AEngine = System.currentTimeMillis() - startTime;
        statisticData.retryTime = request.getCurrentRetryTimes();
        log("finished " + event.getHttpCode() + " in " + statisticData.oneWayTime_AEngine + " ms");
    }
}
