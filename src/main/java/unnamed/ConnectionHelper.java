/*
 * Performs one HTTP exchange with HttpURLConnection and packages the outcome as an HttpResult, so
 * the caller can decide whether to redirect or retry. connect picks the IP-based URL or the
 * original URL, then getConnection, setupHttps and setupRequest open and configure the connection.
 * It writes any POST body, then either records a redirect target or streams the body through
 * readResponseContent. Each stage is reported to the RequestTracker, while codes, headers and body
 * chunks go to the RequestBody. Headers also pass through storeCookies into the platform WebView
 * cookie store, and failures become status codes and retry flags instead of exceptions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;

public class ConnectionHelper {

    /**
     * Uses a case-insensitive substring match against one fixed API host name, so any host
     * containing that name counts. A null or blank host gives false.
     */
    @SuppressLint("DefaultLocale")
    private static boolean isApiHost(String host) {
        boolean isApiHost = false;
        if (!StringUtils.isBlank(host)) {
            isApiHost = host.toLowerCase().contains("api.m.taobao.com");
        }
        return isApiHost;
    }

    /**
     * Runs a single attempt and does not throw for network failures; every outcome is encoded in
     * the returned HttpResult. Status stays 0 if getConnection returns null and is -6 when no URL
     * is available. It is -1 when the monitor reports NO connectivity or an exception hits before
     * a response code, and the real HTTP code otherwise.
     */
    public static HttpResult connect(RequestConfig request, RequestBody out, RequestTracker respListener) {
        byte[] outByte = null;
        URL url = null;
        boolean needRetry = false;
        int httpStatus = 0;
        Map<String, List<String>> headers = null;
        String redirectUrl = null;
        HttpURLConnection conn = null;
        HttpResult result = new HttpResult();
        boolean isForceRetry = false;
        // The IP URL is used only for IP-flagged requests whose host matches the API host or is
        // flagged by DnsResolver. Otherwise the flag is cleared, so markErrorHostIp and the 500
        // branch treat this as a hostname request.
        if (request.isIpRequest() && (isApiHost(request.getHost()) || DnsResolver.isDomainHack(request.getHost()))) {
            url = request.getIpUrl();
        } else {
            url = request.getOrigUrl();
            request.setIpRequest(false);
        }
        TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_URL:" + url);
        try {
            if (url == null) {
                httpStatus = -6;
            } else if (NetworkStatusMonitor.getStatus() == NetworkStatusMonitor.NetworkStatus.NO) {
                httpStatus = -1;
            } else {
                // Tracker callbacks fire in a fixed order: started, dnsed, connected, posted, then
                // the response code and data callbacks.
                respListener.onStarted();
                conn = (HttpURLConnection) ConnectionHelper.getConnection(request, url);
                if (conn != null) {
                    respListener.onDnsed();
                    conn.connect();
                    respListener.onConnected();
                    postData(conn, request);
                    respListener.onPosted();
                    httpStatus = conn.getResponseCode();
                    // A 500 from an IP-addressed request marks that IP as failed, drops IP mode
                    // and sets forceRetry, so the next attempt goes to the hostname. Headers and
                    // body are skipped for this attempt.
                    if (httpStatus == HttpURLConnection.HTTP_INTERNAL_ERROR && request.isIpRequest()) {
                        markErrorHostIp(request);
                        request.setIpRequest(false);
                        isForceRetry = true;
                    } else {
                        headers = readResponseHeads(conn);
                        respListener.onResponseCode(httpStatus, headers);
                        out.onResponseCode(httpStatus, headers);
                        TBSdkLog.i("ANet.ConnectionHelper", "url:" + url + " response code:" + httpStatus + " response header:" + headers);
                        // Redirects are handled here because setupRequest turns off automatic
                        // following. A Location starting with http replaces the URL, while a
                        // relative one such as /a/b is resolved against the current URL. The body
                        // is not read, and a missing Location leaves needRedirect false.
                        if (isRedirectStatus(httpStatus) && request.getFollowRedirects()) {
                            redirectUrl = conn.getHeaderField("Location");
                            TBSdkLog.i("ANet.ConnectionHelper", "location: " + redirectUrl);
                            if (redirectUrl != null) {
                                request.setOrigUrl(redirectUrl.startsWith("http") ? new URL(redirectUrl) : new URL(url, redirectUrl));
                                result.setNeedRedirect(true);
                            }
                        } else {
                            outByte = readResponseContent(conn, out, respListener);
                        }
                    }
                } else {
                    httpStatus = 0;
                }
            }
        } catch (SocketTimeoutException e1) {
            if (httpStatus == 0) {
                httpStatus = -1;
            }
            markErrorHostIp(request);
            needRetry = true;
            respListener.onSocketTimeout(url);
            TBSdkLog.w("ANet.ConnectionHelper", "SocketTimeout url=" + url, e1);
        } catch (ConnectTimeoutException e2) {
            if (httpStatus == 0) {
                httpStatus = -1;
            }
            needRetry = true;
            respListener.onConnectTimeout(url);
            TBSdkLog.w("ANet.ConnectionHelper", "ConnectTimeout url=" + url, e2);
        } catch (Exception e3) {
            if (httpStatus == 0)
                httpStatus = -1;
            respListener.onException(e3.getMessage());
            TBSdkLog.w("ANet.ConnectionHelper", "Exception occur url=" + url, e3);
        } finally {
            // Disconnects on every path; a failure here is only logged, so it cannot replace the
            // result being built.
            try {
                if (conn != null)
                    conn.disconnect();
            } catch (Throwable e) {
                TBSdkLog.w("ANet.ConnectionHelper", "http disconnect Exception.", e);
            }
        }
        result.setHttpCode(httpStatus);
        result.setOut(outByte);
        result.setNeedRetry(needRetry);
        result.setHeader(headers);
        result.setForceRetry(isForceRetry);
        return result;
    }

    /**
     * Only IP-mode requests are reported, pairing the host with the IP that failed, so a plain
     * hostname request is never marked.
     */
    private static void markErrorHostIp(RequestConfig request) {
        if (request != null && request.isIpRequest()) {
            DnsResolver.setErrorHostIp(request.getHost(), request.getHostIp());
        }
    }

    /**
     * Treats 3xx other than 304 as a redirect: 302 gives true, while 304 and 200 give false.
     */
    private static boolean isRedirectStatus(int status) {
        return status >= 300 && status < 400 && (status != HttpURLConnection.HTTP_NOT_MODIFIED);
    }


    /**
     * Writes the request body to the connection for POST requests.
     */
    private static void postData(HttpURLConnection conn, RequestConfig request) {
        TBSdkLog.i("ANet.ConnectionHelper", "[postData]");
        // Non-POST methods skip this entirely. Write errors are printed and swallowed, so connect
        // still goes on to read the response code after the stream is flushed and closed.
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            OutputStream out = null;
            try {
                out = conn.getOutputStream();
                request.postData(out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the response body, reporting every received chunk to the callbacks.
     */
    private static byte[] readResponseContent(HttpURLConnection conn, RequestBody out, RequestTracker respListener) throws IOException {
        InputStream input = null;
        GZIPInputStream gzin = null;
        DataInputStream din = null;
        byte[] buffer = null;
        // For some error statuses such as 404, getInputStream throws FileNotFoundException, so the
        // error stream is tried instead. If neither is available the method returns null without
        // calling onDataFinished.
        try {
            input = conn.getInputStream();
        } catch (FileNotFoundException e1) {
            try {
                input = conn.getErrorStream();
            } catch (Exception e) {
                TBSdkLog.w("ANet.ConnectionHelper", "getErrorStream error", e1);
            }
            TBSdkLog.w("ANet.ConnectionHelper", "getInputStream error", e1);
        }
        if (input == null) {
            return buffer;
        }
        String contentEncoding = conn.getContentEncoding();
        // Only an exact, case-sensitive "gzip" Content-Encoding triggers decompression; other
        // encodings are passed through raw.
        if (contentEncoding != null && "gzip".compareTo(contentEncoding) == 0) {
            gzin = new GZIPInputStream(input);
            din = new DataInputStream(gzin);
        } else {
            din = new DataInputStream(input);
        }
        ByteArrayOutputStream allOut = new ByteArrayOutputStream();
        ByteArrayOutputStream tempOut = null;
        byte[] data = new byte[2048];
        int ch = 0, index = 0;
        // getContentLength is -1 when the server sends no length; the value is cast to int for
        // each callback.
        long contentLen = conn.getContentLength();
        boolean isFirst = true;
        try {
            // Reads up to 2048 bytes per pass. Each chunk goes into the full buffer and into a
            // fresh array for onDataReceiveSize, with index counting from 1. A 5000-byte body
            // might arrive as chunks 1, 2, 3 of 2048, 2048 and 904 bytes, though read may return
            // fewer.
            while ((ch = din.read(data, 0, data.length)) != -1) {
                tempOut = new ByteArrayOutputStream();
                allOut.write(data, 0, ch);
                tempOut.write(data, 0, ch);
                if (isFirst) {
                    respListener.onDataFirstReceiveed();
                    isFirst = false;
                }
                index++;
                TBSdkLog.i("ANet.ConnectionHelper", "index:" + index + " ch:" + ch);
                out.onDataReceiveSize(index, ch, (int) contentLen, tempOut.toByteArray());
                tempOut.close();
            }
            buffer = allOut.toByteArray();
        } catch (Exception e) {
            TBSdkLog.w("TAG", "readResponseContent error", e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            if (tempOut != null) {
                tempOut.close();
            }
            if (din != null) {
                din.close();
            }
            if (gzin != null) {
                gzin.close();
            }
            if (input != null) {
                input.close();
            }
        }
        respListener.onDataFinished(buffer == null ? 0 : buffer.length);
        return buffer;
    }

    /**
     * Get response header
     */
    public static Map<String, List<String>> readResponseHeads(HttpURLConnection conn) {
        Map<String, List<String>> headers = null;
        // Every header read also stores cookies, keyed by the connection's URL. connect calls this
        // except in the IP-mode 500 branch.
        headers = conn.getHeaderFields();
        TBSdkLog.i("ANet.ConnectionHelper", "[readResponseHeads]" + conn.getURL().toString() + " header" + headers);
        //cookies reades ,save to webview.
        storeCookies(conn.getURL().toString(), headers);
        return headers;
    }


    /**
     * Uses only entries whose key is Set-Cookie or Set-Cookie2 ignoring case; the null status-line
     * key is skipped. Each value may hold several cookies, which are parsed and written one by one
     * under the URL. A value that fails to parse is logged and skipped, and the store is synced
     * once per matching key.
     */
    public static void storeCookies(String url, Map<String, List<String>> headers) {
        if (url == null || headers == null) {
            return;
        }
        try {

            Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();
            for (Map.Entry<String, List<String>> entry : entrys) {
                String headerK = entry.getKey();
                //set-cookie 可能是小写状态的
                if (headerK == null || !headerK.equalsIgnoreCase("Set-cookie") && !headerK.equalsIgnoreCase("Set-cookie2")) {
                    continue;
                }
                List<String> strCookies = entry.getValue();
                for (String tmpCookiestr : strCookies) {
                    try {
                        List<Cookie> cookies = Cookie.parse(tmpCookiestr);
                        for (Cookie tmpCookie : cookies) {
                            TBSdkLog.d("ANet.ConnectionHelper", "store cookie:" + tmpCookie.toString());
                            CookieManager.getInstance().setCookie(url, tmpCookie.toString());
                        }
                    } catch (Exception e) {
                        TBSdkLog.w("ANet.ConnectionHelper", "store cookies error", e);
                    }
                }
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a connection to the url and applies the request settings.
     */
    public static URLConnection getConnection(RequestConfig config, URL url) throws IOException {
        // The cast assumes an http or https URL. HTTPS settings are applied before the common
        // request settings.
        HttpURLConnection uconn = (HttpURLConnection) url.openConnection();
        String protocol = url.getProtocol();
        if ("https".equalsIgnoreCase(protocol)) {
            setupHttps(uconn, config);
        }
        setupRequest(uconn, config);
        return uconn;
    }

    /**
     * Below API level 8 this only writes a log line and leaves HTTPS at platform defaults.
     * Otherwise a TlsSocketFactory is built when NetworkStatusMonitor reports an HTTPS proxy, and
     * a verifier bound to this connection is always installed.
     */
    private static void setupHttps(HttpURLConnection uconn, RequestConfig config) {
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            TBSdkLog.i("ANet.ConnectionHelper", "Froyo 以下版本不支持https");
        } else {
            HttpsURLConnection conn = (HttpsURLConnection) uconn;
            HttpHost httpHost = NetworkStatusMonitor.getHttpsProxyInfo();
            TlsSocketFactory tlsSocketFactory = null;
            if (httpHost != null) {
                tlsSocketFactory = new TlsSocketFactory(httpHost.getHostName(), httpHost.getPort(), null, config.getUserAgent());
            }
            if (tlsSocketFactory != null) {
                conn.setSSLSocketFactory(tlsSocketFactory);
            }
            conn.setHostnameVerifier(new SslHostnameVerifier(conn));
        }

    }

    /**
     * Sets the timeouts, then the fixed headers, then the request's own headers. A custom header
     * with the same name as a fixed one replaces it through setRequestProperty. Host carries the
     * port only when it is explicit, giving host:8080 for port 8080 and plain host for a default
     * port.
     */
    private static void setupRequest(HttpURLConnection conn, RequestConfig request) {
        if (conn != null) {
            int connectTimeout = request.getConnectTimeout();
            conn.setConnectTimeout(connectTimeout);
            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_CONNECTTIMEOUT:" + connectTimeout);
            int readTimeout = request.getReadTimeout();
            conn.setReadTimeout(readTimeout);
            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_READTIMEOUT:" + readTimeout);
            URL url = conn.getURL();
            String host = null;
            if (url != null) {
                host = url.getHost();
                int port = url.getPort();
                if (port != -1) {
                    host = host + ":" + port;
                }
                conn.setRequestProperty("Host", host);
            }
            conn.setRequestProperty("User-Agent", request.getUserAgent());
            conn.setRequestProperty("TB-UA", request.getTbUa());
            conn.setRequestProperty("Accept-Encoding", request.getAcceptencoding());
            conn.setRequestProperty("Connection", "keep-alive");
            List<Header> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                // Locks the header list while iterating, so code synchronizing on the same list
                // cannot change it mid-loop.
                synchronized (headers) {
                    for (int i = 0; i < headers.size(); i++) {
                        Header tempHeader = headers.get(i);
                        if (tempHeader != null) {
                            conn.setRequestProperty(tempHeader.getName(), tempHeader.getValue());
                        }
                    }
                }
            }
            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_HEADER:" + headers + "  url:" + url);
            // Automatic redirects are off so that connect sees 3xx responses and rewrites the
            // request URL itself.
            conn.setInstanceFollowRedirects(false);

            //配置method
            try {
                // An invalid method is only logged, which leaves the connection's default GET in
                // place.
                conn.setRequestMethod(request.getMethod());
                TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_METHOD:" + request.getMethod());
            } catch (ProtocolException e) {
                TBSdkLog.w("ANet.ConnectionHelper", "conn.setRequestMethod error.", e);
            }
            if ("POST".equalsIgnoreCase(request.getMethod())) {
                conn.setDoOutput(true);
                conn.setDoInput(true);
            }
            // On API levels below 8, HTTP keep-alive is disabled process-wide through a system
            // property.
            if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                System.setProperty("http.keepAlive", "false");
            }
        }
    }
}
