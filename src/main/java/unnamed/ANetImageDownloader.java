/*
 * Downloads one image URL through DefaultRequestSender and reports the outcome to a
 * DownloadListener, keyed by the cache key given in setURL. A caller sets the URL with setURL and
 * then calls startDownload. An invalid URL is reported at once with code 1017. Otherwise
 * doDownload sends an asynchronous request, and its ResponseCallback gathers the body of a 200
 * response. handleResult sends 1016 with the bytes when a non-empty body arrives, and 1020 with
 * null or empty bytes otherwise. stop and destroy cancel the pending Future, drop the request's
 * statistics record and set the shared finished flag.
 */
package unnamed;

import android.app.Application;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

/**
 * 使用anet下载图片数据，并将结果通知给监听者
 */
public class ANetImageDownloader implements ImageDownloader {
    /**
     * Target URL; replaced only through setURL, which stops any download in progress before
     * changing it.
     */
    private String url;
    /**
     * Sent back to the listener as the source, and used as the statistics record key instead of
     * the URL.
     */
    private String cacheKey;
    private DownloadListener listener;

    /**
     * Set false when a request is sent, and set true by stop and by the failure branches of
     * ResponseCallback.onFinished.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    private DefaultRequestSender sender;
    /**
     * Future of the request in flight; null before the first send and after stop.
     */
    private Future<ResponseData> downloadTask;


    /**
     * 
     * @param receiver
     * @param app
     *            context
     */
    public ANetImageDownloader(DownloadListener receiver, Application app) {
        listener = receiver;
        sender = new DefaultRequestSender(app);
    }

    @Override
    public void startDownload() {
        LogUtil.Logi("TaoSdk.ImgPool", "ANetImageDownloader, startDownload() ");
        long start = System.nanoTime();

        // Invalid input never reaches the sender: the listener gets code 1017 with null bytes and
        // the raw url rather than cacheKey.
        if (!isValidUrl(url)) {
            LogUtil.Logi("TaoSdk.ImgPool", "ANetImageDownloader, startDownload() error invalid url");
            if (listener != null) {
                listener.notify(1017, null, url);
            }
        } else {
            doDownload();
        }


        // Elapsed nanoseconds divided by 1,000,000 gives milliseconds; because the send is
        // asynchronous, this covers only validation and dispatch.
        LogUtil.Logd("TaoSdk.ImgPool", "ANetImageDownloader.startDownload() done " + (System.nanoTime() - start)
                / 1000000);

    }

    public void stop() {
        String url = null;
        // Cancels with interruption allowed, then clears the statistics record under cacheKey and
        // the Future. finished is set in finally, so it becomes true even when no task exists or
        // cancel throws.
        try {
            if (downloadTask != null) {
                LogUtil.Logi("TaoSdk.ImgPool", "ANetImageDownloader.stop()!" + this.cacheKey);
                url = this.cacheKey;
                downloadTask.cancel(true);
                RequestStatistics.cancleStatistic(url);
                this.downloadTask = null;
            }
        } catch (Exception e) {
            LogUtil.Logw("TaoSdk.ImgPool", "ANetImageDownloader stop failed!\n" + e.getLocalizedMessage());
        } finally {
            finished.set(true);
        }
    }

    @Override
    public void destroy() {
        stop();
    }

    @Override
    public final void setURL(final String cacheKey, final String url, final int cacheType) {
        // Reference equality also covers two nulls. An unchanged URL keeps the running download
        // and leaves cacheKey as it was, even if a different key is passed.
        if (this.url == url || (this.url != null && this.url.equals(url))) {
            return;
        }

        {
            // Stopping before the fields change makes stop cancel statistics under the old
            // cacheKey.
            stop();

            synchronized (this) {
                this.url = url;
                this.cacheKey = cacheKey;
            }
        }
    }



    private static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        } else {
            boolean ret = true;
            if (!url.contains("http://") && !url.contains("https://")) {
                ret = false;
            }
            if (ImagePool.cdnPattern != null) {
                Matcher matcher = ImagePool.cdnPattern.matcher(url);

                if (matcher.matches() && !url.contains("a.cdn.example") && !url.contains("b.cdn.example")) {
                    if (!url.contains(".webp") && !url.contains("x")) {
                        LogUtil.Loge("ANetImageDownloader", "url is error " + url);
                    }
                } else {
                    LogUtil.Logw("ANetImageDownloader", "pic is not in cdn. url is " + url);
                }
            }
            return ret;
        }
    }

    private boolean doDownload() {
        LogUtil.Logv("TaoSdk.ImgPool", "ANetImageDownloader.doDownload()" + this + " url = " + url);

        // Closes the request span of any statistics record under cacheKey; RequestStatistics
        // ignores an empty or unknown key.
        RequestStatistics.statisticEndRequest(cacheKey, System.currentTimeMillis());

        finished.set(false);

        boolean request_error = false;

        // Any exception while building the URL or sending is reported synchronously as a failed
        // download (1020 through handleResult), and the method then returns true.
        try {
            NetworkRequest netRequest = new DefaultNetworkRequest(new URL(url));
            netRequest.setFollowRedirects(true);
            // asyncSend returns a Future at once; ResponseCallback reads cacheKey and listener
            // when it fires, not when the request is sent.
            downloadTask = sender.asyncSend(netRequest, null, null, new ResponseCallback());
        } catch (Exception e) {
            LogUtil.Loge("TaoSdk.ImgPool", "ANetImageDownloader::doDownload() exception" + e.getMessage());
            e.printStackTrace();
            request_error = true;
            SessionInfo sessionInfo = new SessionInfo(-10002);
            handleResult(sessionInfo, null);
        }
        return request_error;
    }

    /**
     * Returns true in every case. A null listener only produces a warning; otherwise null or
     * zero-length bytes map to 1020 and any other array to 1016, with cacheKey as the source.
     */
    private boolean handleResult(SessionInfo sessionInfo, byte[] bytes) {
        boolean ret = true;
        if (listener == null) {
            LogUtil.Logw("TaoSdk.ImgPool", "ANetImageDownloader::handleMessage() no default receiver set");
        }
        if (listener != null) {
            String localSourceUrl = cacheKey;
            if (bytes == null || bytes.length == 0) {
                LogUtil.Loge("TaoSdk.ImgPool", "download image failed " + url);
                listener.notify(1020, bytes, localSourceUrl);
            } else {
                listener.notify(1016, bytes, localSourceUrl);
            }
        }
        return ret;
    }



    /**
     * 回调响应数据
     * 
     * 
     */
    class ResponseCallback implements NetworkListener.ProgressListener, NetworkListener.ResponseCodeListener,
            NetworkListener.FinishListener {
        /**
         * Keyed by status code. Only a 200 with a parsable Content-Length gets a body; without
         * one, onFinished reports a failure to the listener.
         */
        private Map<Integer, HttpResponse.Body> responseMap = new TreeMap<Integer, HttpResponse.Body>();
        /**
         * Status from the latest onResponseCode; bodies are looked up under it, so data arriving
         * before any response code goes to key 0 and is dropped.
         */
        private int statusCode = 0;

        /**
         * Total size of every chunk seen, including chunks with no body to store.
         */
        private int receivedSize = 0;
        private SessionInfo lastError = null;

        private ResponseCallback() {
        }

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {

            RequestStatistics.statisticEndDownload(cacheKey, System.currentTimeMillis());

            statusCode = code;
            LogUtil.Logd("TaoSdk.ImgPool", "response code: " + code);
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String headerName = entry.getKey();
                    if (headerName != null) {
                        LogUtil.Logd("TaoSdk.ImgPool", "headerName =" + headerName);
                        for (String value : entry.getValue()) {
                            LogUtil.Logd("TaoSdk.ImgPool", "    value =" + value);
                        }
                    }
                }
            }
            // The catch also absorbs a null headers map, so that case stores no body either.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    int contentLength = Integer.parseInt(headers.get("Content-Length").get(0));
                    responseMap.put(code, new HttpResponse.Body(code, contentLength));
                } catch (Exception e) {
                    // ignored
                }
            }

        }

        @Override
        public void onDataReceived(final DataChunk dataBuffer) {
            if (dataBuffer != null) {
                this.receivedSize += dataBuffer.getDataSize();
                HttpResponse.Body response = responseMap.get(statusCode);
                if (response != null) {
                    response.onDataReceived(dataBuffer);
                }

                LogUtil.Logd("TaoSdk.ImgPool", "receiving...........the sie is " + dataBuffer.getDataSize());
            }

        }

        @Override
        public void onFinished(SessionInfo errorInfo, int bizStatusCode) {
            LogUtil.Logd("TaoSdk.ImgPool", "downloadComplete() error code: " + errorInfo);
            // Success path, with no error now or earlier: a stored body is delivered as bytes, and
            // with none, such as after a non-200 status, the listener gets 1020.
            if (errorInfo == null && lastError == null) {
                HttpResponse.Body response = responseMap.get(statusCode);
                if (response != null) {
                    LogUtil.Logd("TaoSdk.ImgPool", "all data receiving " + response.toBytes());

                    RequestStatistics.statisticEndDownload(cacheKey, System.currentTimeMillis());

                    handleResult(errorInfo, response.toBytes());
                } else {
                    finished.set(true);
                    handleResult(errorInfo, null);
                }
            } else {
                // an earlier error is reported instead of this one
                if ((errorInfo == null || errorInfo.errorCode == -20) && lastError != null) {
                    onFinished(lastError, bizStatusCode);
                } else {
                    finished.set(true);
                    handleResult(errorInfo, null);
                }
            }
        }
    }
}
